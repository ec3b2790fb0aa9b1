/*
 * Gallery that, once given a ViewPager, tells it on every dispatched and intercepted event not to
 * intercept, so horizontal drags stay with the gallery. setViewPager must run before the first
 * touch, since each touch path calls the pager directly.
 */
package com.ixteza.product.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 放在ViewPager中使用时，阻止ViewPager拦截本控件的触摸事件
 */
public class MyGallery extends Gallery implements GestureDetector.OnGestureListener {
   
   private ViewPager viewPager;
     
   public ViewPager getViewPager() {
      return viewPager;
   }
 
   public void setViewPager(ViewPager viewPager) {
      this.viewPager = viewPager;
   }
 
   public MyGallery(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
 
   public MyGallery(Context context) {
      super(context);
   }
   
   //清除按下状态
   private void clearPressedState() {
      int childCount = getChildCount();
      for (int i = childCount - 1; i >= 0; i--) {
         getChildAt(i).setPressed(false);
      }
      setPressed(false);
   }

   //dispatchTouchEvent——>onInterceptTouchEvent——>onTouchEvent
	// 很简单，只需要重写dispatchTouchEvent，然后禁止父控件拦截子控件的touch事件：
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	      viewPager.requestDisallowInterceptTouchEvent(true);//不允许拦截，默认为false 为true 此ViewGroup及其父ViewGroup不能拦截触摸事件
	      return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		viewPager.requestDisallowInterceptTouchEvent(true);
		return super.onInterceptTouchEvent(ev);
	}
		
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Lets the Gallery handle the event first. Then, on up or cancel, it clears the pressed
		// look on itself and every child and passes the same event to each child. It always
		// reports the event as consumed.
		super.onTouchEvent(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
			     this.clearPressedState();//抬起或取消时清除按下状态
			     for (int i = getChildCount() - 1; i >= 0; i--) {
			    	 getChildAt(i).onTouchEvent(event);//将事件分发给子view
	         }
			break;
			}
		}
		return true;
	}
   
}
