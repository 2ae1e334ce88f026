/*
 * Pairs each parameter with the field name at the same position, posts them as a form through
 * Utils.request, and reports success only when the reply is JSON whose status is "success".
 * RatingAsync reuses all of it, changing only url and thanks in its constructor.
 */
package com.dravifen.dravifen.web;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dravifen.dravifen.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Posts a contact message for a listing, given id, device id, name, mobile, email and subject, and
 * tells the user whether the server took it.
 */
public class SubmitDetailViewContactAsync extends AsyncTask<String, Void, Boolean> {
	private static final String[] FIELDS = { "id", "device_id", "name", "mobile", "email", "subject", "rating" };
	private final Activity mActivity;
	protected String url = "http://directory.example/contact.php";
	protected String thanks = "Your message is sent, Thank you!";

	public SubmitDetailViewContactAsync(Activity activity) {
		mActivity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// Six parameters make a twelve-entry form without rating, and seven add rating; more than
		// seven would run past FIELDS. A null value is sent as an empty string.
		String[] form = new String[params.length * 2];
		for (int i = 0; i < params.length; i++) {
			form[2 * i] = FIELDS[i];
			form[2 * i + 1] = params[i] == null ? "" : params[i];
		}
		try {
			return "success".equals(new JSONObject(Utils.request(url, form)).optString("status"));
		} catch (IOException | JSONException e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean sent) {
		Toast.makeText(mActivity, sent ? thanks : "Not submitted, Please try again.", Toast.LENGTH_SHORT).show();
	}
}
