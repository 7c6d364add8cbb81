/*
 * Runs the snap-to-refresh animation as an AsyncTask. The loop in doInBackground steps the header
 * margin and sleeps, while onProgressUpdate applies each step on the UI thread.
 */
package com.zenrira.wifilist;

import android.os.AsyncTask;

/**
 * Scrolls the header to margin 0, sets STATE_REFRESHING, then calls the listener.
 */
class RefreshTask extends AsyncTask<Void, Integer, Void> {
	final RefreshableView refreshView;

	RefreshTask(RefreshableView refreshView) {
		this.refreshView = refreshView;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return scrollToTopAndRefresh(params);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		applyMargin(values);
	}

	protected Void scrollToTopAndRefresh(Void... params) {
		int topMargin = refreshView.layoutParams.topMargin;
		while (true) {
			// Steps down by 20 every 10 ms. For example, from 50 it publishes 30 and 10; then -10
			// clamps to 0, the loop ends, and 0 is published below.
			topMargin = topMargin - 20;
			if (topMargin <= 0) {
				topMargin = 0;
				break;
			}
			publishProgress(Integer.valueOf(topMargin));
			refreshView.pause(10);
		}
		refreshView.state = RefreshableView.STATE_REFRESHING;
		publishProgress(new Integer[]{Integer.valueOf(0)});
		if (refreshView.listener != null)
			refreshView.listener.onRefresh();
		return null;
	}

	protected void applyMargin(Integer... params) {
		refreshView.showRefreshing();
		refreshView.layoutParams.topMargin = params[0];
		refreshView.headerView.setLayoutParams(refreshView.layoutParams);
	}

}
