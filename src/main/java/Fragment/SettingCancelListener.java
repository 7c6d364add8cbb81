/*
 * Cancel button of SettingFragment's stop-recording prompt: only dismisses the prompt, so
 * recording goes on and GeneralActivity is not opened.
 */
package Fragment;

import android.app.Dialog;
import android.view.View;

class SettingCancelListener implements View.OnClickListener {
	private final Dialog dialog;
	final SettingFragment fragment;
	SettingCancelListener(final SettingFragment settingFragment, Dialog dialog) {
		fragment = settingFragment;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
