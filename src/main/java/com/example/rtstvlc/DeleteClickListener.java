/*
 * Handles a row's delete action. It records the tapped position on the activity and sends a delete
 * command carrying that row's file path through a CommandTask, whose result goes to the activity's
 * listHandler. It then closes the row's swipe layout, so the row no longer shows its delete
 * control.
 */
package com.example.rtstvlc;

import Method.SweepLayout;

import android.util.Log;
import android.view.View;

import cyhy.hkk.R;

import com.example.command.CommandTask;

class DeleteClickListener implements View.OnClickListener {
	final DownloadListAdapter adapter;
	private final int position;

	DeleteClickListener(DownloadListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		System.out.println("----" + position);
		adapter.activity.clickedPosition = position;
		CommandTask cmdTask = new CommandTask(adapter.activity.listHandler);
		cmdTask.setParam((String) adapter.activity.filePaths.get(position));// 在此处设置参数（删除的路径）
		Log.i("DlvideoActivity", "删除：" + adapter.activity.filePaths.get(position));
		cmdTask.execute(new Integer[] { 4003, -2 });// 在此处执行命令

		// list children are indexed from the first visible row
		SweepLayout item_swipelayout = (SweepLayout) adapter.activity.listView
				.getChildAt(position - adapter.activity.listView.getFirstVisiblePosition())
				.findViewById(R.id.sweeplayout);
		// Example: position 12 with first visible row 10 closes child 2; the delay argument is
		// passed straight to the swipe layout.
		item_swipelayout.close(100);
	}
}
