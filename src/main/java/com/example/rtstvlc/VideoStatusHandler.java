package com.example.rtstvlc;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cyhy.hkk.R;

/**
 * Handler for messages relative with status updates. Handles activity exit
 * with error message,if no response from the server.
 * SwipeRefreshLayout refresh complete. Pull down list refresh complete.
 */
class VideoStatusHandler extends Handler {
	final DlvideoActivity activity;
	VideoStatusHandler(DlvideoActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes 0 and 1 show an error and close the screen; code 2 stops the refresh spinner.
		switch (msg.what) {
		case 0:
			Toast.makeText(activity.getApplicationContext(),
					activity.getString(R.string.timeout),
					Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 1:
			Toast.makeText(activity.getApplicationContext(),
					activity.getString(R.string.no_res),
					Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 2:
			activity.swipeRefresh.setRefreshing(false);
			// The adapter can still be null if no list has been shown yet.
			if (activity.adapter != null)
				activity.adapter.notifyDataSetChanged();
			break;
		}
	}
}
