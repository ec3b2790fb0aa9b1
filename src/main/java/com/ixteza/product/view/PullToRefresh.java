/*
 * Runs a four-state pull-to-refresh cycle. The header at index 0 is hidden by a negative top
 * padding equal to its measured height. A downward drag with the list at its top is intercepted,
 * and onTouchEvent then moves the header and picks PULL or RELEASE. Lifting the finger turns
 * RELEASE into REFRESHING, which calls the listener. The owner returns the view to DONE with
 * onRefreshComplete or setLastUpdated.
 */
package com.ixteza.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixteza.product.R;

/**
 * Pull-to-refresh header over the list that is its child in the layout. Pulling the list down
 * from its top past the header's height and releasing refreshes; so does setting state to
 * REFRESHING and calling updateHeaderByState.
 */
public class PullToRefresh extends LinearLayout {

	public interface OnRefreshListener {
		public void onRefresh();
	}

	static final int DONE = 0;
	static final int PULL = 1;
	static final int RELEASE = 2;
	static final int REFRESHING = 5;

	/**
	 * Public and read by updateHeaderByState, so a caller that assigns it must call that method
	 * for the header to follow.
	 */
	public int state = DONE;

	OnRefreshListener listener;
	View header;
	ProgressBar progress;
	TextView tipText;
	TextView timeText;
	int headerHeight;
	float startY;
	final int touchSlop;

	public PullToRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Added before the layout's own children, so the header sits above the list.
		header = LayoutInflater.from(context).inflate(R.layout.refresh_head, this, false);
		progress = (ProgressBar) header.findViewById(R.id.headprogress);
		tipText = (TextView) header.findViewById(R.id.headtip);
		timeText = (TextView) header.findViewById(R.id.headtime);
		// Measured with unspecified specs before layout, so the natural height is known for the
		// hiding padding.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		addView(header, 0);
		updateHeaderByState();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setTimeLabel(String text) {
		timeText.setText(text);
	}

	/**
	 * Shows when the list was updated and puts the header back to rest.
	 */
	public void setLastUpdated(String text) {
		timeText.setText(text);
		state = DONE;
		updateHeaderByState();
	}

	public void onRefreshComplete(String text) {
		setLastUpdated(text);
	}

	/**
	 * Shows the header for the current state; REFRESHING also starts the refresh.
	 */
	public void updateHeaderByState() {
		switch (state) {
		case PULL:
			tipText.setText("下拉刷新");
			break;
		case RELEASE:
			tipText.setText("松开刷新");
			break;
		case REFRESHING:
			header.setPadding(0, 0, 0, 0);
			progress.setVisibility(View.VISIBLE);
			tipText.setText("正在刷新...");
			if (listener != null) {
				listener.onRefresh();
			}
			break;
		default:
			header.setPadding(0, -headerHeight, 0, 0);
			progress.setVisibility(View.GONE);
			tipText.setText("下拉刷新");
			break;
		}
	}

	private boolean listAtTop() {
		// Index 1 because the header takes index 0, so the list must be the layout's first own
		// child and an AbsListView. An empty list counts as at the top; otherwise the first row's
		// top must not be above the list's top.
		AbsListView list = (AbsListView) getChildAt(1);
		return list.getFirstVisiblePosition() == 0
				&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The down event is recorded but not taken, so the list still receives it and scrolls
			// normally until a pull is detected.
			startY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Only a downward pull of the list at its top is taken over.
			return state != REFRESHING && event.getY() - startY > touchSlop && listAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (state == REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The header follows half the finger's distance.
			int pulled = (int) ((event.getY() - startY) / 2);
			header.setPadding(0, Math.max(pulled, 0) - headerHeight, 0, 0);
			state = pulled >= headerHeight ? RELEASE : PULL;
			updateHeaderByState();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a release past the header's height refreshes; letting go earlier, or a cancel,
			// hides the header again.
			state = state == RELEASE ? REFRESHING : DONE;
			updateHeaderByState();
			break;
		}
		return true;
	}
}
