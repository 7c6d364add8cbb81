/*
 * Downloads one copy-list file straight to movieFullPath plus its name, writing progress into
 * listProgressWidths and listStatus and sending progressHandler message 0 per whole megabyte. It
 * ends at end of stream, on isPaused (file deleted, row reset to not downloaded), on stopRequested
 * (file deleted, isPaused set so the dispatcher does not mark the row done), or on an exception
 * (row reset, isPaused set).
 */
package com.example.rtstvlc;

import cyhy.hkk.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class VideoDownloadThread extends Thread {

	final CopyOfDlvideoActivity activity;

	public VideoDownloadThread(CopyOfDlvideoActivity copyOfDlvideoActivity,
			String url, int index) {
		this.activity = copyOfDlvideoActivity;
		this.url = url;
		this.index = index;
	}

	@Override
	public void run() {
		// expectedKb is the divisor for percentages; a 0 makes the first megabyte's division throw
		// ArithmeticException, which the catch handles as a failed download.
		activity.expectedKb = activity.listSizes.get(index);
		activity.receivedMb = 0;
		bytesSinceReport = 0;
		try {
			File target = new File(activity.movieFullPath
					+ activity.fileNames.get(index));
			// A name such as ../x is rejected before the request, and the catch resets the row.
			if (!isInside(new File(activity.movieFullPath), target)) {
				throw new IOException("Invalid file name: "
						+ activity.fileNames.get(index));
			}
			InputStream inputStream = new URL(url).openStream();
			InputStreamReader reader = new InputStreamReader(inputStream);

			File dir = new File(activity.movieFullPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Unlike DownloadQueueThread there is no temp file: the target itself is recreated
			// empty.
			File file = target;
			if (file.exists()) {
				file.delete();
				file.createNewFile();
			} else {
				file.createNewFile();
			}
			FileOutputStream outputStream = null;
			try {
				outputStream = new FileOutputStream(file);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			byte[] buffer = new byte[1000];

			while (true) {
				int size = inputStream.read(buffer, 0, buffer.length);
				if (size == -1) {
					try {
						outputStream.flush();
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					inputStream.close();

					break;
				}

				// Flags are checked after every read, so a stop takes effect within one 1000-byte
				// buffer.
				if (activity.isPaused) {
					outputStream.close();
					inputStream.close();
					// Deleting the partial file leaves nothing incomplete under the final name.
					file.delete();
					activity.listProgressWidths.set(index, 0);
					activity.listStatus.set(
							index,
							activity.getString(R.string.download_pre) + " ");
					activity.progressHandler.sendEmptyMessage(0);
					CopyOfDlvideoActivity.isLoading = false;
					return;
				}
				if (activity.stopRequested) {
					outputStream.close();
					inputStream.close();
					file.delete();
					activity.isPaused = true;
					return;
				}

				bytesSinceReport += size;
				if (bytesSinceReport > 1000 * 1000) {
					// The remainder over one megabyte carries toward the next report.
					bytesSinceReport -= 1000 * 1000;
					activity.receivedMb += 1;
					// With receivedMb 5 and expectedKb 50000, the percent value is 10 and the width is
					// screenWidth*10/100.
					activity.listProgressWidths
							.set(index,
									((int) (activity.screenWidth
											* (0x186A0L * activity.receivedMb / activity.expectedKb) / 100)));
					activity.listStatus.set(index,
							Long.toString((0x186A0L * activity.receivedMb) / activity.expectedKb) + "%  ");
					activity.progressHandler.sendEmptyMessage(0);
				}
				outputStream.write(buffer, 0, size);
				outputStream.flush();

			}

		} catch (Exception e) {
			e.printStackTrace();
			// A failed download is not marked done: its row goes back to "not downloaded".
			activity.isPaused = true;
			activity.listProgressWidths.set(index, 0);
			activity.listStatus.set(index, activity.getString(R.string.download_pre) + " ");
			activity.progressHandler.sendEmptyMessage(0);
		}
		CopyOfDlvideoActivity.isLoading = false;
	}

	public int bytesSinceReport;

	/**
	 * Same canonical-path check as in DownloadQueueThread.
	 */
	private static boolean isInside(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	String url;
	int index;
}
