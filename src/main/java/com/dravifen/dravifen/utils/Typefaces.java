package com.dravifen.dravifen.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

/** Typefaces loaded from the assets once each and kept by their number. */
public class Typefaces {
	private static final SparseArray<Typeface> CACHE = new SparseArray<Typeface>();

	public static Typeface get(Context context, int number, String assetPath) {
		synchronized (CACHE) {
			Typeface typeface = CACHE.get(number);
			if (typeface == null) {
				typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
				CACHE.put(number, typeface);
			}
			return typeface;
		}
	}
}
