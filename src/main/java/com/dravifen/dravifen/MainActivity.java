/*
 * Home search screen: the user picks a city, then optionally an area, types or speaks a keyword,
 * and goes on to the search results or to the ad submission screen. City and area come back from
 * picker activities through onActivityResult. It stores each choice's id in the view's tag and its
 * label in the text, and doSearch and onClick read those tags, so a city must be chosen before an
 * area or a search. Every click routed through onClick first checks for a Wi-Fi or mobile
 * connection. A background task fills the banner pager at start-up, and updateScrollText sets the
 * scrolling welcome banner.
 */
package com.dravifen.dravifen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravifen.dravifen.utils.ConstantsManager;
import com.dravifen.dravifen.utils.Utils;
import com.dravifen.dravifen.web.ScrollingImgAsync;
import com.viewpagerindicator.IconPageIndicator;

import java.util.ArrayList;

public class MainActivity extends Activity implements OnClickListener {
	private final static String TAG = "MainActivity";
	/**
	 * The city and place rows open the pickers; cityTv and placeTv keep the chosen id in their tag
	 * and the visible name as their text.
	 */
	private RelativeLayout city, place;
	private TextView cityTv, placeTv;
	private EditText searchEt;
	private TextView searchBtn;
	private ScrollTextView welcome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_search);

		ViewPager viewPager = (ViewPager) findViewById(R.id.simpleViewViewPager);
		IconPageIndicator mIndicator = (IconPageIndicator) findViewById(R.id.indicator);
		// The pager and its icon indicator are handed to the background task that fetches the
		// banner images.
		ScrollingImgAsync scrollingImgAsync = new ScrollingImgAsync(this,
				viewPager, mIndicator);
		scrollingImgAsync.execute();

		city = (RelativeLayout) findViewById(R.id.city_layout);
		place = (RelativeLayout) findViewById(R.id.place_layout);
		cityTv = (TextView) findViewById(R.id.city_tv);
		placeTv = (TextView) findViewById(R.id.place_tv);
		searchBtn = (TextView) findViewById(R.id.search_btn);
		LinearLayout submitYourAd = (LinearLayout) findViewById(R.id.submit_your_ad);
		searchEt = (EditText) findViewById(R.id.location_et);
		ImageView voiceSearch = (ImageView) findViewById(R.id.voice_search);
		voiceSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
						"en-US");

				try {
					// RESULT_SPEECH is matched in onActivityResult. The recogniser runs in
					// another activity, so the field is cleared now and filled with the recognised
					// text when the result arrives.
					startActivityForResult(intent, ConstantsManager.RESULT_SPEECH);
					
					searchEt.setText("");
				} catch (ActivityNotFoundException a) {
					Toast t = Toast.makeText(getApplicationContext(),
							"Ops! Your device doesn't support Speech to Text",
							Toast.LENGTH_SHORT);
					t.show();
				}
			}
		});

		// All four rows share onClick, so each of them is gated by the network check there.
		city.setOnClickListener(this);
		place.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		submitYourAd.setOnClickListener(this);

		welcome = (ScrollTextView) findViewById(R.id.welcome);
		LinearLayout back = (LinearLayout) findViewById(R.id.back);
		// The header's back and search icons are hidden on this screen.
		back.setVisibility(View.GONE);
		ImageView search = (ImageView) findViewById(R.id.search);
		search.setVisibility(View.GONE);

		// Set an action on click of enter key
		searchEt.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(View view, int arg1, KeyEvent keyEvent) {
				// Only the key-down of Enter starts a search and is consumed; every other key
				// event, including Enter's key-up, returns false so the EditText handles it as
				// usual.
				boolean flag = false;
				if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyEvent.getKeyCode()) {
					case KeyEvent.KEYCODE_ENTER:
						doSearch();
						flag = true;
						break;
					}
				}
				return flag;
			}
		});

		ImageView menu = (ImageView) findViewById(R.id.menu);
		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, AboutUs.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Without a Wi-Fi or mobile connection none of the row actions run, and
		// Utils.enableWifiSettings is called instead.
		if (!haveNetworkConnection()) {
			Utils.enableWifiSettings(MainActivity.this);
			Log.i(TAG, "We do not have the network connection");
		} else {
			switch (id) {

			case R.id.city_layout:
				Intent cityIntent = new Intent(MainActivity.this,
						CityDialogActivity.class);
				startActivityForResult(cityIntent, ConstantsManager.CITY_CODE);
				break;
			case R.id.place_layout:

				// Choosing an area again first clears the previous one, so if the picker returns
				// no data the area stays empty rather than stale.
				placeTv.setTag("");
				placeTv.setText("Select Area");
				// An empty city tag means no city has been chosen; otherwise the id is passed to
				// the place picker as the CITY extra.
				String mCity = cityTv.getTag().toString().trim();

				if (mCity.length() > 0) {
					Intent placeIntent = new Intent(MainActivity.this,
							PlaceDialogActivity.class);
					placeIntent.putExtra(ConstantsManager.CITY, mCity);
					startActivityForResult(placeIntent, ConstantsManager.PLACE_CODE);
				} else {
					Utils.showAlert(MainActivity.this, "Invalid Input",
							getString(R.string.city_not_selected));
				}

				break;
			case R.id.search_btn:
				doSearch();
				break;
			case R.id.submit_your_ad:

				// Unlike doSearch, nothing is required here; an empty city, area or keyword is
				// passed on as an empty string.
				Intent submitIntent = new Intent(MainActivity.this,
						SubmitYourAdActivity.class);
				submitIntent.putExtra(ConstantsManager.CITY, cityTv.getTag().toString().trim());
				submitIntent.putExtra(ConstantsManager.PLACE, placeTv.getTag().toString()
						.trim());
				submitIntent.putExtra(ConstantsManager.SEARCH, searchEt.getText().toString()
						.trim());
				startActivity(submitIntent);

				break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Searching the contents based on City, Area and Search String
	 */
	private void doSearch() {
		// The city is checked first, then the keyword; the area may be empty. For example city tag
		// "12", an empty area and keyword "plumber" start SearchActivity with those three extras.
		String mCity = cityTv.getTag().toString().trim();
		if (mCity.length() > 0) {
			String mPlace = placeTv.getTag().toString().trim();
			String mSearch = searchEt.getText().toString().trim();

			if (mSearch.length() > 0) {
				Intent searchIntent = new Intent(MainActivity.this,
						SearchActivity.class);
				searchIntent.putExtra(ConstantsManager.CITY, mCity);
				searchIntent.putExtra(ConstantsManager.PLACE, mPlace);
				searchIntent.putExtra(ConstantsManager.SEARCH, mSearch);
				startActivity(searchIntent);
			} else {
				Utils.showAlert(getString(R.string.enter_keyword),
						MainActivity.this);
			}
		} else {
			Utils.showAlert(MainActivity.this, "Invalid Input",
					getString(R.string.city_not_selected));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult: " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);

		Log.i(TAG, "onActivityResult: " + resultCode);

		// City and place results are applied whenever data is present, whatever the resultCode;
		// speech results also need RESULT_OK.
		switch (requestCode) {
		case ConstantsManager.CITY_CODE:
			if (data != null) {
			
				// The picker returns one string holding the id and the label joined by SPLIT_KEY;
				// the first part goes to the tag and the second to the text.
				String str = data.getExtras().getString(ConstantsManager.CITIES);
				String[] s = str.split(ConstantsManager.SPLIT_KEY);
				cityTv.setTag(s[0]);
				cityTv.setText(s[1]);

				// A new city makes the old area meaningless, so the area is reset to its
				// placeholder text and an empty tag.
				placeTv.setTag("");
				placeTv.setText("Select Area");
			}

			break;

		case ConstantsManager.PLACE_CODE:
			if (data != null) {
		
				String str = data.getExtras().getString(ConstantsManager.PLACE);
				String[] s = str.split(ConstantsManager.SPLIT_KEY);
				placeTv.setTag(s[0]);
				placeTv.setText(s[1]);
			}
			break;
		case ConstantsManager.RESULT_SPEECH:
			if (resultCode == RESULT_OK && data != null) {
				ArrayList<String> text = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// Only the first recognised alternative is put into the search field.
				searchEt.setText(text.get(0));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Check whether the device is having network connection or not.
	 * 
	 * @return - true if there is a WIFI or MOBILE connection else false.
	 */
	public boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Type names are matched case-insensitively, and any other network type never counts; an
		// empty array leaves both flags false, so the result is false.
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
				if (ni.isConnected())
					haveConnectedWifi = true;
			}
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	public void updateScrollText(String mScroll) {

		String s = "";
		// A null value or the literal text "null" falls back to the default welcome message.
		if (mScroll == null || mScroll.equals("null")) {
			s = "Welcome to City Finder";
		} else {
			s = mScroll;
		}

		welcome.setText(s);
		welcome.startScroll();
		welcome.setVisibility(View.VISIBLE);
	}
}
