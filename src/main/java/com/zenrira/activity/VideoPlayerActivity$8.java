package com.zenrira.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cyhy.hkk.R;

/**
 * Shows a short toast: 0 for success, 1 for failure.
 */
class VideoPlayerActivity$8 extends Handler {
	final VideoPlayerActivity activity;

	VideoPlayerActivity$8(VideoPlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity.getApplicationContext(),
					activity.getString(R.string.setsuccessful), Toast.LENGTH_SHORT)
					.show();
			break;
		case 1:
			Toast.makeText(activity.getApplicationContext(),
					activity.getString(R.string.setfailed), Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}
}
