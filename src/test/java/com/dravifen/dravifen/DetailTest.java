/*
 * Drives the details screen, the reviews screen and their background tasks against the server held
 * by ServerTestCase, using Robolectric activities and shadows. Most tests reach the details screen
 * through details(), which runs DetailedAsync as the home screen would, edits the captured reply
 * and then opens DetailViewActivity from that intent. Assertions check views, the intents started
 * on taps, the toasts shown and, for the contact test, the forms the server received.
 */
package com.dravifen.dravifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dravifen.dravifen.utils.ConstantsManager;
import com.dravifen.dravifen.web.DetailedAsync;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.youtube.player.YouTubePlayerView;
import com.viewpagerindicator.IconPageIndicator;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The details screen, rating and contact, and all reviews. */
public class DetailTest extends ServerTestCase {

	/**
	 * Opens the details of a listing the way a result row's "view more" does, with the fields of
	 * the server's reply given as name, value… changed.
	 */
	private static DetailViewActivity details(String id, String... changes) throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		new DetailedAsync(home).execute(id);
		// Waits until DetailedAsync has started an activity; peekNextStartedActivity leaves that
		// intent queued, unlike getNextStartedActivity.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent intent = shadowOf(home).peekNextStartedActivity();
		JSONArray reply = new JSONArray(intent.getStringExtra(ConstantsManager.DETAILED_VIEW_DETAILES));
		// changes must come in name and value pairs, since an odd count would read past the end;
		// only the first object of the reply array is changed.
		for (int i = 0; i < changes.length; i += 2) {
			reply.getJSONObject(0).put(changes[i], changes[i + 1]);
		}
		// The edited reply is written back into the same intent object that was peeked, before
		// open is called.
		intent.putExtra(ConstantsManager.DETAILED_VIEW_DETAILES, reply.toString());
		return open(home, DetailViewActivity.class);
	}

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static int ratingImage(View screen, int id) {
		// Compares drawables by the resource id they were created from, so the result can equal an
		// R.drawable constant.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void detailsShowFieldsTwoReviewsImagesMapShareAndCalls() throws Exception {
		DetailViewActivity details = details("1");
		View screen = details.getWindow().getDecorView();
		assertEquals("Golden Spoon", text(screen, R.id.name));
		assertEquals("www.goldenspoon.example", text(screen, R.id.website));
		assertTrue(shown(details, R.id.rating1) && shown(details, R.id.rating2));
		// The two visible review names joined by a space, which also checks which review fills
		// which row.
		assertEquals("Anita Ravi", text(screen, R.id.name_rating_ll1) + " " + text(screen, R.id.name_rating_ll2));
		assertEquals(R.drawable.rating4, ratingImage(screen, R.id.rating_image_rating_ll1));
		assertEquals(R.drawable.rating5, ratingImage(screen, R.id.rating_image_rating_ll2));

		assertEquals(View.GONE, screen.findViewById(R.id.youtube_view).getVisibility());
		// Two banner images give two pages and one indicator icon each.
		assertEquals(2, ((ViewPager) details.findViewById(R.id.simpleViewViewPager)).getAdapter().getCount());
		assertEquals(2, ((IconPageIndicator) details.findViewById(R.id.indicator)).getChildCount());

		GoogleMap[] map = new GoogleMap[1];
		((MapFragment) details.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
		assertEquals("Golden Spoon", map[0].markers.get(0).getTitle());
		// Doubles are compared within 1e-9, so only a near-exact coordinate passes.
		assertEquals(17.38, map[0].markers.get(0).getPosition().latitude, 1e-9);
		assertEquals(78.48, map[0].camera.target.longitude, 1e-9);

		details.findViewById(R.id.share_dv).performClick();
		assertTrue(shadowOf(details).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)
				.contains("Phone: 0405551000\n\nMobile: 9848022000\n\nEmail: hello1@listing.example\n\nWebsite: www.goldenspoon.example"));
		details.findViewById(R.id.mobile).performClick();
		assertEquals("tel:9848022000", shadowOf(details).getNextStartedActivity().getData().toString());
		details.findViewById(R.id.phone).performClick();
		assertEquals("tel:0405551000", shadowOf(details).getNextStartedActivity().getData().toString());
	}

	@Test
	public void videoListingCuesItsVideoAndHidesEmptyFields() throws Exception {
		DetailViewActivity details = details("2");
		YouTubePlayerView video = (YouTubePlayerView) details.findViewById(R.id.youtube_view);
		assertEquals("aqz-KE-bpKQ", video.player.cuedVideoId);
		// A listing with a video hides the image pager, and its empty phone, website and email
		// rows and its empty first review slot are hidden too.
		assertEquals(View.GONE, details.findViewById(R.id.simpleViewViewPager).getVisibility());
		for (int id : new int[] { R.id.phone_view_dv, R.id.website_view_dv, R.id.email_view_dv, R.id.rating1 }) {
			assertEquals(View.GONE, details.findViewById(id).getVisibility());
		}
		assertTrue(shown(details, R.id.mobile_view_dv));
		details.findViewById(R.id.share_dv).performClick();
		assertTrue(shadowOf(details).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)
				.contains("Youtube: https://www.youtube.com/watch?v=aqz-KE-bpKQ"));
	}

	@Test
	public void listingWithoutCoordinatesOrWithLongerVideoLinksStillShows() throws Exception {
		// An empty lat and a watch link with an extra time parameter must still open the screen
		// and cue the bare video id.
		DetailViewActivity details = details("2", "lat", "", "youtube_link", "https://www.youtube.com/watch?v=aqz-KE-bpKQ&t=42s");
		assertEquals("Blue Lagoon Diner", text(details.getWindow().getDecorView(), R.id.name));
		assertTrue(shown(details, R.id.share_dv));
		assertEquals("aqz-KE-bpKQ", ((YouTubePlayerView) details.findViewById(R.id.youtube_view)).player.cuedVideoId);
		// The short youtu.be form must give the same id.
		details = details("2", "youtube_link", "https://youtu.be/aqz-KE-bpKQ");
		assertEquals("aqz-KE-bpKQ", ((YouTubePlayerView) details.findViewById(R.id.youtube_view)).player.cuedVideoId);
	}

	@Test
	public void accordionsOpenAndCloseEachOtherAndTheLogoGoesHome() throws Exception {
		DetailViewActivity details = details("3");
		details.findViewById(R.id.rating_layout).performClick();
		assertTrue(shown(details, R.id.rating_content_view));
		details.findViewById(R.id.submit_post_layout).performClick();
		assertTrue(shown(details, R.id.submit_post_content_view));
		// Opening one accordion closes the other, and the labels show + for closed and - for open.
		assertEquals(View.GONE, details.findViewById(R.id.rating_content_view).getVisibility());
		assertEquals("+ -", text(details.getWindow().getDecorView(), R.id.rating_expand) + " "
				+ text(details.getWindow().getDecorView(), R.id.submit_post_expand));
		details.findViewById(R.id.submit_post_layout).performClick();
		assertEquals(View.GONE, details.findViewById(R.id.submit_post_content_view).getVisibility());

		details.findViewById(R.id.logo_img).performClick();
		assertTrue(details.isFinishing());
		Intent home = shadowOf(details).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The logo finishes this screen and starts MainActivity with REORDER_TO_FRONT, which
		// brings an existing home screen to the front.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
	}

	@Test
	public void ratingReachesTheServerAndShowsAmongAllReviews() throws Exception {
		DetailViewActivity details = details("3");
		details.findViewById(R.id.rating_layout).performClick();
		((RatingBar) details.findViewById(R.id.ratingBar)).setRating(3.5f);
		type(details, R.id.name_rating_et, "Zoe");
		type(details, R.id.subject_rating_et, "Lovely dosa");
		details.findViewById(R.id.submit_rating).performClick();
		// The toast text is the one RatingAsync sets, so its arrival marks the post as accepted.
		waitFor(() -> "Thank you for your rating!".equals(ShadowToast.getTextOfLatestToast()));

		details.findViewById(R.id.view_all_ratings).performClick();
		ReviewsActivity reviews = open(details, ReviewsActivity.class);
		ListView list = (ListView) reviews.findViewById(R.id.ratings_listview);
		waitFor(() -> list.getAdapter() != null);
		// Footer rows are subtracted so that only reviews are counted.
		assertEquals(2, list.getCount() - list.getFooterViewsCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Zoe Lovely dosa", text(row, R.id.name_rating_ll) + " " + text(row, R.id.message_rating_ll));
		// A 3.5 rating shows as rating4, matching Utils.getTheRatingImage, where Math.round(3.5)
		// gives 4.
		assertEquals(R.drawable.rating4, ratingImage(row, R.id.rating_image_rating_ll));
	}

	@Test
	public void contactMessageReachesTheServerOrTheUserIsToldToRetry() throws Exception {
		DetailViewActivity details = details("4");
		type(details, R.id.name_dv_et, "Ken");
		type(details, R.id.subject_dv_et, "Do you cater?");
		details.findViewById(R.id.submit_dv).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Your message is sent, Thank you!", ShadowToast.getTextOfLatestToast());
		// server.messages holds the forms the server received: the posted subject and the listing
		// id, sent as text.
		assertEquals("Do you cater?", server.messages.get(0).getString("subject"));
		assertEquals("4", server.messages.get(0).getString("id"));

		server.stop();
		// With the server stopped the post fails and the generic retry toast is shown.
		details.findViewById(R.id.submit_dv).performClick();
		waitFor(() -> "Not submitted, Please try again.".equals(ShadowToast.getTextOfLatestToast()));
		goOffline();
		details.findViewById(R.id.submit_dv).performClick();
		// Offline, the tap opens the Wi-Fi settings instead of posting.
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(details).getNextStartedActivity().getAction());
	}

	@Test
	public void allReviewsPageWithMore() throws Exception {
		Intent intent = new Intent().putExtra("ID_SEARCH", "1");
		ReviewsActivity reviews = Robolectric.buildActivity(ReviewsActivity.class, intent).setup().get();
		ListView list = (ListView) reviews.findViewById(R.id.ratings_listview);
		waitFor(() -> list.getAdapter() != null);
		// The first page holds ten reviews, and with more left, the parent of the footer button is
		// visible.
		assertEquals(10, list.getCount() - list.getFooterViewsCount());
		View more = reviews.findViewById(R.id.footer_lv);
		assertTrue(((View) more.getParent()).getVisibility() == View.VISIBLE);

		more.performClick();
		// The second page brings the list to 12 rows in two pages, leaving none to load, so the
		// footer hides.
		waitFor(() -> list.getCount() - list.getFooterViewsCount() == 12);
		assertEquals(View.GONE, ((View) more.getParent()).getVisibility());
		View last = list.getAdapter().getView(11, null, list);
		// Row 11 is the last review of the second page.
		assertEquals("Arjun", text(last, R.id.name_rating_ll));
	}

	@Test
	public void withoutTheServerDetailsAndReviewsToastTheError() throws Exception {
		server.stop();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		new DetailedAsync(home).execute("1");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		// The toast carries the exception's text, so a refused connection shows as
		// ConnectException, and no details screen is started.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
		assertEquals(null, shadowOf(home).getNextStartedActivity());

		// Cleared so the next wait does not end on the earlier toast.
		ShadowToast.reset();
		ReviewsActivity reviews = Robolectric.buildActivity(ReviewsActivity.class, new Intent().putExtra("ID_SEARCH", "1")).setup().get();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
		// ViewAllRatingsAsync returns before setting the adapter when the request fails, so the
		// adapter stays null.
		assertEquals(null, ((ListView) reviews.findViewById(R.id.ratings_listview)).getAdapter());
	}
}
