/*
 * Robolectric tests of NewActivity, the first tab's news screen. Its ViewPager pages are chosen by
 * the RadioButtons in pageGroup, and ChannelActivity opens from the fifth page. The helpers find a
 * page's ListView by its FragmentPagerAdapter tag, scroll to a position and return that row's
 * view, and read the CartItem ids of a list. Tests stop, hang and restart the AppDriver server to
 * reach the error footer, the reload button and the cached first page. pullDown sends raw touch
 * events through the activity to start a pull to refresh.
 */
package com.ixteza.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixteza.product.data.ListStore;
import com.ixteza.product.model.CartItem;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The news tabs (focus picture, rows, paging, pull to refresh, retry, list cache) and the
 * channels of the "more" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Before
	public void startServer() {
		AppDriver.startServer();
	}

	@After
	public void stopServer() {
		AppDriver.stopServer();
	}

	@Test
	public void eachNewsTabListsItsOwnNewsUnderItsFocusPictureAndOpensThem() throws Exception {
		// The controller is kept so the screen can be destroyed at the end.
		ActivityController<NewActivity> screen = Robolectric.buildActivity(NewActivity.class, firstTab()).setup();
		NewActivity news = screen.get();
		ListView latest = tab(news, 0);
		// Row 1 is the first news row, because row 0 holds the focus picture.
		View first = row(latest, 1);
		assertEquals("星河S9系列正式发布 起售价3299元", text(first, R.id.title));
		assertEquals("首发", text(first, R.id.redtitle));
		assertEquals("2025-04-18", text(first, R.id.date));
		ImageView thumbnail = (ImageView) first.findViewById(R.id.img);
		AppDriver.until(() -> fromServer(thumbnail.getDrawable()));
		first.performClick();
		// Opening an item passes its int sn and its picture URL as the img extra.
		assertOpened(ArticleActivity.class, 101, "red_circle");
		row(latest, 5).performClick();
		assertOpened(PictrueActivity.class, 103, "green_triangle");

		// per tab: its news ids from..to, its rows, its focus item, the focus picture, what it opens
		Object[][] tabs = { { 101, 140, 30, 135, "orange_diamond", PictrueActivity.class },
				{ 101, 116, 16, 101, "red_circle", ArticleActivity.class },
				{ 117, 128, 12, 123, "teal_hexagon", PictrueActivity.class },
				{ 129, 140, 12, 129, "purple_star", ArticleActivity.class } };
		for (int i = 0; i < 4; i++) {
			Object[] t = tabs[i];
			ListView list = tab(news, i);
			List<Integer> ids = ids(list);
			// For example, the second tab must show 16 ids, all between 101 and 116, and its focus
			// picture opens article 101.
			assertEquals(t[2], ids.size());
			assertTrue(ids.stream().allMatch(id -> id >= (int) t[0] && id <= (int) t[1]));
			ImageView focus = (ImageView) row(list, 0).findViewById(R.id.focusimg);
			// The focus picture is the view's background, not its image, so the background is what
			// is checked.
			AppDriver.until(() -> fromServer(focus.getBackground()));
			focus.performClick();
			assertOpened((Class<?>) t[5], (int) t[3], (String) t[4]);
		}

		// Pages whose views are gone, all of them once the screen is left, listen no more.
		screen.pause().stop().destroy();
		// After destroy, no registered receiver may still listen for REFRESH_NOW.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.noneMatch(r -> r.getIntentFilter().hasAction("REFRESH_NOW")));
	}

	@Test
	public void moreTabListsTheChannelsAndAChannelOpensWithItsOwnNews() throws Exception {
		NewActivity news = Robolectric.buildActivity(NewActivity.class, firstTab()).setup().get();
		ListView channels = tab(news, 4);
		// The "more" page lists five channels.
		assertEquals(5, channels.getCount());
		View wear = row(channels, 3);
		assertEquals("智能穿戴", text(wear, R.id.name));
		channels.performItemClick(wear, 3, 3);

		ChannelActivity channel = AppDriver.next(ChannelActivity.class);
		assertEquals("智能穿戴", text(channel.getWindow().getDecorView(), R.id.title));
		ListView list = (ListView) channel.findViewById(R.id.list);
		AppDriver.until(() -> list.getAdapter() != null);
		assertEquals(Arrays.asList(112, 128), ids(list));
		// The channel's list has no header view, since it has no focus picture row.
		assertEquals(0, list.getHeaderViewsCount());
	}

	@Test
	public void aFailedPageIsRetriedFromItsFooterPagingStopsOnAnEmptyPageAndAPullReloadsPageOne() throws Exception {
		NewActivity news = Robolectric.buildActivity(NewActivity.class, firstTab()).setup().get();
		ListView list = tab(news, 0);
		// Page one is already loaded, so scrolling to the last row requests page two, which fails.
		AppDriver.stopServer();
		TextView footer = (TextView) row(list, list.getCount() - 1).findViewById(R.id.loadtxt);
		AppDriver.until(() -> footer.getText().toString().equals(news.getString(R.string.error)));
		// The failure leaves the first page's 30 rows in place.
		assertEquals(30, ids(list).size());

		AppDriver.startServer();
		((View) footer.getParent()).performClick();
		AppDriver.until(() -> ids(list).size() == 40);
		// 40 distinct ids show that the retry added page two once, without duplicating rows.
		assertEquals(40, new HashSet<>(ids(list)).size());
		row(list, list.getCount() - 1);
		AppDriver.until(() -> footer.getText().toString().equals(news.getString(R.string.lastpage)));

		// After the empty page nothing more is asked for: with the server down no error shows.
		AppDriver.stopServer();
		row(list, 0);
		row(list, list.getCount() - 1);
		// The sleep gives any stray request time to fail, and idling the looper delivers its
		// result. The footer still reading lastpage proves no request was made.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(news.getString(R.string.lastpage), footer.getText().toString());

		AppDriver.startServer();
		// The header time sits in the list's parent, the pull-to-refresh layout.
		TextView time = (TextView) ((View) list.getParent()).findViewById(R.id.headtime);
		String stamped = time.getText().toString();
		row(list, 0);
		// Waiting a second lets the new update stamp differ from the old one.
		Thread.sleep(1000);
		pullDown(news, list);
		// The pull reloads page one only, so the count drops from 40 to 30.
		AppDriver.until(() -> ids(list).size() == 30);
		assertNotEquals(stamped, time.getText().toString());
		assertTrue(time.getText().toString().startsWith("更新于："));
	}

	@Test
	public void theReloadButtonLoadsOnceTheServerIsBackAndTheCachedFirstPageShowsUntilItsRefresh() throws Exception {
		Intent tab1 = firstTab();
		AppDriver.stopServer();
		ListView list = page(Robolectric.buildActivity(NewActivity.class, tab1).setup().get(), 0);
		// The reload button sits two levels above the list, outside the pull layout.
		View reload = ((View) list.getParent().getParent()).findViewById(R.id.reloadbt);
		AppDriver.until(() -> reload.getVisibility() == View.VISIBLE);
		AppDriver.startServer();
		reload.performClick();
		AppDriver.until(() -> ids(list).size() == 30);

		// An older first page in the list cache ("latest_", the tab's key) shows with the time it was
		// saved while the server does not answer, and its refresh replaces it once the server answers.
		new ListStore(RuntimeEnvironment.getApplication()).updateRecord("latest_", "{\"FocusImgEntityList\":[],"
				+ "\"InfoEntityList\":[{\"Id\":140,\"Date\":\"2025-03-20\",\"Title\":\"old\",\"ImgUrl\":\"\",\"IsArticle\":1,\"RedWord\":\"\"}]}");
		// While the server hangs, the page shows the stored single-item page (id 140) with the
		// cache's saved-time label.
		try (ServerSocket hung = AppDriver.hangServer()) {
			ListView cached = page(Robolectric.buildActivity(NewActivity.class, tab1).setup().get(), 0);
			AppDriver.until(() -> ids(cached).equals(Arrays.asList(140)));
			assertEquals(AppDriver.cacheTimeLabel("latest_"),
					((TextView) ((View) cached.getParent()).findViewById(R.id.headtime)).getText().toString().trim());
		}
		AppDriver.startServer();
		// Once the server answers, the refresh replaces the cached item with a full page of 30.
		ListView refreshed = page(Robolectric.buildActivity(NewActivity.class, tab1).setup().get(), 0);
		AppDriver.until(() -> ids(refreshed).size() == 30);
	}

	/** The news activity of the main screen's first tab, as its TabHost would start it. */
	private static Intent firstTab() {
		return AppDriver.tab("tab_1");
	}

	/** The list of pager page i (FragmentPagerAdapter's fragment tag). */
	private static ListView page(NewActivity news, int i) {
		return (ListView) news.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":" + i)
				.getView().findViewById(R.id.list);
	}

	/** Taps tab i's RadioButton and waits for its list. */
	private static ListView tab(NewActivity news, int i) throws Exception {
		((ViewGroup) news.findViewById(R.id.pageGroup)).getChildAt(i).performClick();
		ListView list = page(news, i);
		AppDriver.until(() -> list.getAdapter() != null);
		return list;
	}

	/** Scrolls the list to position and returns that row's view. */
	private static View row(ListView list, int position) {
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		// The child index is the position minus the first visible position. setSelection has just
		// made that row visible.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static List<Integer> ids(ListView list) {
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Entries that are not CartItem, such as the focus row, are skipped.
			if (list.getAdapter().getItem(i) instanceof CartItem) {
				ids.add(((CartItem) list.getAdapter().getItem(i)).id);
			}
		}
		return ids;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The content server's pictures are 120 px wide; the placeholder img01 is 100. */
	private static boolean fromServer(Drawable d) {
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 120;
	}

	private static void assertOpened(Class<?> type, int sn, String picture) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		assertEquals(sn, intent.getIntExtra("sn", 0));
		// The picture is matched by the end of its URL, so the server's host and port do not
		// matter.
		assertTrue(intent.getStringExtra("img").endsWith("/img/" + picture + ".png"));
	}

	/** A finger drag of 300 px down the screen over the list, in steps of 4 px. */
	private static void pullDown(Activity activity, View list) {
		int[] at = new int[2];
		list.getLocationInWindow(at);
		// The drag starts 20 px below and 100 px right of the list's top-left corner, so the list
		// must be scrolled to its top first.
		float x = at[0] + 100, y = at[1] + 20;
		long t = SystemClock.uptimeMillis();
		// The events go through the activity's dispatchTouchEvent, so they reach the pull layout
		// by the normal touch route. Each move's event time advances with its distance.
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int d = 4; d <= 300; d += 4) {
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + d, MotionEvent.ACTION_MOVE, x, y + d, 0));
		}
		// The drag ends with ACTION_UP at 300 px down, one millisecond after the last move.
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 301, MotionEvent.ACTION_UP, x, y + 300, 0));
	}
}
