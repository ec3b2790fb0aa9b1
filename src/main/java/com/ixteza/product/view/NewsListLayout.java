/*
 * A news list with pull-to-refresh, a loading and reload overlay, a load footer and an optional
 * focus-image header. load stores the type, cache key and channel and starts a
 * CachedInfoListLoader. ListDataCallback receives rows through onCacheLoaded, which carries a
 * cache time, and through onLoaded. Both callbacks fill the shared items list and the single
 * NewsListAdapter, while the type, channelId and page fields decide what buildUrl requests.
 */
package com.ixteza.product.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixteza.product.R;
import com.ixteza.product.adapter.NewsListAdapter;
import com.ixteza.product.data.ApiUrls;
import com.ixteza.product.data.AppUtils;
import com.ixteza.product.loader.CachedInfoListLoader;
import com.ixteza.product.loader.DataLoader;
import com.ixteza.product.loader.ImageLoader;
import com.ixteza.product.loader.InfoListLoader;
import com.ixteza.product.model.CartItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class NewsListLayout extends LinearLayout implements PullToRefresh.OnRefreshListener {
	
	ListView listView;
	RelativeLayout footerLayout;
	ProgressBar footerProgress;
	TextView footerText;
	
	Context context;
	LayoutInflater inflater;
	
	public NewsListAdapter adapter;
	List<CartItem> items;
	String type="";
	String cacheKey;
	String channelId;
	PullToRefresh pullRefresh;
	
	int screenWidth=480;
	int loadedPage=0;
	int page=1;
	View focusHeader;
	ImageView focusImage;
	
	RelativeLayout loadLayout;
	ImageView reloadButton;
	
	String firstPage="1";
	
	public NewsListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init();
	}
	public  NewsListLayout(Context context) {
		super(context);
		this.context=context;
		init();
	}
	/**
	 * The context is cast to Activity here and in fitImageToWidth, so this view must be created
	 * with an Activity context.
	 */
	private void init() {
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.mylistlay, this);
		screenWidth=AppUtils.getScreenSize((Activity) context)[0];
		listView=(ListView)findViewById(R.id.list);
		loadLayout=(RelativeLayout)findViewById(R.id.loadlay);
		reloadButton=(ImageView)findViewById(R.id.reloadbt);
		pullRefresh=(PullToRefresh) findViewById(R.id.pullrefresh);
		pullRefresh.setOnRefreshListener(this);
		pullRefresh.setTimeLabel("第一次的时间");
		
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadLayout.setVisibility(View.VISIBLE);
		addLoadFooter();
		listView.setOnScrollListener(new NewsScrollListener(this));
		
		reloadButton.setOnClickListener(new ReloadClickListener());
	}
	
	/**
	 * The footer is added once, and its progress bar and text are kept in fields so onLoaded can
	 * later turn it into an error or last-page notice.
	 */
	private void addLoadFooter(){
		if(listView.getFooterViewsCount()<1){
			footerLayout = (RelativeLayout) inflater.inflate(R.layout.loaditem, null);
			footerProgress=(ProgressBar)footerLayout.findViewById(R.id.footerloadBar);
			footerText=(TextView)footerLayout.findViewById(R.id.loadtxt);
			listView.addFooterView(footerLayout);
			footerLayout.setOnClickListener(new NewsRetryClickListener(this));
		}
	}

	/**
	 * Stores type, cache key and channel for later reloads. If rows are already shown,
	 * pull-to-refresh is only put into REFRESHING and nothing is fetched.
	 */
	public void load(String type,String cacheKey,String channelId) {
		this.type=type;
		this.cacheKey=cacheKey;
		this.channelId=channelId;
		// items starts empty for each load; the adapter keeps showing its old list until a
		// callback assigns items to it.
		items = new ArrayList<CartItem>();
		loadLayout.setVisibility(View.GONE);
		listView.setSelection(0);
		if(listView.getAdapter()!=null&&listView.getAdapter().getCount()>0){
			pullRefresh.state=PullToRefresh.REFRESHING;
			pullRefresh.updateHeaderByState();
		}else{
			loadLayout.setVisibility(View.VISIBLE);
			reloadButton.setVisibility(View.GONE);
			new CachedInfoListLoader(context, buildUrl(this.cacheKey), new ListDataCallback(), this.type+"_"+this.cacheKey,page).execute("");
		}
	}
	public void reload(){
		loadLayout.setVisibility(View.VISIBLE);
		reloadButton.setVisibility(View.GONE);
		new CachedInfoListLoader(context, buildUrl(this.cacheKey), new ListDataCallback(), this.type+"_"+this.cacheKey,page).execute("");
	}
	
	/**
	 * Builds the request from the fields alone. Type "xw", "dg" or "pc" adds its typeid, a
	 * non-empty channelId adds channelid, and page is appended last. For example, type "dg",
	 * channel "" and page 1 give NEWS_LIST_URL + "&typeid=174&page=1".
	 */
	final String buildUrl(String url){
		String query="";
		if(this.type.equals("xw")){
			query+="&typeid=1";
		}
		if(this.type.equals("dg")){
			query+="&typeid=174";
		}
		if(this.type.equals("pc")){
			query+="&typeid=4";
		}
		if(this.channelId!=null&&!this.channelId.equals("")){
			query+="&channelid="+this.channelId;
		}
		query+="&page="+page;
		url=ApiUrls.NEWS_LIST_URL+query;
		return url;
	}
	
	//loadFocusImage
	private void addFocusHeader(CartItem item){
		// The header is inflated once; later calls reuse focusHeader and focusImage and only swap
		// in the new item.
		if(listView.getHeaderViewsCount()<1){
			focusHeader=inflater.inflate(R.layout.newsfocusimg, null);
			focusImage=(ImageView)focusHeader.findViewById(R.id.focusimg);
			focusImage.setOnClickListener(new NewsItemClickListener(this));
			listView.addHeaderView(focusHeader);
			
		}
		
		// The item is stored on the image's parent. The image is tagged "focus" plus the item id,
		// which is the tag TagImageCallback looks up when the picture arrives.
		View parent=(View)focusImage.getParent();
		parent.setTag(item);
		focusImage.setTag("focus"+item.id);
		Drawable d=ImageLoader.getInstance().loadImage(item.imageUrl, item.id+"focus", 
				new TagImageCallback("focus"+item.id));
		// A drawable the loader already holds is shown at once; otherwise the img01 placeholder
		// stays until the callback fits the real image.
		if(d!=null){
			fitImageToWidth(focusImage,d);
		}else{
			focusImage.setBackgroundResource(R.drawable.img01);
		}
		
	}
	
	/**
	 * Sets the view to the screen width and keeps the bitmap's aspect ratio. A 400x300 bitmap on a
	 * 480-pixel screen gives 400/480 ≈ 0.833 and a height of 300/0.833 = 360. The drawable must be
	 * a BitmapDrawable, or the cast throws.
	 */
	public void fitImageToWidth(ImageView iv,Drawable d){
		

		BitmapDrawable b = (BitmapDrawable)d;
		int bitmapWidth=b.getBitmap().getWidth();
		int bitmapHeight=b.getBitmap().getHeight();

		Activity activity = (Activity) context;
		if(activity!=null){
		int screenWidth = AppUtils.getScreenWidth(activity);
		iv.setBackgroundDrawable(d);
		iv.setLayoutParams(new RelativeLayout.LayoutParams(
		screenWidth, (int)(bitmapHeight / ((float)bitmapWidth / screenWidth))));
		iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
	}
	
	class ReloadClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.reloadbt:
				reloadButton.setVisibility(View.GONE);
				loadLayout.setVisibility(View.VISIBLE);
				// The reload button bypasses the cached loader and fetches through InfoListLoader.
				new InfoListLoader(context, buildUrl(cacheKey), new ListDataCallback(), type+"_"+cacheKey,page).execute("");
				break;

			default:
				break;
			}
			
		}
		
	}
	class ListDataCallback implements DataLoader.ListCallback{
		/**
		 * lastUpdate starts empty for each callback, since every request creates a new
		 * ListDataCallback.
		 */
		String lastUpdate="";
		
		@Override
		public void onLoaded(String url, List<?> result) {
			
			// Only a first-page result ends the pull-to-refresh animation, labelled with the
			// current time.
			if(page == 1){
				lastUpdate= new SimpleDateFormat("更新于：MM月dd日   HH:mm:ss     ").format(new Date(System.currentTimeMillis()));
				pullRefresh.onRefreshComplete(lastUpdate);
			}
			
			if(result!=null&&result.size()>0){
				loadLayout.setVisibility(View.GONE);
				reloadButton.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				
				// Page 1 or lower replaces the rows; a higher page appends to them.
				if(page<=1){
					items.clear();
				}
				// An item of type 3 or 4 at the head of the list is shown as the focus image
				CartItem item=null;
				if(((CartItem)result.get(0)).type==3||((CartItem)result.get(0)).type==4){
					item=(CartItem)result.get(0);
					// Removing the focus item from result keeps it from also appearing as a list
					// row.
					result.remove(0);
				}
				items.addAll((Collection<? extends CartItem>)result);
				if(item!=null){
					addFocusHeader(item);
				}
				
				if(adapter!=null){
					adapter.newsItems=items;
					adapter.notifyDataSetChanged();
				}else{
					adapter=new NewsListAdapter(context,items,listView);
					listView.setAdapter(adapter);
				}
				if(page<=1){
					listView.setSelection(0);
				}
				// loadedPage records the last page that brought rows; an empty or null result
				// leaves it unchanged.
				loadedPage=page;
			}else{
				// If rows are already shown, only the footer changes: a null result shows the
				// error text and an empty one shows the last-page text. If nothing is shown, the
				// overlay is hidden and the reload button is offered.
				if(listView.getAdapter()!=null&&listView.getAdapter().getCount()>=1){
					footerProgress.setVisibility(View.GONE);
					if(result==null){
						footerText.setText(R.string.error);
					}else{
						footerText.setText(R.string.lastpage);
					}
				}else{
					reloadButton.setVisibility(View.VISIBLE);
					loadLayout.setVisibility(View.GONE);
				}
			}
			
		}
		@Override
		public void onCacheLoaded(String cacheTime, List<?> result) {
			if(result!=null&&result.size()>0){
				loadLayout.setVisibility(View.GONE);
				reloadButton.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				
				if(page<=1){
					items.clear();
				}
				CartItem item=null;
				if(((CartItem)result.get(0)).type==3||((CartItem)result.get(0)).type==4){
					item=(CartItem)result.get(0);
					result.remove(0);
				}
				items.addAll((Collection<? extends CartItem>)result);
				if(item!=null){
					addFocusHeader(item);
				}
				
				if(adapter!=null){
					adapter.newsItems=items;
					adapter.notifyDataSetChanged();
				}else{
					
					// Move the loading indicator to the bottom once the list has content
					RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 80);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.setMargins(0, 0, 0, 100);
					loadLayout.setLayoutParams(params);
					adapter=new NewsListAdapter(context,items,listView);
					listView.setAdapter(adapter);
					
				}
				if(page<=1){
					listView.setSelection(0);
				}
				loadedPage=page;
			}
			// If rows are shown, it shows the cache time and sets REFRESHING. Otherwise it centres
			// the overlay again and fetches straight from the network.
			if(listView.getAdapter()!=null&&listView.getAdapter().getCount()>=1){
				SimpleDateFormat cacheFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat labelFormat=new SimpleDateFormat("更新于：MM月dd日   HH:mm:ss");
				try {
					// If cacheTime is null or not in yyyy-MM-dd HH:mm:ss form, the exception is
					// printed and lastUpdate keeps its earlier value.
					lastUpdate=labelFormat.format(cacheFormat.parse(cacheTime));
				} catch (Exception e) {
					e.printStackTrace();
				}
				pullRefresh.setLastUpdated(lastUpdate);
				pullRefresh.state=PullToRefresh.REFRESHING;
				pullRefresh.updateHeaderByState();
			}else{
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				loadLayout.setLayoutParams(params);
				loadLayout.setVisibility(View.VISIBLE);
				new InfoListLoader(context, buildUrl(cacheKey), new ListDataCallback(), type+"_"+cacheKey,page).execute("");
			}
		
		}
	}
	
	class TagImageCallback implements ImageLoader.ImageCallback{

		String tag;
		
		public TagImageCallback(String tag) {
			this.tag=tag;
		}

		@Override
		public void onImageLoaded(Drawable drawable, String url) {
			if(drawable!=null){
				// The view is looked up by tag only when the image arrives. If the header has
				// meanwhile been given another item, the lookup finds nothing and the image is
				// dropped.
				ImageView iv=(ImageView)findViewWithTag(tag);
				if(iv!=null){
					fitImageToWidth(iv,drawable);
				}
			}
		}
		
	}
	@Override
	public void onRefresh() {
		
		// Pull-to-refresh returns to page 1, both in the page field that buildUrl and the callback
		// read and in the loader's own argument.
		page = 1;
		new InfoListLoader(context, buildUrl(cacheKey), new ListDataCallback(), this.type+"_"+this.cacheKey,1).execute("");
			
	}
	
}
