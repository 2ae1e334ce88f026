/*
 * Runs a search for the city, area and keyword passed in and lists the matches, with a footer
 * button that loads further pages. The first request fetches page 0 and derives the page count
 * from the response's total. onSearchResponse parses each result into SearchValues, appends it to
 * the list the adapter holds, and decides whether the footer stays visible. Footer clicks advance
 * the page number kept in the footer's tag and append the next page through the same parser.
 * Requests go through a Volley RequestQueue, and getInstance returns the most recently created
 * activity.
 */
package com.dravifen.dravifen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dravifen.dravifen.utils.ConstantsManager;
import com.dravifen.dravifen.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends Activity implements OnClickListener,
		OnItemClickListener {
	private static final String TAG = "SearchActivity";
	/**
	 * Set in onCreate; getInstance returns null until an instance has been created.
	 */
	private static SearchActivity searchActivity;
	private String city, place, search;
	private ListView listView;
	private SearchAdapter adapter;
	List<SearchValues> myTopValues = new ArrayList<SearchValues>();
	private View footerView;
	private Button footerButton;
	/**
	 * Footer visibility; it starts at 0, which is View.VISIBLE, and once set to GONE nothing here
	 * sets it back.
	 */
	protected int visibility = 0;
	public RequestQueue queue;
	protected int pages = 0;
	private ProgressDialog progressDialog;

	public static SearchActivity getInstance() {
		return searchActivity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(TAG, "onCreate : ");
		setContentView(R.layout.search_results);
		searchActivity = this;

		LinearLayout back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// All requests of this screen go through the queue taken from ImageCacheManager.
		queue = ImageCacheManager.getInstance().getQueueForMainmenu();

		// Get the Arguments from the MainActivity
		Bundle b = getIntent().getExtras();
		city = b.getString(ConstantsManager.CITY);
		place = b.getString(ConstantsManager.PLACE);
		search = b.getString(ConstantsManager.SEARCH);

		String page = "0";

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.footer_view, null);
		footerButton = (Button) footerView.findViewById(R.id.footer_lv);
		footerView.setVisibility(View.GONE);
		footerButton.setOnClickListener(this);
		// The tag holds the last page number handed out; it starts at 1, so the first footer click
		// requests page 2.
		footerView.setTag(1);

		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Please wait...");

		String url;
		myTopValues.clear();
		listView = (ListView) findViewById(R.id.list_view_topstories);
		// The footer is added before the adapter is set in the first response, the order that
		// older ListView versions require.
		listView.addFooterView(footerView);
		listView.setOnItemClickListener(this);
		adapter = new SearchAdapter(inflater, myTopValues, search, this);

		// Each value is URL-encoded so spaces or ampersands in the city, area or keyword keep
		// their place in the query.
		url = Utils.serverUrl("http://directory.example/results.php?city=" + encodeParam(city)
				+ "&area=" + encodeParam(place) + "&search="
				+ encodeParam(search) + "&page=" + page);
		Log.e(TAG, "url ========= " + url);

		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Method.GET, url,
				null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.e(TAG, "response : ======== first" + response);

						// A missing total leaves the count at "0".
						String c = "0";
						try {
							c = response.getString("total");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						int tag = (Integer) footerView.getTag();
						int totalCount = Integer.parseInt(c);

						// Pages hold ten results each, rounded up: a total of 25 gives 25 / 10 = 2
						// plus one for the remainder 5, so 3 pages. A total of 0 gives 0 pages,
						// below the starting tag of 1, so the footer is hidden.
						float modulus = totalCount % 10;

						pages = totalCount / 10;
						if (tag > pages) {
							visibility = View.GONE;
						}
						if (modulus > 0) {
							pages = pages + 1;
							Log.i(TAG, "Not multiple of 10, modulus: " + modulus
									+ "pages : " + pages);
						}
						onSearchResponse(response);
						// The adapter is attached only after the first page has been parsed into
						// the list.
						listView.setAdapter(adapter);
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, "" + error);
						Toast.makeText(SearchActivity.this, "" + error,
								Toast.LENGTH_LONG).show();

					}
				});
		queue.add(jsObjRequest);

		ImageView menu = (ImageView) findViewById(R.id.menu);
		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(SearchActivity.this, AboutUs.class));
			}
		});
	}

	/**
	 * URL-encodes a query parameter value.
	 */
	private static String encodeParam(String value) {
		try {
			// String.valueOf turns a null value into the text "null" before encoding; every Java
			// platform must support UTF-8, so the catch branch is the only path that returns the
			// unencoded value.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	protected void onSearchResponse(JSONObject response) {
		Log.e(TAG, "response : ======== first " + response);
		int tag = (Integer) footerView.getTag();
		// The footer hides from the last page on.
		if (tag >= pages) {
			visibility = View.GONE;
		}
		footerView.setVisibility(visibility);
		try {
			// A total of "0" shows the no-data view instead of parsing; otherwise each field is
			// read with getString, so a result missing any field throws and the rest of that page
			// is skipped.
			String t = response.optString("total");
			if (!t.equals("0")) {
				JSONArray results = response.getJSONArray("results");

				for (int i = 0; i < results.length(); i++) {
					JSONObject eachPost = results.getJSONObject(i);
					String id = eachPost.getString("id");
					String name = eachPost.getString("name");
					String address = eachPost.getString("address");
					String phone = eachPost.getString("phone");
					String mobile = eachPost.getString("mobile");
					String website = eachPost.getString("website");
					String email = eachPost.getString("email");
					String image = eachPost.getString("image");
					// An image given as JSON null reaches here as the text "null" and is stored as
					// an empty string.
					if (image.equals("null") || image == null) {
						image = "";
					}
					SearchValues myValues = new SearchValues();
					myValues.setId(id);
					myValues.setName(name);
					myValues.setAddress(address);
					myValues.setPhone(phone);
					myValues.setMobile(mobile);
					myValues.setWebsite(website);
					myValues.setEmail(email);
					myValues.setImage(image);
					myTopValues.add(myValues);
				}
			} else {
				findViewById(R.id.no_data).setVisibility(View.VISIBLE);
			}
			// Dismissing is harmless on the first load, where the dialog was never shown; footer
			// loads show it before sending their request.
			progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.footer_lv:
			int tag = (Integer) footerView.getTag();
			// Below the page count the tag is advanced and that page requested; once the tag
			// reaches pages, a click only hides the footer.
			if (tag < pages) {
				int whichPage = tag + 1;
				footerView.setTag(whichPage);

				footerView(whichPage);
			} else {
				footerView.setVisibility(View.GONE);
			}
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		Log.i(TAG, "onItemClick");

	}

	private void footerView(int whichPage) {
		progressDialog.show();
		String url;
		url = Utils.serverUrl("http://directory.example/results.php?city=" + encodeParam(city)
				+ "&area=" + encodeParam(place) + "&search="
				+ encodeParam(search) + "&page=" + whichPage);
		Log.e(TAG, "footerView");
		JsonObjectRequest jsObjRequest2 = new JsonObjectRequest(Method.GET,
				url, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// The new page is appended by the shared parser, then the list is
						// refreshed and scrolled to one row past the first visible one.
						onSearchResponse(response);
						adapter.notifyDataSetChanged();
						int currentPosition = listView
								.getFirstVisiblePosition();
						listView.setSelectionFromTop(currentPosition + 1, 0);
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The dismiss is wrapped so that a failure there cannot stop the error
						// from being logged and shown.
						try {
							progressDialog.dismiss();
						} catch (Exception e) {

						}
						Log.e(TAG, "" + error);
						Toast.makeText(SearchActivity.this, "" + error,
								Toast.LENGTH_LONG).show();
					}
				});
		queue.add(jsObjRequest2);
	}

}
