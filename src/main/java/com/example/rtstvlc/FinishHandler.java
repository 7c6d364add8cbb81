/*
 * Closes a CopyOfDlvideoActivity after a short toast. Message 0 shows the timeout text and message
 * 1 shows the no-resource text; any other code is ignored and the activity stays open.
 */
package com.example.rtstvlc;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cyhy.hkk.R;

class FinishHandler extends Handler {
	final CopyOfDlvideoActivity activity;

	FinishHandler(CopyOfDlvideoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.timeout), Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 1:
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.no_res), Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		default:
			break;
		}
	};
	
}
