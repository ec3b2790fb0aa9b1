/*
 * Stacks all children at the top-left at full size and treats the view at index 1 as a panel that
 * slides over child 0 by scrolling its content. openPanel and closePanel start a Scroller
 * animation, and computeScroll applies it to child 1 frame by frame. The three touch hooks share
 * panelState, scrollState, touchOnEdge and the velocity tracker, so touches can drag an open panel
 * and close it from the left strip. At least two children must exist before any open, close or
 * touch path runs, because each one reads getChildAt(1).
 */
package com.ixteza.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑面板布局：索引为1的子view可滑动打开或关闭，通过修改dispatch事件实现
 */
public class FlipperLayout extends ViewGroup {
	
	public static final int STATE_CLOSED = 0;
	public static final int STATE_OPEN = 1;
	
	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;
	
	public static final int MODE_SLIDE = 0;
	public static final int MODE_FADE = 1;
	
	private static final int NO_SCROLLING = 0;
	private static final int SCROLLING = 1;
	
	public View sideView; // 面板关闭时隐藏的view
	
	private int panelState = STATE_CLOSED; //规定初始状态为关闭状态
	private int scrollState = NO_SCROLLING; //定义滚动状态，为0表示已停止滚动,1表示处于滚动状态
	/**
	 * Only an ACTION_DOWN in dispatchTouchEvent that arrives while the panel is open and idle sets
	 * this; any other down keeps the previous value, which the move and up branches of all three
	 * touch hooks then read.
	 */
	private int touchOnEdge = 0; //触摸在侧边为1
	/**
	 * Horizontal speed in pixels per second (computeCurrentVelocity uses units of 1000), saved on
	 * every move so the up branch of onTouchEvent can still use it after dispatchTouchEvent has
	 * recycled the tracker.
	 */
	private int flingVelocity = 0; //水平方向速度
	private boolean edgeTouched = false; //触摸标志位
	int childWidth;//子view宽度
	
	private VelocityTracker velocityTracker; //速度记录器
	private Scroller scroller; //平滑移动
	
	private int edgeWidth; //边缘触发宽度

	
	//构造函数
	public FlipperLayout(Context context) {
		super(context);
		scroller = new Scroller(context);
		// Each constructor creates the Scroller and converts the 95 dp edge width to pixels, for
		// example 190 px at density 2.0.
		edgeWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 95, getResources().getDisplayMetrics()); 
	}
	public FlipperLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public FlipperLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		edgeWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 95, getResources().getDisplayMetrics()); 
	}
	//将所有子view按测量的宽高布局在左上角
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Every child gets the same origin, so child 1 is drawn over child 0 and only its scroll
		// offset reveals what lies beneath.
		for(int i=0; i<getChildCount(); i++){
			View child  = getChildAt(i);
            int childHeight = child.getMeasuredHeight(); 
			childWidth = child.getMeasuredWidth();
			child.layout(0, 0, childWidth, childHeight);
		}

	}
	//onMeasure方法需要调用一次 setMeasuredDimension，保存当前view的尺寸(即宽和高)，之后在OnLayout的时候会生效
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
		
		// Takes the spec sizes directly and passes the unchanged specs to each child, so every
		// child is measured against the layout's full width and height.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));  
		for(int i=0; i<getChildCount(); i++){
			final View child = getChildAt(i);
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	//面板打开时记录边缘触摸，抬起在边缘内则关闭面板
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	
		boolean retValue = true;
		trackVelocity(ev);
		switch(ev.getAction()){
		
		case MotionEvent.ACTION_DOWN:
			if (panelState == STATE_OPEN) {
				//是否在滚动状态
				scrollState = scroller.isFinished() ?   NO_SCROLLING : SCROLLING ;
				if (scrollState == NO_SCROLLING) {			
		         	int eventX=(int)ev.getX();
		         	if( 
		         		((eventX>=getWidth()-edgeWidth) &&(panelState == STATE_CLOSED)&&(scrollState == NO_SCROLLING)) 
		         		|| 
		         		 ((eventX<=edgeWidth) && (panelState == STATE_OPEN)&& (scrollState == NO_SCROLLING))
		         	  ) {
		         		if(panelState == STATE_OPEN) 
		         			edgeTouched = true;
		         		//触摸在侧边
		         	    touchOnEdge = 1;
		              
		              } else {
		           		edgeTouched = false;
		           		touchOnEdge = 0;
		              }
				} else {
					// While an open or close animation is still running, the down is rejected, so
					// neither this view nor its children see the gesture.
					return false;
				}
			}
			break;
		
		case MotionEvent.ACTION_UP: 
			recycleVelocityTracker();
			
			// Releasing inside the left edgeWidth strip of an open panel closes it and returns
			// true without calling super, so the children never receive this up.
			if( (ev.getX() < edgeWidth) && (panelState == STATE_OPEN) ) {
				closePanel();
				return retValue;
			}
			break;
		
		case MotionEvent.ACTION_MOVE:		//consume it if touch started on the edge and moved beyond childWidth
			velocityTracker.computeCurrentVelocity(1000,  ViewConfiguration.getMaximumFlingVelocity());			
			int x = (int)ev.getX();
			if((touchOnEdge == 1)&&(x>childWidth)){
				return retValue;
			}
			break;
		
		default:		
			break;
		}
		
		retValue = super.dispatchTouchEvent(ev);
		return retValue;
	}
	
	/*关闭面板滚动*/ 
	public void closePanel() {
		panelState = STATE_CLOSED;
		// Animates from the current scroll offset back to zero over 800 ms; invalidate starts the
		// redraws that make computeScroll step the Scroller.
		scroller.startScroll(getChildAt(1).getScrollX(), 0, -getChildAt(1).getScrollX(), 0, 800);
		invalidate();
		if (sideView != null)
			sideView.setVisibility(View.GONE);
	}


	//返回true表示拦截事件
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		trackVelocity(ev);
		
		boolean retValue = true;
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			//是否在滚动状态
			scrollState = scroller.isFinished() ?   NO_SCROLLING : SCROLLING ;
			if (scrollState == SCROLLING){
				return false;
			}			
			retValue = super.onInterceptTouchEvent(ev);
			break;
		
		case MotionEvent.ACTION_UP: 
			recycleVelocityTracker();
			
			//在边缘触发且面板已打开时拦截
			if((touchOnEdge == 1) && (panelState == STATE_OPEN)){
				// Intercepting here keeps this up from reaching the child that was handling the
				// gesture.
				return true;
			}		
			retValue = super.onInterceptTouchEvent(ev);		
			break;
		
		case MotionEvent.ACTION_MOVE:
			edgeTouched = false;
			// A touch that began on the edge and moves faster than 200 px/s horizontally, in
			// either direction, takes over the gesture; otherwise control falls through to the
			// default case and the superclass decides.
			velocityTracker.computeCurrentVelocity(1000,  ViewConfiguration.getMaximumFlingVelocity());
			
			//return true to take over the whole event stream if velocity meets condition		
			if ( (touchOnEdge == 1) && (Math.abs(velocityTracker.getXVelocity()) > 200f) ) {
				return true;
			}
		default:
			retValue = super.onInterceptTouchEvent(ev);			
			break;
		}	
		return retValue;
	}
	
	//面板打开时跟随手指滑动，在边缘触发的抬起时关闭面板
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		trackVelocity(event);
		boolean retValue = false;		
		int width = getWidth();
		
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			//是否在滚动状态
			scrollState = scroller.isFinished() ?   NO_SCROLLING : SCROLLING ;
			if (scrollState == SCROLLING) {
				return retValue;
			}
			break;
		
		case MotionEvent.ACTION_MOVE:
			velocityTracker.computeCurrentVelocity(1000,  ViewConfiguration.getMaximumFlingVelocity());
			flingVelocity = (int)velocityTracker.getXVelocity();
			
			// While the panel is open, child 1 follows the finger with scroll offset width − x −
			// edgeWidth. With width 1080 and edgeWidth 190, x = 0 gives 890, the same target
			// openPanel uses, and x = 300 gives 590.
			if(panelState == STATE_OPEN){			
				getChildAt(1).scrollTo(width-(int)event.getX()-edgeWidth, 0);		
			}			
			break;
			
		case MotionEvent.ACTION_UP:
			
			if(touchOnEdge == 1){
				if(panelState != STATE_CLOSED){
					// An edge touch on an open panel always closes it; a last recorded speed above
					// 2000 px/s to the right shortens the animation from 800 ms to 250 ms.
					if (flingVelocity > 2000) {
						
						panelState = STATE_CLOSED;		
						
						if (sideView != null)
							sideView.setVisibility(View.GONE);		
						
						scroller.startScroll(getChildAt(1).getScrollX(), 0, -getChildAt(1).getScrollX(), 0, 250);		
						invalidate();

						break;	
					} else {
					
						panelState = STATE_CLOSED;		
						
						if (sideView != null)
							sideView.setVisibility(View.GONE);		
						
						scroller.startScroll(getChildAt(1).getScrollX(), 0, -getChildAt(1).getScrollX(), 0, 800);		
						invalidate();
						break;
					}
				
				}
			}
					
		default:
			break;
		}
	
		retValue = super.onTouchEvent(event);	
		return retValue;
	}

	public void openPanel() {
		//是否在滚动状态
		scrollState = scroller.isFinished() ?   NO_SCROLLING : SCROLLING ;
		// A call made while the Scroller is still running is ignored; otherwise the scroll runs
		// from the current offset to width − edgeWidth over 800 ms.
		if (scrollState == NO_SCROLLING){
			panelState = STATE_OPEN;
			scroller.startScroll(getChildAt(1).getScrollX(), 0, getWidth() - getChildAt(1).getScrollX()-edgeWidth, 0, 800);		
			invalidate();
		} 
	    
	}
	
	public void switchPanel(View v) {			
		panelState = STATE_CLOSED;		
		if ( sideView != null )
			sideView.setVisibility(View.GONE);		
		scroller.startScroll(getChildAt(1).getScrollX(), 0, -getChildAt(1).getScrollX(), 0, 800);		
		invalidate();	
		setPanelView(v);
	}
	
	/*触发滚动*/
	@Override
	public void computeScroll() {
		super.computeScroll();
		// Returns true while the animation has frames left; postInvalidate asks for another draw,
		// which calls this method again until the Scroller finishes.
		if (scroller.computeScrollOffset()) {
			getChildAt(1).scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}	
	}

	/**
	 * Creates the tracker lazily, because the up branches of dispatchTouchEvent and
	 * onInterceptTouchEvent recycle it and set it to null.
	 */
	private void trackVelocity(MotionEvent event){
		if(velocityTracker==null){
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);		
	}
	
	private void recycleVelocityTracker() {
		if(velocityTracker!=null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
	

	public int getPanelState() {
		return this.panelState;
	}

	public void setPanelView(View v) {
		// 替换侧边栏主容器
		this.removeViewAt(1);
		this.addView(v, 1,getLayoutParams());
	}	
	
	public interface PanelScrollListener {
		public void onPanelScrolled();
	}
	
	public interface PanelStateListener {	
		public void onPanelOpened();
		public boolean canPanelOpen();
	}
	
	public interface PanelCloseListener {
		void onPanelClosed();
	}

}
