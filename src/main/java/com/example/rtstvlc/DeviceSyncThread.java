/*
 * Loads the device file list in two HTTP requests, waiting on HttpRequestThread.busy after each.
 * CameraApi.fileList is cleared between them, so it is null afterwards unless the second response
 * set it. Then the lists are built, the adapter created, progressHandler sent code 1 and
 * ThumbnailLoadThread started; a null list sends code 1 to uiHandler instead.
 */
package com.example.rtstvlc;

import api.CameraApi;

public class DeviceSyncThread extends Thread { // 从设备获取文件列表的线程
	final CopyOfDlvideoActivity activity;
	private int attempts = 0;

	public DeviceSyncThread(CopyOfDlvideoActivity copyOfDlvideoActivity) {
		this.activity = copyOfDlvideoActivity;
	}

	@Override
	public void run() {
		activity.sendRequest("http://" + CameraApi.HOST + "/?custom=1&cmd=3001&par=0");
		while (HttpRequestThread.busy) { // 等待数据接收

		}
		CameraApi.receivedData = null;
		CameraApi.fileList = null;

		activity.sendRequest("http://" + CameraApi.HOST + "/?custom=1&cmd=3015");
		while (HttpRequestThread.busy) { // 等待数据接收

		}
		if (CameraApi.fileList == null) {
			activity.uiHandler.sendEmptyMessage(1);
			return;
		} else {

			activity.buildFileList();

			activity.adapter = new CopyDownloadListAdapter(activity,
					activity.listThumbs, activity.fileNames, activity.listLabels,
					activity.listStatus, activity.listProgressWidths);
			activity.progressHandler.sendEmptyMessage(1);

			activity.downloadThread = new ThumbnailLoadThread(activity);
			activity.downloadThread.start();

			super.run();
		}
	}
}
