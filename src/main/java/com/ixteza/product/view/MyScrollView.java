/*
 * Vertical scroll view with zero-length fading edges; it has only the two-argument constructor, so
 * it needs attributes to be created.
 */
package com.ixteza.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 去除边缘渐隐的纵向滚动视图
 */
public class MyScrollView extends ScrollView {
	
	View.OnTouchListener touchListener; 
	//处理手势识别器
	private GestureDetector gestureDetector =
	        new GestureDetector(new VerticalScrollListener());
	
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setFadingEdgeLength(0);
	}

	class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Reports a scroll as vertical only when the vertical distance is strictly larger, e.g.
		 * distanceY 12 over distanceX 5.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {

			 //判断x,y方向滑动距离大小，返回true为垂直滑动
			if (Math.abs(distanceY) > Math.abs(distanceX)) {
				return true;
			}
			return false;
		}

	}
}
