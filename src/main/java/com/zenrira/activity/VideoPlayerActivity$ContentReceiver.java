package com.zenrira.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the activity on any broadcast it receives.
 */
class VideoPlayerActivity$ContentReceiver extends BroadcastReceiver {
	final VideoPlayerActivity activity;

	VideoPlayerActivity$ContentReceiver(VideoPlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("-->ContentReceiver接收广播");
		activity.finish();
	}

}
