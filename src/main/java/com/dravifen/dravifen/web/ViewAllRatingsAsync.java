/*
 * Requests one page of reviews by id and page number, then on the main thread turns each review
 * object into a RatingValues appended to the shared list. It recomputes the page count from the
 * reply's total, stores it here and in ReviewsActivity.pages, attaches footer and adapter the
 * first time and only notifies the adapter later, then shows the footer while its tag is below the
 * page count.
 */
package com.dravifen.dravifen.web;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.dravifen.dravifen.RatingAdapter;
import com.dravifen.dravifen.RatingValues;
import com.dravifen.dravifen.ReviewsActivity;
import com.dravifen.dravifen.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Fetches one page of a listing's reviews, given its id and the page, adds them to the list and
 * shows the footer while more pages remain. 10 reviews make a page.
 */
public class ViewAllRatingsAsync extends AsyncTask<String, Void, String> {
	private final Activity mActivity;
	private final ListView mListView;
	private int pages;
	private final View mFooterView;
	private final RatingAdapter mAdapter;
	private final List<RatingValues> mValues;
	private String mError;

	public ViewAllRatingsAsync(Activity activity, ListView listView, int pages, View footerView,
			Button footerButton, RatingAdapter adapter, List<RatingValues> values) {
		mActivity = activity;
		mListView = listView;
		this.pages = pages;
		mFooterView = footerView;
		mAdapter = adapter;
		mValues = values;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			return Utils.request("http://directory.example/reviews.php?id="
					+ URLEncoder.encode(params[0], "UTF-8") + "&page=" + params[1]);
		} catch (IOException e) {
			mError = e.toString();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// A failed request stops here before the list is touched, so a failed first page leaves
		// the ListView with no adapter.
		if (result == null) {
			Toast.makeText(mActivity, mError, Toast.LENGTH_LONG).show();
			return;
		}
		try {
			JSONObject response = new JSONObject(result);
			int total = Integer.parseInt(response.getString("total"));
			// Rounds up to whole pages of ten: a total of 12 gives (12 + 9) / 10 = 2, 10 gives 1,
			// and 0 gives 0.
			pages = (total + 9) / 10;
			((ReviewsActivity) mActivity).pages = pages;
			JSONArray reviews = response.getJSONArray("reviews");
			for (int i = 0; i < reviews.length(); i++) {
				JSONObject review = reviews.getJSONObject(i);
				RatingValues values = new RatingValues();
				values.setName(review.getString("name"));
				values.setMessage(review.getString("msg"));
				values.setMobile(review.getString("mobile"));
				values.setEmail(review.getString("email"));
				values.setRating(review.getString("rating"));
				values.setCreatedTime(review.getString("created_date"));
				mValues.add(values);
			}
		} catch (JSONException | NumberFormatException e) {
			Toast.makeText(mActivity, e.toString(), Toast.LENGTH_LONG).show();
		}
		if (mListView.getAdapter() == null) {
			// The footer is added before the adapter is set, the order older ListView versions
			// require.
			mListView.addFooterView(mFooterView);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		// The footer's tag must hold an Integer; with tag 1 and 2 pages the footer shows, and with
		// tag 2 it hides.
		mFooterView.setVisibility((Integer) mFooterView.getTag() < pages ? View.VISIBLE : View.GONE);
	}
}
