package com.example.rtstvlc;

import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

import com.example.model.FileEntry;

/**
 * Downloads thumbnails of all photo files in a background thread. After
 * each thumbnail, the main thread is notified so the list can be refreshed.
 */
class PhotoThumbnailLoader extends Thread {
	final DlpictureActivity activity;
	PhotoThumbnailLoader(DlpictureActivity activity) {
		super();
		this.activity=activity;
	}

	/**
	 * Loads each photo's thumbnail in turn and scales it to 150 by 120.
	 */
	@Override
	public void run() {
		// A failed thumbnail keeps the row's icon and the loop goes on with the next one.
		for (int i = 0; i < activity.fileItems.size(); i++) {
			try {
				String thumburl = DlpictureActivity.baseUrl+"/CARDV/PHOTO/"
						+ ((FileEntry) activity.fileItems.get(i)).getFileName()
						+ DlpictureActivity.queryCommand;
				URL url = new URL(thumburl);
				InputStream in = url.openStream();
				((FileEntry) activity.fileItems.get(i)).setThumbnail(
						activity.scaleBitmap(
								BitmapFactory.decodeStream(in), 150.0,
								120.0));
				// Each finished thumbnail sends message 1, which refreshes the list.
				activity.handler.sendEmptyMessage(1);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.run();
	}

}
