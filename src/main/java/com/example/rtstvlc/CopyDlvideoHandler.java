/*
 * Handler the worker threads message by code: 0 tells the list to redraw from the adapter's
 * current lists, and 1 swaps the tip view for the list, sets the adapter and attaches the tap and
 * long-press listeners.
 */
package com.example.rtstvlc;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint("HandlerLeak")
class CopyDlvideoHandler extends Handler {
	final CopyOfDlvideoActivity activity;

	CopyDlvideoHandler(CopyOfDlvideoActivity dlvideoActivity) {
		this.activity = dlvideoActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.adapter.notifyDataSetChanged();
			break;
		case 1:
			activity.tipView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			// Code 1 needs activity.adapter already built, since it is handed to the list here.
			activity.listView.setAdapter(activity.adapter);
			activity.listView
					.setOnItemClickListener(new CopyItemClickListener(activity));
			activity.listView
					.setOnItemLongClickListener(new CopyItemLongClickListener(
							activity));
			break;
		}
		super.handleMessage(msg);
	}
}
