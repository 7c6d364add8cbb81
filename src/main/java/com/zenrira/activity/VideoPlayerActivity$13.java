package com.zenrira.activity;

import android.app.Dialog;
import android.view.View;

import com.example.command.CommandTask;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Confirm button of the time dialog: sends the date, and the 3005 reply then sends the time.
 */
class VideoPlayerActivity$13 implements View.OnClickListener {
	final VideoPlayerActivity activity;
	private final Dialog timeDialog;

	VideoPlayerActivity$13(VideoPlayerActivity activity, Dialog dialog) {
		this.activity = activity;
		timeDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			timeDialog.dismiss();

			// Date format yyyy-MM-dd, e.g. 2024-03-05; the -2 argument goes with setParam.
			String timestamp = (new SimpleDateFormat("yyyy-MM-dd"))
					.format(new Date());
			CommandTask commandTask=new CommandTask(activity.cmdHandler);
			commandTask.setParam(timestamp);
			commandTask.execute(3005, -2);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
