/*
 * Fetches one image for a copy-list row, decodes it and passes it with the row index to
 * saveThumbnail. It clears isLoading after success or failure, which QueueDispatchThread waits
 * for.
 */
package com.example.rtstvlc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class ImageLoadThread extends Thread {
	final CopyOfDlvideoActivity activity;
			public ImageLoadThread(CopyOfDlvideoActivity copyOfDlvideoActivity, String url, int index) {
				this.activity = copyOfDlvideoActivity;
				this.url = url;
				this.index = index;
			}

			@Override
			public void run() {
				try {
					InputStream inputStream = new URL(url)
							.openStream();
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
					activity.saveThumbnail("myBitmap", bitmap, index);
				} catch (Exception e) {
					e.printStackTrace();
				}

				CopyOfDlvideoActivity.isLoading = false;
			}

			String url;
			int index;
		}
