/*
 * Loads one article by its sn and shows it. onCreate finds the views, wires the listeners and font
 * size, then calls loadData. loadData starts a SingleContentTask whose DataCallback either calls
 * showData or brings back the reload button. The collect button becomes visible only in showData,
 * and its icon depends on whether ApplicationContext lists the sn as collected. Lifecycle hooks
 * report to MobclickAgent, JPush and EasyTracker.
 */
package com.ixteza.product;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.analytics.tracking.android.EasyTracker;
import com.ixteza.product.data.ApiUrls;
import com.ixteza.product.data.SettingDao;
import com.ixteza.product.loader.DataLoader;
import com.ixteza.product.loader.SingleContentTask;
import com.ixteza.product.model.ArticleItem;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Article reader for one article identified by sn. The content is shown in a WebView at the font
 * size chosen in settings.
 */
public class ArticleActivity extends Activity {

	String sn;
	ImageView collectButton;
	ArticleItem articleData;

	WebView contentView;
	TextView titleText;
	TextView dateText;
	ImageView backButton;
	RelativeLayout loadLayout;
	ImageView reloadButton;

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

	/**
	 * sn is kept as text because both the request URL and isCollected take a string. A missing
	 * extra gives "0", so the request asks for sn=0.
	 */
	private void readSn(){
		// Read as an int extra defaulting to 0, as in PictrueActivity.
		this.sn = this.getIntent().getIntExtra("sn", 0)+"";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article);
		this.readSn();
		contentView = (WebView) this.findViewById(R.id.content);
		reloadButton = (ImageView) this.findViewById(R.id.reload);
		titleText = (TextView) this.findViewById(R.id.title);
		dateText = (TextView) this.findViewById(R.id.date);
		backButton = (ImageView) this.findViewById(R.id.goback);
		loadLayout = (RelativeLayout) this.findViewById(R.id.loadlay);
		collectButton = (ImageView) this.findViewById(R.id.collect);
		// Hidden until showData runs, so it cannot be tapped before the data exists.
		collectButton.setVisibility(View.GONE);

		reloadButton.setOnClickListener(new ArticleClickListener(this));
		collectButton.setOnClickListener(new ArticleCollectClickListener(this));
		backButton.setOnClickListener(new ArticleBackClickListener(this));
		contentView.setWebChromeClient(new ArticleWebChromeClient(this));
		// Set before loadData, so the content that showData passes in is read as UTF-8.
		contentView.getSettings().setDefaultTextEncodingName("utf-8");
		this.applyFontSize();
		this.loadData();
	}

	/**
	 * The setting stores "0" for large, "1" for middle and "2" for small; small is the default.
	 */
	private void applyFontSize(){
		SettingDao dao = new SettingDao(this);
		String size = dao.getSetting(dao.fontSizeKey);
		int px = 14;
		if(size.equals("0")){
			px = 20;
		}else if(size.equals("1")){
			px = 17;
		}
		contentView.getSettings().setDefaultFontSize(px);
	}

	/**
	 * Package-visible, so other classes here can start a new load. For example, sn "42" requests
	 * articleUrl + "42", which is /article?sn=42 on the server base, and the result arrives on
	 * DataCallback.
	 */
	final void loadData(){
		reloadButton.setVisibility(View.GONE);
		loadLayout.setVisibility(View.VISIBLE);
		new SingleContentTask(ApiUrls.articleUrl+sn, new DataCallback()).execute("");
	}

	private void showData(Object obj){
		loadLayout.setVisibility(View.GONE);
		articleData = (ArticleItem) obj;
		titleText.setText(articleData.title);
		dateText.setText(articleData.date);
		// The body is wrapped in minimal html and body tags. With a null base URL, relative links
		// inside it have no base to resolve against.
		contentView.loadDataWithBaseURL(null, "<html><body>"+articleData.content+"</body></html>", "text/html", "utf-8", null);
		collectButton.setVisibility(View.VISIBLE);
		// The icon is picked after the button is shown: collect for an sn already collected,
		// collect_selecter otherwise. On first use, isCollected may call its DAO to read the
		// collected list.
		if(ApplicationContext.isCollected(this.sn)){
			collectButton.setBackgroundResource(R.drawable.collect);
		}else{
			collectButton.setBackgroundResource(R.drawable.collect_selecter);
		}
	}

	class DataCallback implements DataLoader.DataCallback{

		/**
		 * List results are ignored, because this screen only asks for a single object.
		 */
		@Override
		public void onListLoaded(String url, List<?> lst) {
		}

		@Override
		public void onObjectLoaded(String url, Object obj) {
			// A null result means the request failed: the reload button shows instead.
			if(obj != null){
				showData(obj);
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
