/*
 * Splash screen that checks connectivity each time it resumes. With no network it shows a dialog
 * whose buttons go to WirelessSettingsListener and ExitDialogListener. With a network it starts
 * InitDataTask and SyncCollectTask, each given this activity. goToMain then moves on to
 * MainActivity and finishes this screen.
 */
package com.ixteza.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.analytics.tracking.android.EasyTracker;
import com.ixteza.product.data.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

public class LoadActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState) ;
		
		//显示加载视图
		setContentView(R.layout.load) ;
	}
	
	//处理activity的Resume事件
	@Override
	protected void onResume() {
	    super.onResume();
	    //检查网络连接
	    checkNetwork(this) ;
	    MobclickAgent.onResume(this);
	}
	
	//处理activity的Pause事件
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	} 

	//检查网络状态
	public void checkNetwork(Context context){
		if (!AppUtils.isNetworkConnected(context)) {
			// 提示对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.nonet);
			builder.setMessage(R.string.nonetmessage);
			builder.setPositiveButton("OK",
					new WirelessSettingsListener(this, context));
			builder.setNegativeButton("取消",
					new ExitDialogListener(this));
			builder.show();
			// Returns without loading anything; data loads only when a later resume finds a
			// connection.
			return;
		}
		else{
			loadData() ;
		}
	}
	
	//加载数据
	private void loadData(){
		//加载基础数据
		new InitDataTask(this).execute() ;
		
		//同步收藏内容
		new SyncCollectTask(this).execute() ;
	}
	
	//进入完主页
	final void goToMain(){
		Intent intent = new Intent(this, MainActivity.class ) ;
		startActivity(intent) ;
		
		// Finishing removes the splash from the back stack, so pressing back on the main screen
		// does not return here.
		finish() ;
	}
	
	/**
	 * Ignores every tag and alias result it receives.
	 */
	class EmptyTagAliasCallback implements TagAliasCallback{

		@Override
		public void gotResult(int responseCode, String alias, Set<String> tags) {
			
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
