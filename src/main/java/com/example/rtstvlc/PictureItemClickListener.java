package com.example.rtstvlc;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import com.example.model.FileEntry;

/**
 * Click listener for photo list.If no photo has downloaded before,start a
 * thread to download it.If already downloaded,launch external photo viewer to
 * show the downloaded photo.
 */
public class PictureItemClickListener implements AdapterView.OnItemClickListener {
	final DlpictureActivity activity;

	public PictureItemClickListener(DlpictureActivity activity) {
		this.activity = activity;
	}

	/**
	 * Entries already downloaded open in an external viewer; other entries start a background
	 * download.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (((FileEntry) activity.fileItems.get(position)).isDownloaded()) {
			File f = new File(activity.photoFullPath
					+ ((FileEntry) activity.fileItems.get(position)).getFileName());
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(f), "image/*");
			activity.startActivity(intent);
		} else {
			// Start a new thread to download this photo
			activity.loader = new PhotoDownloader(activity, DlpictureActivity.baseUrl+"/CARDV/PHOTO/" + ((FileEntry) activity.fileItems.get(position)).getFileName(),
					position);
			new Thread(activity.loader).start();
		}
	}
}
