/*
 * Drives the product screens under Robolectric against the content server that AppDriver starts
 * before and stops after each test. A tap on a category row opens ProductActivity, and the tests
 * then check its info, parameter and comment tabs, the collect button, the picture strip and the
 * shop list. tapCategoryRow and tapRow reach a row through the list's adapter, loaded waits for
 * the load layout to hide, and text reads a TextView under a parent. Two tests need no server: one
 * subclasses ChartView to record what it plots, and the other feeds JsonParser hand-written JSON.
 */
package com.ixteza.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixteza.product.adapter.MyFragmentPagerAdapter;
import com.ixteza.product.data.ApiUrls;
import com.ixteza.product.data.CollectProDao;
import com.ixteza.product.loader.JsonParser;
import com.ixteza.product.model.Product;
import com.ixteza.product.model.ProductItem;
import com.ixteza.product.model.Review;
import com.ixteza.product.view.ChartView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Product detail, its pictures full screen, and buying in the in-app browser.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

	@Before
	public void start() {
		// A new process: nothing collected, no pictures shown yet.
		ApplicationContext.collectProducts = null;
		ApplicationContext.pictureList = null;
		// The server runs for every test; serverDownHidesTheBarAndATapRetries stops and restarts
		// it in the middle of the test, and stop still runs afterwards.
		AppDriver.startServer();
	}

	@After
	public void stop() {
		AppDriver.stopServer();
	}

	/** Taps a row of the category tab's product list (MainActivity's second tab). */
	private static void tapCategoryRow(int position) throws Exception {
		// The tab extra from AppDriver.tab selects the second tab's content, and the product list
		// sits inside the hotlist view, so the lookup goes through that view first.
		CategoryActivity1 category = Robolectric.buildActivity(CategoryActivity1.class, AppDriver.tab("tab_2")).setup().get();
		tapRow((ListView) category.findViewById(R.id.hotlist).findViewById(R.id.list), position);
	}

	private static void tapRow(ListView list, int position) throws Exception {
		// The count must exceed position + 1, so position 2 waits until the adapter holds at least
		// four entries.
		AppDriver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > position + 1);
		// Adding getHeaderViewsCount moves the position past any header rows, so position 0 is the
		// first product row; getView builds a fresh row whose own click listener is fired without
		// laying the list out.
		list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list).performClick();
	}

	private static ProductActivity loaded(ProductActivity product) throws Exception {
		// The load layout hides only after the detail has been shown, so the tests read the views
		// after this wait.
		AppDriver.until(() -> product.loadLayout.getVisibility() == View.GONE);
		return product;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void productRowShowsInfoParametersAndComments() throws Exception {
		// Row 0 is the product whose shop list, picture strip and collection the later tests also
		// use.
		tapCategoryRow(0);
		ProductActivity product = loaded(AppDriver.next(ProductActivity.class));

		View info = product.findViewById(R.id.productinfo);
		assertEquals("星河 S9 Pro", text(info, R.id.name));
		assertEquals("￥3999", text(info, R.id.price));
		// Features are joined with two spaces, a pipe and two spaces, the form that
		// parserBuildsTheShowcaseAfterThePriceHistory derives from the raw separators.
		assertEquals("6英寸以上  |  8GB  |  5G", text(info, R.id.showcase));
		// The chart holder gets a single child view, and the picture strip gets one view per
		// picture; the full-screen pager pages through these same four.
		assertEquals(1, ((ViewGroup) info.findViewById(R.id.chart)).getChildCount());
		assertEquals(4, ((ViewGroup) info.findViewById(R.id.movie)).getChildCount());
		ViewGroup shops = (ViewGroup) info.findViewById(R.id.shoplist);
		// The child at index 1 carries its own shop name and price, here 4059, which is 60 above
		// the product's 3999.
		assertEquals(3, shops.getChildCount());
		assertEquals("数码港", text(shops.getChildAt(1), R.id.shopname));
		assertEquals("￥4059", text(shops.getChildAt(1), R.id.price));

		// The tabs are switched by tag, and the parameter list and the comments are read only
		// after their tab is current.
		product.tabHost.setCurrentTabByTag("param");
		ExpandableListView params = (ExpandableListView) product.findViewById(R.id.param_list);
		assertEquals(2, params.getExpandableListAdapter().getGroupCount());
		// Both groups are already expanded without any tap, so child views can be built straight
		// from the adapter.
		assertTrue(params.isGroupExpanded(0) && params.isGroupExpanded(1));
		// The value keeps the server's CR LF line breaks between the items.
		assertEquals("主机 x1\r\n数据线 x1\r\n说明书 x1",
				text(params.getExpandableListAdapter().getChildView(1, 0, false, null, params), R.id.value));

		product.tabHost.setCurrentTabByTag("comment");
		ListView comments = (ListView) product.findViewById(R.id.commentinfo).findViewById(R.id.list);
		// The first row's user, title and content are joined with single spaces so that one
		// assertion covers all three.
		assertEquals(3, comments.getAdapter().getCount());
		View first = comments.getAdapter().getView(0, null, comments);
		assertEquals("小鹿 拍照很好 夜景清晰，续航一天没问题。", text(first, R.id.user) + " "
				+ text(first, R.id.title) + " " + text(first, R.id.content));
	}

	@Test
	public void serverDownHidesTheBarAndATapRetries() throws Exception {
		// Row 2 is a product with no comments, which lets the empty-comment view be checked after
		// the retry.
		tapCategoryRow(2);
		// The server is stopped after the category list has loaded but before the detail is
		// requested, so only the detail request fails.
		AppDriver.stopServer();
		ProductActivity product = AppDriver.next(ProductActivity.class);
		View bar = product.findViewById(R.id.loadBar);
		// After the failure the progress bar hides while the load layout stays up as the retry
		// target, and the collect button stays hidden.
		AppDriver.until(() -> bar.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, product.loadLayout.getVisibility());
		assertEquals(View.GONE, product.collectButton.getVisibility());

		AppDriver.startServer();
		product.loadLayout.performClick();
		// The bar shows again as soon as the tap happens, before the new request completes.
		assertEquals(View.VISIBLE, bar.getVisibility());
		loaded(product);
		assertEquals("星河 A5", text(product.findViewById(R.id.productinfo), R.id.name));
		View commentInfo = product.findViewById(R.id.commentinfo);
		// With no comments, the nocomment view replaces the list.
		assertEquals(View.VISIBLE, commentInfo.findViewById(R.id.nocomment).getVisibility());
		assertEquals(View.GONE, commentInfo.findViewById(R.id.list).getVisibility());
	}

	@Test
	public void collectAddsTheProductAndASecondTapRemovesIt() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		tapCategoryRow(0);
		ProductActivity product = loaded(AppDriver.next(ProductActivity.class));
		// Collecting stores the product through CollectProDao and swaps the button background from
		// collect_selecter to collect.
		product.collectButton.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.collect, shadowOf(product.collectButton.getBackground()).getCreatedFromResId());
		// The stored image is an absolute URL under ApiUrls.BASE.
		String image = ApiUrls.BASE + "/img/red_circle.png";
		assertEquals("星河 S9 Pro|" + image + "|3999|优品商城", collected(app));

		// The collected product opens from the collections tab, already marked.
		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		// The product list is the second tab of the collections screen.
		collect.tabHost.setCurrentTab(1);
		tapRow((ListView) collect.findViewById(R.id.productlist).findViewById(R.id.list), 0);
		ProductActivity again = loaded(AppDriver.next(ProductActivity.class));
		// A product opened from the collections receives the stored image URL in fallbackImageUrl.
		assertEquals(image, again.fallbackImageUrl);
		assertEquals(R.drawable.collect, shadowOf(again.collectButton.getBackground()).getCreatedFromResId());
		again.collectButton.performClick();
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.collect_selecter, shadowOf(again.collectButton.getBackground()).getCreatedFromResId());
		// The second tap deletes the stored row, so collected returns the empty string again.
		assertEquals("", collected(app));
	}

	/**
	 * Writes one title|image|price|shop string per stored item with nothing between items, so one
	 * item gives exactly the string asserted above and no items give "".
	 */
	private static String collected(Context app) {
		StringBuilder rows = new StringBuilder();
		for (ProductItem item : new CollectProDao(app).getAll()) {
			rows.append(item.title + "|" + item.imageUrl + "|" + item.price + "|" + item.shopName);
		}
		return rows.toString();
	}

	@Test
	public void stripPictureOpensThePicturesFullScreenAtIt() throws Exception {
		tapCategoryRow(0);
		ProductActivity product = loaded(AppDriver.next(ProductActivity.class));
		((ViewGroup) product.findViewById(R.id.movie)).getChildAt(2).performClick();
		// Tapping child 2 of the strip opens the pager at index 2, and the label shows index plus
		// one over the count, 3/4.
		ProductPicture pictures = AppDriver.next(ProductPicture.class);

		ViewPager pager = (ViewPager) pictures.findViewById(R.id.picpager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		// The view is read straight from the fragment that getItem returns, so that page must
		// already have been created.
		View page = ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
		assertEquals("3/4", text(page, R.id.position));
		// Pictures opened from the product strip carry no description, so the des view is hidden.
		assertEquals(View.GONE, page.findViewById(R.id.des).getVisibility());

		pictures.findViewById(R.id.goback).performClick();
		// goback finishes the activity.
		assertTrue(pictures.isFinishing());
	}

	@Test
	public void shopRowOpensItsPageInTheInAppBrowser() throws Exception {
		tapCategoryRow(0);
		ProductActivity product = loaded(AppDriver.next(ProductActivity.class));
		((ViewGroup) product.findViewById(R.id.shoplist)).getChildAt(1).performClick();
		// The shop row starts BuyActivity, which loads the shop's page into its WebView right
		// away.
		BuyActivity buy = AppDriver.next(BuyActivity.class);

		assertEquals(ApiUrls.BASE + "/shop/10001-2.html",
				shadowOf(buy.webView).getLastLoadedUrl());
		// The WebView reports the page's start and end to the app's client.
		WebViewClient client = shadowOf(buy.webView).getWebViewClient();
		// The shadow WebView never calls its client, so the test calls onPageStarted and then
		// onPageFinished itself.
		client.onPageStarted(buy.webView, shadowOf(buy.webView).getLastLoadedUrl(), null);
		assertEquals(View.VISIBLE, buy.loadingView.getVisibility());
		client.onPageFinished(buy.webView, shadowOf(buy.webView).getLastLoadedUrl());
		assertEquals(View.GONE, buy.loadingView.getVisibility());

		// Offline, a page start shows the error instead of the loading view.
		for (NetworkInfo network : ((ConnectivityManager) buy.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		// The URL is arbitrary; only the offline state decides that the loading view stays hidden
		// and the retry toast shows.
		client.onPageStarted(buy.webView, "http://localhost/", null);
		assertEquals(View.GONE, buy.loadingView.getVisibility());
		assertEquals("加载失败，点击重试", ShadowToast.getTextOfLatestToast());

		buy.findViewById(R.id.goback).performClick();
		assertTrue(buy.isFinishing());
	}

	/** The chart keeps the prices of the last n months; 12 keeps them all. */
	@Test
	public void chartKeepsThePricesOfTheChosenMonths() {
		// Each call to buildDataset refills shown with pairs: the days before now as a Long, then
		// the price as a Double.
		List<Object> shown = new ArrayList<Object>();
		ChartView chart = new ChartView(RuntimeEnvironment.getApplication()) {
			@Override
			protected XYMultipleSeriesDataset buildDataset(String title, List<Date> dates, List<Double> prices) {
				shown.clear();
				for (int i = 0; i < dates.size(); i++) {
					// Dividing the millisecond difference by 86400000 and rounding gives whole
					// days, so a date 170 days back records 170L even though a little time has
					// passed since review built it.
					shown.add(Math.round((System.currentTimeMillis() - dates.get(i).getTime()) / 86400000.0));
					shown.add(prices.get(i));
				}
				return super.buildDataset(title, dates, prices);
			}
		};
		chart.setItems(Arrays.asList(review(400, 4599), review(170, 4499), review(100, 4299), review(80, 4199), review(20, 3999)));
		chart.setRangeMonths(12);
		assertEquals(Arrays.asList(400L, 4599.0, 170L, 4499.0, 100L, 4299.0, 80L, 4199.0, 20L, 3999.0), shown);
		chart.setRangeMonths(6);
		// Six months drops the 400-day price but keeps the 170-day one; three months keeps 80 days
		// and drops 100.
		assertEquals(Arrays.asList(170L, 4499.0, 100L, 4299.0, 80L, 4199.0, 20L, 3999.0), shown);
		chart.setRangeMonths(3);
		assertEquals(Arrays.asList(80L, 4199.0, 20L, 3999.0), shown);
		// A single price is held until today.
		chart.setRangeMonths(1);
		// One month keeps only the 20-day price, so a second point at 0 days with that same price
		// carries it to today; after four range changes the chart still holds one child view.
		assertEquals(Arrays.asList(20L, 3999.0, 0L, 3999.0), shown);
		assertEquals(1, chart.getChildCount());

		// No price in range: the first price, flat from the range's start until today.
		chart.setItems(Arrays.asList(review(200, 4599), review(170, 4499)));
		// Both prices here lie before the one-month range.
		chart.setRangeMonths(1);
		assertEquals(0L, shown.get(2));
		assertEquals(Arrays.asList(4599.0, 4599.0), Arrays.asList(shown.get(1), shown.get(3)));
		// The flat line starts one month back, which is 28 to 31 days depending on the month in
		// which the test runs.
		assertTrue((Long) shown.get(0) >= 28 && (Long) shown.get(0) <= 31);
	}

	private static Review review(int daysAgo, int price) {
		Review review = new Review();
		// The literal 86400000L makes the product a long, so 400 days does not overflow int.
		review.date = new Date(System.currentTimeMillis() - daysAgo * 86400000L);
		review.price = price;
		return review;
	}

	/** The showcase's first separator is dropped, the others become pipes; a bad price history stops the parse before it. */
	@Test
	public void parserBuildsTheShowcaseAfterThePriceHistory() {
		// head leaves TuData open, so each case appends its own price history and the closing
		// brace.
		String head = "{\"ProductName\":\"n\",\"ProductShowcase\":\"を6英寸を8GBを5G\",\"EbPrice\":\"1999\","
				+ "\"ProductImage\":\"\",\"WebShopName\":\"s\",\"TuData\":";
		Product product = JsonParser.parseProductDetail(head + "[{\"Price\":\"2099\",\"Date\":\"2025/04/01\"}]}");
		assertEquals("6英寸  |  8GB  |  5G", product.showcase);
		// Price strings in the history become ints, here 2099.
		assertEquals(2099, product.priceHistory.get(0).price);
		// An empty string as TuData still lets the showcase be built.
		assertEquals("6英寸  |  8GB  |  5G", JsonParser.parseProductDetail(head + "\"\"}").showcase);

		// 20.5 is no integer, so parsing the history fails: price, read before it, is set, while
		// showcase and comments, read after it, stay null.
		Product bad = JsonParser.parseProductDetail(head + "[{\"Price\":\"20.5\",\"Date\":\"2025/04/01\"}],\"Comment\":[]}");
		assertEquals("1999", bad.price);
		assertNull(bad.showcase);
		assertNull(bad.comments);
	}
}
