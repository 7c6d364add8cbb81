/*
 * Feeds a ListView from five parallel lists indexed by row: thumbnails, titles, size labels,
 * status texts and progress-bar widths. It keeps the caller's lists themselves, so worker threads
 * that set entries and then trigger notifyDataSetChanged change what the rows show. Each row is
 * built fresh, filled from those lists, tinted green when its index is in the activity's
 * downloadedIndexes, and tagged video or image from listMediaTypes.
 */
package com.example.rtstvlc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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

public class CopyDownloadListAdapter extends BaseAdapter {
	final CopyOfDlvideoActivity activity;
	 /**
	  * Raw lists: entries are cast on read to Bitmap, CharSequence or Integer, so a wrong element
	  * type fails only when its row is drawn.
	  */
	 ArrayList thumbnails;
	 ArrayList titles;
	 ArrayList sizes;
	 ArrayList statuses;
	 ArrayList progressWidths;

	public CopyDownloadListAdapter(CopyOfDlvideoActivity activity,ArrayList thumbs,ArrayList names,ArrayList info,ArrayList statuses,ArrayList progress) {
		this.activity = activity;
		this.thumbnails = thumbs;
		this.titles = names;
		this.sizes = info;
		this.statuses = statuses;
		this.progressWidths = progress;
	}

	@Override
	public int getCount() {
		// The count follows titles alone, so every other list, including the activity's
		// listMediaTypes, needs at least as many entries.
		return this.titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored and each call inflates a new row with no parent, so no green tint
		// or other state carries over between rows.
		View videolistItem = inflater.inflate(R.layout.copyofdownload_item,
				null);
		TextView fileNameView = (TextView) videolistItem.findViewById(R.id.name);
		fileNameView.setText((CharSequence) this.titles.get(position));

		LinearLayout progressBar = (LinearLayout)videolistItem.findViewById(R.id.download_progress);
		// Width in pixels comes from progressWidths and height is fixed at 140; e.g. a width of 0
		// gives an empty bar.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(Integer) this.progressWidths.get(position), 140);
		progressBar.setLayoutParams(params);

		TextView timeSizeView = (TextView)videolistItem.findViewById(R.id.time_size);
		timeSizeView.setText((CharSequence) this.sizes.get(position));

		TextView downloadProgress = (TextView)videolistItem.findViewById(R.id.downloaditem_downloadstatus);
		downloadProgress.setText((CharSequence) this.statuses.get(position));
		

		// 显示缩略图
		ImageView thumbView = (ImageView)videolistItem.findViewById(R.id.item_leftimageview);
		Bitmap bitmap = (Bitmap) this.thumbnails.get(position);
		thumbView.setImageBitmap(bitmap);
		Button itemButton = (Button)videolistItem.findViewById(R.id.datainfo_logo);
		
		if (activity.downloadedIndexes.contains(position)) {
			videolistItem.setBackgroundColor(Color.GREEN);
		}
		// A listMediaTypes value of 1 marks a video; any other value shows the image tag.
		if ((Integer) activity.listMediaTypes.get(position) == 1) {
			itemButton.setBackgroundResource(R.drawable.download_tag_video);
		} else {
			itemButton.setBackgroundResource(R.drawable.download_tag_image);
		}

		return videolistItem;
	}

}
