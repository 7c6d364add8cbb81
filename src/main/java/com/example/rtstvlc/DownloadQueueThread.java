/*
 * Works through Downloadservice's queue, always from slot 0 of its parallel lists fileAddrs,
 * fileNames, positions and fileSizes. Each item streams into one shared file at movieDir plus
 * "temp", renamed to the item's name at end of stream, and service.progress is updated per whole
 * megabyte. After a finished or failed item, slot 0 leaves all four lists and saveQueue runs; a
 * paused item restarts the loop without that. When the queue is empty or started is set, it clears
 * downloading and posts message 0 to messageHandler after 2000 ms.
 */
package com.example.rtstvlc;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class DownloadQueueThread extends Thread {
	final Downloadservice service;

	public DownloadQueueThread(Downloadservice downloadservice) {
		this.service = downloadservice;
	}

	@Override
	public void run() {
		// The label lets the paused branch in the read loop jump straight to the next queue head.
		queue: while (true) {

			if (service.fileAddrs.size() == 0) {
				break;
			}
			if (service.started) {
				break;
			}
			try {
				// fileSizes holds the expected size in units of 1,000 bytes, which serves as
				// the progress divisor.
				service.expectedKb = service.fileSizes.get(0);
				service.receivedMb = 0;
				bytesSinceReport = 0;
				File target = new File(service.movieDir
						+ service.fileNames.get(0));
				// A name resolving outside movieDir, e.g. ../x, throws before any connection
				// opens, and the item is then dropped like a failed one.
				if (!isInside(new File(service.movieDir), target)) {
					throw new IOException("Invalid file name: "
							+ service.fileNames.get(0));
				}
				service.inputStream = new URL(service.fileAddrs.get(0))
						.openStream();
				service.reader = new InputStreamReader(service.inputStream);

				File dir = new File(service.movieDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File file = new File(service.movieDir + "temp");
				if (file.exists()) {
					file.delete();
					file.createNewFile();
				} else {
					file.createNewFile();
				}
				service.outputStream = null;

				try {
					service.outputStream = new FileOutputStream(file);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				byte[] buffer = new byte[1000];
				while (true) {
					int size = service.inputStream.read(buffer, 0,
							buffer.length);
					if (size == -1) {
						try {
							file.renameTo(target);
							service.outputStream.flush();
							service.outputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}

						service.inputStream.close();
						break;
					}
					bytesSinceReport += size;
					// A cancel (cancelRunning) stops this item, which the caller has already taken off
					// the queue, leaves its data unrenamed in the temp file and goes on with the new
					// head.
					if (Downloadservice.paused) {
						Downloadservice.paused = false;
						service.outputStream.close();
						service.inputStream.close();
						continue queue;
					}
					// Counts whole megabytes. With 0x186A0L = 100000, 5 MB of 50000 kB gives progress =
					// 10.
					if (bytesSinceReport > 1000 * 1000) {
						// Subtracting keeps the bytes over one megabyte; e.g. 1,000,500 leaves 500
						// toward the next.
						bytesSinceReport -= 1000 * 1000;
						service.receivedMb += 1;
						service.progress = (int) (service.receivedMb * 0x186A0L / service.expectedKb);
						Log.i("Downloadservice",
								"正在下载：downloadpercent="
										+ Integer
												.toString(service.progress));

					}
					service.outputStream.write(buffer, 0, size);
					service.outputStream.flush();

					continue;
				}

			} catch (Exception e) {
				e.printStackTrace();
				try {
					service.inputStream.close();
					service.outputStream.close();
				} catch (Exception e1) {
				}
			}

			try {
				// currentIndex keeps the list row of the item just handled, read before slot 0 is
				// dropped.
				service.currentIndex = service.positions.get(0);
				service.fileAddrs.remove(0);
				service.fileNames.remove(0);
				service.positions.remove(0);
				service.fileSizes.remove(0);

				service.progress = 0;

				service.saveQueue();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		Downloadservice.downloading = false;

		service.messageHandler.sendEmptyMessageDelayed(0, 2000);
	
	}

	public int bytesSinceReport;

	/**
	 * Compares canonical paths, resolving .. and links; the added separator stops a sibling such
	 * as /movies2 matching /movies.
	 */
	private static boolean isInside(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

}
