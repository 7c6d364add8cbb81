/*
 * Yes-button handler for the delete dialog: sends the device a delete request for the row's path,
 * waits for the HTTP thread, then removes the row from each of the activity's parallel lists and
 * asks refreshHandler to redraw.
 */
package com.example.rtstvlc;

import android.content.DialogInterface;

import api.CameraApi;

class DeleteConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	private final int position;
	final DlvideoItemLongClickListener owner;

	

	DeleteConfirmListener(DlvideoItemLongClickListener owner,
			int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.sendRequest(DlvideoActivity.deleteUrlPrefix + owner.activity.filePaths.get(position));
		// Waits here until HttpRequestThread clears busy, so the lists change only after the
		// request ends.
		while (HttpRequestThread.busy) {

		}
		//清除之前接收的数据
		CameraApi.receivedData = null;
		owner.activity.fileNames.remove(position);
		owner.activity.thumbnails.remove(position);
		owner.activity.sizeTexts.remove(position);
		owner.activity.filePaths.remove(position);
		owner.activity.fileSizes.remove(position);
		// E.g. deleting row 2 with downloadedIndexes [1, 2, 5] removes 2, and the loop below turns
		// 5 into 4, giving [1, 4].
		if (owner.activity.downloadedIndexes.contains(position)) {
			owner.activity.downloadedIndexes
					.remove((owner.activity.downloadedIndexes.indexOf(position)));
		}
		// the rows below move up one
		for (int i = 0; i < owner.activity.downloadedIndexes.size(); i++) {
			if (owner.activity.downloadedIndexes.get(i) > position)
				owner.activity.downloadedIndexes.set(i, owner.activity.downloadedIndexes.get(i) - 1);
		}
		owner.activity.statusList.remove(position);
		owner.activity.progressList.remove(position);
		owner.activity.refreshHandler.sendEmptyMessage(0);
	}
}
