package com.zenrira.activity;

/**
 * Runnable whose run does nothing.
 */
class VideoPlayerActivity$10 implements Runnable {
	final VideoPlayerActivity activity;

	VideoPlayerActivity$10(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	}
}
