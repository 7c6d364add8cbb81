/*
 * Handles UI messages for WifiConnectActivity. Message 100 shows a modal loading dialog. Message
 * 101 dismisses it, then either opens WifiListAcy or shows a failure toast, depending on the
 * activity's connected flag.
 */
package com.zenrira.wifilist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenrira.activity.WifiListAcy;

import cyhy.hkk.R;

class DialogHandler extends Handler {
	final WifiConnectActivity activity;
	
	DialogHandler(WifiConnectActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 100:
			activity.dialog = new Dialog(activity, R.style.Dialog);
			activity.dialog.setContentView(R.layout.dialog);
			activity.dialog.setCanceledOnTouchOutside(false);
			activity.dialog.show();
			break;
		case 101:
			// Relies on an earlier 100 message having created the dialog.
			activity.dialog.dismiss();
			if(activity.connected) {
				activity.startActivity(new Intent(activity, WifiListAcy.class));
                // Reset so that a later 101 without a new success shows the toast.
                activity.connected = false;
            } else {
                Toast.makeText(activity, "连接失败！", Toast.LENGTH_SHORT).show();
            }
			break;
		}
		super.handleMessage(msg);
	}
}
