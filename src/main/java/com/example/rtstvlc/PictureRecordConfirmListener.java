package com.example.rtstvlc;

import android.app.Dialog;
import android.view.View;

import com.example.command.CommandTask;

/**
 * Confirming the back dialog closes it, shows the recording dialog and sends command 2001 with
 * argument 1.
 */
class PictureRecordConfirmListener implements View.OnClickListener {
	final DlpictureActivity activity;
	private final Dialog dialog;
	
	PictureRecordConfirmListener(DlpictureActivity activity,Dialog dialog){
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
