package com.zenrira.wifilist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenrira.activity.WifiListAcy;

import cyhy.hkk.R;

/**
 * Shows a modal wait dialog on message 100. On 101 it closes that dialog, then opens the Wi-Fi
 * list or shows a failure toast.
 */
class DialogHandler extends Handler {
	final ButtonTest button;
	
	DialogHandler(ButtonTest button) {
		super();
		this.button = button;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 100:
			button.dialog = new Dialog(button, R.style.Dialog);
			button.dialog.setContentView(R.layout.dialog);
			button.dialog.setCanceledOnTouchOutside(false);
			button.dialog.show();
			break;
		case 101:
			// Expects message 100 to have been handled first, so that dialog is set.
			button.dialog.dismiss();
			if(button.connected) {
				button.startActivity(new Intent(button, WifiListAcy.class));
                // Cleared so the next 101 fails unless connected is set again.
                button.connected = false;
            } else {
                Toast.makeText(button, "连接失败！", Toast.LENGTH_SHORT).show();
            }
			break;
		}
		super.handleMessage(msg);
	}
}
