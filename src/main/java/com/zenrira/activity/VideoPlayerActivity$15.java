package com.zenrira.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the option dialog without changing the setting.
 */
class VideoPlayerActivity$15 implements View.OnClickListener {
	final VideoPlayerActivity activity;
	private final Dialog dialog;

	VideoPlayerActivity$15(VideoPlayerActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
