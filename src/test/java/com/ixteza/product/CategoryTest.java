/*
 * Robolectric tests of the category tab, its sub-category drop-down and the filter menu, run
 * against a local server that AppDriver starts before and stops after each test. The helpers open
 * a screen and then wait with AppDriver.until for its data. ids() reads product ids from a list's
 * adapter, and tick() plus submit() drive the menu through to CategorySelectActivity. Tests stop,
 * hang or restart the server midway to reach the error, retry and cache paths. age() rewrites the
 * cached menu's saved date to move it across its one-hour limit.
 */
package com.ixteza.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixteza.product.data.AppUtils;
import com.ixteza.product.data.DatabaseHelper;
import com.ixteza.product.model.ProductItem;
import com.ixteza.product.model.Section;
import com.ixteza.product.view.ListLayout;
import com.ixteza.product.view.PullToRefresh;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Products of a category (the second tab), the filter menu and its filtered list.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

	@Before
	public void startServer() {
		// The server is only guaranteed to be up when a test starts; a test that stops it must
		// restart it before it needs it again.
		AppDriver.startServer();
	}

	@After
	public void stopServer() {
		AppDriver.stopServer();
	}

	/** The second tab's activity, opened from its tab spec as the real TabHost would. */
	private static CategoryActivity1 openCategoryTab() throws Exception {
		// The helper returns once the first page's 30 product rows are present, so callers can
		// read rows at once. Under a hung server, those 30 rows come from the cached first page.
		CategoryActivity1 category = Robolectric.buildActivity(CategoryActivity1.class, AppDriver.tab("tab_2")).setup().get();
		AppDriver.until(() -> ids(category.hotList).size() == 30);
		return category;
	}

	private static MenuActivity openMenu() throws Exception {
		// Opens the filter menu directly with a fixed sn extra, without going through the category
		// tab.
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class).putExtra("sn", "005900050")).setup().get();
		// The wait ends on either outcome, a loaded adapter or a visible reload button, so this
		// helper also serves the server-down test, which checks the failure itself.
		AppDriver.until(() -> menu.menuAdapter != null || menu.reloadButton.getVisibility() == View.VISIBLE);
		return menu;
	}

	private static ListView list(ListLayout layout) {
		return (ListView) layout.findViewById(R.id.list);
	}

	/** The ids of the product rows the list shows. */
	private static List<String> ids(ListLayout layout) {
		List<String> ids = new ArrayList<String>();
		ListView list = list(layout);
		// A null adapter yields an empty list. Entries that are not ProductItem are skipped, so
		// the result counts products only.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof ProductItem) {
				ids.add(((ProductItem) list.getAdapter().getItem(i)).id);
			}
		}
		return ids;
	}

	/** Opens the group alone and taps its row with this caption. */
	private static void tick(MenuActivity menu, int group, String caption) {
		// Collapsing every other group leaves only this group's children on screen, so the caption
		// search cannot match a same-named row in another group.
		for (int g = 0; g < menu.menuAdapter.getGroupCount(); g++) {
			if (g != group) {
				menu.menuList.collapseGroup(g);
			}
		}
		menu.menuList.expandGroup(group);
		// Runs the main looper so the expanded children are laid out before getChildCount is read.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < menu.menuList.getChildCount(); i++) {
			View row = menu.menuList.getChildAt(i);
			TextView text = (TextView) row.findViewById(R.id.childTo);
			if (text != null && text.getText().toString().equals(caption)) {
				// Passes the row's adapter position, so the tap goes through the list's own click
				// handling as a real tap would.
				menu.menuList.performItemClick(row, menu.menuList.getPositionForView(row), i);
				return;
			}
		}
		// A missing caption fails the test at once, rather than letting an unchanged filter be
		// submitted.
		throw new AssertionError("no row " + caption);
	}

	private static List<String> submit(MenuActivity menu) throws Exception {
		menu.submitButton.performClick();
		CategorySelectActivity select = AppDriver.next(CategorySelectActivity.class);
		// Accepting the empty text as well means a filter with no matches returns an empty list
		// instead of timing out.
		AppDriver.until(() -> list(select.selectList).getAdapter() != null
				|| select.selectList.findViewById(R.id.notxt).getVisibility() == View.VISIBLE);
		return ids(select.selectList);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void hotListShowsTheDefaultCategoryAndTheDropDownSwitchesIt() throws Exception {
		CategoryActivity1 category = openCategoryTab();
		assertEquals("手机", category.titleButton.getText().toString());
		View row = list(category.hotList).getChildAt(0);
		// Joins six fields of the first row with "|", so one failed assertion shows every
		// mismatching field together.
		assertEquals("星河 S9 Pro|限时直降|3999|1260|优品商城|好评率98%", text(row, R.id.title) + "|" + text(row, R.id.redtitle)
				+ "|" + text(row, R.id.price) + "|" + text(row, R.id.shopcount) + "|" + text(row, R.id.shopname)
				+ "|" + text(row, R.id.goodrate));
		ImageView picture = (ImageView) row.findViewById(R.id.myimg);
		// Passes once the img01 placeholder has been replaced by the downloaded picture.
		AppDriver.until(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.img01);

		row.performClick();
		Intent product = shadowOf(category).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		// The product id is passed as a String sn extra.
		assertEquals("10001", product.getStringExtra("sn"));

		category.titleButton.performClick();
		assertEquals(View.VISIBLE, category.subListLayout.getVisibility());
		// The drop-down lists five sub-categories. A tap on the overlay must hide both the
		// drop-down and the overlay.
		AppDriver.until(() -> category.subListView.getChildCount() == 5);
		category.overlayLayout.performClick();
		assertEquals(View.GONE, category.subListLayout.getVisibility());
		assertEquals(View.GONE, category.overlayLayout.getVisibility());

		category.titleButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Choosing index 1 renames the title and reloads the list with that sub-category's four
		// products.
		category.subListView.performItemClick(category.subListView.getChildAt(1), 1, 1);
		assertEquals(View.GONE, category.subListLayout.getVisibility());
		assertEquals("平板电脑", category.titleButton.getText().toString());
		AppDriver.until(() -> ids(category.hotList).equals(Arrays.asList("10101", "10102", "10103", "10104")));

		// A sub-category with no products shows the empty text, not the rows before it.
		category.titleButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		category.subListView.performItemClick(category.subListView.getChildAt(4), 4, 4);
		AppDriver.until(() -> category.hotList.findViewById(R.id.notxt).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list(category.hotList).getVisibility());
	}

	@Test
	public void scrollingLoadsPagesUntilTheLastRetriesAFailedPageAndPullingReloadsPageOne() throws Exception {
		CategoryActivity1 category = openCategoryTab();
		ListView list = list(category.hotList);
		TextView footer = (TextView) category.hotList.findViewById(R.id.loadtxt);

		// With the server down, scrolling to row 29 (the last row of page one) requests page two,
		// which fails and sets the footer to the error text.
		AppDriver.stopServer();
		list.setSelection(29);
		AppDriver.until(() -> footer.getText().toString().equals(category.getString(R.string.error)));
		AppDriver.startServer();
		((View) footer.getParent()).performClick();
		// Tapping the footer retries page two, which adds 4 rows for 34 in all. Scrolling to the
		// end then requests page three, which is empty, so the footer reads lastpage.
		AppDriver.until(() -> ids(category.hotList).size() == 34);
		list.setSelection(34);
		AppDriver.until(() -> footer.getText().toString().equals(category.getString(R.string.lastpage)));
		assertEquals("10034", ids(category.hotList).get(33));

		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// The list must be back at its top for the pull to take. The pull reloads only page one,
		// so the count drops from 34 to 30.
		AppDriver.pull(category.hotList);
		AppDriver.until(() -> ids(category.hotList).size() == 30);
		assertEquals("10030", ids(category.hotList).get(29));
		assertTrue(((TextView) category.hotList.findViewById(R.id.headtime)).getText().toString().startsWith("更新于"));

		// While the server does not answer, the cached first page shows with the time it was saved.
		CategoryActivity1 cached;
		// The socket from hangServer is held open without answering until the try block closes it.
		try (ServerSocket hung = AppDriver.hangServer()) {
			cached = openCategoryTab();
			// The header shows the cache's saved-time label for key "hot_" plus the category code,
			// not a fresh update time.
			assertEquals(AppDriver.cacheTimeLabel("hot_" + cached.categoryCode),
					((TextView) cached.hotList.findViewById(R.id.headtime)).getText().toString().trim());
		}
		// Once it is gone, its loads fail: the sub-category list hides and the header rests (DONE).
		PullToRefresh header = (PullToRefresh) cached.hotList.findViewById(R.id.pullrefresh);
		AppDriver.until(() -> cached.subListView.getVisibility() == View.GONE && header.state == 0);
	}

	@Test
	public void filterMenuShowsTheServersGroupsAndSubmitListsOnlyTheMatchingProducts() throws Exception {
		CategoryActivity1 category = openCategoryTab();
		category.showMenuView.performClick();
		MenuActivity menu = AppDriver.next(MenuActivity.class);
		AppDriver.until(() -> menu.menuAdapter != null);
		List<String> groups = new ArrayList<String>();
		for (int g = 0; g < menu.menuAdapter.getGroupCount(); g++) {
			groups.add(((Section) menu.menuAdapter.getGroup(g)).title);
		}
		// The five groups must appear in the server's order.
		assertEquals(Arrays.asList("品牌", "价格", "屏幕尺寸", "运行内存", "网络制式"), groups);

		tick(menu, 0, "墨石");
		tick(menu, 1, "3000-3999元");
		tick(menu, 2, "6英寸以上");
		tick(menu, 4, "5G");
		// One option in each of four groups narrows the products down to the single id 10029.
		assertEquals(Arrays.asList("10029"), submit(menu));
	}

	@Test
	public void tickingAgainReplacesOrUnticksWithinAGroupAndClearDropsAll() throws Exception {
		MenuActivity menu = openMenu();
		tick(menu, 0, "墨石");
		tick(menu, 0, "星河");
		// Brand is ticked, replaced, and then set back, so it ends on 墨石. The price option ticked
		// twice is unticked, so only the brand filter applies, giving its five products.
		tick(menu, 0, "墨石");
		tick(menu, 1, "3000-3999元");
		tick(menu, 1, "3000-3999元");
		assertEquals(Arrays.asList("10026", "10027", "10028", "10029", "10030"), submit(menu));

		menu.menuList.collapseGroup(1);
		shadowOf(Looper.getMainLooper()).idle();
		// With group 1 collapsed, the last child of the list is the footer, and its first child is
		// tapped to clear every tick. Submitting then lists all 30 products.
		ViewGroup footer = (ViewGroup) menu.menuList.getChildAt(menu.menuList.getChildCount() - 1);
		footer.getChildAt(0).performClick();
		assertEquals(30, submit(menu).size());
	}

	@Test
	public void menuIsCachedForAnHourAndShowsReloadWhenTheServerIsDown() throws Exception {
		openMenu();
		AppDriver.stopServer();

		// At 50 minutes the cache is still valid, so the menu loads with the server down.
		age(50);
		assertEquals(5, openMenu().menuAdapter.getGroupCount());

		// At 70 minutes the cache has expired. With no server, the menu shows reload, hides the
		// loading layout and toasts the error text.
		age(70);
		// A saved time that does not read counts as expired, like one over an hour old.
		assertTrue(AppUtils.isExpired("18.04.2025 10:00"));
		MenuActivity menu = openMenu();
		assertEquals(View.VISIBLE, menu.reloadButton.getVisibility());
		assertEquals(View.GONE, menu.loadLayout.getVisibility());
		assertEquals(menu.getString(R.string.error), ShadowToast.getTextOfLatestToast());

		AppDriver.startServer();
		menu.reloadButton.performClick();
		// After the server is back, the reload button loads the menu and then hides.
		AppDriver.until(() -> menu.menuAdapter != null);
		assertEquals(View.GONE, menu.reloadButton.getVisibility());
	}

	/** Dates the cached filter menu this many minutes back. */
	private static void age(int minutes) {
		// Sets the date column of every paramlist row. For example, minutes 70 writes the current
		// time less 4,200,000 ms in yyyy-MM-dd HH:mm form; the L suffix makes the multiplication
		// long.
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		db.execSQL("update paramlist set date=?", new Object[] {
				new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - minutes * 60000L)) });
		db.close();
	}
}
