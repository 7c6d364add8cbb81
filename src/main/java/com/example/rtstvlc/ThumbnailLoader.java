/*
 * Background thread that fetches each row's thumbnail from the camera over HTTP. It replaces the
 * placeholder in the activity's thumbnails list with the image scaled to 150 by 120 and posts a
 * refresh after each row. It walks rows in list order and stops early when stopLoading is set,
 * clearing that flag as it exits.
 */
package com.example.rtstvlc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class ThumbnailLoader extends Thread {
	final DlvideoActivity activity;
	Bitmap thumb;
	String path, url;

	public ThumbnailLoader(DlvideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (int i = 0; i < this.activity.fileNames.size(); i++) {
			if (this.activity.stopLoading) {
				this.activity.stopLoading = false;
				break;
			}
			// Backslashes become slashes and the drive prefix is dropped, so A:\CARDV\MOVIE\a.MOV
			// becomes /CARDV/MOVIE/a.MOV before the base URL and command suffix are added.
			path = ((String) this.activity.filePaths.get(i)).replaceAll("\\\\",
					"/");
			path = this.path.replaceAll("A:", "");
			url = this.activity.baseUrl + path
					+ this.activity.thumbCmdSuffix;
			try {
			      if (this.activity.stopLoading)
			      {
			        this.activity.stopLoading = false;
			        break;
			      }
				InputStream is = new URL(url).openStream();
				thumb = BitmapFactory.decodeStream(is);
				is.close();
				this.activity.thumbnails.set(i,
						this.activity.scaleBitmap(thumb, 150.00, 120.00));// 更改缩略图大小
				this.activity.refreshHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				// A failed fetch keeps the placeholder for that row, and the loop moves on to the
				// next row.
				e.printStackTrace();
			}
		}
	}
}
