/*
 * Checks MoreActivity, opened as MainActivity's fourth tab, and the handling of push notification
 * broadcasts. The first test walks the settings screen in order: the cache size taken from a file
 * written under ImageLoader's cache root, the font size stored and then read back by the article
 * reader, push toggling seen in the log, cache clearing, feedback, the update check and about. The
 * back key test depends on the static MoreActivity.isExit, so it resets that first. push sends the
 * broadcast that the push library delivers for a tapped notification and idles the main looper, so
 * the app's receiver has run before the started activities are checked.
 */
package com.ixteza.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixteza.product.loader.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings and about (MainActivity's fourth tab), and opening a push notification.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * push sends broadcasts through this application, and its shadow records the activities
	 * started.
	 */
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() {
		AppDriver.startServer();
	}

	@After
	public void stopServer() {
		AppDriver.stopServer();
	}

	static MoreActivity openSettings() {
		return Robolectric.buildActivity(MoreActivity.class, AppDriver.tab("tab_4")).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int image(Activity activity, int id) {
		// Backgrounds are compared by source resource id, for example pushon against pushoff.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	static int shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	static boolean logged(String tag, String message) {
		// ShadowLog gathers every Log call, and a message must match in full for its tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void settingsStoreFontSizeAndPushClearTheCacheAndShowAbout() throws Exception {
		// A 2048-byte file in the cache root makes the label read 2.00KB, since 2048 / 1024 = 2,
		// shown with two decimals.
		File cached = new File(ImageLoader.getCacheRoot(), "1.img");
		cached.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[2048]);
		}
		MoreActivity more = openSettings();
		// No size has been chosen yet, so the label shows the small size, the one the reader uses
		// when nothing is stored.
		assertEquals("小号", text(more, R.id.sizetxt));
		assertEquals("清除缓存(2.00KB)", text(more, R.id.cleantxt));

		more.findViewById(R.id.setsize).performClick();
		assertEquals(View.VISIBLE, shown(more, R.id.dialogfont));
		more.findViewById(R.id.middlesize).performClick();
		// Choosing a size closes the dialog together with the loadbg view.
		assertEquals(View.GONE, shown(more, R.id.loadbg));
		assertEquals("中号", text(more, R.id.sizetxt));
		assertEquals(R.drawable.itempress, image(more, R.id.middlesize));
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, new Intent().putExtra("sn", 101)).setup().get();
		// A reader built after the change reads the stored middle size, which is 17.
		assertEquals(17, article.contentView.getSettings().getDefaultFontSize());

		more.findViewById(R.id.setPush).performClick();
		assertEquals(R.drawable.pushoff, image(more, R.id.setPush));
		// The push library's calls are checked through the lines it logs.
		assertTrue(logged("JPushInterface", "stopPush"));
		// A second settings screen shows the stored font size and push state, read anew rather
		// than taken from the first screen's views.
		MoreActivity again = openSettings();
		assertEquals("中号", text(again, R.id.sizetxt));
		assertEquals(R.drawable.pushoff, image(again, R.id.setPush));
		again.findViewById(R.id.setPush).performClick();
		assertEquals(R.drawable.pushon, image(again, R.id.setPush));
		assertTrue(logged("JPushInterface", "resumePush"));

		more.findViewById(R.id.cleanimg).performClick();
		assertEquals(View.VISIBLE, shown(more, R.id.cleandialog));
		more.findViewById(R.id.cleanbt).performClick();
		// The label updates only after clearing completes, so it is awaited; 0B means the cache is
		// empty.
		AppDriver.until(() -> "清除缓存(0B)".equals(text(more, R.id.cleantxt)));
		assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());

		more.findViewById(R.id.ideabt).performClick();
		assertTrue(logged("FeedbackAgent", "feedback is not available here"));
		more.findViewById(R.id.updatebt).performClick();
		assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());
		more.findViewById(R.id.aboutbt).performClick();
		AboutActivity about = AppDriver.next(AboutActivity.class);
		assertEquals("版本 1.0", text(about, R.id.version));
		about.findViewById(R.id.goback).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void backClosesAShownDialogAndTwiceExits() {
		// isExit is static and keeps its value from earlier tests, so it is reset before the
		// two-press exit is checked.
		MoreActivity.isExit = false;
		MoreActivity more = openSettings();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		more.findViewById(R.id.cleanimg).performClick();
		// Back with a dialog shown hides it along with loadbg and shows no toast.
		more.dispatchKeyEvent(back);
		assertEquals(View.GONE, shown(more, R.id.loadbg));
		more.findViewById(R.id.setsize).performClick();
		// Opening the size dialog leaves the clean dialog hidden.
		assertEquals(View.GONE, shown(more, R.id.cleandialog));
		more.dispatchKeyEvent(back);
		assertEquals(View.GONE, shown(more, R.id.loadbg));
		assertNull(ShadowToast.getTextOfLatestToast());

		// The first back with no dialog shown only warns, and the second back finishes the
		// activity.
		more.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(more.isFinishing());
		more.dispatchKeyEvent(back);
		assertTrue(more.isFinishing());
	}

	/** Sends the broadcast the push service sends when a notification is tapped. */
	void push(String action, String id, String type) {
		// The extra is a JSON object whose id and type values are both strings.
		app.sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA,
				"{\"id\":\"" + id + "\",\"type\":\"" + type + "\"}"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void anOpenedNotificationOpensItsArticle() throws Exception {
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "101", "1");
		MainActivity main = AppDriver.next(MainActivity.class);
		// An opened notification first starts MainActivity on the tab for its type, then the
		// item's screen; type 1 is an article on tab_1.
		assertEquals("tab_1", main.getTabHost().getCurrentTabTag());
		ArticleActivity article = AppDriver.next(ArticleActivity.class);
		AppDriver.until(() -> text(article, R.id.title).length() > 0);
		assertEquals("星河S9系列正式发布 起售价3299元", text(article, R.id.title));
	}

	@Test
	public void notificationTypesOpenPictureSetsAndProductsOtherActionsOnlyLog() {
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "103", "2");
		assertEquals("tab_1", AppDriver.next(MainActivity.class).getTabHost().getCurrentTabTag());
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(PictrueActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(103, opened.getIntExtra("sn", 0));

		// Type 3 is a product, opened on tab_2 with sn as a string.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "10002", "3");
		assertEquals("tab_2", AppDriver.next(MainActivity.class).getTabHost().getCurrentTabTag());
		opened = shadowOf(app).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("10002", opened.getStringExtra("sn"));

		// An unknown type opens only the main screen, and so does a type that is no number.
		for (String type : new String[] { "9", "" }) {
			push(JPushInterface.ACTION_NOTIFICATION_OPENED, "101", type);
			AppDriver.next(MainActivity.class);
			// In both cases only MainActivity starts, and no item screen follows it.
			assertNull(shadowOf(app).getNextStartedActivity());
		}

		// A received notification, as opposed to an opened one, starts nothing and only logs its
		// action.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "101", "1");
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(logged("MyReceiver", "onReceive - " + JPushInterface.ACTION_NOTIFICATION_RECEIVED));
	}
}
