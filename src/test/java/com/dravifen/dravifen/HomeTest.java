/*
 * Robolectric tests of the home screen, run against the stub server that ServerTestCase starts for
 * each test. Each screen test builds MainActivity and uses waitFor to pump the main looper until
 * the welcome view turns visible, then checks the welcome text and the banner pager against what
 * the server serves, or against the defaults when the server has been stopped first. One test
 * initialises ImageCacheManager with a disk cache and waits for a banner image to arrive through
 * its image loader. The last test follows the menu icon to the About screen and inflates the
 * options menu into a RoboMenu.
 */
package com.dravifen.dravifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.viewpagerindicator.IconPageIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** The home screen's banners and welcome, the menu icon and About. */
public class HomeTest extends ServerTestCase {

	@Test
	public void homeShowsTheServersBannersAndWelcome() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView welcome = (TextView) home.findViewById(R.id.welcome);
		// The reply reaches the view only while waitFor idles the main looper, so the text is read
		// after the view turns visible.
		waitFor(() -> shown(home, R.id.welcome));

		assertEquals("Welcome to City Finder: the businesses of your city, one search away.", welcome.getText().toString());
		ViewPager banners = (ViewPager) home.findViewById(R.id.simpleViewViewPager);
		assertEquals(3, banners.getAdapter().getCount());
		IconPageIndicator indicator = (IconPageIndicator) home.findViewById(R.id.indicator);
		// The indicator holds one icon child per banner page, so its count matches the adapter's
		// 3.
		assertEquals(3, indicator.getChildCount());
		assertTrue(indicator.getChildAt(0).isSelected());
		// Moving the pager to the third page must move the selected state from the first icon to
		// the third.
		banners.setCurrentItem(2);
		assertTrue(indicator.getChildAt(2).isSelected() && !indicator.getChildAt(0).isSelected());
	}

	@Test
	public void aDiskCacheTypeLoadsImagesToo() throws Exception {
		ImageCacheManager manager = new ImageCacheManager();
		manager.init(RuntimeEnvironment.getApplication(), "disk", 1 << 20, Bitmap.CompressFormat.PNG, 100,
				ImageCacheManager.CacheType.DISK);
		// A one-element array lets the anonymous listener hand the bitmap back, since it can only
		// capture effectively final locals.
		Bitmap[] loaded = new Bitmap[1];
		manager.getImageLoaderForMainmenu().get(server.url() + "images/banner1.png", new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				loaded[0] = response.getBitmap();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		waitFor(() -> loaded[0] != null);
	}

	@Test
	public void withoutTheServerTheDefaultWelcomeShows() throws Exception {
		// The server is stopped before the activity is built, so every request made during setup
		// fails.
		server.stop();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> shown(home, R.id.welcome));

		assertEquals("Welcome to City Finder", ((TextView) home.findViewById(R.id.welcome)).getText().toString());
		// With no banners fetched, the pager gets no adapter at all, rather than an empty one.
		assertEquals(null, ((ViewPager) home.findViewById(R.id.simpleViewViewPager)).getAdapter());
	}

	@Test
	public void menuIconOpensAboutAndTheOptionsMenuInflates() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.menu).performClick();
		AboutUs about = open(home, AboutUs.class);
		// The root of the About layout is the first child of android.R.id.content, and the about
		// text is its second child, at index 1.
		ViewGroup screen = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.about_text), ((TextView) screen.getChildAt(1)).getText().toString());

		RoboMenu menu = new RoboMenu(home);
		// onCreateOptionsMenu must return true for the menu to be shown; its first item is
		// expected to be Settings.
		assertTrue(home.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.getItem(0).getTitle().toString());
	}
}
