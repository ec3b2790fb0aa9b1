/*
 * Shows a product list for one category, filtered by the choices MenuActivity stored in
 * ApplicationContext.selectedFilters. onCreate reads the category code from the "sn" extra and
 * then loads the list in "selecter" mode with that code and those filters. The back button gets
 * its own listener.
 */
package com.ixteza.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.analytics.tracking.android.EasyTracker;
import com.ixteza.product.view.ListLayout;
import com.umeng.analytics.MobclickAgent;

public class CategorySelectActivity extends Activity {

	public String categoryCode = "005900050";
	public String categoryName = "手机";
	ListLayout selectList ;
	ImageView backButton ;
	TextView titleView ;
	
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
	
	//1.读取分类信息
	private void readCategoryCode(){
		Intent intent = getIntent() ;
		// Overwrites the default code. If the extra is absent, getStringExtra returns null and the
		// list receives null.
		categoryCode = intent.getStringExtra("sn") ;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.selectlist) ;
		
		// Must run before loadData below, so that the list gets the code from the intent rather
		// than the default.
		readCategoryCode() ;
		
		backButton = (ImageView) findViewById(R.id.goback) ;
		titleView = (TextView) findViewById( R.id.title ) ;
		selectList = (ListLayout) findViewById( R.id.hotlist ) ;
		
		//按选择条件加载列表
		selectList.loadData("selecter", categoryCode, ApplicationContext.selectedFilters ) ;
		
		backButton.setOnClickListener(new CategorySelectBackListener(this)) ;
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
