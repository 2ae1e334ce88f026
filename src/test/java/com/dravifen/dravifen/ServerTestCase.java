/*
 * Base class for the app's Robolectric tests that need the network. Before each test it starts a
 * fresh StubServer, publishes its URL in the server.url system property and fakes a device whose
 * Wi-Fi is connected and whose mobile data is not. After each test it stops the server and clears
 * the property. The static helpers drive the shadowed framework: waitFor pumps the main looper
 * until a condition holds, open and pick turn intents recorded by activity shadows into real
 * activities, and goOffline disconnects every network.
 */
package com.dravifen.dravifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Runs each test against a fresh stub server that the app's server.url setting points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
	/**
	 * The running stub for the current test; subclasses stop it to simulate failures or read what
	 * it received, such as posted ads.
	 */
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
		// The property is set only after start, when the server's URL is known.
		System.setProperty("server.url", server.url());
		// Like a device, the host's networks have type names: Wi-Fi connects, mobile data does not.
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			// The arguments are no detailed state, the network type, subtype 0, available, and a
			// state of connected for Wi-Fi or disconnected for mobile.
			NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true,
					type == ConnectivityManager.TYPE_WIFI ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
			// The type name is set by reflection because newInstance takes no argument for it.
			ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
			shadowOf(connectivity()).setNetworkInfo(type, info);
		}
	}

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@After
	public void stopServer() {
		server.stop();
		// Clearing the property keeps a later test from seeing this test's server.
		System.clearProperty("server.url");
	}

	/** Lets the main looper deliver the server's replies until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// There are up to 500 rounds. Each round advances the looper clock by 10 ms, running due
		// tasks, then checks the condition, then really sleeps 10 ms so other threads such as the
		// server's can progress. That gives at least about 5 s of sleep before the test fails.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** Opens the activity that from started last, as the system would, and checks its class. */
	protected static <T extends Activity> T open(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent, so successive calls return successive
		// starts.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume, as a real launch would.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps the picker view, chooses the given row of the dialog screen it opens and hands the choice back. */
	protected static void pick(Activity from, int pickerId, int row) throws Exception {
		from.findViewById(pickerId).performClick();
		// Pickers start their dialog for a result; the request is kept so the result can be
		// delivered against the same intent.
		ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(request.intent.getComponent().getClassName());
		Activity dialog = Robolectric.buildActivity(type, request.intent).setup().get();
		// The root view of the dialog's content is itself the ListView of choices.
		ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// The choices arrive from the server, so this waits until the requested row exists; row 2,
		// for example, needs a count of at least 3.
		waitFor(() -> list.getCount() > row);
		// The row index doubles as the item id passed to the click.
		list.performItemClick(list, row, row);
		// The dialog's result code and intent are handed back to the caller, as the system does
		// when the dialog finishes.
		shadowOf(from).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void goOffline() {
		// Every network known to the shadow is disconnected, the connected Wi-Fi included.
		for (NetworkInfo info : connectivity().getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
	}

	protected static boolean shown(Activity activity, int id) {
		// Only VISIBLE counts; both INVISIBLE and GONE give false.
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	protected static String latestAlert() {
		// Reads the message of the most recently shown alert dialog.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
