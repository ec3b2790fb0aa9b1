/*
 * Shows one Order as a pager of PictrueFragments, one per item, identified by the "sn" intent
 * extra. The data comes from ConfigCache when a cached JSON copy exists, and otherwise from
 * ItemTask at the picture URL; its callback renders the order and saves it to the cache. A failed
 * load hides the spinner and shows the reload button. The collect button stays hidden until data
 * is shown, then reflects whether ApplicationContext has the order collected.
 */
package com.ixteza.product;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.analytics.tracking.android.EasyTracker;
import com.ixteza.product.adapter.MyFragmentPagerAdapter;
import com.ixteza.product.data.ApiUrls;
import com.ixteza.product.data.ConfigCache;
import com.ixteza.product.loader.DataLoader;
import com.ixteza.product.loader.ItemTask;
import com.ixteza.product.model.Order;
import com.ixteza.product.view.PictrueFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PictrueActivity extends FragmentActivity {
	
	String sn;
	ImageView collectButton;
	Order pictrueData;
	
	ViewPager picturePager;
	TextView titleText;
	ImageView backButton;
	RelativeLayout loadLayout;
	ImageView reloadButton;
	private ArrayList<Fragment> fragments;
	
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
	
	private void readSn(){
		// Read as an int extra and turned into text, so a missing extra yields "0".
		this.sn = this.getIntent().getIntExtra("sn", 0)+"";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pictrue);
		this.readSn();
		picturePager = (ViewPager) this.findViewById(R.id.picpager);
		reloadButton = (ImageView) this.findViewById(R.id.reload);
		titleText = (TextView) this.findViewById(R.id.title);
		backButton = (ImageView) this.findViewById(R.id.goback);
		loadLayout = (RelativeLayout) this.findViewById(R.id.loadlay);
		loadLayout.setVisibility(View.VISIBLE);
		collectButton = (ImageView) this.findViewById(R.id.collect);
		collectButton.setVisibility(View.GONE);
		
		reloadButton.setOnClickListener(new PictureClickListener(this));
		collectButton.setOnClickListener(new PictureCollectClickListener(this));
		backButton.setOnClickListener(new PictureBackClickListener(this));		
		fragments = new ArrayList<Fragment>();
		this.loadData();
	}
	
	final void loadData(){
		reloadButton.setVisibility(View.GONE);
		loadLayout.setVisibility(View.VISIBLE);
		// With cached JSON the order renders at once and no request is made.
		String json = ConfigCache.get(sn,ConfigCache.CacheKey.CONFIG_CACHE_MODEL_ML);
		if(json != null){
			pictrueData = new com.google.gson.Gson().fromJson(json, Order.class);	
			this.showData(pictrueData);
		}else{
			new ItemTask(this.buildRequestUrl(),new DataCallback()).execute("");
		}
	}
	
	private String buildRequestUrl(){
		// The sn is appended directly to the base URL; for example, sn "15" gives pictureUrl
		// followed by "15".
		return ApiUrls.pictureUrl+sn;
	}
	
	private void showData(Object obj){
		loadLayout.setVisibility(View.GONE);
		pictrueData = (Order) obj;
		titleText.setText(pictrueData.id);
		// A null or empty item list leaves the pager without an adapter, but the title and the
		// collect button are still set.
		if(pictrueData.items != null && pictrueData.items.size() > 0){
			int count = pictrueData.items.size();
			for(int i=0;i<pictrueData.items.size();i++){					
				// Each fragment gets the item's sku and quantity plus its 1-based position and the
				// total; for example, the second of three items gets 2 and 3.
				PictrueFragment fragment = PictrueFragment.newInstance(pictrueData.items.get(i).sku,pictrueData.items.get(i).quantity,(i+1),count);
				fragments.add(fragment);
			}
			picturePager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
			picturePager.setCurrentItem(0);

		}
		collectButton.setVisibility(View.VISIBLE);
		if(ApplicationContext.isCollected(this.sn)){
			collectButton.setBackgroundResource(R.drawable.collect);
		}else{
			collectButton.setBackgroundResource(R.drawable.collect_selecter);
		}
	}
	
	class DataCallback implements DataLoader.DataCallback{

		@Override
		public void onListLoaded(String url, List<?> lst) {
			//We do not use it in this callback.			
		}
		
		@Override
		public void onObjectLoaded(String url, Object obj) {
			if(obj != null){
				showData(obj);
				// showData has just set pictrueData, so the cached copy is the order as shown,
				// serialized back to JSON and stored under sn.
				String data = new com.google.gson.Gson().toJson(pictrueData);
				ConfigCache.save(data, sn);
			}else{
				reloadButton.setVisibility(View.VISIBLE);
				loadLayout.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		JPushInterface.activityStarted(this);
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		JPushInterface.activityStopped(this);
		EasyTracker.getInstance().activityStop(this);
	}
}
