/*
 * OK button of the prompt: replaces it with the stop-record progress dialog, then runs a
 * CommandTask with 2001 and 0 whose result goes to SettingHandler.
 */
package Fragment;

import android.app.Dialog;
import android.view.View;

import com.example.command.CommandTask;

class SettingOkListener implements View.OnClickListener {
	private final Dialog dialog;
	final SettingFragment fragment;

	SettingOkListener(final SettingFragment settingFragment, Dialog dialog) {
		fragment = settingFragment;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		fragment.showStopRecordDialog();
		new CommandTask(fragment.handler).execute(2001,0);
	}
}
