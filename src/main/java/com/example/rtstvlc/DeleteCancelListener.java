/*
 * No-button handler for the delete dialog of DlvideoItemLongClickListener; it does nothing, and
 * the dialog closes by itself.
 */
package com.example.rtstvlc;

import android.content.DialogInterface;

class DeleteCancelListener implements
		android.content.DialogInterface.OnClickListener {
	final DlvideoItemLongClickListener owner;

	DeleteCancelListener(DlvideoItemLongClickListener dlvideoItemLongClickListener) {
		owner = dlvideoItemLongClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
