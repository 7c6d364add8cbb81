/*
 * Forwards a grid item click to the share popup by position, then dismisses the popup given as the
 * second argument, which setupView passes as the same window.
 */
package com.zenrira.share;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final SharePopupWindow dialog;
	private PopupWindow popup;
	
	
	public ItemClickListener(SharePopupWindow dialog, PopupWindow popup) {
		super();
		this.dialog = dialog;
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dialog.shareByType(position);
		popup.dismiss();
	}

}
