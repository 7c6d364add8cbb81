package com.zenrira.wifilist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyhy.hkk.R;

/**
 * Pull-to-refresh container: a header sits above the children given in the layout, hidden by a
 * negative top margin (restMargin). Pulling down while the list is at its top moves the header in;
 * letting go once it is fully shown runs the listener through RefreshTask, otherwise
 * ScrollBackTask hides it again. finishRefreshing hides it after a refresh.
 */
public class RefreshableView extends LinearLayout {
	static final int STATE_PULL = 0;
	static final int STATE_RELEASE = 1;
	static final int STATE_REFRESHING = 2;
	static final int STATE_DONE = 3;

	/** The view whose top margin the pull moves; the children below follow it. */
	final View headerView;
	final LinearLayout.LayoutParams layoutParams;
	final int restMargin;
	int state = STATE_DONE;
	OnRefreshListener listener;
	private final int touchSlop;
	private float downY;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TextView header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		header.setPadding(pad, pad, pad, pad);
		header.setText(R.string.refreshable_pull);
		header.measure(0, 0);
		headerView = header;
		restMargin = -header.getMeasuredHeight();
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = restMargin;
		addView(header, 0, layoutParams);
	}

	public void setOnRefreshListener(OnRefreshListener listener, int id) {
		this.listener = listener;
	}

	/** Called by the listener when its refresh is done: hides the header. */
	public void finishRefreshing() {
		post(new Runnable() {
			@Override
			public void run() {
				((TextView) headerView).setText(R.string.refreshable_pull);
				new ScrollBackTask(RefreshableView.this).execute();
			}
		});
	}

	/** The header now shows the refresh running instead of the pull hint. */
	void showRefreshing() {
		((TextView) headerView).setText(R.string.refreshable_running);
	}

	void pause(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/** True when the list below the header shows its first row at the top (or there is no list). */
	private boolean atTop() {
		View list = getChildCount() > 1 ? getChildAt(1) : null;
		if (!(list instanceof AbsListView) || ((AbsListView) list).getChildCount() == 0) {
			return true;
		}
		AbsListView absList = (AbsListView) list;
		return absList.getFirstVisiblePosition() == 0 && absList.getChildAt(0).getTop() >= absList.getPaddingTop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			return state != STATE_REFRESHING && ev.getY() - downY > touchSlop && atTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (state == STATE_REFRESHING) {
				return true;
			}
			// Half the finger's travel, so the header follows with some resistance.
			layoutParams.topMargin = Math.max(restMargin, (int) (ev.getY() - downY) / 2 + restMargin);
			headerView.setLayoutParams(layoutParams);
			state = layoutParams.topMargin > 0 ? STATE_RELEASE : STATE_PULL;
			((TextView) headerView).setText(state == STATE_RELEASE ? R.string.refreshable_release
					: R.string.refreshable_pull);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == STATE_RELEASE) {
				new RefreshTask(this).execute();
			} else if (state == STATE_PULL) {
				new ScrollBackTask(this).execute();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
