/*
 * Handles camera command replies on the video screen's thread using the shared reply in
 * CameraApi.result. Code 3015 refreshes the list, 2001 retries until recording restarts, and 4003
 * removes the deleted row from every parallel list before asking refreshHandler to redraw.
 */
package com.example.rtstvlc;

import android.os.Handler;
import android.os.Message;

import cyhy.hkk.R;

import Fragment.VideoFragment;
import api.CameraApi;
import com.example.command.CommandTask;

class VideoHandler extends Handler {
	final DlvideoActivity activity;
	VideoHandler(DlvideoActivity activity) {
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 3015:
			activity.refreshList();
			break;
		// Status 0 marks recording as on and closes the screen. Otherwise, or when there is no
		// reply, command 2001 is sent again through listHandler.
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
					
					new CommandTask(activity.listHandler).execute(2001, 1);
				}
			} catch (NullPointerException e) {
				new CommandTask(activity.listHandler).execute(2001, 1);
				e.printStackTrace();
			}
			break;
		case 4003:
			try {
				if(CameraApi.result.getDeleteStatus() == 0)
				{
					activity.sweepHelper.show(activity.getApplicationContext(),
							activity.getString(R.string.x_delete_success), 500);
					// The same index is removed from every parallel list so they stay aligned.
					activity.fileNames.remove(activity.clickedPosition);
					activity.thumbnails.remove(activity.clickedPosition);
					activity.sizeTexts.remove(activity.clickedPosition);
					activity.filePaths.remove(activity.clickedPosition);
					activity.fileSizes.remove(activity.clickedPosition);
					if (activity.downloadedIndexes.contains(activity.clickedPosition))
					{
						// The entry is removed by its position in the list, found with indexOf,
						// not by the row number.
						activity.downloadedIndexes.remove(activity.downloadedIndexes.indexOf(activity.clickedPosition));
					}
					// the rows below move up one
					for (int i = 0; i < activity.downloadedIndexes.size(); i++) {
						// For example, after deleting row 3, downloaded rows [3, 7] become [6].
						if (activity.downloadedIndexes.get(i) > activity.clickedPosition)
							activity.downloadedIndexes.set(i, activity.downloadedIndexes.get(i) - 1);
					}
					
					activity.statusList.remove(activity.clickedPosition);
					activity.progressList.remove(activity.clickedPosition);
					activity.refreshHandler.sendEmptyMessage(0);
					// The selected row is reset to 100 only after the redraw has been requested.
					activity.clickedPosition = 100;
		
				}
				else {
					activity.sweepHelper.show(activity.getApplicationContext(),
							activity.getString(R.string.x_delete_failed), 500);
				}
			} catch (NullPointerException e) {
				// A null reply is reported as a failed delete, and no list is changed.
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
