/*
 * Opens a Yes/No dialog on a long press in the copy list, giving DeleteItemListener the pressed
 * row index for Yes and CancelDeleteListener for No.
 */
package com.example.rtstvlc;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import cyhy.hkk.R;

public class CopyItemLongClickListener implements OnItemLongClickListener {
	final CopyOfDlvideoActivity activity;

	public CopyItemLongClickListener(CopyOfDlvideoActivity copyOfDlvideoActivity) {
		this.activity = copyOfDlvideoActivity;
	}
	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(activity.getString(R.string.device_videos));
		dialog.setMessage(activity.getString(R.string.delete_device));
		dialog.setPositiveButton(activity.getString(R.string.yes), new DeleteItemListener(
				CopyItemLongClickListener.this, position));
		dialog.setNegativeButton(activity.getString(R.string.no), new CancelDeleteListener(
				CopyItemLongClickListener.this));
		dialog.create().show();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
