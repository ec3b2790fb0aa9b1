/*
 * Settings screen that toggles push delivery, picks one of three font sizes, shows and clears the
 * image cache, and opens the feedback, update-check and about pages. Choices are saved through
 * SettingDao and read back by loadSettings at creation, so the stored push flag and font size set
 * the switch image and the highlighted size item. The font and clear-cache dialogs sit on a shared
 * overlay layout, which is shown and hidden together with them. The back key closes that overlay
 * before it starts the two-press exit.
 */
package com.ixteza.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.analytics.tracking.android.EasyTracker;
import com.ixteza.product.data.CacheManager;
import com.ixteza.product.data.SettingDao;
import com.ixteza.product.loader.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Timer;

public class MoreActivity extends Activity implements View.OnClickListener {
	
	RelativeLayout sizeLayout;
	RelativeLayout ideaLayout;
	RelativeLayout updateLayout;
	RelativeLayout aboutLayout;
	RelativeLayout cleanLayout;
	
	ImageView pushSwitch;
	/**
	 * Overlay shown behind either dialog; the back key checks its visibility to choose between
	 * closing dialogs and exiting.
	 */
	RelativeLayout loadLay;
	TextView sizeText;
	
	LinearLayout sizeDialgLayout;
	LinearLayout iteml;
	LinearLayout itemm;
	LinearLayout itemr;
	
	LinearLayout cleanDialog;
	ImageView cancel;
	ImageView clean;
	TextView cleanText;
	
	int pushOff = 0;  //0 是没有关闭推送，push ，1是表示关闭
	int sizeType = 2; //0 表示字体是大号，1表示是中号字体，2表示是小号字体

    /**
     * Static, so the first-press flag is shared by every instance of this screen rather than
     * starting fresh with each new one.
     */
    static Boolean isExit = false;
	
	@Override
	protected void onResume() {
		super.onResume();
		// Recomputes the cache size label each time the screen comes back into view, so a changed
		// size shows without recreating the activity.
		refreshCache();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.morelay);
		
		sizeLayout = (RelativeLayout) findViewById(R.id.setsize);
		ideaLayout = (RelativeLayout) findViewById(R.id.ideabt);
		updateLayout = (RelativeLayout) findViewById(R.id.updatebt);
		aboutLayout = (RelativeLayout) findViewById(R.id.aboutbt);
		cleanLayout = (RelativeLayout) findViewById(R.id.cleanimg);
		
		pushSwitch = (ImageView) findViewById(R.id.setPush);
		sizeText = (TextView) findViewById(R.id.sizetxt);
		loadLay = (RelativeLayout) findViewById(R.id.loadbg);
		
		cleanDialog = (LinearLayout) findViewById(R.id.cleandialog);
		cancel = (ImageView) findViewById(R.id.cancelbt);
		clean = (ImageView) findViewById(R.id.cleanbt);
		cleanText = (TextView) findViewById(R.id.cleantxt);
		cancel.setOnClickListener(this);
		clean.setOnClickListener(this);
		
		sizeDialgLayout = (LinearLayout) findViewById(R.id.dialogfont);
		iteml = (LinearLayout) findViewById(R.id.bigsize);
		itemm = (LinearLayout) findViewById(R.id.middlesize);
		itemr = (LinearLayout) findViewById(R.id.smallsize);
		iteml.setOnClickListener(this);
		itemm.setOnClickListener(this);
		itemr.setOnClickListener(this);
		
		sizeLayout.setClickable(true);
		sizeLayout.setOnClickListener(this);
		ideaLayout.setClickable(true);
		ideaLayout.setOnClickListener(this);
		cleanLayout.setClickable(true);
		cleanLayout.setOnClickListener(this);
		
		updateLayout.setClickable(true);
		updateLayout.setOnClickListener(this);
		aboutLayout.setClickable(true);
		aboutLayout.setOnClickListener(this);
		pushSwitch.setOnClickListener(this);
		
		this.loadSettings();
	}
	
	private void loadSettings(){
		SettingDao dao = new SettingDao(this);
		String pushKeyStr = dao.getSetting(dao.pushKey);
		// A missing or empty stored value keeps the field defaults, so a first run shows push on
		// and the small font selected.
		if(pushKeyStr != null && !pushKeyStr.equals("")){
			this.pushOff = Integer.parseInt(pushKeyStr);
		}
		if(this.pushOff == 0)
			pushSwitch.setBackgroundResource(R.drawable.pushon);
		else
			pushSwitch.setBackgroundResource(R.drawable.pushoff);
		
		String sizeKeyStr = dao.getSetting(dao.fontSizeKey);
		if(sizeKeyStr != null && !sizeKeyStr.equals("")){
			this.sizeType = Integer.parseInt(sizeKeyStr);
		}
		this.applyFonts(sizeType);
		this.refreshCache();
	}
	
	/**
	 * Puts the size of the image loader's cache directory into the clear button's label; it is not
	 * private, so other classes in the package can call it.
	 */
	final void refreshCache(){
		String sizeStr=CacheManager.formatSize(ImageLoader.getCacheRoot());
		cleanText.setText("清除缓存("+sizeStr+")");
	}
	
	private void applyFonts(int type){
		// Resets all three items to their unselected backgrounds first, so only the chosen one
		// ends up highlighted; a type other than 0, 1 or 2 leaves none highlighted and the label
		// unchanged.
		iteml.setBackgroundResource(R.drawable.dialogitem_selecter);
		itemm.setBackgroundResource(R.drawable.dialogitem_selecter);
		itemr.setBackgroundResource(R.drawable.dialogbottom_selecter);
		// Padding is set again after every background change because a background drawable that
		// carries its own padding replaces the view's padding.
		iteml.setPadding(0, 10, 0, 10);
		itemm.setPadding(0, 10, 0, 10);
		itemr.setPadding(0, 10, 0, 10);
		if(type == 0){
			iteml.setBackgroundResource(R.drawable.itempress);
			iteml.setPadding(0, 10, 0, 10);
			sizeText.setText("大号");
		}
		if(type == 1){
			itemm.setBackgroundResource(R.drawable.itempress);
			itemm.setPadding(0, 10, 0, 10);
			sizeText.setText("中号");
		}
		if(type == 2){
			itemr.setBackgroundResource(R.drawable.bottom_press);
			itemr.setPadding(0, 10, 0, 10);
			sizeText.setText("小号");
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The push and font branches each update the key when hasSetting reports it stored and
		// insert it otherwise, so the value is written either way.
		SettingDao dao = new SettingDao(this);
		switch (id) {
		case R.id.setsize:
			this.loadLay.setVisibility(View.VISIBLE);
			this.sizeDialgLayout.setVisibility(View.VISIBLE);
			break;
		// Flips pushOff, saves it as "1" or "0", then stops or resumes JPush for the application
		// context and swaps the switch image to match.
		case R.id.setPush:
			if(pushOff == 0){
				pushOff = 1;
				if(dao.hasSetting(dao.pushKey)>0){
					dao.updateSetting(dao.pushKey, "1");
				}else{
					dao.insertSetting(dao.pushKey, "1");
				}
				JPushInterface.stopPush(ApplicationContext.appContext);
				this.pushSwitch.setBackgroundResource(R.drawable.pushoff);
			}else{
				pushOff = 0;
				if(dao.hasSetting(dao.pushKey)>0){
					dao.updateSetting(dao.pushKey, "0");
				}else{
					dao.insertSetting(dao.pushKey, "0");
				}
				JPushInterface.resumePush(ApplicationContext.appContext);
				this.pushSwitch.setBackgroundResource(R.drawable.pushon);
			}
			break;
		case R.id.cleanimg:
			cleanDialog.setVisibility(View.VISIBLE);
			loadLay.setVisibility(View.VISIBLE);
			break;
		case R.id.ideabt:
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.sync();
			agent.startFeedbackActivity();
			break;
		case R.id.updatebt:
			// Turns on the Umeng library's logging, lets the check run on any network, and turns
			// off the automatic popup so UpdateResultListener handles the result.
			Log.LOG = true;
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new UpdateResultListener(this));
			UmengUpdateAgent.update(this);
			break;
		case R.id.aboutbt:
			Intent intent = new Intent(this,AboutActivity.class);
			startActivity(intent);
			break;
		// Each size item saves its index as text ("0" large, "1" middle, "2" small), closes the
		// dialog and overlay, and re-highlights through applyFonts.
		case R.id.bigsize:
			if(dao.hasSetting(dao.fontSizeKey)>0){
				dao.updateSetting(dao.fontSizeKey, "0");
			}else{
				dao.insertSetting(dao.fontSizeKey, "0");
			}
			this.sizeDialgLayout.setVisibility(View.GONE);
			this.loadLay.setVisibility(View.GONE);
			this.applyFonts(0);
			break;
		case R.id.middlesize:
			if(dao.hasSetting(dao.fontSizeKey)>0){
				dao.updateSetting(dao.fontSizeKey, "1");
			}else{
				dao.insertSetting(dao.fontSizeKey, "1");
			}
			this.sizeDialgLayout.setVisibility(View.GONE);
			this.loadLay.setVisibility(View.GONE);
			this.applyFonts(1);
			break;
		case R.id.smallsize:
			if(dao.hasSetting(dao.fontSizeKey)>0){
				dao.updateSetting(dao.fontSizeKey, "2");
			}else{
				dao.insertSetting(dao.fontSizeKey, "2");
			}
			this.sizeDialgLayout.setVisibility(View.GONE);
			this.loadLay.setVisibility(View.GONE);
			this.applyFonts(2);
			break;
			
		case R.id.cleanbt:
			cleanDialog.setVisibility(View.GONE);
			loadLay.setVisibility(View.GONE);
			new ClearCacheTask(this).execute(); 
			break;
			
		case R.id.cancelbt:
			cleanDialog.setVisibility(View.GONE);
			loadLay.setVisibility(View.GONE);
			break;
		}
	}
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;
		// Only the back key's down event is consumed here; every other event, including the back
		// key's up event, goes to the default dispatch.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			// With a dialog open, back closes the overlay and both dialogs instead of counting
			// toward exit.
			if(loadLay.getVisibility() == View.VISIBLE){
				loadLay.setVisibility(View.GONE);
				this.sizeDialgLayout.setVisibility(View.GONE);
				this.cleanDialog.setVisibility(View.GONE);
			}else{
				exitBy2Click();
			}
			handled = true;
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	private void exitBy2Click() {
		Timer tExit = null;
		// The first press sets the flag, shows a hint and schedules MoreCloseTimerTask to start
		// after 3000 ms and repeat every 1000 ms, handing it the timer; a press while the flag is
		// still set finishes the activity.
		if (!isExit) {
			isExit = true; // 准备退出
			tExit = new Timer();
			tExit.schedule(new MoreCloseTimerTask(this,tExit), 3000, 1000);

			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		} else {
			finish();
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
