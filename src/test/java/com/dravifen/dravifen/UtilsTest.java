package com.dravifen.dravifen;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dravifen.dravifen.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: rating images, the server setting and picked images' paths. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void ratingTextRoundsToWholeStarsWithinZeroToFive() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(R.drawable.rating2, Utils.getTheRatingImage(" 2.4 ", context));
		assertEquals(R.drawable.rating3, Utils.getTheRatingImage("2.5", context));
		assertEquals(R.drawable.rating5, Utils.getTheRatingImage("7", context));
		assertEquals(R.drawable.rating0, Utils.getTheRatingImage("-1", context));
		assertEquals(R.drawable.rating0, Utils.getTheRatingImage("none", context));
	}

	@Test
	public void serverSettingReplacesEitherHostOnlyWhenSet() {
		System.clearProperty("server.url");
		assertEquals("http://directory.example/cities.php", Utils.serverUrl("http://directory.example/cities.php"));
		System.setProperty("server.url", "http://127.0.0.1:9000");
		try {
			assertEquals("http://127.0.0.1:9000/results.php?page=2", Utils.serverUrl("http://directory.example/results.php?page=2"));
			assertEquals("http://127.0.0.1:9000/addposting.php", Utils.serverUrl("https://listing-site.example/addposting.php"));
		} finally {
			System.clearProperty("server.url");
		}
	}

	/** A media store that knows one picture. */
	public static class Media extends ContentProvider {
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
		Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
		Uri media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		assertEquals("/sdcard/DCIM/seven.jpg", ImageFilePath.getPath(context, Uri.withAppendedPath(media, "7")));
		assertEquals(null, ImageFilePath.getPath(context, Uri.withAppendedPath(media, "8")));
		assertEquals("/tmp/a b.png", ImageFilePath.getPath(context, Uri.parse("file:///tmp/a%20b.png")));
	}
}
