/*
 * Fetches one JSON reply in the background and, on the main thread, reads its scrolling_text and
 * its banners array. The banner strings feed a SimpleViewPagerAdapterPhone, the indicator and the
 * depth transformer only when at least one exists; the text, or null, is passed to
 * MainActivity.updateScrollText whatever happened before.
 */
package com.dravifen.dravifen.web;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.dravifen.dravifen.MainActivity;
import com.dravifen.dravifen.SimpleViewPagerAdapterPhone;
import com.dravifen.dravifen.utils.DepthPageTransformer;
import com.dravifen.dravifen.utils.Utils;
import com.viewpagerindicator.IconPageIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the home screen's banners and welcome text. The banners fill the pager and its
 * indicator; the text goes to MainActivity.updateScrollText.
 */
public class ScrollingImgAsync extends AsyncTask<Void, Void, String> {
	private static final String TAG = "ScrollingImgAsync";
	private final MainActivity mActivity;
	private final ViewPager mViewPager;
	private final IconPageIndicator mIndicator;

	public ScrollingImgAsync(MainActivity activity, ViewPager viewPager, IconPageIndicator indicator) {
		mActivity = activity;
		mViewPager = viewPager;
		mIndicator = indicator;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			return Utils.request("http://directory.example/banners.php");
		} catch (IOException e) {
			Log.e(TAG, "" + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		String text = null;
		try {
			// Without a reply the pager stays empty and the default greeting shows.
			JSONObject response = new JSONObject(result == null ? "{}" : result);
			// Read before the banners, so a reply without a banners array still passes its text
			// on; a missing key gives null.
			text = response.optString("scrolling_text", null);
			JSONArray banners = response.getJSONArray("banners");
			List<String> images = new ArrayList<String>();
			for (int i = 0; i < banners.length(); i++) {
				images.add(banners.getString(i));
			}
			if (!images.isEmpty()) {
				// The indicator is bound only after the adapter is set, since it takes its pages
				// from the pager.
				mViewPager.setAdapter(new SimpleViewPagerAdapterPhone(images, mActivity));
				mIndicator.setViewPager(mViewPager);
				// true draws pages from last to first, so the incoming page, which
				// DepthPageTransformer holds in place, stays behind the page sliding away.
				mViewPager.setPageTransformer(true, new DepthPageTransformer());
			}
		} catch (JSONException e) {
			Log.e(TAG, "" + e);
		}
		mActivity.updateScrollText(text);
	}
}
