/*
 * Checks the launcher's start online and offline, the sync of saved collections that runs during
 * start, and the double back press that leaves the main screen. Every test gets a fresh content
 * server, started before it and stopped after it. Most tests launch LoadActivity and wait through
 * AppDriver.awaitNext for the MainActivity it opens. The back-key test builds MainActivity
 * directly.
 */
package com.ixteza.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;

import com.ixteza.product.data.CollectArtDao;
import com.ixteza.product.data.CollectProDao;
import com.ixteza.product.data.ConfigCache;
import com.ixteza.product.loader.ImageLoader;
import com.ixteza.product.model.ProductItem;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Start, the start's sync of collections, and leaving the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void startServer() {
		AppDriver.startServer();
	}

	@After
	public void stopServer() {
		AppDriver.stopServer();
	}

	@Test
	public void onlineStartMakesTheCacheFolderAndOpensTheFourTabs() throws Exception {
		Robolectric.buildActivity(LoadActivity.class).setup();
		MainActivity main = AppDriver.awaitNext(MainActivity.class);

		// The image cache root must exist as a folder once the main screen is up.
		assertTrue(new File(ImageLoader.getCacheRoot()).isDirectory());
		for (int i = 1; i <= 4; i++) {
			assertNotNull(shadowOf(main.getTabHost()).getSpecByTag("tab_" + i));
		}
	}

	@Test
	public void offlineStartAsksForTheNetworkSettingsOrExits() {
		Context app = RuntimeEnvironment.getApplication();
		// Every known network is marked disconnected before launch, so LoadActivity finds no
		// connection and shows its dialog instead of moving on.
		for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}

		LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's work is posted to the main looper, so the looper is idled before the started
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("android.settings.WIRELESS_SETTINGS",
				shadowOf(load).getNextStartedActivity().getAction());

		// A second launch checks the negative button. The activity must finish without starting
		// anything, which is why the next started activity is null.
		LoadActivity again = Robolectric.buildActivity(LoadActivity.class).setup().get();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(again.isFinishing());
		assertEquals(null, shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void startRefreshesCollectedPricesAndStampsUnsyncedArticles() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Stale entries are saved first: a product with an old price and shop name, and an article
		// without a date. After start, the product must carry the price and shop from the server's
		// reply. The article must have the server's date and no longer count as unsynced.
		new CollectProDao(app).add("10001", "星河", "", "1", "old shop");
		new CollectArtDao(app).add("101", "article", 1, "", "");

		Robolectric.buildActivity(LoadActivity.class).setup();
		AppDriver.awaitNext(MainActivity.class);

		ProductItem product = new CollectProDao(app).getAll().get(0);
		assertEquals("3999", product.price);
		assertEquals("优品商城", product.shopName);
		assertEquals("2025-04-18", new CollectArtDao(app).getAll().get(0).date);
		assertTrue(new CollectArtDao(app).getUnsynced().isEmpty());
	}

	@Test
	public void backTwiceOnTheMainScreenClearsTheConfigCacheAndExits() throws Exception {
		// An entry is saved under the id "135" so the test can show that leaving the main screen
		// clears it.
		ConfigCache.save("{}", "135");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		// The first back press only shows the exit hint; the activity keeps running.
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// After the three seconds the hint is given again instead of exiting.
		Thread.sleep(3300);
		// The toast record is reset so the next assertion proves that a new hint was shown, rather
		// than reading the old one.
		ShadowToast.reset();
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		// A second press within the window finishes the activity, and the saved config entry is
		// gone afterwards.
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
		assertEquals(null, ConfigCache.get("135", ConfigCache.CacheKey.CONFIG_CACHE_MODEL_ML));
	}
}
