/*
 * Runs the header's return animation as an AsyncTask. doInBackground steps the margin toward
 * restMargin, and onProgressUpdate applies each intermediate value on the UI thread. onPostExecute
 * then applies the final clamped value and marks the view done.
 */
package com.zenrira.wifilist;

import android.os.AsyncTask;

/**
 * Animates the header back up to restMargin, then sets STATE_DONE.
 */
class ScrollBackTask extends AsyncTask<Void, Integer, Integer> {
	final RefreshableView refreshView;

	ScrollBackTask(RefreshableView refreshView) {
		this.refreshView = refreshView;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return scrollUp(params);
	}

	protected void applyMargin(Integer... values) {
		refreshView.layoutParams.topMargin = values[0].intValue();
		refreshView.headerView.setLayoutParams(refreshView.layoutParams);
	}
	
	protected void scrollFinished(Integer margin) {
		refreshView.layoutParams.topMargin = margin.intValue();
		refreshView.headerView.setLayoutParams(refreshView.layoutParams);
		refreshView.state = RefreshableView.STATE_DONE;
	}

	protected Integer scrollUp(Void... empty) {
		int topMargin = refreshView.layoutParams.topMargin;
		while (true) {
			// Steps by 20. For example, from 0 with restMargin -60 it publishes -20 and -40, then
			// clamps to -60 and returns it for onPostExecute.
			topMargin = topMargin - 20;
			if (topMargin <= refreshView.restMargin) {
				topMargin = refreshView.restMargin;
				break;
			}
			publishProgress(new Integer[]{Integer.valueOf(topMargin)});
			refreshView.pause(10);
		}
		return topMargin;
	}

	@Override
	protected void onPostExecute(Integer result) {
		scrollFinished(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		applyMargin(values);
	}
}
