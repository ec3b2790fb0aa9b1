/*
 * Shows news search results in a ListView with pull-to-refresh, a footer, a loading view, a reload
 * button and an empty-text view. search() stores the type, key and params, then either puts the
 * refresh header into REFRESHING or starts an InfoListLoader. NewsLoadCallback merges returned
 * rows into newsItems, keeps one SearchListAdapter, and picks which views are visible.
 * onCacheLoaded also reads a mode string that can start a further load or set the header time.
 * Pull-to-refresh and the reload button start loads with the same cache key, type + "_" +
 * searchKey, and the current pageIndex.
 */
package com.ixteza.product.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixteza.product.R;
import com.ixteza.product.adapter.SearchListAdapter;
import com.ixteza.product.data.ApiUrls;
import com.ixteza.product.data.AppUtils;
import com.ixteza.product.loader.DataLoader.ListCallback;
import com.ixteza.product.loader.InfoListLoader;
import com.ixteza.product.model.CartItem;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果列表页面
 */
public class SearchNewsListLayout extends LinearLayout implements PullToRefresh.OnRefreshListener {

	LayoutInflater inflater;
	ListView listView;
	RelativeLayout loadLayout;
	TextView emptyText;
	ImageView reloadButton;
	
	PullToRefresh pullRefresh;
	
	/**
	 * The adapter is created on the first non-empty result and then reused; later results only
	 * replace its items and notify it.
	 */
	public SearchListAdapter adapter;

	/**
	 * Holds the rows across pages. search() replaces it with a new empty list, and page-1 results
	 * clear it before adding.
	 */
	List<CartItem> newsItems;

	/**
	 * The URL-encoded keyword sent in each request; it is also part of the loader's cache key.
	 */
	String searchKey;
	String lastUpdate = "";
	
	/**
	 * Prefix of the loader cache key; search() sets it.
	 */
	String type = "";
	
	String listMode = "1";
	
	Context context;
	
	/**
	 * Starts at 480, and initView replaces it with the first element returned by
	 * AppUtils.getScreenSize.
	 */
	int screenWidth = 480;

	/**
	 * Both constructors store the context before initView runs. initView casts the context to
	 * Activity, so it must be one.
	 */
	public SearchNewsListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	public SearchNewsListLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * loadedPage is the last page whose rows were shown. pageIndex is the page the next request
	 * asks for, and it starts at 1.
	 */
	int loadedPage = 0;
	int pageIndex = 1;
	HashMap<String, String> searchParams;
	RelativeLayout footerLayout;
	/** 初始化 */
	private void initView() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflating with this as root attaches the children to this LinearLayout, which is why the
		// findViewById calls below find them.
		inflater.inflate(R.layout.mylistlay, this);
		
		// A context that is not an Activity throws ClassCastException here.
		int[] screen = AppUtils.getScreenSize((Activity) context);
		screenWidth = screen[0];
		
		emptyText = (TextView) findViewById(R.id.notxt);
		listView = (ListView) findViewById(R.id.list);
		
		loadLayout = (RelativeLayout)findViewById(R.id.loadlay);
		
		reloadButton = (ImageView)findViewById(R.id.reloadbt);
		
		// The footer is added before any adapter is set, which older ListView versions require for
		// addFooterView.
		addFooter();
		
		pullRefresh = (PullToRefresh)findViewById(R.id.pullrefresh);
		pullRefresh.setOnRefreshListener(this);
		pullRefresh.setTimeLabel("第一次的时间");
		
		// Paging on scroll is handed to SearchNewsScrollListener.
		listView.setOnScrollListener(new SearchNewsScrollListener(this));
		
		reloadButton.setOnClickListener(new ReloadClickListener());
	}
	
	ProgressBar footerProgress;
	TextView footerText;
	
	private void addFooter(){
		// The count check means a repeated call adds no second footer.
		if (listView.getFooterViewsCount() < 1){
			footerLayout = (RelativeLayout) inflater.inflate(R.layout.loaditem, null);
			footerProgress = (ProgressBar)footerLayout.findViewById(R.id.footerloadBar);
			footerText = (TextView) footerLayout.findViewById(R.id.loadtxt);
			listView.addFooterView(footerLayout);
			
			// Taps anywhere on the footer go to SearchNewsRetryClickListener.
			footerLayout.setOnClickListener(new SearchNewsRetryClickListener(this));
		}
	}
		
	/**
	 * 加载新列表数据
	 */
	public void search(String type, String key ,HashMap<String, String> params) {
		this.type = type;
		this.searchKey = key;
		this.searchParams = params;
		
		// The fresh list drops the previous search's rows. The adapter keeps pointing at the old
		// list until the next non-empty result swaps its items.
		newsItems = new ArrayList<CartItem>();
		
		// Returns the list to its top before the new results arrive.
		listView.setSelection(0);
		
		// If rows are already showing, the new search goes through the pull-to-refresh header
		// (REFRESHING) instead of the full-screen loading view.
		if (listView.getAdapter() != null && listView.getAdapter().getCount() > 0 ){
			// This branch only sets the header state and starts no loader itself.
			pullRefresh.state = PullToRefresh.REFRESHING;
			pullRefresh.updateHeaderByState();
		}
		else {
			loadLayout.setVisibility(View.VISIBLE);
			reloadButton.setVisibility(View.GONE);
			
			String realUrl = buildUrl(this.searchKey);
			
			// The fourth argument is type + "_" + searchKey; for type "news" and key "abc" it is
			// "news_abc".
			InfoListLoader loader = new InfoListLoader(context, realUrl, new NewsLoadCallback(), type + "_" + searchKey, pageIndex);
			loader.execute("");
		}
	}
	    
    /**
     * Appends the URL-encoded key and the current pageIndex to SEARCH_NEWS_URL, so pageIndex must
     * be set before each call. For key "a b" on page 2 the tail is "a+b&pageindex=2". The
     * one-argument URLEncoder.encode uses the platform default charset.
     */
    final String buildUrl (String key){
    	return ApiUrls.SEARCH_NEWS_URL + URLEncoder.encode(key) + "&pageindex=" + pageIndex;
    }
    
    /**
     * Takes loader results. Both callbacks merge a non-empty list into newsItems the same way and
     * differ in how they use their first argument.
     */
    class NewsLoadCallback implements ListCallback{

    	/**
    	 * This field hides the outer lastUpdate, so the writes in both callbacks go to this
    	 * per-callback field, which is empty on every new instance.
    	 */
    	String lastUpdate = "";
    	
		@Override
		public void onLoaded(String last, List<?> list) {
			// Only a page-1 result ends the pull-to-refresh, and the header is stamped with the
			// current time.
			if (pageIndex == 1){
				// SimpleDateFormat treats letters only as pattern letters and copies the Chinese
				// text as is, so only MM, dd, HH and mm are replaced.
				SimpleDateFormat sdf = new SimpleDateFormat("更新于：MM月dd日   HH:mm     ");
				lastUpdate = sdf.format(new Date(System.currentTimeMillis()));
				pullRefresh.onRefreshComplete(lastUpdate);
			}
						
			// With rows, the list is shown. With no rows while rows of this search are showing,
			// the footer reports an error (null) or the last page (empty). Otherwise the list is
			// hidden, null shows the reload button and an empty list shows the empty text.
			if (list != null && list.size() > 0){
				loadLayout.setVisibility(View.GONE);
				reloadButton.setVisibility(View.GONE);
				emptyText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// Page 1 replaces the rows and later pages append to them; for example, 30 rows
				// plus a 30-row page 2 gives 60.
				if (pageIndex <= 1)
					newsItems.clear();
				// The cast is unchecked, so the loader must deliver CartItem elements or later
				// reads fail with ClassCastException.
				newsItems.addAll((List<CartItem>)list);
				if (adapter != null){
					adapter.items = newsItems;
					adapter.notifyDataSetChanged();
				}
				else {
					adapter = new SearchListAdapter(context, newsItems, listView);
					listView.setAdapter(adapter);
				}	
				if (pageIndex <= 1) listView.setSelection(0);
				// loadedPage moves only when rows arrive, so a failed or empty page leaves it at
				// the previous page.
				loadedPage = pageIndex;
			}
			else if (!newsItems.isEmpty()){
				loadLayout.setVisibility(View.GONE);
				reloadButton.setVisibility(View.GONE);
				footerProgress.setVisibility(View.GONE);
				if (list == null)
					footerText.setText(R.string.error);
				else
					footerText.setText(R.string.lastpage);
			}
			else {
				listView.setVisibility(View.GONE);
				if (list == null){
					loadLayout.setVisibility(View.GONE);
					reloadButton.setVisibility(View.VISIBLE);
				}
				else if (list.size() < 1){
					loadLayout.setVisibility(View.GONE);
					emptyText.setVisibility(View.VISIBLE);
				}
			}
			
		}

		@Override
		public void onCacheLoaded(String mode, List<?> list) {
			
			// Rows are merged exactly as in onLoaded, but the refresh header is not completed
			// here.
			if (list != null && list.size() > 0){
				loadLayout.setVisibility(View.GONE);
				reloadButton.setVisibility(View.GONE);
				emptyText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				if (pageIndex <= 1)
					newsItems.clear();
				newsItems.addAll((List<CartItem>)list);
				if (adapter != null){
					adapter.items = newsItems;
					adapter.notifyDataSetChanged();
				}
				else {
					// The first time the adapter is built from these rows, loadLayout becomes a
					// full-width strip 80 px high, aligned to the parent bottom with a 100 px
					// bottom margin.
					RelativeLayout.LayoutParams rightBottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 80); 
					rightBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); 
					rightBottom.setMargins(0,0,0,100);
					loadLayout.setLayoutParams(rightBottom);
					
					adapter = new SearchListAdapter(context, newsItems, listView);
					listView.setAdapter(adapter);
				}
				if (pageIndex <= 1) listView.setSelection(0);
				loadedPage = pageIndex;
			}
			
			// Mode "0" ends here. Mode "2" starts a load for the current page. Any other value is
			// parsed as a yyyy-MM-dd HH:mm:ss time, shown in the header, and the header is set to
			// REFRESHING.
			if (!mode.equals("0")){
				if (mode.equals("2")){
					// If nothing is listed yet, loadLayout is reset to fill and center in its
					// parent, which undoes the bottom strip set above, and is then shown.
					if (listView.getAdapter() == null || listView.getAdapter().getCount() < 1){
						RelativeLayout.LayoutParams centerInParent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT); 
						centerInParent.addRule(RelativeLayout.CENTER_IN_PARENT); 
						loadLayout.setLayoutParams(centerInParent);
						loadLayout.setVisibility(View.VISIBLE);
					}
					// The request uses the same URL and cache key as search() and a new callback
					// instance.
					InfoListLoader loader = new InfoListLoader(context, buildUrl(searchKey), new NewsLoadCallback(), type + "_" + searchKey, pageIndex);
					loader.execute("");
				}
				else {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					SimpleDateFormat outputFormat = new SimpleDateFormat("更新于：MM月dd日   HH:mm:ss     ");  
					
					try{
						// If mode does not fit the pattern, the exception is printed and
						// lastUpdate keeps its earlier value, which starts as empty.
						lastUpdate = outputFormat.format(sdf.parse(mode));
					}
					catch(Exception ex){
						ex.printStackTrace();
					}
					pullRefresh.setLastUpdated(lastUpdate);
					// The time label is set before the state is switched, so the refreshed header
					// shows the cached time.
					pullRefresh.state = PullToRefresh.REFRESHING;
					pullRefresh.updateHeaderByState();
				}			
			}
		}
    }
    
	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1, so onLoaded clears newsItems and completes the
		// header.
		pageIndex = 1;
		String realUrl = buildUrl(this.searchKey);
		
		InfoListLoader loader = new InfoListLoader(context, realUrl, new NewsLoadCallback(), type + "_" + searchKey, pageIndex);
		loader.execute("");
	}
	
	/**
	 * In the code here, only onLoaded makes the reload button visible, when a load returns null
	 * and no rows are shown. A click hides the button, shows the loading view and requests the
	 * current pageIndex again.
	 */
	class ReloadClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			reloadButton.setVisibility(View.GONE);
			loadLayout.setVisibility(View.VISIBLE);
			
			String realUrl = buildUrl(searchKey);
			InfoListLoader loader = new InfoListLoader(context, realUrl, new NewsLoadCallback(), type + "_" + searchKey, pageIndex);
			loader.execute("");
		}
		
	}
    
}
