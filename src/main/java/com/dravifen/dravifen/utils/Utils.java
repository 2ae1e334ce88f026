package com.dravifen.dravifen.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.dravifen.dravifen.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;

/**
 * Helpers shared by the screens: alerts, the Wi-Fi settings, rating images, animations and the
 * server's requests.
 */
public class Utils {

	private static final int[] RATING_IMAGES = { R.drawable.rating0, R.drawable.rating1,
			R.drawable.rating2, R.drawable.rating3, R.drawable.rating4, R.drawable.rating5 };

	public static void enableWifiSettings(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}

	public static void showAlert(Activity activity, String title, String message) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	public static void showAlert(String message, Activity activity) {
		showAlert(activity, null, message);
	}

	/**
	 * The image of a rating such as "3.5": whole stars from 0 to 5, rounded. Text that is no
	 * number shows no stars.
	 */
	public static int getTheRatingImage(String rating, Context context) {
		int stars = 0;
		try {
			stars = Math.round(Float.parseFloat(rating.trim()));
		} catch (NumberFormatException e) {
			stars = 0;
		}
		return RATING_IMAGES[Math.max(0, Math.min(5, stars))];
	}

	public static Animation inFromRightAnimationPhone() {
		Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	/** The animation repeats until the view's animation is cleared. */
	public static void addAnimationFrameCount(Animation animation) {
		animation.setRepeatCount(Animation.INFINITE);
	}

	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * The system property server.url, read on each call, replaces the scheme and host of url; unset,
	 * url stays as it is.
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty("server.url");
		if (server == null || server.length() == 0) {
			return url;
		}
		String base = server.endsWith("/") ? server : server + "/";
		return url.replaceFirst("^https?://[^/]+/", Matcher.quoteReplacement(base));
	}

	/** GET, or POST of the form fields given as name, value, name, value…; returns the body. */
	public static String request(String url, String... form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
		try {
			if (form.length > 0) {
				StringBuilder body = new StringBuilder();
				for (int i = 0; i + 1 < form.length; i += 2) {
					body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8"))
							.append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
				}
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
