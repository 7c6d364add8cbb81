/*
 * OK button of the confirm dialog. It swaps the dialog for the non-cancelable stop-record progress
 * dialog, then starts a CommandTask with 2001 and 0 that reports to the fragment's handler.
 */
package Fragment;

import android.app.Dialog;
import android.view.View;

import com.example.command.CommandTask;

class PictureOkListener implements View.OnClickListener {
	private final Dialog dialog;
	final PictureFragment fragment;

	PictureOkListener(final PictureFragment pictureFragment, Dialog dialog) {
		fragment = pictureFragment;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		fragment.showStopRecordDialog();
		// 发送指令停止录像
		new CommandTask(fragment.handler).execute(2001,0);
	}

}
