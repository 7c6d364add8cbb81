/*
 * Opens a Yes/No dialog on a long press in DlvideoActivity's list: Yes gives the pressed row to
 * DeleteConfirmListener, which deletes it on the device and from the lists, and No goes to
 * DeleteCancelListener, which does nothing.
 */
package com.example.rtstvlc;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import cyhy.hkk.R;

public class DlvideoItemLongClickListener implements OnItemLongClickListener{
	final DlvideoActivity activity;

	public DlvideoItemLongClickListener(DlvideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(activity.getString(R.string.device_videos));
        dialog.setMessage(activity.getString(R.string.delete_device));
        dialog.setPositiveButton(activity.getString(R.string.yes), new DeleteConfirmListener( DlvideoItemLongClickListener.this,  position));
        dialog.setNegativeButton(activity.getString(R.string.no), new DeleteCancelListener(DlvideoItemLongClickListener.this));
        dialog.create().show();
		// true consumes the long press so no ordinary click follows it.
		return true;
	}

}
