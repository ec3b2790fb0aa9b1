/*
 * Shows the user's saved items in two tabs, articles and products, each backed by a list layout
 * that can show an edit bar. The edit button and tab changes are handled by separate listener
 * classes that are given this activity. setEditMode touches only the list of the tab selected by
 * showingArticles. Every resume resets to the non-editing look and reloads the list of the shown
 * tab.
 */
package com.ixteza.product;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.analytics.tracking.android.EasyTracker;
import com.ixteza.product.view.CollectArtListLayout;
import com.ixteza.product.view.CollectProListLayout;
import com.umeng.analytics.MobclickAgent;

public class CollectActivity extends Activity {

	TabHost tabHost ;
	ImageView editButton ;
	/**
	 * Starts false and is set back to false on each resume.
	 */
	Boolean editing = false ;
	CollectArtListLayout artList ;
	CollectProListLayout productList ;
	/**
	 * Picks which list setEditMode and onResume act on; true means the articles tab.
	 */
	Boolean showingArticles = true ;

	@Override
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	    editing = false ;
	    // Passing true here means not editing: the edit icon is shown and the edit bar is hidden.
	    setEditMode( true ) ;
	    if( showingArticles ){
	    	if( artList != null ){
	    		artList.reload() ;
	    	}
	    }
	    else{
	    	if( productList != null ){
	    		productList.reload() ;
	    	}
	    }
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	} 
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState) ;
		
		setContentView( R.layout.collect ) ;
		
		editButton = (ImageView) findViewById(R.id.editbt) ;
		artList = (CollectArtListLayout) findViewById(R.id.artlist ) ;
		productList =  (CollectProListLayout) findViewById(R.id.productlist ) ;
		
		//1.编辑按钮响应切换编辑按钮状态
		editButton.setOnClickListener(new CollectToggleListener(this)) ;
		
		//1.初始化tab
		setupTabs() ;
	}
	
	/**
	 * true shows the edit icon and hides the current list's edit bar; false shows the OK icon and
	 * shows the bar. The other tab's list is not touched, so its bar keeps whatever state it last
	 * had.
	 */
	final void setEditMode( Boolean mode ){
		if( mode ){
			editButton.setBackgroundResource(R.drawable.edit_selecter) ;
			if( showingArticles ){
				artList.setEditBarVisible(false) ;
			}
			else{
				productList.setEditBarVisible(false) ;
			}
		}
		else{
			editButton.setBackgroundResource(R.drawable.ok_selecter) ;
			if( showingArticles ){
				artList.setEditBarVisible(true) ;
			}
			else{
				productList.setEditBarVisible(true) ;
			}
		}
	}
	
	private void setupTabs(){
		//1.初始化tabHost对象
		tabHost = (TabHost) findViewById(R.id.tabhost) ;
		
		// A TabHost found by id needs setup() before addTab, unlike the one a TabActivity
		// provides.
		tabHost.setup() ;
		
		//2.初始化文章选项卡
		View tabView = View.inflate(this, R.layout.sub_tab, null) ;
		TextView tabTextView = (TextView)tabView.findViewById(R.id.tab_text) ;
		tabTextView.setText("文章") ;
		
		// The tag is "art" and the content is the artlist view already in the layout. Each tab
		// inflates its own copy of the sub_tab indicator.
		TabSpec artTabSpec = tabHost.newTabSpec("art") ;
		artTabSpec.setContent(R.id.artlist) ;
		artTabSpec.setIndicator(tabView) ;
		
		tabHost.addTab(artTabSpec) ;
		
		//2.初始化产品选项卡
		tabView = View.inflate(this, R.layout.sub_tab, null) ;
		tabTextView = (TextView)tabView.findViewById(R.id.tab_text) ;
		tabTextView.setText("产品") ;
		
		TabSpec productTabSpec = tabHost.newTabSpec("pro") ;
		productTabSpec.setContent(R.id.productlist) ;
		productTabSpec.setIndicator(tabView) ;
		
		tabHost.addTab(productTabSpec) ;
		
		//3.获取点击响应
		tabHost.setOnTabChangedListener(new CollectTabListener( this )) ;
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
