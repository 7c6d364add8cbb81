/*
 * Handles OK in the back-confirm dialog: it dismisses the dialog, shows the record dialog, which
 * cannot be cancelled by an outside touch, and sends a command whose result goes to listHandler.
 */
package com.example.rtstvlc;

import android.app.Dialog;
import android.view.View;

import com.example.command.CommandTask;

class RecordConfirmListener implements View.OnClickListener {
	final DlvideoActivity activity;
	private final Dialog dialog;

	RecordConfirmListener(DlvideoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.showRecordDialog();
		CommandTask cmdTask = new CommandTask(activity.listHandler);
		cmdTask.execute(new Integer[] { 2001, 1 });
	}
}
