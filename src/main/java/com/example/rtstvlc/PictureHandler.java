/*
 * Runs on the photo screen's thread and turns message codes into UI changes. Small codes redraw
 * the list or end the pull-to-refresh spinner. Camera command codes read the shared reply in
 * CameraApi.result, and a null reply counts as failure.
 */
package com.example.rtstvlc;

import android.os.Handler;
import android.os.Message;

import cyhy.hkk.R;

import Fragment.VideoFragment;
import api.CameraApi;
import com.example.command.CommandTask;

class PictureHandler extends Handler {
	final DlpictureActivity activity;
	PictureHandler(DlpictureActivity activity) {
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		// Message 1 is the plain redraw that the download and thumbnail threads send.
		case 1:
			activity.adapter.notifyDataSetChanged();
			break;
		// Message 2 arrives 2000 ms after a pull-to-refresh and stops the spinner. The adapter may
		// not exist yet, hence the null check.
		case 2:
			activity.refreshLayout.setRefreshing(false);
			if (activity.adapter != null)
				activity.adapter.notifyDataSetChanged();
			break;
		// A record status of 0 confirms that recording restarted and closes the screen. Any other
		// status, or no reply at all, sends command 2001 again, so this repeats until the camera
		// reports 0.
		case 2001:
			try {
				if(CameraApi.result.getRecordStatus() == 0)
				{
					activity.sweepHelper.show(activity.getApplicationContext(),
							activity.getString(R.string.setsuccessful), 500);
					VideoFragment.recording = true;
					activity.finish();
				}
				else
				{
					
					new CommandTask(activity.handler).execute(2001, 1);
				}
			} catch (NullPointerException e) {
				new CommandTask(activity.handler).execute(2001, 1);
				e.printStackTrace();
			}
			break;
		// The reply to list command 3015 reloads the photo list.
		case 3015:
			activity.loadPictureList();
			break;
		case 4003:
			try {
				if(CameraApi.result.getDeleteStatus() == 0)
				{
					activity.sweepHelper.show(activity.getApplicationContext(),
							activity.getString(R.string.x_delete_success), 500);
					activity.fileItems.remove(activity.clickedPosition);
					// 100 is written back to the selected position once its row is gone.
					activity.clickedPosition = 100;
					activity.handler.sendEmptyMessage(1);
		
				}
				else {
					activity.sweepHelper.show(activity.getApplicationContext(),
							activity.getString(R.string.x_delete_failed), 500);
				}
			} catch (NullPointerException e) {
				// A missing reply is shown as a failed delete and the list is left as it was.
				activity.sweepHelper.show(activity.getApplicationContext(),
						activity.getString(R.string.x_delete_failed), 500);
				e.printStackTrace();
			}
			break;
		// Command 4004 deletes every file, so success empties the whole list rather than one row.
		case 4004:
			try {
				if(CameraApi.result.getDeleteAllStatus() == 0)
				{
					activity.sweepHelper.show(activity.getApplicationContext(),
							activity.getString(R.string.x_delete_success), 500);
					activity.fileItems.clear();
					activity.clickedPosition = 100;
					activity.handler.sendEmptyMessage(1);
		
				}
				else {
					activity.sweepHelper.show(activity.getApplicationContext(),
							activity.getString(R.string.x_delete_failed), 500);
				}
			} catch (NullPointerException e) {
				activity.sweepHelper.show(activity.getApplicationContext(),
						activity.getString(R.string.x_delete_failed), 500);
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
