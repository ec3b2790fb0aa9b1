/*
 * A list of entries fetched from PAGE_MORE_URL, with a loading overlay and a reload button. Each
 * constructor inflates the layout and calls loadData. loadData shows the overlay and starts a
 * LineListLoader, and its PageDataCallback either fills the list or shows the reload button.
 */
package com.ixteza.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixteza.product.R;
import com.ixteza.product.adapter.PageMoreAdapter;
import com.ixteza.product.data.ApiUrls;
import com.ixteza.product.loader.DataLoader;
import com.ixteza.product.loader.LineListLoader;

import java.util.ArrayList;
import java.util.List;

public class PageMore extends LinearLayout {

	ListView listView;
	RelativeLayout loadLayout;
	
	ImageView reloadButton;
	Context context;
	LayoutInflater inflater;

	public PageMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public PageMore(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.pagemore, this);
		loadLayout = (RelativeLayout) findViewById(R.id.loadlay);
		reloadButton = (ImageView) findViewById(R.id.reloadbt);
		listView = (ListView) findViewById(R.id.list);
		loadData();

		reloadButton.setOnClickListener(new PageMoreClickListener(this));
		listView.setOnItemClickListener(new ChannelItemClickListener(this));
	}

	/**
	 * Hides the reload button and shows the overlay before the request, so a retry starts from the
	 * loading state.
	 */
	final void loadData() {
		reloadButton.setVisibility(View.GONE);
		loadLayout.setVisibility(View.VISIBLE);
		new LineListLoader(context, ApiUrls.PAGE_MORE_URL, new PageDataCallback())
				.execute("");
	}

	class PageDataCallback implements DataLoader.DataCallback {

		@Override
		public void onListLoaded(String url, List<?> result) {
			// The overlay is hidden whatever the result. A null or empty list sets no new adapter
			// and shows the reload button instead.
			loadLayout.setVisibility(View.GONE);
			if (result != null && result.size() > 0) {
				// The result is handed to PageMoreAdapter as a raw ArrayList, so it must be an
				// ArrayList at run time or the cast throws.
				ArrayList categorys = (ArrayList) result;
				PageMoreAdapter adapter = new PageMoreAdapter(context,
						categorys);
				listView.setAdapter(adapter);
			} else {
				reloadButton.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onObjectLoaded(String url, Object result) {

		}

	}
}
