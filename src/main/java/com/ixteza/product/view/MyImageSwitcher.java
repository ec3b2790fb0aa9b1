/*
 * ImageSwitcher that asks its ViewPager not to intercept touches from all three touch entry
 * points, so swipes on it reach the switcher instead of turning the page. setViewPager must be
 * called before any touch arrives, as each override uses the pager without a null check.
 */
package com.ixteza.product.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;

/**
 * 放在ViewPager中使用时，阻止ViewPager拦截本控件的触摸事件
 */
public class MyImageSwitcher extends ImageSwitcher {
   
   private ViewPager viewPager;
     
   //简单的get Set方法
   public ViewPager getViewPager() {
      return viewPager;
   }
 
   public void setViewPager(ViewPager viewPager) {
      this.viewPager = viewPager;
   }
 
   public MyImageSwitcher(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
 
   public MyImageSwitcher(Context context) {
      super(context);
   }
    
   //dispatchTouchEvent——>onInterceptTouchEvent——>onTouchEvent
   @Override
   public boolean onInterceptTouchEvent(MotionEvent ev) {
      viewPager.requestDisallowInterceptTouchEvent(true);
      return super.onInterceptTouchEvent(ev);
   }
 
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      viewPager.requestDisallowInterceptTouchEvent(true);
      return super.onTouchEvent(event);
   }
 
   @Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
      // Runs first for every event delivered here, so the request is renewed on each touch,
      // including the down that starts a gesture.
      viewPager.requestDisallowInterceptTouchEvent(true);
      return super.dispatchTouchEvent(ev);
 
   }
    
 
}
