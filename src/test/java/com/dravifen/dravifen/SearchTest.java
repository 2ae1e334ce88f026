/*
 * Robolectric tests of the search flow, from the home screen's city and area pickers and keyword
 * field to the result list in SearchActivity, all backed by the stub server. The helper search
 * builds SearchActivity straight from CITY, PLACE and SEARCH extras and waits for one of three
 * outcomes: a result adapter, the no-data view or a toast. The tests drive the home screen with
 * the pick, type and open helpers from ServerTestCase. They cover paging through the footer, the
 * alerts for missing input, the Wi-Fi redirect when offline, speech input, and the call, share and
 * details actions of a result row.
 */
package com.dravifen.dravifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DataSetObserver;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The city and area pickers, the keyword, the search and the result rows. */
public class SearchTest extends ServerTestCase {

	/**
	 * The load-more footer is counted by getCount, so it is subtracted: 10 results plus one footer
	 * give 11 - 1 = 10.
	 */
	private static int rows(ListView list) {
		return list.getCount() - list.getFooterViewsCount();
	}

	private static SearchActivity search(String city, String place, String keyword) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
				.putExtra("CITY", city).putExtra("PLACE", place).putExtra("SEARCH", keyword);
		SearchActivity results = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		ListView list = (ListView) results.findViewById(R.id.list_view_topstories);
		// The condition covers success, an empty result and a failed request alike, so one helper
		// serves every test that searches.
		waitFor(() -> list.getAdapter() != null || shown(results, R.id.no_data) || ShadowToast.getLatestToast() != null);
		return results;
	}

	@Test
	public void pickedCityAndAreaNarrowTheSearch() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Row 0 of the city dialog and row 1 of the area dialog are chosen; the area dialog only
		// opens once a city is set.
		pick(home, R.id.city_layout, 0);
		pick(home, R.id.place_layout, 1);
		TextView city = (TextView) home.findViewById(R.id.city_tv);
		TextView area = (TextView) home.findViewById(R.id.place_tv);
		// Each picker view keeps the chosen id in its tag and the name in its text, so city id 1
		// is Springfield and area id 12 is Riverside.
		assertEquals("1 Springfield", city.getTag() + " " + city.getText());
		assertEquals("12 Riverside", area.getTag() + " " + area.getText());

		type(home, R.id.location_et, "restaurant");
		home.findViewById(R.id.search_btn).performClick();
		SearchActivity results = open(home, SearchActivity.class);
		ListView list = (ListView) results.findViewById(R.id.list_view_topstories);
		waitFor(() -> list.getAdapter() != null);
		// The stub server has six matches for this keyword, city and area.
		assertEquals(6, rows(list));
	}

	@Test
	public void enterSearchesAndMorePagesUntilTheLast() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		pick(home, R.id.city_layout, 0);
		EditText keyword = (EditText) home.findViewById(R.id.location_et);
		keyword.setText("FOOD");
		// Pressing Enter in the keyword field starts the search just as the search button does.
		keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		SearchActivity results = open(home, SearchActivity.class);
		ListView list = (ListView) results.findViewById(R.id.list_view_topstories);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(10, rows(list));
		boolean[] told = new boolean[1];
		// The observer proves that the next page reaches the list through the existing adapter's
		// change notification.
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				told[0] = true;
			}
		});

		View footer = results.findViewById(R.id.footer_lv);
		footer.performClick();
		// The second page adds 3 rows to the first 10, giving 13.
		waitFor(() -> rows(list) == 13);
		assertTrue(told[0]);
		// A further tap after the last page is checked at once, without waitFor: the footer's
		// parent is already hidden and no rows are added.
		footer.performClick();
		assertEquals(View.GONE, ((View) footer.getParent()).getVisibility());
		assertEquals(13, rows(list));
	}

	@Test
	public void noMatchShowsNoDataAndServerErrorsAToast() throws Exception {
		// An empty PLACE extra searches the whole city; the keyword "zzz" has no matches, so the
		// no-data view shows.
		SearchActivity results = search("1", "", "zzz");
		assertTrue(shown(results, R.id.no_data));

		// With the server stopped, the same search fails and raises a toast containing "Error".
		server.stop();
		search("1", "", "food");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Error"));
		// The toast is reset so that the next waitFor only sees a toast raised by the city dialog,
		// which fails to load its list.
		ShadowToast.reset();
		Robolectric.buildActivity(CityDialogActivity.class).setup();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Error"));
	}

	@Test
	public void alertsForAreaFirstNoCityAndNoKeyword() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tapping the area picker before a city is chosen gives the city_not_selected alert, and
		// so does searching with a keyword but no city.
		home.findViewById(R.id.place_layout).performClick();
		assertEquals(home.getString(R.string.city_not_selected), latestAlert());
		type(home, R.id.location_et, "food");
		home.findViewById(R.id.search_btn).performClick();
		assertEquals(home.getString(R.string.city_not_selected), latestAlert());

		pick(home, R.id.city_layout, 1);
		// A keyword of a single space still gets the enter_keyword alert.
		type(home, R.id.location_et, " ");
		home.findViewById(R.id.search_btn).performClick();
		assertEquals(home.getString(R.string.enter_keyword), latestAlert());
	}


	@Test
	public void offlineTapsOpenTheWifiSettings() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// goOffline disconnects every network, so the tap opens the Wi-Fi settings instead of the
		// city dialog.
		goOffline();
		home.findViewById(R.id.city_layout).performClick();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
	}

	@Test
	public void spokenKeywordFillsTheFieldOrAToastSaysThereIsNoRecogniser() throws Exception {
		// With checkActivities on, an intent that no activity resolves makes the start fail, which
		// gives the "no recogniser" toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.voice_search).performClick();
		assertEquals("Ops! Your device doesn't support Speech to Text", ShadowToast.getTextOfLatestToast());

		Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		ResolveInfo recogniser = new ResolveInfo();
		recogniser.activityInfo = new android.content.pm.ActivityInfo();
		recogniser.activityInfo.packageName = "speech";
		recogniser.activityInfo.name = "Recogniser";
		// Registering a ResolveInfo for the speech intent makes it resolvable, so the second tap
		// starts recognition for a result.
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(speech, recogniser);
		type(home, R.id.location_et, "old");
		home.findViewById(R.id.voice_search).performClick();
		// The field is cleared as recognition starts, so the old text "old" is gone before any
		// result arrives.
		assertEquals("", ((EditText) home.findViewById(R.id.location_et)).getText().toString());
		Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
		Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("bakery", "battery")));
		// Only the first of the recognised phrases, "bakery", is put into the field.
		shadowOf(home).receiveResult(request, Activity.RESULT_OK, result);
		assertEquals("bakery", ((EditText) home.findViewById(R.id.location_et)).getText().toString());
	}

	@Test
	public void resultRowCallsSharesAndOpensItsDetails() throws Exception {
		SearchActivity results = search("1", "", "restaurant");
		ListView list = (ListView) results.findViewById(R.id.list_view_topstories);
		// Passing null as the convert view builds a fresh row, so each call yields an independent
		// view.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Golden Spoon", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("10 Market Street", ((TextView) row.findViewById(R.id.address)).getText().toString());
		// Row 0 has a mobile number, so its phone_view stays hidden; row 2 below shows phone_view
		// and dials the landline.
		assertEquals(View.GONE, row.findViewById(R.id.phone_view).getVisibility());
		waitFor(() -> ((android.widget.ImageView) row.findViewById(R.id.networkImageView)).getDrawable() != null);

		row.findViewById(R.id.mobile).performClick();
		Intent call = shadowOf(results).getNextStartedActivity();
		// The mobile button starts ACTION_CALL with a tel: URI holding the row's mobile number.
		assertEquals(Intent.ACTION_CALL + " tel:9848022000", call.getAction() + " " + call.getData());
		View phoneOnly = list.getAdapter().getView(2, null, list);
		assertEquals("Spice Route", ((TextView) phoneOnly.findViewById(R.id.name)).getText().toString());
		assertEquals(View.VISIBLE, phoneOnly.findViewById(R.id.phone_view).getVisibility());
		phoneOnly.findViewById(R.id.phone).performClick();
		assertEquals("tel:0405551002", shadowOf(results).getNextStartedActivity().getData().toString());
		row.findViewById(R.id.share).performClick();
		Intent share = shadowOf(results).getNextStartedActivity();
		// The share text lists the fields separated by blank lines, starting with name, address
		// and mobile.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Name: Golden Spoon\n\nAddress: 10 Market Street\n\nMobile: 9848022000"));

		row.findViewById(R.id.view_more).performClick();
		// Details start only after an asynchronous step; peekNextStartedActivity waits without
		// consuming the intent that the next line takes.
		waitFor(() -> shadowOf(results).peekNextStartedActivity() != null);
		Intent details = shadowOf(results).getNextStartedActivity();
		assertEquals(DetailViewActivity.class.getName(), details.getComponent().getClassName());
		// The details screen receives the row's id and the row's data as JSON text.
		assertEquals("1", details.getStringExtra("ID_SEARCH"));
		assertTrue(details.getStringExtra("DETAILED_VIEW_DETAILES").contains("\"name\":\"Golden Spoon\""));

		// When offline, View more sends the user to the Wi-Fi settings and the no-data view stays
		// hidden.
		goOffline();
		row.findViewById(R.id.view_more).performClick();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(results).getNextStartedActivity().getAction());
		assertFalse(shown(results, R.id.no_data));
	}
}
