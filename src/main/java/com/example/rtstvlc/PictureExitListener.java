package com.example.rtstvlc;

import android.app.Dialog;
import android.view.View;

import Fragment.VideoFragment;

/**
 * Closes the back dialog and leaves the screen, clearing the stopping flag first.
 */
class PictureExitListener implements View.OnClickListener {
	final DlpictureActivity activity;
	private final Dialog dialog;
	
	PictureExitListener(DlpictureActivity activity,Dialog dialog){
		this. activity = activity;
	     this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		VideoFragment.stopping = false;
		activity.finish();
	}

}
