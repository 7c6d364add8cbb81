package com.zenrira.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the time dialog without sending anything.
 */
class VideoPlayerActivity$12 implements View.OnClickListener {
	final VideoPlayerActivity activity;
	private final Dialog timeDialog;

	VideoPlayerActivity$12(VideoPlayerActivity activity, Dialog dialog) {
		this.activity = activity;
		timeDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		timeDialog.dismiss();
	}
}
