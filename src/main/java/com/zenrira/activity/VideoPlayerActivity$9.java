package com.zenrira.activity;

import android.view.View;

/**
 * Resizes the surface only when the system UI visibility really changes, then stores the new value
 * so repeats are ignored.
 */
class VideoPlayerActivity$9 implements View.OnSystemUiVisibilityChangeListener {
	final VideoPlayerActivity activity;

	VideoPlayerActivity$9(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		if (visibility == activity.mUiVisibility)
			return;
		activity.setSurfaceSize(activity.mVideoWidth, activity.mVideoHeight, activity.mVideoVisibleWidth,
				activity.mVideoVisibleHeight, activity.mSarNum, activity.mSarDen);
		activity.mUiVisibility = visibility;
	}
}
