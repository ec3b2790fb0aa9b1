/*
 * Shows the news list of one channel, taking the channel id and title from the "ID" and "name"
 * extras of the starting intent. The back button is handled by ChannelBackListener.
 */
package com.ixteza.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.analytics.tracking.android.EasyTracker;
import com.ixteza.product.view.NewsListLayout;
import com.umeng.analytics.MobclickAgent;

public class ChannelActivity extends Activity {

	String channelId ;
	String channelName ;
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
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState) ;
		
		setContentView(R.layout.channel) ;
		
		Intent intent = getIntent() ;
		channelId = intent.getStringExtra("ID") ;
		channelName = intent.getStringExtra("name") ;
		
		backButton = (ImageView) findViewById( R.id.goback ) ;
		titleView = (TextView) findViewById(R.id.title) ;
		
		NewsListLayout newList = (NewsListLayout) findViewById( R.id.channellist );
		// The id is passed twice: once as a concatenated string, which becomes the text "null"
		// when the extra is missing, and once as the raw value, which stays null.
		newList.load("channel", channelId+"", channelId ) ;
		
		// The title comes straight from the "name" extra of the launching intent.
		titleView.setText(channelName) ;
		
		backButton.setOnClickListener(new ChannelBackListener(this)) ;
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
