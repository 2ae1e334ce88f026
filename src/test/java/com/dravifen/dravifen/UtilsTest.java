/*
 * Robolectric tests of helpers that need no server. They cover the rating drawable chosen from
 * rating text and the rewriting of request URLs by the server.url property. ImageFilePath.getPath
 * is tested with a media-store URI answered by the Media provider in this file and with a file
 * URI. FontUtils is tested for the typeface each setter loads from the font assets.
 */
package com.dravifen.dravifen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.dravifen.dravifen.utils.FontUtils;

import com.dravifen.dravifen.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rating images, the server setting, picked images' paths and the fonts. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void ratingTextRoundsToWholeStarsWithinZeroToFive() {
		Context context = RuntimeEnvironment.getApplication();
		// Text is trimmed and rounded to whole stars, then clamped: " 2.4 " gives 2, "2.5" gives
		// 3, "7" gives 5, and "-1" or any text that is not a number gives 0.
		assertEquals(R.drawable.rating2, Utils.getTheRatingImage(" 2.4 ", context));
		assertEquals(R.drawable.rating3, Utils.getTheRatingImage("2.5", context));
		assertEquals(R.drawable.rating5, Utils.getTheRatingImage("7", context));
		assertEquals(R.drawable.rating0, Utils.getTheRatingImage("-1", context));
		assertEquals(R.drawable.rating0, Utils.getTheRatingImage("none", context));
	}

	@Test
	public void serverSettingReplacesEitherHostOnlyWhenSet() {
		// Without the property, URLs pass through unchanged.
		System.clearProperty("server.url");
		assertEquals("http://directory.example/cities.php", Utils.serverUrl("http://directory.example/cities.php"));
		System.setProperty("server.url", "http://127.0.0.1:9000");
		try {
			// When the property is set, the scheme and host of either server, http or https, are
			// replaced by it, while the path and query are kept.
			assertEquals("http://127.0.0.1:9000/results.php?page=2", Utils.serverUrl("http://directory.example/results.php?page=2"));
			assertEquals("http://127.0.0.1:9000/addposting.php", Utils.serverUrl("https://listing-site.example/addposting.php"));
		} finally {
			// The property is cleared even if an assertion fails, so other tests start without it.
			System.clearProperty("server.url");
		}
	}

	/** A media store that knows one picture. */
	public static class Media extends ContentProvider {
		/**
		 * The cursor's columns are the requested projection, and only id 7 gets a row, so the
		 * single path value fits a one-column projection; any other id gives an empty cursor.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.getLastPathSegment().equals("7")) {
				cursor.addRow(new Object[] { "/sdcard/DCIM/seven.jpg" });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports that the provider loaded.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void pickedImagePathComesFromAFileOrTheMediaStore() {
		Context context = RuntimeEnvironment.getApplication();
		// Registering Media under the MediaStore authority routes the content URIs below to it.
		Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
		Uri media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		assertEquals("/sdcard/DCIM/seven.jpg", ImageFilePath.getPath(context, Uri.withAppendedPath(media, "7")));
		// Id 8 gives an empty cursor, so no path is found and null comes back.
		assertEquals(null, ImageFilePath.getPath(context, Uri.withAppendedPath(media, "8")));
		// A file URI gives its decoded path, with %20 turned back into a space.
		assertEquals("/tmp/a b.png", ImageFilePath.getPath(context, Uri.parse("file:///tmp/a%20b.png")));
	}

	@Test
	public void eachFontCallSetsTheTypefaceOfItsAsset() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		TextView[] views = new TextView[5];
		for (int i = 0; i < views.length; i++) {
			views[i] = new TextView(activity);
		}
		FontUtils.setExtraLight(views[0], activity);
		FontUtils.setRegular(views[1], activity);
		FontUtils.setExtraBold(views[2], activity);
		FontUtils.setSearchHeaderFont(views[3], activity);
		FontUtils.setSearchTextFont(views[4], activity);
		String[] assets = { "f1_antipasto_extralight", "f2_antipasto_regular", "f3_antipasto_extrabold", "f4_search_header", "f5_search_item_text" };
		for (int i = 0; i < views.length; i++) {
			// The shadow records the asset path a typeface was created from as its family name, so
			// each view is checked against the file under fonts/.
			assertEquals("fonts/" + assets[i] + ".otf", shadowOf(views[i].getTypeface()).getFontDescription().getFamilyName());
		}
	}
}
