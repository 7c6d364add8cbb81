/*
 * Works through the activity's listChecked queue from slot 0 until it is empty or stopRequested is
 * set. Each row gets a VideoDownloadThread when its media type is 1, otherwise an ImageLoadThread,
 * and this thread spins until isLoading turns false. The row is then marked done with a full-width
 * bar unless isPaused was set, which is only reset.
 */
package com.example.rtstvlc;

import common.DebugLog;

import cyhy.hkk.R;

public class QueueDispatchThread extends Thread {
	final CopyOfDlvideoActivity activity;

	public QueueDispatchThread(CopyOfDlvideoActivity copyOfDlvideoActivity) {
		this.activity = copyOfDlvideoActivity;
	}

	@Override
	public void run() {
		// 判断队列里面有没有文件需要下载
		while (true) {
			if (activity.listChecked.isEmpty()) {
				break;
			} else {
				if (activity.stopRequested) {
					break;
				}

				index = activity.listChecked.get(0);
				if (activity.listMediaTypes.get(index) == 1) {
					localPath = activity.listUrls.get(index).replaceAll("\\\\",
							"/");
					localPath = localPath.replaceAll("A:", "");
					String urlPath = CopyOfDlvideoActivity.baseUrl + localPath;
					activity.scanTask = new VideoDownloadThread(activity, urlPath,
							index);
					DebugLog.logTagged(localPath, "dbg");
					// isLoading is set before start, so the wait below cannot see a false left
					// from before.
					CopyOfDlvideoActivity.isLoading = true;
					activity.scanTask.start();
				} else {
					activity.listTask = new ImageLoadThread(activity,
							CopyOfDlvideoActivity.baseUrl + activity.photoPath
									+ activity.fileNames.get(index), index);
					CopyOfDlvideoActivity.isLoading = true;
					activity.listTask.start();
				}
				activity.listStatus.set(
						index,
						activity.getString(R.string.download_ing) + " ");
				activity.progressHandler.sendEmptyMessage(0);

				// 等待当前文件下载结束
				while (true) {
					if (CopyOfDlvideoActivity.isLoading) {
						continue;
					} else {
						break;
					}
				}

				if (activity.isPaused) {
					activity.isPaused = false;
				} else {
					activity.downloadedIndexes.add(index);
					CopyOfDlvideoActivity.isLoading = false;
					activity.listStatus.set(
							index,
							activity.getString(R.string.download_ed) + " ");
					activity.listProgressWidths.set(index, activity.screenWidth);
					activity.progressHandler.sendEmptyMessage(0);
				}

				// Removed only after the worker ends, so the tap listener still finds the running
				// row at the head.
				activity.listChecked.remove(0);
			}
		}

		// Clearing dispatching lets the next click start a new dispatcher.
		activity.dispatching = false;
	}

	String localPath;
	int index;
}
