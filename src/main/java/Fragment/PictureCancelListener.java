/*
 * Cancel button of PictureFragment's confirm dialog: closes it without sending anything, so
 * recording continues and no download page opens.
 */
package Fragment;

import android.app.Dialog;
import android.view.View;

class PictureCancelListener implements View.OnClickListener {
	private final Dialog dialog;
	final PictureFragment fragment;

	PictureCancelListener(final PictureFragment pictureFragment, Dialog dialog) {
		fragment = pictureFragment;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
