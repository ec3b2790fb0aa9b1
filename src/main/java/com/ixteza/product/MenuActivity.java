/*
 * Filter menu for one category. It loads the category's filter sections into an expandable list
 * and keeps the user's picks in selectedItems. loadMenu shows a loading panel and requests menuUrl
 * plus the category code through a cached list task; the callback binds the sections or shows a
 * reload button on failure. Child clicks, the footer clear button and the reload button go through
 * listener classes that are given this activity. The submit button hands the picks to
 * CategorySelectActivity through ApplicationContext.selectedFilters.
 */
package com.ixteza.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.analytics.tracking.android.EasyTracker;
import com.ixteza.product.adapter.MenuExpandableAdapter;
import com.ixteza.product.data.ApiUrls;
import com.ixteza.product.loader.CachedListTask;
import com.ixteza.product.loader.DataLoader.DataCallback;
import com.ixteza.product.model.Image;
import com.ixteza.product.model.Section;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类的筛选菜单
 */
public class MenuActivity extends Activity implements OnClickListener {
	
	ExpandableListView menuList ;
	ImageView backButton ;
	ImageView submitButton ;
	String categoryCode ;
	RelativeLayout loadLayout ;
	ImageView reloadButton ;
	/**
	 * Holds at most one value per key; selecting again under the same key replaces the earlier
	 * value.
	 */
	public HashMap<String,String> selectedItems = new HashMap<String,String>() ;
	MenuExpandableAdapter menuAdapter ;
	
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
		// A missing extra leaves categoryCode null.
		categoryCode = intent.getStringExtra("sn") ;
	}
	
	//添加底部视图
	private void addFooter(){
		LinearLayout footer = new LinearLayout(this) ;
		footer.setBackgroundResource(R.color.gray4) ;
		ImageView button = new ImageView( this ) ;
		// The footer is a gray row, centered both ways, holding a single clear button.
		footer.setGravity(android.view.Gravity.CENTER_HORIZONTAL|android.view.Gravity.CENTER_VERTICAL) ;
		
		footer.setPadding(0, 10, 0, 20) ;
		//定义布局
		button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)) ;
		footer.addView(button) ;
		//设置图像布局
		button.setBackgroundResource(R.drawable.clear_selecter) ;
		
		// Added here, before loadMenu sets an adapter; on platform versions before KitKat, adding
		// a footer after setAdapter throws.
		menuList.addFooterView(footer) ;
		
		button.setOnClickListener(new ClearSelectionListener(this)) ;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState) ;
		//设置显示布局
		setContentView(R.layout.leftlay) ;
		//读取分类编码
		readCategoryCode() ;
		//初始化内容视图
		menuList = (ExpandableListView)findViewById(R.id.menu_list) ;
		loadLayout = (RelativeLayout) findViewById( R.id.loadlay ) ;
		reloadButton = (ImageView)findViewById(R.id.reload) ;
		//添加底部表格
		addFooter() ;
		//初始化导航颁布
		submitButton = (ImageView) findViewById(R.id.submitbt) ;
		backButton = (ImageView) findViewById(R.id.goback) ;
		backButton.setOnClickListener(this) ;
		//隐藏GroupIndicator显示状态
		menuList.setGroupIndicator(null) ;
		//提交按钮监听
		submitButton.setOnClickListener(this) ;
		//加载左拉目录列表
		loadMenu() ;
		//添加子目录点击事件
		menuList.setOnChildClickListener(new MenuChildClickListener(this)) ;
		//加载失败时的重新加载按钮
		reloadButton.setOnClickListener(new MenuButtonListener(this)) ;
	}
	
	//加载左拉视图
	final void loadMenu(){
		//显示加载图，隐藏重新加在按钮
		loadLayout.setVisibility(View.VISIBLE) ;
		// Each call shows the loading panel and hides the reload button; the callback hides the
		// panel again whatever the result.
		reloadButton.setVisibility(View.GONE) ;
		
		// The code is both appended to the URL and passed to the task separately; launched from
		// the category screen, the URL is menuUrl followed by "005900050".
		new CachedListTask( this,ApiUrls.menuUrl+categoryCode,
				new MenuListCallback(),
				categoryCode ).execute("") ;
	}
	
	//刷新选择的标签
	private void refreshSelection(){
		if( this.selectedItems != null ){
			int count = selectedItems.size() ;
		}
	}
	
	//互链点击选择事件
	final void selectItem( String key,String val ){
		// put replaces any value already stored under key.
		this.selectedItems.put(key, val) ;
		refreshSelection() ;
	}
	
	//取消选择类的命令标签
	final void deselectItem(String key,String val){
		// Removes by key only; val is never compared, so whatever value is stored under key is
		// dropped.
		if( this.selectedItems != null && selectedItems.size() > 0
				&& selectedItems.get(key) != null ){
			selectedItems.remove(key) ;
		}
		refreshSelection() ;
	}
	
	//清空标签选择
	final void clearSelection(){
		// Replaces the map instead of clearing it, so a map already handed to
		// ApplicationContext.selectedFilters keeps its entries.
		this.selectedItems = new HashMap<String,String>() ;
		refreshSelection() ;
	}
	
	@Override
	public void onClick(View v) {
		switch( v.getId() ){
			case R.id.goback:
				//会退对象
				finish() ;
				break ;
			case R.id.submitbt:
				refreshSelection() ;
				//提交选中对象到选择页面
				Intent intent = new Intent() ;
				//保存选择内容
				ApplicationContext.selectedFilters = this.selectedItems ;
				intent = new Intent(this,CategorySelectActivity.class ) ;
				//传递分类编码
				intent.putExtra("sn", this.categoryCode) ;
				//启动Activity
				startActivity(intent) ;
				break ;
			default:
				break ;
		}
	}
	
	class MenuListCallback implements DataCallback{

		@Override
		public void onObjectLoaded(String url, Object obj) {
			
		}

		@Override
		public void onListLoaded(String url, List<?> items) {
			// A null or empty result counts as a failure and leads to the reload button plus an
			// error toast.
			if( items != null  && items.size() > 0 ){
				//将对象转换为section列表
				//mapping child collection
				@SuppressWarnings("unchecked")
				List<Section> sections = (List<Section>) items ;
				
				List<List<Image>> imageList = new ArrayList<List<Image>>() ;
				
				// Collects each section's items in order, so imageList.get(i) holds the children
				// of group i; for example, three sections give three child lists.
				for( int i = 0; i< items.size(); i++ ){
					imageList.add(sections.get(i).items) ;
				}
				
				//定义表数据
				menuAdapter = new MenuExpandableAdapter(MenuActivity.this, sections, imageList ) ;
				
				//绑定内容
				menuList.setAdapter(menuAdapter) ;
			}
			else{
				reloadButton.setVisibility(View.VISIBLE) ;
				
				Toast.makeText(MenuActivity.this, R.string.error, Toast.LENGTH_SHORT ).show() ;
			}
			//隐藏正在加载，显示内容表格
			loadLayout.setVisibility(View.GONE) ;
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
