package com.zenrira.activity;

import android.view.View;

/**
 * Toggles the screen lock; the flag is updated before calling lockScreen or unlockScreen.
 */
class VideoPlayerActivity$2 implements View.OnClickListener {
	final VideoPlayerActivity activity;

	VideoPlayerActivity$2(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.mIsLocked) {
			activity.mIsLocked = false;
			activity.unlockScreen();
		} else {
			activity.mIsLocked = true;
			activity.lockScreen();
		}
	}
}
