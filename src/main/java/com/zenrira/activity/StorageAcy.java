/*
 * Reads free external storage from StatFs and totals the sizes of two folder trees under it. All
 * three values are formatted as megabytes into text views; the back button finishes the activity.
 */
package com.zenrira.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cyhy.hkk.R;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The phone's storage as the app uses it: space taken by /CARDV/PHOTO and /CARDV/MOVIE and the space
 * still free.
 */
public class StorageAcy extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storage_acy);
		File root = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(root.getPath());
		// Widening to long before multiplying keeps large volumes from overflowing int: 1,000,000
		// blocks of 4096 bytes is 4,096,000,000, above Integer.MAX_VALUE.
		long free = (long) stat.getAvailableBlocks() * stat.getBlockSize();

		((TextView) findViewById(R.id.storage_photo)).setText(getString(
				R.string.media_storage_photo, formatSize(folderSize(new File(root, "CARDV/PHOTO")))));
		((TextView) findViewById(R.id.storage_movie)).setText(getString(
				R.string.media_storage_movie, formatSize(folderSize(new File(root, "CARDV/MOVIE")))));
		((TextView) findViewById(R.id.storage_free)).setText(getString(
				R.string.media_storage_free, formatSize(free)));

		((Button) findViewById(R.id.storage_back)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Adds the lengths of all files below dir, recursing into subfolders. A folder that is missing
	 * gives a null listing and counts as 0, so it shows as "0.00 MB".
	 */
	long folderSize(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		if (files == null)
			return 0;
		for (File f : files)
			size += f.isDirectory() ? folderSize(f) : f.length();
		return size;
	}

	/** Megabytes with two decimals, as VideoAcy shows sizes: 3145728 bytes gives "3.00 MB". */
	String formatSize(long bytes) {
		DecimalFormat df = new DecimalFormat();
		df.applyPattern("0.00");
		// Double division keeps the fraction: 1572864 bytes is 1.5, shown as "1.50 MB".
		return df.format(bytes / 1024.0 / 1024.0) + " MB";
	}
}
