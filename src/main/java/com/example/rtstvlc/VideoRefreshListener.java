package com.example.rtstvlc;

import android.support.v4.widget.SwipeRefreshLayout;

import api.CameraApi;
import com.example.command.CommandTask;

/**
 * Refresh listener when SwipeRefreshLayout detected a pull down action.
 */
class VideoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final DlvideoActivity activity;
	VideoRefreshListener(DlvideoActivity activity) {
		this.activity=activity;
	} 
	/**
	 * Pull-to-refresh: the reply goes to listHandler, while the spinner is stopped by
	 * statusHandler after 2000 ms.
	 */
	@Override
	public void onRefresh() {
		try {
			CameraApi.fileList.clear();
			new CommandTask(activity.listHandler).execute(3015, -1);
			activity.statusHandler.sendEmptyMessageDelayed(
					2, 2000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
