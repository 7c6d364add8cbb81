/*
 * List adapter for downloads: each row is inflated once, its child views are cached in a
 * DownloadViewHolder stored as the row's tag, and every bind fills it from the FileEntry at that
 * position. The entry's numeric state picks the icon and whether the progress bar shows, and the
 * downloaded flag then overrides both with the play icon. One shared listener serves every row's
 * delete area.
 */
package com.example.adapter;

import Method.NumberProgressBar;
import Method.SweepLayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.model.FileEntry;
import com.example.model.DownloadViewHolder;

import cyhy.hkk.R;

import java.util.ArrayList;

public class DownloadAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Elements are read as FileEntry in getView; this is the caller's list, so changes to it show
	 * after notifyDataSetChanged.
	 */
	private ArrayList items;

	/**
	 * Picks the tag drawable on the logo button: 1 gives the image tag, any other value the video
	 * tag.
	 */
	private int mediaType;
	private View.OnClickListener clickListener;

	public DownloadAdapter(ArrayList items, Context c, int mediaType,
						   View.OnClickListener listener) {
		this.context = c;
		this.items = items;

		this.mediaType = mediaType;
		this.clickListener = listener;

	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DownloadViewHolder holder;

		// A recycled convertView already carries its holder, so inflation and view lookups happen
		// only for new rows.
		if (convertView == null) {
			holder = new DownloadViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.dl_list_item, null);

			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.timeSizeText = (TextView) convertView.findViewById(R.id.time_size);
			holder.progressBar = (NumberProgressBar) convertView
					.findViewById(R.id.progress_download);
			holder.leftImage = (ImageView) convertView
					.findViewById(R.id.item_leftimageview);
			holder.logoButton = (Button) convertView.findViewById(R.id.datainfo_logo);
			holder.downloadImage = (ImageView) convertView.findViewById(R.id.downloadimg);
			holder.sweepLayout = (SweepLayout) convertView
					.findViewById(R.id.sweeplayout);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else
			holder = (DownloadViewHolder) convertView.getTag();
		// The fields below are set again on each bind, because a recycled row still shows the data
		// of its previous position.
		holder.deleteLayout.setOnClickListener(this.clickListener);
		holder.nameText.setText(((FileEntry) this.items.get(position))
				.getFileName());
		holder.timeSizeText.setText(((FileEntry) this.items.get(position))
				.getTimeSize());
		holder.progressBar.setProgress(((FileEntry) this.items
				.get(position)).getProgress());
		holder.leftImage.setImageBitmap(((FileEntry) this.items.get(position)).getThumbnail());

		if (this.mediaType == 1) {
			holder.logoButton.setBackgroundResource(R.drawable.download_tag_image);

		} else {
			holder.logoButton.setBackgroundResource(R.drawable.download_tag_video);

		}

		// States 0 to 3: 0 shows download_img and hides the bar, 1 shows cancel_img with the bar
		// visible and refreshed, 2 shows cancel_img without the bar, and 3 shows play_img without
		// the bar.
		switch (((FileEntry) this.items.get(position)).getState()) {

		case 0:
			holder.downloadImage.setBackgroundResource(R.drawable.download_img);
			holder.progressBar.setVisibility(View.GONE);
			break;

		case 1:
			holder.downloadImage.setBackgroundResource(R.drawable.cancel_img);
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setProgress(((FileEntry) this.items
					.get(position)).getProgress());
			break;
		case 2:
			holder.downloadImage.setBackgroundResource(R.drawable.cancel_img);
			holder.progressBar.setVisibility(View.GONE);
			break;

		case 3:
			holder.downloadImage.setBackgroundResource(R.drawable.play_img);
			holder.progressBar.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// Checked after the switch so that a finished entry always ends with play_img and no bar.
		// For example, state 1 with isDownloaded true ends with the bar hidden.
		if (((FileEntry) this.items.get(position)).isDownloaded()) {
			holder.downloadImage.setBackgroundResource(R.drawable.play_img);
			holder.progressBar.setVisibility(View.GONE);
		}
		// Stores the current position on the delete area. It is rewritten on each bind, because a
		// reused row may now show another position.
		holder.deleteLayout.setTag(position);

		return convertView;
	}

}
