package com.zenrira.wifilist;

import android.app.Activity;
import android.app.Dialog;

/**
 * Waits for the phone to join a network, then opens the Wi-Fi list; DialogHandler shows and
 * closes its wait dialog and reads whether the phone got connected.
 */
public class WifiConnectActivity extends Activity {
	Dialog dialog;
	boolean connected;
}
