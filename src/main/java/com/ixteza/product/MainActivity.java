/*
 * Hosts the app's four tabs, each an activity: news, categories, saved items and more. After
 * building the tabs, it reads the optional "type" and "sn" launch extras to select a tab and open
 * one article, picture set or product on top. Back presses on any tab except the last go through a
 * two-press exit. The first press sets the static exitPending flag and schedules
 * ResetFlagTimerTask; a second press while the flag is set cleans the config cache and finishes.
 * The Umeng update check runs once, in onCreate.
 */
package com.ixteza.product;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixteza.product.data.ConfigCache;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.Timer;

public class MainActivity extends TabActivity {
	
	private TabHost tabHost ;
	private View homeTabView ;
	private View spareTabView ;
	/**
	 * Static, so it is shared by all instances for the life of the process; within this class only
	 * confirmExit sets it to true.
	 */
	static Boolean exitPending = false ;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState) ;
		
		//设置显示的布局
		setContentView(R.layout.main) ;
		//添加页面统计
		MobclickAgent.onError(this); 

		//检查更新
		UmengUpdateAgent.setUpdateOnlyWifi(false); // 目前我们默认在Wi-Fi接入情况下才进行自动提醒。如需要在其他网络环境下进行更新自动提醒，则请添加该行代码
		UmengUpdateAgent.setUpdateListener(null);
		UmengUpdateAgent.update(this);
			
		setupTabs() ;
	}
	
	//初始化细项卡
	private void setupTabs(){
		tabHost = getTabHost() ;
		
		//初始化最新tab
		homeTabView = View.inflate(this, R.layout.tab_main, null) ;
		((ImageView)homeTabView.findViewById(R.id.tab_image)).setImageResource(R.drawable.tab_1_selecter) ;
		((TextView)homeTabView.findViewById(R.id.tab_text)).setText(super.getResources().getString( R.string.tabtxt_1 ) ) ;
		
		TabSpec tabSpec = tabHost.newTabSpec("tab_1")
						.setIndicator(homeTabView)
						.setContent(new Intent(this, NewActivity.class));
		
		tabHost.addTab(tabSpec) ;
		
		//初始化分类tab
		View categoryTabView = View.inflate(this, R.layout.tab_main, null) ;
		((ImageView)categoryTabView.findViewById(R.id.tab_image)).setImageResource(R.drawable.tab_2_selecter) ;
		((TextView)categoryTabView.findViewById(R.id.tab_text)).setText(super.getResources().getString( R.string.tabtxt_2 ) ) ;
		
		TabSpec tabSpec1 = tabHost.newTabSpec("tab_2")
				.setIndicator(categoryTabView)
				.setContent(new Intent(this, CategoryActivity1.class));
		
		tabHost.addTab(tabSpec1) ;
		
		//初始化收藏tab
		View collectTabView = View.inflate(this, R.layout.tab_main, null) ;
		((ImageView)collectTabView.findViewById(R.id.tab_image)).setImageResource(R.drawable.tab_3_selecter ) ;
		((TextView)collectTabView.findViewById(R.id.tab_text)).setText(super.getResources().getString( R.string.tabtxt_3 ) ) ;
		
		TabSpec tabSpec2 = tabHost.newTabSpec("tab_3")
				.setIndicator(collectTabView)
				.setContent(new Intent(this, CollectActivity.class));
		
		tabHost.addTab(tabSpec2) ;
		
		//初始化更多tab
		View moreTabView = View.inflate(this, R.layout.tab_main, null) ;
		((ImageView)moreTabView.findViewById(R.id.tab_image)).setImageResource(R.drawable.tab_4_selecter ) ;
		//将分割线去掉
		moreTabView.findViewById(R.id.line).setVisibility(View.GONE ) ;
		((TextView)moreTabView.findViewById(R.id.tab_text)).setText(super.getResources().getString( R.string.tabtxt_4 ) ) ;
		
		TabSpec tabSpec3 = tabHost.newTabSpec("tab_4")
				.setIndicator(moreTabView)
				.setContent(new Intent(this, MoreActivity.class));
		
		tabHost.addTab(tabSpec3) ;
		
		//处理启动参数中指定的内容
		if( getIntent().getStringExtra("type") != null ){
			String type = getIntent().getStringExtra("type") ;
			//如果是文章
			if( type.equals("art")){
				// Tab indexes are zero-based: 0 is the news tab "tab_1".
				tabHost.setCurrentTab(0) ;
				Intent intent = new Intent(this, ArticleActivity.class) ;
				// For "art" and "pic", "sn" must be a decimal integer string, otherwise
				// Integer.parseInt throws and onCreate fails; for "pro" it is passed on as a
				// string.
				intent.putExtra("sn", Integer.parseInt(getIntent().getStringExtra("sn"))) ;
				startActivity(intent) ;
			}
			if( type.equals("pic")){
				tabHost.setCurrentTab(0) ;
				Intent intent = new Intent(this, PictrueActivity.class) ;
				intent.putExtra("sn", Integer.parseInt(getIntent().getStringExtra("sn"))) ;
				startActivity(intent) ;
			}
			if( type.equals("pro")){
				// Index 1 is the category tab "tab_2", which is where product pages open.
				tabHost.setCurrentTab(1) ;
				Intent intent = new Intent(this, ProductActivity.class) ;
				intent.putExtra("sn", getIntent().getStringExtra("sn")) ;
				startActivity(intent) ;
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) { 
		// Only the key-down of BACK is consumed; the key-up and every other key go to the default
		// dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN){ 
			//拦截返回按钮事件 
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				// On "tab_4", back is not intercepted and follows the default handling.
				if( !tabHost.getCurrentTabTag().equals("tab_4")){
					confirmExit();
					return true ;
				}
			} 
		} 
		return super.dispatchKeyEvent(event) ; 
	}

	private void confirmExit() {
		if( !exitPending ){
			exitPending = true ;
			
			//创建一个定时器对象
			Timer timer = new Timer() ;
			
			//设置定时器的执行计划
			timer.schedule(new ResetFlagTimerTask(this,timer), 3000, 1000) ;
			
			//显示确定退出信息
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show() ;
		}
		else{
			//退出前清理缓存文件
			ConfigCache.cleanUp( new File(ApplicationContext.getConfigFilePath() )) ;
			// Reached when exitPending is already set: the config cache cleanup just above runs
			// first, then the activity finishes.
			finish() ;
		}
	}
	
	@Override
    public void onStart(){
    	super.onStart();
    	JPushInterface.activityStarted(this);
    }
    
    @Override
    public void onStop(){
    	super.onStop();
    	JPushInterface.activityStopped(this);
    }
}
