/*
 * Detects a pull-down gesture on an ExpandableListView. onTouchEvent records where a touch started
 * if the list was at its top. On release it fires the listener once when the finger has moved down
 * far enough. m_bRefreshing blocks further refreshes until the caller calls onRefreshComplete.
 * Every event is still passed on to ExpandableListView's own handling.
 */
package com.pritabex.component.ListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * 맨 위에서 아래로 끌었다 놓으면 OnRefreshListener.onRefresh()를 부르는 ExpandableListView.
 * setPullToRefresh(false)이면 보통 ExpandableListView로 동작한다.
 */
public class ExpandListViewPullToRefresh extends ExpandableListView {
	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener m_listener = null;
	private boolean m_bPullToRefresh = true;
	private boolean m_bRefreshing = false;
	/**
	 * Holds the Y of an ACTION_DOWN that began at the top, or -1 when no pull is being tracked.
	 */
	private float m_fDownY = -1;

	public ExpandListViewPullToRefresh(Context context) {
		super(context);
	}

	public ExpandListViewPullToRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandListViewPullToRefresh(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		m_listener = listener;
	}

	public void setPullToRefresh(boolean bEnable) {
		m_bPullToRefresh = bEnable;
	}

	public void onRefreshComplete() {
		m_bRefreshing = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (m_bPullToRefresh) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				m_fDownY = IsAtTop() ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_UP:
				// 맨 위에서 화면 높이의 1/5 이상 끌어내렸을 때만 새로고침
				if (m_fDownY >= 0 && IsAtTop() && ev.getY() - m_fDownY > getHeight() / 5 && !m_bRefreshing && m_listener != null) {
					m_bRefreshing = true;
					m_listener.onRefresh();
				}
				m_fDownY = -1;
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private boolean IsAtTop() {
		// True when the first item is shown and not scrolled under the top padding; an empty list
		// also counts as being at the top.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}
}
