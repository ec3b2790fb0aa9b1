package com.ixteza.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixteza.product.data.ApiUrls;

import contentserver.ContentServer;

import java.io.IOException;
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

	/** Runs the main looper, where AsyncTasks and image loads post their results, until condition holds. */
	static void until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(15);
		}
		throw new AssertionError("the app did not get there in time");
	}

	/** The intent the main screen's TabHost would start for the tab with this tag. */
	static Intent tab(String tag) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	/** The activity the app started last, created and shown as the system would. */
	static <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits for the app to start an activity, then opens it. */
	static <T extends Activity> T awaitNext(Class<T> type) throws Exception {
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return next(type);
	}
}
