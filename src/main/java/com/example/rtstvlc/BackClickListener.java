/*
 * Routes a click on the back button to the activity's confirm-exit dialog instead of finishing
 * directly.
 */
package com.example.rtstvlc;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
	final DlvideoActivity activity;

	public BackClickListener(DlvideoActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.showBackDialog();
	}

}
