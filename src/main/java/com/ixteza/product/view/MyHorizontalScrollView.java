/*
 * Horizontal scroll view whose fading edges are set to zero length in every constructor; it holds
 * a gesture detector whose listener classifies scrolls by direction.
 */
package com.ixteza.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 去除边缘渐隐的横向滚动视图
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
	private static final String TAG = "CustomHScrollView";
	
	Context context;
	
	private GestureDetector gestureDetector;
	private View.OnTouchListener touchListener;
	
	class HorizontalScrollListener extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,float distanceX, float distanceY) { 
			
			// A scroll counts as horizontal only when the horizontal distance is strictly larger:
			// distanceX 12 with distanceY 5 returns true, while equal distances return false.
			if(Math.abs(distanceX) > Math.abs(distanceY)) {
				//判断两个方向的滑动距离 大小 返回true 为水平滑动，false为垂直滑动
				return true;
			} 
			return false;
		}
	}
	
	public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		gestureDetector = new GestureDetector(new HorizontalScrollListener());
		 this.setFadingEdgeLength(0);
	}
	
	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		gestureDetector = new GestureDetector(new HorizontalScrollListener());
		 this.setFadingEdgeLength(0);
	}
	
	public MyHorizontalScrollView(Context context) {
		super(context);
		this.context = context;
		gestureDetector = new GestureDetector(new HorizontalScrollListener());
		 this.setFadingEdgeLength(0);
	}


}
