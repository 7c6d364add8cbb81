package com.zenrira.wifilist;

import android.app.Activity;
import android.app.Dialog;

/**
 * The screen DialogHandler works for: it holds the wait dialog and whether the phone got
 * connected.
 */
public class ButtonTest extends Activity {
	Dialog dialog;
	boolean connected;
}
