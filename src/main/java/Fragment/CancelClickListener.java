/*
 * Cancel button of the delete-confirmation dialog built by showDeleteDialog: it only dismisses
 * that dialog and leaves the saved network as it was.
 */
package Fragment;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class CancelClickListener implements OnClickListener{
	final VideoFragment fragment;
	private final Dialog dialog;
	
	CancelClickListener(VideoFragment videoFragment, Dialog dialog) {
		fragment = videoFragment;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
