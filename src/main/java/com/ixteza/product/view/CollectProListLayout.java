/*
 * Lists ProductItem rows loaded by ItemListLoadTask in the colartlistlay layout, with
 * pull-to-refresh, a footer holding clear and delete buttons, and a result count. init binds the
 * views and starts the first load. ProLoadCallback.onLoaded refills the shared items list in
 * place, adds the footer once, and either refreshes the existing ProductListAdapter or creates
 * one. init casts the context to Activity to read the screen size, so the layout needs an Activity
 * context.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixteza.product.R;
import com.ixteza.product.adapter.ProductListAdapter;
import com.ixteza.product.data.AppUtils;
import com.ixteza.product.loader.DataLoader;
import com.ixteza.product.loader.ItemListLoadTask;
import com.ixteza.product.model.ProductItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class CollectProListLayout extends LinearLayout implements PullToRefresh.OnRefreshListener{

	Context context;
	
	/**
	 * Placeholder width; init overwrites it with element 0 of AppUtils.getScreenSize.
	 */
	int screenWidth = 480;
	
	LayoutInflater inflater;
	public ProductListAdapter adapter;
	ListView listView;

	RelativeLayout loadingLayout;
	PullToRefresh pullRefresh; 
	
	ImageView clearButton;
	ImageView deleteButton;
	LinearLayout editBar;
	TextView countText;
	
	/**
	 * Shared by reference with the adapter; reload replaces it, and onLoaded then passes the new
	 * list to the adapter.
	 */
	List<ProductItem> items ;
	
	public CollectProListLayout(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CollectProListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	class ProLoadCallback implements DataLoader.ListCallback {
		String lastUpdated ="";
		/**
		 * Left empty, so only onLoaded changes the view.
		 */
		@Override
		public void onCacheLoaded(String url,List<?> results) {

		}

		@SuppressWarnings("unchecked")
		@Override
		public void onLoaded(String url, List<?> results) {
			// Every call, with or without results, stamps the pull-to-refresh header with the
			// current date and time.
			SimpleDateFormat format= new SimpleDateFormat("更新于：MM月dd日   HH:mm     ");  
			lastUpdated = format.format(new Date(System.currentTimeMillis()));
			pullRefresh.setLastUpdated(lastUpdated);
			
			loadingLayout.setVisibility(View.GONE);
			if (results != null && results.size()>0){
				listView.setVisibility(View.VISIBLE);
				items.clear();
				items.addAll((Collection<? extends ProductItem>) results);
				updateFooter();
				if (adapter!=null) {
					// Needed because reload replaces items with a new list that the existing
					// adapter does not hold yet.
					adapter.items = items;
					adapter.notifyDataSetChanged();
				}
				else {
					// Runs only when no adapter exists yet: the loading layout moves to an
					// 80-pixel bar at the bottom, 100 pixels above the edge.
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 80);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					lp.setMargins(0, 0, 0, 100);
					loadingLayout.setLayoutParams(lp);
		    		adapter = new ProductListAdapter(context, items, listView);
					listView.setAdapter(adapter);
				}
				
				listView.setSelection(0);
				
			}
			else {
				
					// Empty or null results empty the list, then get the footer and a fresh
					// adapter.
					items.clear();
					updateFooter();

		    		adapter = new ProductListAdapter(context, items, listView);
					listView.setAdapter(adapter);
			}
		}

	}
	
	final void updateFooter()
	{
		// Guarded by the footer count, so the footer view and its click listeners are added only
		// once.
		if (listView.getFooterViewsCount() < 1)
		{
			LinearLayout footerLayout = (LinearLayout)inflater.inflate(R.layout.editlay, null);
			clearButton = (ImageView)footerLayout.findViewById(R.id.clearbt);
			deleteButton = (ImageView)footerLayout.findViewById(R.id.delbt);
			
			editBar = (LinearLayout)footerLayout.findViewById(R.id.lay);
			countText = (TextView)footerLayout.findViewById(R.id.count);
			
			countText .setText("共" + items.size() + "条结果");
			listView.addFooterView(footerLayout);
			clearButton.setOnClickListener(new ClearProClickListener(this));
			deleteButton.setOnClickListener(new DeleteProClickListener(this));
		}
		if (items.size() > 0) {
			countText.setText("共" + items.size() + "条结果");
		}
		else {
			countText.setText("暂无收藏");
		}
	}
	
	private void init()
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.colartlistlay, this);
		screenWidth = AppUtils.getScreenSize((Activity)context)[0];
		
		listView = (ListView) findViewById(R.id.list);
		
		loadingLayout = (RelativeLayout) findViewById(R.id.loadlay);
		
		pullRefresh = (PullToRefresh)this.findViewById(R.id.pullrefresh);
		pullRefresh.setOnRefreshListener(this);
		pullRefresh.setTimeLabel("第一次的时间");
		
		loadingLayout.setVisibility(View.VISIBLE);
		
		reload();
	}
	
	/**
	 * Before the first load creates the footer, editBar is null and this is a no-op; once it
	 * exists, adapter has also been set.
	 */
	public void setEditBarVisible(Boolean visible)
	{
		if (editBar != null) {
			if (visible) {
				editBar.setVisibility(View.VISIBLE);
				adapter.editMode=true;
			}
			else {
				editBar.setVisibility(View.GONE);
				adapter.editMode=false;
			}
			
			adapter.notifyDataSetChanged();
		}
	}
	
	public void reload()
	{
		// reload resets items and shows the loading layout before starting the task, while
		// onRefresh reuses the current list.
		items = new ArrayList<ProductItem>();
		listView.setSelection(0);
		loadingLayout.setVisibility(View.VISIBLE);
		new ItemListLoadTask(context, new ProLoadCallback()).execute("");
	}
	
	@Override
	public void onRefresh() {
		new ItemListLoadTask(context, new ProLoadCallback()).execute("");
	}
}
