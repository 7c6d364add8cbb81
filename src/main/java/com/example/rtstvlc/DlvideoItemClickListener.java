/*
 * Acts on a tap in DlvideoActivity's list by the row's text in statusList: a finished file opens
 * in PlayAcy, an undownloaded one is sent to Downloadservice, a waiting one leaves the service
 * queue, and any other status counts as in progress and is cancelled. The service queue is four
 * parallel lists tied by slot, and positions maps each slot to its list row.
 */
package com.example.rtstvlc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zenrira.activity.PlayAcy;

import cyhy.hkk.R;

import java.io.Serializable;
import java.util.ArrayList;

public class DlvideoItemClickListener implements OnItemClickListener {
	final DlvideoActivity activity;

	public DlvideoItemClickListener(DlvideoActivity dlvideoActivity) {
		this.activity = dlvideoActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		if (activity.statusList.get(position).equals(
				activity.getString(R.string.download_ed))) {
			System.out.println("已下载完成");
			String videoUrl = activity.movieDirFull
					+ activity.fileNames.get(position);
			Intent intent = new Intent(activity, PlayAcy.class);
			ArrayList<String> videopath = new ArrayList<String>();
			videopath.add(videoUrl);
			ArrayList<String> videoname = new ArrayList<String>();
			videoname.add(activity.fileNames.get(position));
			// The player gets one-item lists, so position 0 is this file.
			intent.putExtra("position", 0);
			intent.putExtra("string", videoUrl);
			intent.putExtra("name", activity.fileNames.get(position));
			intent.putExtra("videos", videopath);
			intent.putExtra("names", videoname);
			activity.startActivity(intent);
		} else if (activity.statusList.get(position).equals(
				activity.getString(R.string.download_pre))) {
			System.out.println("点击下载");
			String url = activity.filePaths.get(position);
			// Backslashes become slashes and every "A:" is removed, e.g. A:\dir\f.mp4 becomes
			// /dir/f.mp4, which is appended to baseUrl.
			String local = url.replaceAll("\\\\", "/");
			local = local.replaceAll("A:", "");
			url = activity.baseUrl + local;
			Intent intent = new Intent(activity, Downloadservice.class);
			intent.putExtra("fileaddr", url);
			intent.putExtra("filename", activity.fileNames.get(position));
			intent.putExtra("position", position);
			intent.putExtra("totalsize", (Serializable) activity.fileSizes.get(position));
			activity.startService(intent);

			// Only one poll task is started; the flag is set before start, as the task runs while
			// it is set.
			if (!activity.pollingEnabled) {
				activity.pollingEnabled = true;
				new Thread(new DownloadPollTask(activity)).start();
			}
		} else if (activity.statusList.get(position).equals(
				activity.getString(R.string.download_wait))) {
			System.out.println("取消等待下载");
			// indexOf finds this row's queue slot; the same slot leaves all four service lists
			// before saveQueue runs.
			int pos = activity.service.positions.indexOf(position);
			activity.service.fileAddrs.remove(pos);
			activity.service.fileNames.remove(pos);
			activity.service.positions.remove(pos);
			activity.service.fileSizes.remove(pos);
			activity.service.saveQueue();
			activity.statusList.set(position,
					activity.getString(R.string.download_pre));
			activity.refreshHandler.sendEmptyMessage(0);
		} else {
			System.out.println("正在下载中");
			int pos = activity.service.positions.indexOf(position);
			
			// The slot is removed here because DownloadQueueThread, when its paused flag stops an
			// item, restarts at the new head without removing one.
			activity.service.fileAddrs.remove(pos);
			activity.service.fileNames.remove(pos);
			activity.service.positions.remove(pos);
			activity.service.fileSizes.remove(pos);
			// progress is zeroed here since a stopped item skips the download thread's own reset.
			activity.service.progress = 0;
			activity.statusList.set(position,
					activity.getString(R.string.download_pre));
			activity.refreshHandler.sendEmptyMessage(0);
			activity.service.cancelRunning(position);
		}
	}

}
