package com.example.rtstvlc;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler for messages relative with the video list displaying.
 */
class VideoListHandler extends Handler {
	final DlvideoActivity activity;
	VideoListHandler(DlvideoActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.adapter.notifyDataSetChanged();
			break;
		// Shows the list the first time data arrives and attaches the click and long-click
		// handlers.
		case 1:
			activity.tipText.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			activity.listView.setAdapter(activity.adapter);
			// Register on item click listener for list. This listener will
			// perform the functions of both download and playing actions.
			activity.listView.setOnItemClickListener(new DlvideoItemClickListener(activity));
			activity.listView.setOnItemLongClickListener(new DlvideoItemLongClickListener(activity));
			break;
		}
		super.handleMessage(msg);
	}
}
