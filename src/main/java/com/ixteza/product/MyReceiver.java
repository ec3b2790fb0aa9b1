/*
 * Receives JPush broadcasts and logs each one by its action; for a received notification it also
 * logs the title, alert text and extras. When the user opens a notification, it parses the extras
 * JSON and starts MainActivity with a content type and id taken from it. Other actions are only
 * logged.
 */
package com.ixteza.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver 
{
	private static final String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction());

        // The constant is the receiver of equals, so a broadcast with a null action falls through
        // to the unhandled branch without throwing.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "JPush用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的自定义消息");
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的通知");
            printNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            openNotification(context,bundle);
        } else {
        	Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

	private void printNotification(Context context, Bundle bundle) {
		String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		Log.d(TAG, " title -: " + title);
		String message = bundle.getString(JPushInterface.EXTRA_ALERT);
		Log.d(TAG, "message -: " + message);
		String extraString = bundle.getString(JPushInterface.EXTRA_EXTRA);
		Log.d(TAG, "extras -: " + extraString);
	}
    
    /**
     * Expects extras JSON with "id" and "type" strings. On JSONException, sn stays "" and type
     * stays 0, and a type that is not a number also leaves type 0, so MainActivity gets no
     * "type" extra.
     */
    private void openNotification(Context context,Bundle bundle){
    	
    	String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
    	String sn = "";
    	int type = 0;
		try {
			JSONObject jsonObj = new JSONObject(extras);
			sn = jsonObj.getString("id");
			type = Integer.parseInt(jsonObj.getString("type"));
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
    	// Built on the application context with NEW_TASK, which starting an activity from a
    	// receiver needs, and CLEAR_TOP, so an existing MainActivity in the task comes forward and
    	// the activities above it are removed.
    	Intent mainActivity = new Intent(ApplicationContext.appContext,MainActivity.class);
    	mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	// Maps 1, 2 and 3 to "art", "pic" and "pro"; for example, extras {"id":"42","type":"2"}
    	// yield type "pic" and sn "42".
    	if (type == 1) {
    		mainActivity.putExtra("type", "art");
		}else if(type == 2){
			mainActivity.putExtra("type", "pic");
		}else if(type == 3){
			mainActivity.putExtra("type", "pro");
		}
        //sn
    	mainActivity.putExtra("sn", sn+"");
    	context.startActivity(mainActivity);
    }
}
