/*
 * Exercises SearchActivity, reached from the search button of NewActivity or CategoryActivity1,
 * and the two result lists it starts, SearchNewsListActivity and SearchListActivity. A submitted
 * keyword starts the result activity with a key extra and is kept in that panel's history list.
 * openSearch builds SearchActivity from the intent the button started, submit types a keyword into
 * a panel and taps its button, and historyAfterReturn pauses and resumes the screen so that it
 * reads its history again. The last test serves altered data so that the results span two pages of
 * 30, followed by an empty page.
 */
package com.ixteza.product;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixteza.product.model.CartItem;
import com.ixteza.product.model.ProductItem;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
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
import org.robolectric.shadows.ShadowToast;

/**
 * News search and product search, from the search buttons of the news and category
 * screens, with the keyword history and the paging of results.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void startServer() {
		AppDriver.startServer();
	}

	@After
	public void stopServer() {
		AppDriver.stopServer();
	}

	/** Taps a screen's search button and opens the SearchActivity it starts. */
	private static ActivityController<SearchActivity> openSearch(Activity screen) {
		screen.findViewById(R.id.searchbt).performClick();
		// The shadow application records started intents without launching them, so the search
		// screen is built from the intent the button started, carrying whatever that button put in
		// it.
		return Robolectric.buildActivity(SearchActivity.class, started()).setup();
	}

	private static Intent started() {
		// getNextStartedActivity consumes the intent it returns, so each call gives the next one
		// started, or null once none are left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void submit(View panel, String keyword) {
		((EditText) panel.findViewById(R.id.key)).setText(keyword);
		panel.findViewById(R.id.searchbt).performClick();
	}

	/** The list's rows, without its footer. */
	private static List<Object> rows(ListView list) {
		List<Object> rows = new ArrayList<>();
		// Subtracting the footer leaves only item rows, and a null adapter gives an empty list, so
		// waits can poll before the first load.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			rows.add(list.getAdapter().getItem(i));
		}
		return rows;
	}

	private static List<Object> ids(ListView results) {
		List<Object> ids = new ArrayList<>();
		for (Object row : rows(results)) {
			// News rows are CartItems with int ids and product rows are ProductItems with string
			// ids, so the expected lists hold Integers or Strings to match.
			ids.add(row instanceof CartItem ? (Object) ((CartItem) row).id : ((ProductItem) row).id);
		}
		return ids;
	}

	/** Back on the search screen: its history lists are read again. */
	private static ListView historyAfterReturn(ActivityController<SearchActivity> search, int panel) {
		// The pause and resume are what make the screen read its history again, and idling runs
		// whatever that posts.
		search.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) search.get().findViewById(panel).findViewById(R.id.keylist);
	}

	/** Taps the history row of the keyword, then the clear footer; returns what the row started. */
	private static Intent reuseThenClear(ActivityController<SearchActivity> search, int panel, String keyword) {
		ListView keys = historyAfterReturn(search, panel);
		assertEquals(Arrays.asList(keyword), rows(keys));
		// performItemClick runs the list's item click listener for row 0, which repeats the
		// search.
		keys.performItemClick(keys.getChildAt(0), 0, 0);
		Intent again = started();
		// The last child is the clear footer; after tapping it, the next return shows an empty
		// history.
		keys.getChildAt(keys.getChildCount() - 1).performClick();
		assertEquals(Arrays.asList(), rows(historyAfterReturn(search, panel)));
		return again;
	}

	@Test
	public void newsSearchShowsTheMatchingNewsAndKeepsTheKeyword() throws Exception {
		NewActivity news = Robolectric.buildActivity(NewActivity.class).setup().get();
		ActivityController<SearchActivity> search = openSearch(news);
		// Opened from the news screen, the search screen makes the news tab current.
		assertEquals("news", ((TabHost) search.get().findViewById(R.id.tabhost)).getCurrentTabTag());

		submit(search.get().findViewById(R.id.newslay), "pro");
		SearchNewsListActivity found = AppDriver.next(SearchNewsListActivity.class);
		ListView results = (ListView) found.findViewById(R.id.list);
		AppDriver.until(() -> !rows(results).isEmpty());
		// The ids come in the server's order, not sorted.
		assertEquals(Arrays.asList(117, 119, 107, 108), ids(results));
		// An article opens the reader, a picture set the picture viewer.
		results.getChildAt(0).performClick();
		// Each started() call takes the intent of the tap just made.
		Intent article = started();
		assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(117, article.getIntExtra("sn", 0));
		results.getChildAt(1).performClick();
		Intent pictures = started();
		assertEquals(PictrueActivity.class.getName(), pictures.getComponent().getClassName());
		assertEquals(119, pictures.getIntExtra("sn", 0));
		// A new search that finds nothing shows the empty text, not the rows of "pro".
		found.listLayout.search("search", "none of the news", null);
		// The same result activity runs the new query, so the wait is on its notxt view.
		AppDriver.until(() -> found.findViewById(R.id.notxt).getVisibility() == View.VISIBLE);
		// The list hides while notxt shows.
		assertEquals(View.GONE, results.getVisibility());

		Intent again = reuseThenClear(search, R.id.newslay, "pro");
		assertEquals(SearchNewsListActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("pro", again.getStringExtra("key"));
	}

	@Test
	public void productSearchShowsTheMatchingProductsAndKeepsTheKeyword() throws Exception {
		CategoryActivity1 category = Robolectric.buildActivity(CategoryActivity1.class).setup().get();
		ActivityController<SearchActivity> search = openSearch(category);
		assertEquals("product", ((TabHost) search.get().findViewById(R.id.tabhost)).getCurrentTabTag());

		submit(search.get().findViewById(R.id.productlay), "星河");
		ListView results = (ListView) AppDriver.next(SearchListActivity.class).findViewById(R.id.list);
		AppDriver.until(() -> !rows(results).isEmpty());
		// Seven products match, so they all fit on the first page.
		assertEquals(Arrays.asList("10001", "10002", "10003", "10004", "10005", "10031", "10101"), ids(results));
		results.getChildAt(2).performClick();
		Intent product = started();
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		// Row 2 opens product 10003, passed as a string sn.
		assertEquals("10003", product.getStringExtra("sn"));

		Intent again = reuseThenClear(search, R.id.productlay, "星河");
		assertEquals(SearchListActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("星河", again.getStringExtra("key"));
	}

	@Test
	public void historyKeepsOneRowPerKeywordAndTheHintCountsAsNoKeyword() {
		ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
		for (int panel : new int[] { R.id.newslay, R.id.productlay }) {
			for (String none : new String[] { "", "请输入搜索关键字" }) {
				// Resetting the toasts makes each round prove its own toast, and started() returns
				// null because nothing was launched.
				ShadowToast.reset();
				submit(search.get().findViewById(panel), none);
				assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
				assertNull(started());
			}
			// pro is submitted twice, yet the history ends with one row each: 手机, then pro.
			for (String keyword : new String[] { "pro", "手机", "pro" }) {
				submit(search.get().findViewById(panel), keyword);
				// Every real keyword, repeats included, still starts a result screen.
				assertEquals(keyword, started().getStringExtra("key"));
			}
		}
		// Each panel keeps its own history, and both end with the same two rows.
		assertEquals(Arrays.asList("手机", "pro"), rows(historyAfterReturn(search, R.id.newslay)));
		assertEquals(Arrays.asList("手机", "pro"), rows(historyAfterReturn(search, R.id.productlay)));
	}

	@Test
	public void resultsLoadPageAfterPageUntilAnEmptyOne() throws Exception {
		// The server's data, with "pro" put into every news title and product name: 40 news and
		// 43 products match, more than one page of 30.
		Path dir = Files.createTempDirectory(Paths.get("target"), "content");
		// The altered copy goes into a temp folder under target, and the img folder is linked to
		// rather than copied.
		String data = new String(Files.readAllBytes(Paths.get("stubs/contentserver/content.json")), UTF_8);
		// Because the replacement targets the key together with its opening quote, only the start
		// of each title and name value gets the prefix.
		Files.write(dir.resolve("content.json"),
				data.replace("\"title\":\"", "\"title\":\"pro ").replace("\"name\":\"", "\"name\":\"pro ").getBytes(UTF_8));
		Files.createSymbolicLink(dir.resolve("img"), Paths.get("stubs/contentserver/img").toAbsolutePath());
		AppDriver.stopServer();
		// The property is set just before startServer and cleared right after it, so later tests
		// run on the normal data.
		System.setProperty("contentserver.dir", dir.toString());
		AppDriver.startServer();
		System.clearProperty("contentserver.dir");

		Intent keyword = new Intent().putExtra("key", "pro");
		for (Object[] list : new Object[][] { { SearchNewsListActivity.class, 40 }, { SearchListActivity.class, 43 } }) {
			// The key extra goes straight into each result activity, without passing through the
			// search screen.
			@SuppressWarnings("unchecked")
			ActivityController<Activity> found = Robolectric.buildActivity((Class<Activity>) list[0], keyword).setup();
			ListView results = (ListView) found.get().findViewById(R.id.list);
			TextView footer = (TextView) found.get().findViewById(R.id.loadtxt);
			// The first page holds 30 rows.
			AppDriver.until(() -> rows(results).size() == 30);
			// Selecting the last entry moves the list to its end, and this brings in the next
			// page.
			results.setSelection(results.getCount() - 1);
			AppDriver.until(() -> rows(results).size() == (int) list[1]);
			// The ids form a set as large as the row count, so no page was appended twice.
			assertEquals(list[1], new HashSet<>(ids(results)).size());
			// The next page is empty: the footer says so.
			results.setSelection(results.getCount() - 1);
			// Reaching the end again asks for a page that is empty, so the footer text changes and
			// no rows are added.
			AppDriver.until(() -> footer.getText().toString().equals("已经是最后一页"));
			assertEquals(list[1], rows(results).size());
			// Left, as a user leaves it: Robolectric keeps every built window shown, and with native
			// graphics two lists at their end would lay each other out without end.
			found.pause().stop().destroy();
		}
	}
}
