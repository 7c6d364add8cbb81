package com.zenrira.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Any message resets isExit; a delayed send ends the exit-confirm window.
 */
class VideoPlayerActivity$6 extends Handler {
	final VideoPlayerActivity activity;

	VideoPlayerActivity$6(VideoPlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.isExit = false;
		super.handleMessage(msg);
	}
}
