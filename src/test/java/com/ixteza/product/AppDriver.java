/*
 * Test helper that runs the app under Robolectric against a local content server. It starts or
 * reuses the server at the port in ApiUrls.BASE, and can swap it for a socket that never answers.
 * It also idles the main looper until a condition holds, and opens the activities the app starts.
 */
package com.ixteza.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixteza.product.data.ApiUrls;
import com.ixteza.product.data.ListStore;

import contentserver.ContentServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as its host would: the content server of stubs/ at the address the app's setting
 * names, the activities the app starts, and its background work run until it has posted results.
 */
final class AppDriver {

	static ContentServer server;

	/** Starts the content server, unless one already answers at the app's address. */
	static void startServer() {
		int port = URI.create(ApiUrls.BASE).getPort();
		// A successful connect means something already listens on the port. No server is started
		// and server stays null, so stopServer leaves that listener alone.
		try (Socket socket = new Socket("localhost", port)) {
			return;
		} catch (IOException e) {
			server = ContentServer.start(port);
		}
	}

	static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/**
	 * Stops the content server and holds its port as a server that hangs would: connections are
	 * taken and never answered, so a request waits until the socket is closed.
	 */
	static ServerSocket hangServer() throws IOException {
		stopServer();
		// The caller owns this socket; closing it ends the waiting requests and frees the port for
		// the next startServer.
		return new ServerSocket(URI.create(ApiUrls.BASE).getPort());
	}

	/** Runs the main looper, where AsyncTasks and image loads post their results, until condition holds. */
	static void until(Callable<Boolean> condition) throws Exception {
		// At most 1000 rounds of idling, checking and a 15 ms sleep, about 15 seconds of sleeping
		// in all. The check comes after each idle, so results posted in that round count.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(15);
		}
		throw new AssertionError("the app did not get there in time");
	}

	/** The pull header's time label for the list cached under this key, as "更新于：MM月dd日   HH:mm:ss". */
	static String cacheTimeLabel(String key) {
		String saved = new ListStore(RuntimeEnvironment.getApplication()).getRecord(key).date;
		// The substrings assume a saved date laid out as yyyy-MM-dd HH:mm:ss: characters 5–6 are
		// the month, 8–9 the day, and from 11 on the time.
		return "更新于：" + saved.substring(5, 7) + "月" + saved.substring(8, 10) + "日   " + saved.substring(11);
	}

	/** The intent the main screen's TabHost would start for the tab with this tag. */
	static Intent tab(String tag) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	/** The activity the app started last, created and shown as the system would. */
	static <T extends Activity> T next(Class<T> type) {
		// getNextStartedActivity removes the intent from Robolectric's queue, so each started
		// activity is opened only once.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Pulls the list down from its top and lets go. */
	static void pull(View list) {
		long t = SystemClock.uptimeMillis();
		View pull = list.findViewById(R.id.pullrefresh);
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// The moves run from y 140 to 500 in 40px steps, ending 400px below the down point.
		// PullToRefresh halves that to 200, which must reach the header's height for the release
		// to refresh.
		for (int y = 140; y <= 500; y += 40) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
	}

	/** Waits for the app to start an activity, then opens it. */
	static <T extends Activity> T awaitNext(Class<T> type) throws Exception {
		// peek leaves the intent queued, so next can take it.
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return next(type);
	}
}
