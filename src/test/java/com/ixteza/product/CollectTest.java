/*
 * Robolectric tests of the collections screen (the main screen's third tab), whose article and
 * product lists sit in an inner TabHost under the tags "art" and "pro". Items get in either by
 * opening ArticleActivity, PictrueActivity or ProductActivity and tapping their collect button, or
 * directly through CollectArtDao and CollectProDao. The screen then lists what the DAOs hold.
 * Assertions on rows come after await(), which waits for the load to finish and the count footer
 * to match. The controller field lets a test pause and resume the screen to trigger a reload.
 */
package com.ixteza.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixteza.product.data.CollectArtDao;
import com.ixteza.product.data.CollectProDao;
import com.ixteza.product.model.CartItem;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Collections: MainActivity's third tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

	/**
	 * The shared application context: the DAOs are built on it, and activities started from any
	 * screen are recorded on its shadow.
	 */
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by openCollections; one test uses it to pause and resume the screen.
	 */
	ActivityController<CollectActivity> controller;

	@Before
	public void startServer() {
		AppDriver.startServer();
	}

	@After
	public void stopServer() {
		AppDriver.stopServer();
	}

	/** Opens the item as the app does and taps its collect button once it shows. */
	static void collect(Class<? extends Activity> type, Intent intent) throws Exception {
		View button = Robolectric.buildActivity(type, intent).setup().get().findViewById(R.id.collect);
		// Tapping before the button shows would collect nothing, so the helper waits for it.
		AppDriver.until(() -> button.getVisibility() == View.VISIBLE);
		button.performClick();
	}

	CollectActivity openCollections() {
		controller = Robolectric.buildActivity(CollectActivity.class, AppDriver.tab("tab_3")).setup();
		return controller.get();
	}

	static String count(View list) {
		TextView count = list.findViewById(R.id.count);
		// Returns null when the view has no count text. Because await compares with
		// count.equals(...), a null never matches.
		return count == null ? null : count.getText().toString();
	}

	/** Waits until the list has loaded and its footer shows this count. */
	static ListView await(View list, String count) throws Exception {
		// Both conditions are required, so a count left over from before a reload is not accepted
		// while the list is still loading.
		AppDriver.until(() -> list.findViewById(R.id.loadlay).getVisibility() == View.GONE && count.equals(count(list)));
		return list.findViewById(R.id.list);
	}

	static String title(ListView rows, int i) {
		return ((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString();
	}

	static Intent clickRow(ListView rows, int i) {
		rows.getChildAt(i).performClick();
		// getNextStartedActivity consumes the recorded intent and returns null when none was
		// started. Later checks rely on this to prove a tap opened nothing.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void itemsCollectedInTheirPagesAreListedWithCountsAndOpen() throws Exception {
		collect(ArticleActivity.class, new Intent().putExtra("sn", 101));
		collect(PictrueActivity.class, new Intent().putExtra("sn", 103));
		// Articles and pictures take an int sn, while products take a String sn.
		collect(ProductActivity.class, new Intent().putExtra("sn", "10001"));
		CollectActivity collect = openCollections();

		// The article and the picture both land in the article list, newest first, so picture 103
		// is row 0.
		ListView arts = await(collect.artList, "共2条结果");
		assertEquals("蓝鲸Ocean 1工程机谍照曝光", title(arts, 0));
		assertEquals("星河S9系列正式发布 起售价3299元", title(arts, 1));
		Intent open = clickRow(arts, 0);
		// A picture row opens PictrueActivity and an article row opens ArticleActivity, each with
		// its int sn.
		assertEquals(PictrueActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(103, open.getIntExtra("sn", 0));
		open = clickRow(arts, 1);
		assertEquals(ArticleActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(101, open.getIntExtra("sn", 0));

		collect.tabHost.setCurrentTabByTag("pro");
		ListView products = await(collect.productList, "共1条结果");
		assertEquals("星河 S9 Pro", title(products, 0));
		assertEquals("3999", ((TextView) products.getChildAt(0).findViewById(R.id.price)).getText().toString());
		assertEquals("优品商城", ((TextView) products.getChildAt(0).findViewById(R.id.shopname)).getText().toString());
		open = clickRow(products, 0);
		assertEquals(ProductActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("10001", open.getStringExtra("sn"));
	}

	@Test
	public void editModeDeletesTheTickedRowsAndClearAsksFirst() throws Exception {
		CollectArtDao arts = new CollectArtDao(app);
		// Arguments are id, title, type, picture and date. Type 1 rows open ArticleActivity and
		// type 2 rows open PictrueActivity.
		arts.add("101", "a", 1, "", "d");
		arts.add("102", "b", 1, "", "d");
		arts.add("104", "c", 1, "", "d");
		new CollectProDao(app).add("10001", "x", "", "1", "");
		new CollectProDao(app).add("10002", "y", "", "2", "s");
		CollectActivity collect = openCollections();
		ListView rows = await(collect.artList, "共3条结果");
		View editBar = collect.artList.findViewById(R.id.lay);
		assertEquals(View.GONE, editBar.getVisibility());

		collect.editButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, editBar.getVisibility());
		assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.cbox).getVisibility());
		// One row ticked by a tap on the row, one by its box; both taps open nothing.
		rows.getChildAt(1).performClick();
		rows.getChildAt(2).findViewById(R.id.cbox).performClick();
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		collect.artList.findViewById(R.id.delbt).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("共1条结果", count(collect.artList));
		assertEquals("c", title(rows, 0));
		// Deleting rows 1 and 2 removes a and b from both the list and the DAO, leaving only 104
		// (c).
		assertEquals(1, arts.getAll().size());
		assertEquals(104, arts.getAll().get(0).id);

		collect.tabHost.setCurrentTabByTag("pro");
		ListView products = await(collect.productList, "共2条结果");
		// The row of y, reused for x when the list scrolls, no longer shows y's shop.
		View reused = collect.productList.adapter.getView(1, products.getChildAt(0), products);
		assertEquals("", ((TextView) reused.findViewById(R.id.shopname)).getText().toString());
		collect.editButton.performClick();
		// Cancel leaves both products, and confirming the clear removes them all.
		for (int which : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			collect.productList.findViewById(R.id.clearbt).performClick();
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(which == DialogInterface.BUTTON_NEGATIVE ? 2 : 0, new CollectProDao(app).getAll().size());
		}
		assertEquals("暂无收藏", count(collect.productList));
	}

	@Test
	public void changesMadeElsewhereShowOnPullTabSwitchAndReturn() throws Exception {
		CollectActivity collect = openCollections();
		ListView rows = await(collect.artList, "暂无收藏");

		new CollectArtDao(app).add("101", "a", 1, "", "d");
		// A pull rereads the DAO, so an item added outside the screen appears.
		AppDriver.pull(collect.artList);
		await(collect.artList, "共1条结果");
		// Removed elsewhere, the last one goes at the next pull.
		new CollectArtDao(app).remove("101");
		AppDriver.pull(collect.artList);
		await(collect.artList, "暂无收藏");

		collect.tabHost.setCurrentTabByTag("pro");
		await(collect.productList, "暂无收藏");
		new CollectProDao(app).add("10001", "x", "", "1", "s");
		// Pausing and resuming also reloads the product list.
		controller.pause().resume();
		await(collect.productList, "共1条结果");
		new CollectProDao(app).remove("10001");
		AppDriver.pull(collect.productList);
		await(collect.productList, "暂无收藏");

		new CollectArtDao(app).add("102", "b", 1, "", "d");
		// Switching back to the article tab reloads it, and the reused row shows the new title b.
		collect.tabHost.setCurrentTabByTag("art");
		await(collect.artList, "共1条结果");
		assertEquals("b", title(rows, 0));
	}

	@Test
	public void daosAddOnceRemoveClearAndFindTheUnsyncedArticles() {
		CollectArtDao arts = new CollectArtDao(app);
		assertTrue(arts.add("101", "a", 1, "img", ""));
		// Adding an id that is already collected returns false.
		assertFalse(arts.add("101", "again", 1, "img", "2025-01-01"));
		arts.add("103", "p", 2, "img", "2025-04-16");
		arts.add("104", "n", 1, "img", null);
		// Unsynced articles are those with an empty or null date, here 101 and 104; 103 has a
		// date. getAll lists newest first.
		assertEquals("[101:1, 104:1]", ids(arts.getUnsynced()));
		assertEquals("[104:1, 103:2, 101:1]", ids(arts.getAll()));
		arts.remove("101");
		assertEquals("[104:1, 103:2]", ids(arts.getAll()));
		// Removing an article also clears ApplicationContext's collected flag for it, and clearing
		// the products clears theirs.
		assertFalse(ApplicationContext.isCollected("101"));
		arts.clear();
		assertTrue(arts.getAll().isEmpty());

		CollectProDao products = new CollectProDao(app);
		assertTrue(products.add("10001", "x", "img", "1", "s"));
		assertFalse(products.add("10001", "x", "img", "1", "s"));
		products.add("10002", "y", "img", "2", "s");
		products.remove("10001");
		assertEquals("10002", products.getAll().get(0).id);
		assertEquals(1, products.getAll().size());
		products.clear();
		assertTrue(products.getAll().isEmpty());
		assertFalse(ApplicationContext.isProductCollected("10002"));
	}

	static String ids(List<CartItem> items) {
		StringBuilder s = new StringBuilder();
		for (CartItem item : items) {
			// Formats each item as id:type, separated by commas, for example "[101:1, 104:1]".
			s.append(s.length() == 0 ? "" : ", ").append(item.id).append(':').append(item.type);
		}
		return "[" + s + "]";
	}
}
