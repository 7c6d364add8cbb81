/*
 * Binds the activity's parallel row lists to list rows. Each row shows the name, the time and size
 * text, the thumbnail, a type tag and an icon chosen from its status string, plus a delete action
 * wired to DeleteClickListener. The constructor keeps the very list objects the activity passes
 * in, so values written by ThumbnailLoader or DownloadPollTask appear whenever rows are rebuilt.
 */
package com.example.rtstvlc;

import Method.NumberProgressBar;
import Method.SweepLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyhy.hkk.R;

import java.util.ArrayList;

public class DownloadListAdapter extends BaseAdapter {// 适配器
	final DlvideoActivity activity;
	/**
	 * Same list objects as the activity's; widths is the progress list and supplies each row's
	 * strip width.
	 */
	ArrayList thumbnails, names, sizes, statuses, widths;

	public DownloadListAdapter(DlvideoActivity activityAct,
			ArrayList thumbnailList, ArrayList nameList,
			ArrayList sizeTextList, ArrayList statusList,
			ArrayList progressList) {
		super();
		this.activity = activityAct;
		this.thumbnails = thumbnailList;
		this.names = nameList;
		this.sizes = sizeTextList;
		this.statuses = statusList;
		this.widths = progressList;
	}

	@Override
	public int getCount() {
		// Row count follows names, so every other list read in getView must have at least as many
		// entries.
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so no view state
		// carries over between rows.
		convertView = ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dl_list_item, null);
		((TextView) convertView.findViewById(R.id.name))
				.setText((CharSequence) names.get(position));
		LinearLayout progress = (LinearLayout) convertView
				.findViewById(R.id.download_progress);
		// Strip width comes from the row's widths entry in pixels, and its height is fixed at 20*7
		// = 140 pixels; the strip then starts hidden.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(Integer) widths.get(position),
				(int) 20 * 7);
		progress.setLayoutParams(params);
		progress.setVisibility(View.GONE);// 先隐藏显示
		NumberProgressBar npb = (NumberProgressBar) convertView
				.findViewById(R.id.progress_download);// 进度条
		TextView time_size = (TextView) convertView
				.findViewById(R.id.time_size);
		TextView downloaditem_downloadstatus = (TextView) convertView
				.findViewById(R.id.downloaditem_downloadstatus);
		ImageView item_leftimageview = (ImageView) convertView
				.findViewById(R.id.item_leftimageview);
		ImageView downloadimg = (ImageView) convertView
				.findViewById(R.id.downloadimg);
		Button logo = (Button) convertView.findViewById(R.id.datainfo_logo);
		SweepLayout item_swipelayout= (SweepLayout)convertView.findViewById(R.id.sweeplayout);
		
		((LinearLayout) convertView.findViewById(R.id.delete))
				.setOnClickListener(new DeleteClickListener(this, position));

		time_size.setText((CharSequence) sizes.get(position));// 时长和大小
		
		
		// Status is compared with resource strings. The waiting, done and ready states each get a
		// fixed icon with the bar hidden. Any other value is taken as the percentage text written
		// by DownloadPollTask: for example, "42" shows the cancel icon and sets the bar to 42.
		if (((String) statuses.get(position)).equals(this.activity.getString(R.string.download_wait))) {// 等待下载
			downloadimg.setBackgroundResource(R.drawable.cancel_img);
			npb.setVisibility(View.GONE);
		} else if (((String) statuses.get(position)).equals(this.activity.getString(R.string.download_ed))) {// 下载完成
			downloadimg.setBackgroundResource(R.drawable.play_img);
			npb.setVisibility(View.GONE);
		} else if (statuses.get(position).equals(this.activity.getString(R.string.download_pre))) {// 准备下载
			downloadimg.setBackgroundResource(R.drawable.download_img);
			npb.setVisibility(View.GONE);
		} else {// 正在下载
			downloadimg.setBackgroundResource(R.drawable.cancel_img);
			downloaditem_downloadstatus.setText(((String) statuses.get(position)));
			npb.setVisibility(View.VISIBLE);
			npb.setProgress(Integer.parseInt(statuses.get(position).toString()));

		}

		item_leftimageview.setImageBitmap((Bitmap) thumbnails.get(position));

		// Overrides the status icon for any index recorded as downloaded, including rows marked
		// during polling.
		if (activity.downloadedIndexes.contains(position)) {// 如果已经下载
			downloadimg.setBackgroundResource(R.drawable.play_img);
		}
		// 如果是视频的图标
		if ((Integer) activity.mediaTypes.get(position) == 1) {
			logo.setBackgroundResource(R.drawable.download_tag_video);
		} else {// 如果是图片的图标
			logo.setBackgroundResource(R.drawable.download_tag_image);
		}

		return convertView;
	}
}
