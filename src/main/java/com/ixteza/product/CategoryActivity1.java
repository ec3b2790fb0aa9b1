/*
 * Shows one category screen: a hot product list for the fixed categoryCode, a title button that
 * drops down a sub-category list over a shaded overlay, and buttons that open the filter menu and
 * search. onCreate binds the views, starts the hot-list load and starts the sub-category request,
 * whose callback fills the sub list or hides it. onClick keeps the dropdown state in the title
 * button's tag, with "0" for collapsed and "1" for expanded. Every click other than on the title
 * collapses the dropdown before the switch handles the clicked view.
 */
package com.ixteza.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.google.analytics.tracking.android.EasyTracker;
import com.ixteza.product.adapter.SubCategoryAdapter;
import com.ixteza.product.data.ApiUrls;
import com.ixteza.product.loader.DataLoader.DataCallback;
import com.ixteza.product.loader.ProductListTask;
import com.ixteza.product.view.ListLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CategoryActivity1 extends Activity implements OnClickListener {
	
	/**
	 * Default category code, sent to the hot list in onCreate and, as the "sn" extra, to
	 * MenuActivity.
	 */
	public String categoryCode = "005900050";
	public String categoryName = "手机";
	ImageView showMenuView ;
	RelativeLayout overlayLayout ;
	Button titleButton ;
	ImageView searchButton ;
	Button titleToggle ;
	LinearLayout subListLayout ;
	ListView subListView ;
	ListLayout hotList ;

	@Override
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	} 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		//设置layout布局
		setContentView(R.layout.mainlist);
		
		//初始化对象
		//初始化弹出菜单按钮
		showMenuView = (ImageView) findViewById( R.id.showmenu ) ;
		//初始化子目录背景图片
		overlayLayout = (RelativeLayout) findViewById( R.id.withelay ) ;
		//初始化标题显示按钮
		titleButton = (Button) findViewById(R.id.titlebt) ;
		//初始化搜索按钮
		searchButton = (ImageView) findViewById( R.id.searchbt ) ;
		// Looks up the same view as titleButton, so the text set through one field and the arrow
		// background and tag set through the other land on a single button.
		titleToggle = (Button) findViewById(R.id.titlebt) ;
		//子目录列表
		subListLayout = (LinearLayout) findViewById(R.id.sublistlay) ;
		subListView = (ListView) findViewById(R.id.subList) ;
		hotList = (ListLayout) findViewById(R.id.hotlist) ;
		hotList.loadData("hot",categoryCode,null) ;
		titleButton.setText(categoryName) ;
		titleToggle.setBackgroundResource(R.drawable.down) ;
		// Tag "0" marks the dropdown as collapsed; onClick reads this tag and flips it.
		titleToggle.setTag("0") ;
		searchButton.setOnClickListener(this);
		showMenuView.setOnClickListener(this);
		titleToggle.setOnClickListener(this) ;
		overlayLayout.setOnClickListener(this);
		
		
		//加载子目录列表
		loadSubList();
	}
	
	private void loadSubList(){
		// The callback runs when the request finishes and either installs an adapter or hides the
		// list.
		ProductListTask dataLoader = new ProductListTask(this, ApiUrls.subCategoryUrl , new CategoryListCallback());
		dataLoader.execute("");
	    // The item click listener is attached right away, before any items have arrived.
	    subListView.setOnItemClickListener(new CategoryItemClickListener(this));
	}

	class CategoryListCallback implements DataCallback{

		@Override
		public void onObjectLoaded(String url, Object obj) {
		}

		@Override
		public void onListLoaded(String url, List<?> items) {
			// A null or empty result hides the list view instead of leaving an empty one on
			// screen.
			if( items != null && items.size() > 0 ){
				SubCategoryAdapter adapter = new SubCategoryAdapter(CategoryActivity1.this, (List) items) ;
				subListView.setAdapter(adapter) ;
			}
			else{
				subListView.setVisibility(View.GONE ) ;
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if( id == R.id.titlebt ){
			// Tag "1" means expanded. This branch collapses the dropdown and the else branch
			// expands it, swapping the down and up arrows and changing the visibility of both
			// layouts together.
			if( v.getTag() == "1" ){
				//上拉状态
				v.setBackgroundResource(R.drawable.down) ;
				v.setTag("0") ;
				subListLayout.setVisibility(View.GONE);
				overlayLayout.setVisibility(View.GONE);
			}
			else{
				//下拉状态
				v.setBackgroundResource(R.drawable.up) ;
				v.setTag("1") ;
				subListLayout.setVisibility(View.VISIBLE);
				overlayLayout.setVisibility(View.VISIBLE);
			}
		}	
		else{
			// Any other clicked view collapses the dropdown first, so opening the menu or search
			// never leaves the overlay showing.
			View titleView = findViewById( R.id.titlebt ) ;
			titleView.setBackgroundResource(R.drawable.down) ;
			titleView.setTag("0") ;
			subListLayout.setVisibility(View.GONE);
			overlayLayout.setVisibility(View.GONE);
		}
		switch(id){
			case R.id.showmenu:
				Intent intent = new Intent(this,MenuActivity.class ) ;
				intent.putExtra("sn", categoryCode) ;
				startActivity(intent) ;
				break ;
			case R.id.searchbt:
				Intent intentsearch = new Intent(this,SearchActivity.class) ;
				// Passes tag 1 to SearchActivity as an int extra.
				intentsearch.putExtra("tag", 1) ;
				startActivity(intentsearch) ;
				break ;
			case R.id.withelay:
				if( subListLayout.getVisibility() == View.VISIBLE ){
					subListLayout.setVisibility(View.GONE);
					overlayLayout.setVisibility(View.GONE);
				}
				break ;
			default:
				break ;
		}
	}
	
	@Override
    public void onStart(){
    	super.onStart();
    	JPushInterface.activityStarted(this);
    	EasyTracker.getInstance().activityStart(this); 
    }
    
    @Override
    public void onStop(){
    	super.onStop();
    	JPushInterface.activityStopped(this);
    	EasyTracker.getInstance().activityStop(this); 
    }
}
