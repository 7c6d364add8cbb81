package com.example.rtstvlc;

import android.app.Dialog;
import android.view.View;

import com.example.command.CommandTask;

/**
 * OnClick listener for retrying the request on error dialog.
 */
class PictureRetryListener implements View.OnClickListener {
	final DlpictureActivity activity;
	private final Dialog dialog;
	
	/**
	 * Closes the error dialog, shows progress again and resends command 2001 with argument 1.
	 */
	PictureRetryListener(DlpictureActivity activity,Dialog dialog){
	     this. activity = activity;
	     this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.showProgressDialog();
		new CommandTask(activity.handler).execute(2001, 1);
	}

}
