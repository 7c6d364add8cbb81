/*
 * List adapter for video files: rows are inflated once and reused through a VideoViewHolder tag,
 * then filled from the FileInfo at each position. Each row shows the name, path, thumbnail and a
 * checkbox, plus an extra label when the three characters before the label's last dot are "out".
 * The editMode flag shows or hides every checkbox on the next rebind, and each checkbox state
 * comes from its item's selected flag.
 */
package com.example.adapter;

import Method.SweepLayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.model.FileInfo;
import com.example.model.VideoViewHolder;

import cyhy.hkk.R;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoAdapter extends BaseAdapter {

	Context context;
	/**
	 * Read during each bind, so a change shows only once the rows are rebound.
	 */
	public boolean editMode = false; // 在编辑模式中
	/**
	 * Elements are read as FileInfo; this is the caller's list.
	 */
	public ArrayList items;
	public ArrayList checkedItems = new ArrayList<>();
	public HashMap checkedMap = new HashMap<>();
	private View.OnClickListener clickListener;

	public VideoAdapter(ArrayList items, Context context,
						View.OnClickListener listener) {
		super();
		this.items = items;
		this.context = context;
		this.clickListener = listener;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.items.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		VideoViewHolder holder;
		if (convertView == null) {
			holder = new VideoViewHolder();

			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.video_list_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.videoitem_name);
			holder.splitText = (TextView) convertView.findViewById(R.id.text_split);
			holder.sizeText = (TextView) convertView.findViewById(R.id.videoitem_size);
			holder.leftImage = (ImageView) convertView
					.findViewById(R.id.videoitem_leftimageview);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);

			holder.sweepLayout = (SweepLayout) convertView
					.findViewById(R.id.sweeplayout);
			holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.share);
			convertView.setTag(holder);
		} else {
			holder = (VideoViewHolder) convertView.getTag();
		}

		// files whose base name ends in "out" are trimmed clips
		String filename = ((FileInfo) this.items.get(position)).getLabel();
		// Takes the three characters before the last dot: for clip_out.mp4 the last dot is at
		// index 8, which gives substring(5, 8), "out". The label must have a dot with at least
		// three characters before it, or substring throws.
		String mid = filename.substring(
				filename.lastIndexOf(".") - 3,
				filename.lastIndexOf("."));

		// Only a clip shows the label; a recycled row that held one loses it.
		if (mid.equals("out")) {
			holder.splitText.setText("\u88c1\u526a");
		} else {
			holder.splitText.setText("");
		}

		holder.nameText.setText(((FileInfo) this.items.get(position)).getFileName());
		holder.sizeText.setText(((FileInfo) this.items.get(position)).getFilePath());
		holder.leftImage.setImageBitmap(((FileInfo) this.items.get(position)).getThumbnail());

		// Selection is kept in the FileInfo rather than the view, so a recycled checkbox is reset
		// to its new item's flag.
		holder.checkBox.setChecked(((FileInfo) this.items.get(position)).isSelected());
		holder.checkBox.setVisibility(this.editMode ? View.VISIBLE : View.GONE);

		// The share area carries the item itself as its tag, so a click handler can read the
		// FileInfo from the clicked view instead of a position.
		holder.shareLayout.setTag(this.items.get(position));
		holder.shareLayout.setOnClickListener(this.clickListener);
		return convertView;
	}

}
