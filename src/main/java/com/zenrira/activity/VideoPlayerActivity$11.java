package com.zenrira.activity;

import android.app.KeyguardManager;
import android.content.Context;

class VideoPlayerActivity$11 implements Runnable {
	final VideoPlayerActivity activity;

	VideoPlayerActivity$11(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Pauses playback only while the keyguard blocks input, so playback continues behind an
		// unlocked screen.
		if (activity.mLibVLC != null && activity.mLibVLC.isPlaying()
				&& ((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)) // 锁屏时暂停
						.inKeyguardRestrictedInputMode())
			activity.mLibVLC.pause();
	}
}
