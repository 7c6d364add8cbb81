/*
 * Handles a tap in the copy list, with listChecked as the queue of row indexes that
 * QueueDispatchThread works through from its head. A finished row only shows a toast. Otherwise
 * the tap starts a dispatcher, pauses the head row, takes a waiting row out, or queues a new one.
 */
package com.example.rtstvlc;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import cyhy.hkk.R;

public class CopyItemClickListener implements OnItemClickListener {
	final CopyOfDlvideoActivity activity;

	public CopyItemClickListener(CopyOfDlvideoActivity copyOfDlvideoActivity) {
		this.activity = copyOfDlvideoActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (activity.downloadedIndexes.contains(position)) {
			Toast.makeText(activity.getApplicationContext(),
					activity.getString(R.string.download_ed_info),
					Toast.LENGTH_SHORT).show();
		} else {
			// dispatching is set here and cleared by the dispatcher.
			if (!activity.dispatching) { // 下载线程尚未运行时，启动新的下载线程
				activity.listChecked.add(position);
				QueueDispatchThread downloadFilesTask = new QueueDispatchThread(
						activity);
				downloadFilesTask.start();
				activity.dispatching = true;
			} else {
				if (activity.listChecked.contains(position)) {
					// The head is the row being fetched; isPaused makes its worker stop and the
					// dispatcher drop it without marking it done.
					if (activity.listChecked.get(0) == position) {
						activity.isPaused = true;
					} else {
						// indexOf turns the row number into its queue slot, which remove then
						// takes.
						activity.listChecked.remove(activity.listChecked.indexOf(position));
						activity.listStatus.set(position, activity.getString(R.string.download_pre) + " ");
					}
				} else {
					activity.listChecked.add(position);
					activity.listStatus.set(position, activity.getString(R.string.download_wait) + " ");
					activity.progressHandler.sendEmptyMessage(0);
				}

			}
		}
	}

}
