/*
 * Click listener that closes the copy download screen by calling finish on its activity.
 */
package com.example.rtstvlc;

import android.view.View;
import android.view.View.OnClickListener;

public class FinishClickListener implements OnClickListener {
	final CopyOfDlvideoActivity activity;

	public FinishClickListener( CopyOfDlvideoActivity copyOfDlvideoActivity ) {
		this.activity = copyOfDlvideoActivity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
