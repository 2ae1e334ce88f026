/*
 * Takes the listing id as the first parameter, fetches its details on the background thread and,
 * back on the main thread, either toasts the error or starts DetailViewActivity with the raw reply
 * and the id as extras.
 */
package com.dravifen.dravifen.web;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dravifen.dravifen.DetailViewActivity;
import com.dravifen.dravifen.utils.ConstantsManager;
import com.dravifen.dravifen.utils.Utils;

import java.io.IOException;
import java.net.URLEncoder;

/** Fetches the details of the listing whose id is given and opens them in DetailViewActivity. */
public class DetailedAsync extends AsyncTask<String, Void, String> {
	private final Activity mActivity;
	private String mId;
	private String mError;

	public DetailedAsync(Activity activity) {
		mActivity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		// Saved here so onPostExecute can pass the same id on; AsyncTask makes values set in
		// doInBackground visible in onPostExecute.
		mId = params[0];
		try {
			// The id is URL-encoded, so an id holding spaces or & still forms one query value.
			return Utils.request("http://directory.example/details.php?id=" + URLEncoder.encode(mId, "UTF-8"));
		} catch (IOException e) {
			mError = e.toString();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result == null) {
			Toast.makeText(mActivity, mError, Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(mActivity, DetailViewActivity.class);
		intent.putExtra(ConstantsManager.DETAILED_VIEW_DETAILES, result);
		intent.putExtra(ConstantsManager.ID_SEARCH, mId);
		mActivity.startActivity(intent);
	}
}
