/*
 * Confirm button of the stop-recording-first prompt: it closes the prompt, shows the stopping
 * dialog and sends command 2001 with argument 0. CameraMessageHandler checks the reply to that
 * command before opening GeneralActivity.
 */
package Fragment;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.command.CommandTask;

class StopRecordClickListener implements OnClickListener{
	final VideoFragment fragment;
	private final  Dialog dialog;
	
	StopRecordClickListener(VideoFragment videoFragment, Dialog dialog) {
		fragment = videoFragment;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		fragment.showStopRecordDialog();
		new CommandTask(fragment.messageHandler).execute(2001,0);
	}
}
