package com.zenrira.activity;

import android.os.Handler;
import android.os.Message;

import java.util.Calendar;

/**
 * Shows the current HH:mm clock built from toTime on each message.
 */
class VideoPlayerActivity$4 extends Handler {
	final VideoPlayerActivity activity;

	VideoPlayerActivity$4(VideoPlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Calendar c = Calendar.getInstance();

		String hour = activity.toTime(c.get(Calendar.HOUR_OF_DAY));
		String minute = activity.toTime(c.get(Calendar.MINUTE));

		activity.timeS = hour + ":" + minute;
		activity.tx.setText(activity.timeS);
		super.handleMessage(msg);

	}
}
