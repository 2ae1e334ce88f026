/*
 * Applies one of five bundled fonts to a TextView. Each method passes Typefaces.get the context,
 * its own number from 1 to 5 and its own asset path under fonts/, and each number is paired with
 * exactly one path here.
 */
package com.dravifen.dravifen.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

public class FontUtils {

	public static void setExtraLight(TextView tv, Activity ctx) {
		tv.setTypeface(Typefaces.get(ctx, 1,
				"fonts/f1_antipasto_extralight.otf"));
	}

	public static void setRegular(TextView btnTxt, Context ctx) {
		btnTxt.setTypeface(Typefaces.get(ctx, 2,
				"fonts/f2_antipasto_regular.otf"));
	}

	public static void setExtraBold(TextView txtHeader, Context ctx) {
		txtHeader.setTypeface(Typefaces.get(ctx, 3,"fonts/f3_antipasto_extrabold.otf"));
	}
	
	public static void setSearchHeaderFont(TextView txtHeader,Context ctx){
		txtHeader.setTypeface(Typefaces.get(ctx, 4,"fonts/f4_search_header.otf"));
	}
	
	public static void setSearchTextFont(TextView txtHeader,Context ctx){
		txtHeader.setTypeface(Typefaces.get(ctx, 5,"fonts/f5_search_item_text.otf"));
	}

}
