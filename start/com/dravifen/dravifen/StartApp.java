package com.dravifen.dravifen;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StubServer;

/**
 * The start, not a test: runs the app under Robolectric against the stub server, waits for the
 * server's banners and welcome text, and writes a picture of the home screen to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-mdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		System.setProperty("server.url", server.url());
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager banners = (ViewPager) home.findViewById(R.id.simpleViewViewPager);
		for (int i = 0; i < 200 && !shown(home, banners); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		View screen = home.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File file = new File("target/home.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Home screen: " + file);
		server.stop();
	}

	private static boolean shown(MainActivity home, ViewPager banners) {
		View page = banners.getChildCount() > 0 ? banners.getChildAt(0) : null;
		return home.findViewById(R.id.welcome).getVisibility() == View.VISIBLE && page != null
				&& ((ImageView) page.findViewById(R.id.network_ImageView)).getDrawable() != null;
	}
}
