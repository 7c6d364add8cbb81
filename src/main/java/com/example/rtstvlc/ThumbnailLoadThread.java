/*
 * Fills listThumbs row by row: each path has backslashes turned to slashes and "A:" removed, then
 * baseUrl before it and queryCommand after it, and the decoded reply goes through scaleBitmap at
 * 150 by 120. Setting isScanning stops it early and is cleared; video rows check once per row,
 * others again just before the request. A failed row keeps its old entry, and only a full pass
 * sends progressHandler message 0.
 */
package com.example.rtstvlc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class ThumbnailLoadThread extends Thread {
	final CopyOfDlvideoActivity activity;

	public ThumbnailLoadThread(CopyOfDlvideoActivity copyOfDlvideoActivity) {
		this.activity = copyOfDlvideoActivity;

	}

	@Override
	public void run() {

		// The bound is re-read each pass, so the loop follows the current size of fileNames.
		for (int i = 0; i < activity.fileNames.size(); i++) {

			if (CopyOfDlvideoActivity.isScanning) {
				CopyOfDlvideoActivity.isScanning = false;
				return;

			}
			if (activity.listMediaTypes.get(i) == 1) {
				localPath = activity.listUrls.get(i).replaceAll("\\\\", "/");// 替换路径格式
				localPath = localPath.replaceAll("A:", "");
				url = CopyOfDlvideoActivity.baseUrl + localPath + CopyOfDlvideoActivity.queryCommand;// 获取缩略图的url
				try {
					InputStream inputStream = new URL(url).openStream();
					thumbnail = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
					activity.listThumbs.set(
							i,
							activity.scaleBitmap(thumbnail, 150, 120)// 设置大小，来压缩Bitmap
					);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				localPath = activity.listUrls.get(i).replaceAll("\\\\", "/");// 替换路径格式
				localPath = localPath.replaceAll("A:", "");
				url = CopyOfDlvideoActivity.baseUrl + localPath + CopyOfDlvideoActivity.queryCommand;// 获取缩略图的url
				try {

					if (CopyOfDlvideoActivity.isScanning) {
						CopyOfDlvideoActivity.isScanning = false;
						return;

					}
					InputStream inputStream = new URL(url).openStream();
					thumbnail = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
					activity.listThumbs.set(
							i,
							activity.scaleBitmap(thumbnail, 150, 120)// 设置大小，来压缩Bitmap
					);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		activity.progressHandler.sendEmptyMessage(0);
	}

	Bitmap thumbnail;
	String localPath;
	String url;
}
