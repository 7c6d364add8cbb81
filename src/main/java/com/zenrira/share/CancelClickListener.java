/*
 * Dismisses the share popup it was built with when its cancel button is clicked.
 */
package com.zenrira.share;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final SharePopupWindow dialog;

	CancelClickListener(SharePopupWindow dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
