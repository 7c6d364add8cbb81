/*
 * Closes the video screen's exit dialog, clears the shared stopping flag in VideoFragment and
 * finishes the activity.
 */
package com.example.rtstvlc;

import android.app.Dialog;
import android.view.View;

import Fragment.VideoFragment;

class VideoExitListener implements View.OnClickListener {
	final DlvideoActivity activity;
	private final Dialog dialog;
	
	VideoExitListener(DlvideoActivity activity,Dialog dialog){
		this. activity = activity;
	     this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The flag is cleared before finish so the video screen reads it as false.
		VideoFragment.stopping = false;
		activity.finish();

	}
}
