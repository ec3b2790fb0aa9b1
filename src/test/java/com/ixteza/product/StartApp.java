/*
 * Runs the app's start end to end under Robolectric and prints what the first screen shows.
 * AppDriver starts the content server, and LoadActivity is launched. The test then waits for
 * MainActivity and reads the labels of its four tabs. The first tab's activity is built from that
 * tab's content intent, and the test waits for its list to fill. Up to eight news rows are
 * printed, and the news window is saved as a PNG before the server is stopped.
 */
package com.ixteza.product;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixteza.product.model.CartItem;
import com.ixteza.product.view.NewsFragment;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as the README gives it: the content server, then the launcher in Robolectric,
 * followed into the main screen and its first tab; prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppDriver.startServer();
		Robolectric.buildActivity(LoadActivity.class).setup();
		MainActivity main = AppDriver.awaitNext(MainActivity.class);

		TabHost tabs = main.getTabHost();
		StringBuilder screen = new StringBuilder("Tabs:");
		for (int i = 0; i < 4; i++) {
			// Tabs are looked up by the tags "tab_1" to "tab_4"; each label is read from the
			// tab_text view inside that tab's indicator.
			View indicator = shadowOf(shadowOf(tabs).getSpecByTag("tab_" + (i + 1))).getIndicatorAsView();
			screen.append("  ").append(((TextView) indicator.findViewById(R.id.tab_text)).getText());
		}
		// The tab's activity is built here from the content intent of the "tab_1" spec, so it gets
		// whatever extras that intent carries.
		NewActivity news = Robolectric.buildActivity(NewActivity.class,
				shadowOf(shadowOf(tabs).getSpecByTag("tab_1")).getContentAsIntent()).setup().get();
		ListView list = (ListView) news.findViewById(R.id.list);
		// The list is filled in the background, so the test polls until the adapter exists and has
		// more than two rows; reading it earlier could find no adapter.
		AppDriver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);

		screen.append("\nNews:");
		// The loop stops at the adapter's count or at eight rows, whichever comes first. Rows
		// whose item is not a CartItem are skipped without being printed.
		for (int i = 0; i < list.getAdapter().getCount() && i < 8; i++) {
			Object row = list.getAdapter().getItem(i);
			if (row instanceof CartItem) {
				CartItem item = (CartItem) row;
				// The red title is added in brackets only when it is neither null nor empty. For
				// example, an item with an empty redTitle prints just its date and name.
				screen.append("\n  ").append(item.date).append("  ").append(item.name)
						.append(item.redTitle == null || item.redTitle.equals("") ? "" : "  [" + item.redTitle + "]");
			}
		}
		System.out.println(screen);

		View decor = news.getWindow().getDecorView();
		// The decor view must already have a laid-out size, because createBitmap rejects a width
		// or height of zero; the NATIVE graphics mode makes draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must already exist
		// there.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		AppDriver.stopServer();
	}
}
