package com.example.rtstvlc;

import android.content.DialogInterface;

/**
 * Click listener for delete dialog, cancel the delete operation.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
	final CopyItemLongClickListener outer;
	CancelDeleteListener(CopyItemLongClickListener listener) {
		this.outer=listener;
	}

		/**
		 * Cancel action of the delete dialog; the click only lets the dialog close, nothing is
		 * removed.
		 */
		@Override
		public void onClick(final DialogInterface dialog,final int which) {

		}

}
