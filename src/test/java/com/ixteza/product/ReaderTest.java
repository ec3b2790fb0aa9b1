/*
 * Tests the article reader (ArticleActivity) and the picture set viewer (PictrueActivity) against
 * the content server that AppDriver runs for each test. The readers are reached by tapping a news
 * row found by its item type, by tapping a collected row or the focus image, or by building the
 * activity directly with an sn extra through article and pictures. Each check waits for loadLayout
 * to hide before it reads titles, pages and the collect button, whose background resource shows
 * whether the item is collected. Later tests stop and restart the server to check the reload
 * button and the picture set cache, and one checks the font size read from SettingDao.
 */
package com.ixteza.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixteza.product.data.CollectArtDao;
import com.ixteza.product.data.SettingDao;
import com.ixteza.product.model.CartItem;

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
 * The article reader and picture sets, opened from the news list, the focus header and the
 * collections.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	@Before
	public void startServer() {
		// The collected list is kept in a static field, which outlives one test's database.
		ApplicationContext.collectArticles = null;
		AppDriver.startServer();
	}

	@After
	public void stopServer() {
		AppDriver.stopServer();
	}

	/** The first tab's news list ("latest"), loaded from the server. */
	private static ListView newsList() throws Exception {
		NewActivity news = Robolectric.buildActivity(NewActivity.class, AppDriver.tab("tab_1")).setup().get();
		ListView list = (ListView) news.findViewById(R.id.list);
		// The wait is for more than two adapter entries, and the header-wrapping adapter counts
		// the list's header and footer views among them.
		AppDriver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		return list;
	}

	/** Taps the first row of list whose item has this type (IsArticle, or the collected type). */
	private static void tapFirst(ListView list, int type) {
		// The wrapped adapter indexes the CartItem rows without the header and footer entries, and
		// its getView builds a row that can be clicked directly.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			// Type 1 opens ArticleActivity and type 2 opens PictrueActivity, as the tests below
			// show.
			if (((CartItem) rows.getItem(i)).type == type) {
				rows.getView(i, null, list).performClick();
				return;
			}
		}
		// A missing row fails here, rather than in a later wait for an activity that never starts.
		throw new AssertionError("no row of type " + type);
	}

	private static ArticleActivity article(int sn) {
		// Building with an sn extra opens the reader on that item directly, without going through
		// a list.
		return Robolectric.buildActivity(ArticleActivity.class,
				new Intent().putExtra("sn", sn)).setup().get();
	}

	private static PictrueActivity pictures(int sn) {
		return Robolectric.buildActivity(PictrueActivity.class,
				new Intent().putExtra("sn", sn)).setup().get();
	}

	private static int background(View view) {
		// The collect state shows in the background's source resource: collect when collected,
		// collect_selecter when not.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Turns the pager to page index and returns that page's "i/n" label. */
	private static TextView page(PictrueActivity activity, int index) {
		activity.picturePager.setCurrentItem(index);
		// Idling the main looper lets the pager create the fragment for the new page before its
		// view is read.
		shadowOf(Looper.getMainLooper()).idle();
		View view = ((android.support.v4.app.FragmentPagerAdapter) activity.picturePager.getAdapter())
				.getItem(index).getView();
		return (TextView) view.findViewById(R.id.position);
	}

	@Test
	public void articleFromANewsRowShowsTitleDateContentAndCollects() throws Exception {
		tapFirst(newsList(), 1);
		ArticleActivity article = AppDriver.next(ArticleActivity.class);
		AppDriver.until(() -> article.loadLayout.getVisibility() == View.GONE);

		assertEquals("星河S9系列正式发布 起售价3299元", article.titleText.getText().toString());
		assertEquals("2025-04-18", article.dateText.getText().toString());
		// The body is loaded as HTML data with a base URL, so the check looks for a phrase inside
		// it.
		assertTrue(shadowOf(article.contentView).getLastLoadDataWithBaseURL().data.contains("星河今天发布了S9"));
		// Nothing is collected yet, because start cleared the static list.
		assertEquals(R.drawable.collect_selecter, background(article.collectButton));

		article.collectButton.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.collect, background(article.collectButton));
		// A fresh DAO reads back the stored row with id 101, type 1 and the article's date.
		List<CartItem> collected = new CollectArtDao(article).getAll();
		assertEquals(101, collected.get(0).id);
		assertEquals(1, collected.get(0).type);
		assertEquals("2025-04-18", collected.get(0).date);

		article.collectButton.performClick();
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.collect_selecter, background(article.collectButton));
		assertTrue(new CollectArtDao(article).getAll().isEmpty());

		article.findViewById(R.id.goback).performClick();
		assertTrue(article.isFinishing());
	}

	@Test
	public void pictureSetFromANewsRowShowsOnePagePerPictureAndCollects() throws Exception {
		tapFirst(newsList(), 2);
		PictrueActivity pictures = AppDriver.next(PictrueActivity.class);
		AppDriver.until(() -> pictures.loadLayout.getVisibility() == View.GONE);

		assertEquals("蓝鲸Ocean 1工程机谍照曝光", pictures.titleText.getText().toString());
		assertEquals(3, pictures.picturePager.getAdapter().getCount());
		// Labels show index plus one over the count: page 0 reads 1/3 and page 2 reads 3/3.
		assertEquals("1/3", page(pictures, 0).getText().toString());
		TextView last = page(pictures, 2);
		assertEquals("3/3", last.getText().toString());
		// Each picture page has its own des WebView, a sibling of the label, which holds that
		// picture's description.
		assertTrue(shadowOf((android.webkit.WebView) ((View) last.getParent()).findViewById(R.id.des))
				.getLastLoadDataWithBaseURL().data.contains("底部接口与扬声器开孔"));

		pictures.collectButton.performClick();
		assertEquals(R.drawable.collect, background(pictures.collectButton));
		// A collected picture set is stored with type 2, so one DAO serves both articles and
		// picture sets.
		CartItem collected = new CollectArtDao(pictures).getAll().get(0);
		assertEquals(103, collected.id);
		assertEquals(2, collected.type);
		pictures.collectButton.performClick();
		assertEquals(R.drawable.collect_selecter, background(pictures.collectButton));
		assertTrue(new CollectArtDao(pictures).getAll().isEmpty());
	}

	@Test
	public void collectedItemsAndTheFocusHeaderOpenTheirReader() throws Exception {
		CollectArtDao dao = new CollectArtDao(RuntimeEnvironment.getApplication());
		// Rows are written straight to the DAO before CollectActivity is built, so the screen
		// finds them on its first load.
		dao.add("103", "蓝鲸Ocean 1工程机谍照曝光", 2, "", "2025-04-16");
		dao.add("101", "星河S9系列正式发布 起售价3299元", 1, "", "2025-04-18");
		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class, AppDriver.tab("tab_3")).setup().get();
		ListView rows = (ListView) collect.findViewById(R.id.artlist).findViewById(R.id.list);
		// Only two rows are stored, so a count above two includes the list's extra views.
		AppDriver.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);

		tapFirst(rows, 1);
		ArticleActivity article = AppDriver.next(ArticleActivity.class);
		AppDriver.until(() -> article.loadLayout.getVisibility() == View.GONE);
		// The activity keeps sn as a string.
		assertEquals("101", article.sn);
		// Already collected: the button says so, and a tap removes it.
		assertEquals(R.drawable.collect, background(article.collectButton));
		article.collectButton.performClick();
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());

		// The article was just uncollected, but the list was built earlier and still holds the
		// picture set row.
		tapFirst(rows, 2);
		PictrueActivity pictures = AppDriver.next(PictrueActivity.class);
		AppDriver.until(() -> pictures.loadLayout.getVisibility() == View.GONE);
		assertEquals("103", pictures.sn);
		assertEquals(R.drawable.collect, background(pictures.collectButton));

		// The latest list's focus picture is the picture set 135.
		ListView news = newsList();
		// Child 0 of the news list holds the focus image.
		news.getChildAt(0).findViewById(R.id.focusimg).performClick();
		assertEquals("135", AppDriver.next(PictrueActivity.class).sn);
	}

	@Test
	public void articleFontFollowsTheSizeSetting() {
		SettingDao settings = new SettingDao(RuntimeEnvironment.getApplication());
		// unset is read before any font size is stored.
		int unset = article(101).contentView.getSettings().getDefaultFontSize();
		int[] sizes = new int[3];
		// insertSetting creates the key once, and the loop then changes its value with
		// updateSetting.
		settings.insertSetting(settings.fontSizeKey, "0");
		for (int i = 0; i < 3; i++) {
			settings.updateSetting(settings.fontSizeKey, i + "");
			sizes[i] = article(101).contentView.getSettings().getDefaultFontSize();
		}
		// Values 0, 1 and 2 give strictly smaller default font sizes in turn, and with no setting
		// stored the reader uses the size for value 2.
		assertTrue(sizes[0] > sizes[1] && sizes[1] > sizes[2]);
		assertEquals(sizes[2], unset);
	}

	@Test
	public void articleWithTheServerDownShowsReloadAndATapReloads() throws Exception {
		// The server is stopped before the activity is built, so the first load fails.
		AppDriver.stopServer();
		ArticleActivity article = article(102);
		AppDriver.until(() -> article.reloadButton.getVisibility() == View.VISIBLE);
		// After the failure the load layout hides and reload shows, while collect stays hidden
		// because there is no article.
		assertEquals(View.GONE, article.loadLayout.getVisibility());
		assertEquals(View.GONE, article.collectButton.getVisibility());

		AppDriver.startServer();
		article.reloadButton.performClick();
		// The reload button hides as soon as it is tapped, before the reload finishes.
		assertEquals(View.GONE, article.reloadButton.getVisibility());
		AppDriver.until(() -> article.loadLayout.getVisibility() == View.GONE);
		assertEquals("青橙X1 Max开启预约 首批备货充足", article.titleText.getText().toString());
		assertEquals(View.VISIBLE, article.collectButton.getVisibility());
	}

	@Test
	public void pictureSetIsKeptInTheConfigCacheAndReloadsWhenNothingIsCached() throws Exception {
		AppDriver.stopServer();
		// Set 135 has not loaded yet, so nothing is cached for it and reload is offered.
		PictrueActivity failed = pictures(135);
		AppDriver.until(() -> failed.reloadButton.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, failed.collectButton.getVisibility());

		AppDriver.startServer();
		failed.reloadButton.performClick();
		AppDriver.until(() -> failed.loadLayout.getVisibility() == View.GONE);
		assertEquals("五一数码好物清单", failed.titleText.getText().toString());

		// A second opening reads the set from the cache, with no server.
		AppDriver.stopServer();
		PictrueActivity cached = pictures(135);
		AppDriver.until(() -> cached.loadLayout.getVisibility() == View.GONE);
		// A cache hit never shows the reload button.
		assertEquals(View.GONE, cached.reloadButton.getVisibility());
		assertEquals("五一数码好物清单", cached.titleText.getText().toString());
		// The cached set keeps its pages, so page 1 reads 2/3.
		assertEquals("2/3", page(cached, 1).getText().toString());
	}
}
