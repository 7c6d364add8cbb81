package com.zenrira.activity;

import Method.OptionAdapter;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.command.CommandTask;

/**
 * Option list click handler; which setting changed is found by comparing the first item with the
 * known option arrays.
 */
class VideoPlayerActivity$14 implements AdapterView.OnItemClickListener {
	final VideoPlayerActivity activity;
	private final OptionAdapter adapter;
	private final String[] names;
	private final Dialog dialog;

	VideoPlayerActivity$14(VideoPlayerActivity activity, OptionAdapter optionAdapter,
			String[] items, Dialog dialog) {
		this.activity = activity;
		adapter = optionAdapter;
		names = items;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			OptionAdapter.selectedIndex = position;
			adapter.notifyDataSetChanged();
			// Playback is stopped before the setting command, and the reply handler restarts it.
			activity.mLibVLC.stop();
			
			// The lists must have distinct first items, or an earlier branch catches a later list.
			if (names[0].equals(VideoPlayerActivity.CYCL[0])) {
				new CommandTask(activity.cmdHandler).execute(
						2003, position);

			} else if (names[0].equals(VideoPlayerActivity.GSEN[0])) {
				new CommandTask(activity.cmdHandler).execute(
						2011, position);

			} else if (names[0].equals(VideoPlayerActivity.VIDEO[0])) {
				new CommandTask(activity.cmdHandler)
						.execute(2002, position);

			} else if (names[0].equals(VideoPlayerActivity.PIC[0])) {
				new CommandTask(activity.cmdHandler).execute(
						1002, position);
			} else if (names[0].equals(VideoPlayerActivity.VIDEO_LIVE[0])) {
				new CommandTask(activity.cmdHandler)
						.execute(2015, 0);
				// Waits 300 ms after 2015 with 0 before sending the live size.
				Thread.sleep(300);
				// Live size takes position + 1, so the first row is sent as 1.
				new CommandTask(activity.cmdHandler).execute(
						2010, position + 1);

			}
		} catch (Exception e) {
			Log.i("VLC/VideoPlayerActivity", "--" + e);
		}
		// Runs even if a command throws.
		dialog.dismiss();
	}
}
