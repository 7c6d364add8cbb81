package com.zenrira.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import cyhy.hkk.R;

/**
 * Drives the download progress dialog: 0 creates it, 1 steps progress, 2 closes it and resets the
 * count.
 */
class VideoPlayerActivity$5 extends Handler {
	final VideoPlayerActivity activity;

	VideoPlayerActivity$5(VideoPlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 创建
			activity.dialog = new ProgressDialog(activity);
			activity.dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			activity.dialog.setTitle("下载");
			activity.dialog.setIcon(R.drawable.device_img_download_btn);
			activity.dialog.setMax(100);
			activity.dialog.show();
			break;
		case 1:
			// The value is shown before the increment, so the first step shows 0.
			activity.dialog.setProgress(activity.progre);
			activity.progre++;
			break;
		case 2:
			// Message 1 or 2 arriving before 0 finds no dialog.
			activity.dialog.cancel();
			activity.progre = 0;
			break;
		}
	}
}
