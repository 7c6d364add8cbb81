/*
 * Handles pull-to-refresh on the photo list. It empties the shared camera file list, asks the
 * camera for a new list with command 3015, and schedules message 2 to stop the spinner 2000 ms
 * later whatever the reply is.
 */
package com.example.rtstvlc;

import android.support.v4.widget.SwipeRefreshLayout;

import api.CameraApi;
import com.example.command.CommandTask;

/**
 * Refresh listener when SwipeRefreshLayout detected a pull down action.
 */
class PictureRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final DlpictureActivity activity;
	PictureRefreshListener(DlpictureActivity activity) {
		this.activity=activity;
	} 
	
	@Override
	public void onRefresh() {
		try {
			CameraApi.fileList.clear();
			new CommandTask(activity.handler).execute(3015, -1);
			// The spinner stops on a timer, not when the reply arrives.
			activity.handler.sendEmptyMessageDelayed(2, 2000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
