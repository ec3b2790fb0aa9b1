/*
 * Shows a pull-to-refresh product list with a loading overlay, a reload button, empty text and a
 * footer, filled by loaders that report back through DataLoadCallback. loadData stores the query
 * and either starts a loader or puts the refresh header into its refreshing state. buildUrl turns
 * keyword, category, filter map and pageIndex into the request URL. Both callback methods merge
 * results into items, share one adapter and switch which views are visible, while onRefresh and
 * the reload button start fresh loads for the stored query.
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
import com.ixteza.product.adapter.ProductListAdapter2;
import com.ixteza.product.data.ApiUrls;
import com.ixteza.product.data.AppUtils;
import com.ixteza.product.loader.CachedProductListLoader;
import com.ixteza.product.loader.DataLoader;
import com.ixteza.product.loader.ProductListLoader;
import com.ixteza.product.model.ProductItem;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//带下拉刷新的列表布局
public class ListLayout extends LinearLayout implements PullToRefresh.OnRefreshListener{

	Context context;
	LayoutInflater inflater;
	
	PullToRefresh pullToRefresh;//下拉刷新
	
	ListView listView;
	TextView emptyText;
	RelativeLayout loadingLayout;
	ImageView reloadButton;
	
	RelativeLayout footerLayout;//页脚
	ProgressBar footerProgress;
	TextView footerText;
	
	List<ProductItem> items;
	public ProductListAdapter2 adapter;	
	
	String keyword = "", categoryId, refreshTime = "";
	int screenWidth = 480;
	
	HashMap<String, String> filterParams;

	/**
	 * pageIndex is the page every request asks for, and the callbacks compare it with 1 to decide
	 * whether to clear items; lastLoadedPage records the page of the last non-empty result.
	 */
	int lastLoadedPage = 0, pageIndex = 1;
	String orderType = "1";
	
	public ListLayout(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public ListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	private void initViews() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.mylistlay, this);
		
		// The context must be an Activity, because it is cast to one to read the screen width.
		screenWidth = AppUtils.getScreenSize((Activity) context)[0];
		
		emptyText = (TextView) findViewById(R.id.notxt);
		listView = (ListView) findViewById(R.id.list);
		loadingLayout = (RelativeLayout) findViewById(R.id.loadlay);
		reloadButton = (ImageView) findViewById(R.id.reloadbt);
		
		
		initFooter();

		pullToRefresh = (PullToRefresh)findViewById(R.id.pullrefresh);
		pullToRefresh.setOnRefreshListener(this);
		pullToRefresh.setTimeLabel("第一次的时间");
		
		listView.setOnScrollListener(new ListScrollListener(this));
		reloadButton.setOnClickListener(new ReloadClickListener());
	}
	private void initFooter() {
		// Adds the footer only when the list has none, so a second call does not stack another
		// one.
		if(listView.getFooterViewsCount() < 1) {
			footerLayout = (RelativeLayout) inflater.inflate(R.layout.loaditem, null);
			footerProgress = (ProgressBar) footerLayout.findViewById(R.id.footerloadBar);
			footerText = (TextView) footerLayout.findViewById(R.id.loadtxt);
			listView.addFooterView(footerLayout);
			
			footerLayout.setOnClickListener(new ListRetryClickListener(this));
		}
	}
	
	public void loadData(String keyword, String cat, HashMap<String, String> params) {
		this.keyword = keyword;
		this.categoryId = cat;
		this.filterParams = params;

		items = new ArrayList<ProductItem>();
		
		listView.setSelection(0);
		// When rows are already shown, no loader starts here; the header is switched into its
		// refreshing state instead.
		if(listView.getAdapter() != null && listView.getAdapter().getCount() > 0) { // 已有数据时用下拉刷新
			pullToRefresh.state = PullToRefresh.REFRESHING;
			pullToRefresh.updateHeaderByState();
			
		} else {
			// Shows the full loading overlay, then picks a loader: "search" and "selecter" both
			// use ProductListLoader with identical arguments, and any other keyword uses
			// CachedProductListLoader. The key joins keyword, "_" and category, e.g.
			// "search_shoes".
			loadingLayout.setVisibility(View.VISIBLE);
			reloadButton.setVisibility(View.GONE);
			//搜索
			if(this.keyword.equals("search")) {
				new ProductListLoader(context, buildUrl(cat), new DataLoadCallback(), this.keyword + "_" + cat, pageIndex, 2).execute("");
			}
			//筛选
			else if(this.keyword.equals("selecter")) {
				new ProductListLoader(context, buildUrl(cat), new DataLoadCallback(), this.keyword + "_" + cat, pageIndex, 2).execute("");
			}else
				new CachedProductListLoader(context, buildUrl(cat), new DataLoadCallback(), this.keyword + "_" + cat, pageIndex).execute("");
		}
		 
	}
	
	/**
	 * For "search" the category argument is the query text, URL-encoded and followed by the page;
	 * otherwise the filter map is folded into extra parameters after subCategory, order 1 and the
	 * page.
	 */
	final String buildUrl(String cat) {
		String url = "";
		//搜索
		if(keyword.equals("search"))
			url = ApiUrls.SEARCH_URL + URLEncoder.encode(cat) + "&pageIndex="  + pageIndex;
		//商品分类	
		else{
			String params = ""; 
				
			if(filterParams != null && filterParams.size() > 0) {
				String keys = "", values = "";

				for(Map.Entry<String, String> entry : filterParams.entrySet()) {
					String key = entry.getKey().toString();
					String value = entry.getValue().toString();
					
					if(key.equals("group0")) { // paramsGroup 品牌判断
						params += "&brandId=" + value;
						
					} else if(key.equals("group1")) { // priceGroup
						// A price value such as "100-500" becomes &minPrice=100&maxPrice=500; a
						// value without a dash adds nothing.
						if(value.split("-").length > 1)
							params += "&minPrice=" + value.split("-")[0] + "&maxPrice=" + value.split("-")[1];
						
					} else {
						

						// Any other entry is expected to look like "3o7": the part before the
						// first o joins keys and the part after it joins values, each with a
						// leading dash.
						if(value.split("o").length > 1) {
							keys += "-" + value.split("o")[0];
							values += "-" + value.split("o")[1];
						}
						
					}
				}
				// The first dash is stripped and the two lists are rejoined with o, so entries
				// "3o7" and "5o9" give &queryParams=3-5o7-9, in the map's iteration order.
				if(!keys.equals("") && !values.equals("")) {
					keys = keys.replaceFirst("-", "");
					values = values.replaceFirst("-", "");
					
					params += "&queryParams=" + keys + "o" + values;
				}
			}
			url = ApiUrls.PRODUCT_LIST_URL + "&subCategory=" + cat + "&order=" + 1
					+"&pageIndex=" + pageIndex + params ;
		}
			
		return url;
	}

	//数据加载回调
	class DataLoadCallback implements DataLoader.ListCallback {
		
		String lastUpdateText = "";

		public DataLoadCallback() {}

		@Override
		public void onLoaded(String result, List<?> list) {
			// Only a first-page result stamps the current time into the refresh header and ends
			// its refreshing state.
			if(pageIndex==1){
				lastUpdateText = new SimpleDateFormat("更新于：MM月dd日   HH:mm:ss     ").format(new Date(System
						.currentTimeMillis()));		
				pullToRefresh.onRefreshComplete(lastUpdateText);
			}
			
			if(list!= null && list.size() > 0) {			
				loadingLayout.setVisibility(View.GONE);
				reloadButton.setVisibility(View.GONE);
				emptyText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				
				// Page 1 replaces the rows and later pages append; handing the adapter the current
				// items list keeps it in step after loadData swaps that list.
				if(pageIndex <= 1)
					items.clear();
				items.addAll((Collection<? extends ProductItem>) list);

				if(adapter != null) {
					adapter.products = items;
					adapter.notifyDataSetChanged();
				} else {
					adapter = new ProductListAdapter2(context, items, listView);
					listView.setAdapter(adapter);
				}
				
				if(pageIndex <= 1)
					listView.setSelection(0);
				
				lastLoadedPage = pageIndex;
			
			} else {
				loadingLayout.setVisibility(View.GONE);
				
				// A null list means an error and an empty list means no more rows. With rows of
				// this list shown, the footer reports which one; otherwise the list is hidden and
				// the reload button or empty text does.
				if(!items.isEmpty()) {
					reloadButton.setVisibility(View.GONE);
					footerProgress.setVisibility(View.GONE);
					
					if(list == null)
						footerText.setText(R.string.error);
					else
						footerText.setText(R.string.lastpage);
				} else {
					listView.setVisibility(View.GONE);
					if(list == null)
						reloadButton.setVisibility(View.VISIBLE);
					else if(list.size() < 1)
						emptyText.setVisibility(View.VISIBLE);
				}
			}
		}
		
		//刷新
		@Override
		public void onCacheLoaded(String result, List<?> list) {
			
			if(list!= null && list.size() > 0) {			
				loadingLayout.setVisibility(View.GONE);
				reloadButton.setVisibility(View.GONE);
				emptyText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				
				if(pageIndex <= 1)
					items.clear();
				items.addAll((Collection<? extends ProductItem>) list);

				if(adapter != null) {
					adapter.products = items;
					adapter.notifyDataSetChanged();
				} else {
					// On the first cached result the loading overlay becomes an 80 px bar at the
					// bottom with a 100 px bottom margin, so later loads show it as a strip
					// instead of filling the parent.
					RelativeLayout.LayoutParams lp1 =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 80);  
					lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM );   //对齐父窗口底部
					lp1.setMargins(0, 0, 0, 100);
					loadingLayout.setLayoutParams(lp1);
					adapter = new ProductListAdapter2(context, items, listView);
					listView.setAdapter(adapter);
				}
				
				if(pageIndex <= 1)
					listView.setSelection(0);
				
				lastLoadedPage = pageIndex;
			} 
			
			// result must be non-null. "0" ends here, "2" starts a network load, and any other
			// value is read as a yyyy-MM-dd HH:mm:ss time for the header label.
			if(result.equals("0")) {
				return ;
			} else if (result.equals("2")){ //强制刷新
					
					// With nothing in the list yet, the overlay is restored to full size and
					// centred, so the forced load shows it in place of the list.
					if(listView.getAdapter() == null 
						|| listView.getAdapter().getCount() < 1) {
						
						RelativeLayout.LayoutParams lp1 =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);  
						lp1.addRule(RelativeLayout.CENTER_IN_PARENT);  
						loadingLayout.setLayoutParams(lp1);
						loadingLayout.setVisibility(View.VISIBLE);
					}
					new ProductListLoader(context, buildUrl(categoryId), new DataLoadCallback(), keyword + "_" + categoryId
							, pageIndex, 3).execute("");
					
				} else {
					SimpleDateFormat cacheFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					SimpleDateFormat labelFormat = new SimpleDateFormat("更新于：MM月dd日   HH:mm:ss     ");
					// If parsing fails, the label keeps its previous text, which is empty for this
					// fresh callback.
					try {
						lastUpdateText = labelFormat.format(cacheFormat.parse(result));
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
					pullToRefresh.setLastUpdated(lastUpdateText);
					pullToRefresh.state = PullToRefresh.REFRESHING;
					pullToRefresh.updateHeaderByState();
					
				}
		}
		
	}
	
	class ReloadClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Retries with the stored category and current page, swapping the reload button for
			// the overlay.
			reloadButton.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			
			new ProductListLoader(context, buildUrl(categoryId), new DataLoadCallback(), keyword + "_" + categoryId
					, pageIndex, 1).execute("");
		}
	}
	
	@Override
	public void onRefresh() {
		// Resetting to page 1 makes onLoaded clear the old rows and update the header time.
		pageIndex = 1;
		new ProductListLoader(context, buildUrl(categoryId), new DataLoadCallback(), keyword + "_" + categoryId
				, pageIndex, 4).execute("");
		
	}

}
