/*
 * Cancel button of the stop-recording-first prompt from showStopFirstDialog. It only closes the
 * prompt, so recording goes on and the settings screen is not opened.
 */
package Fragment;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener{
	final VideoFragment fragment;
	private final  Dialog dialog;
	
	DismissClickListener(VideoFragment videoFragment, Dialog dialog) {
		fragment = videoFragment;
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
