/*
 * Drives the copied video download screen against a CameraStub in one long test: four movies go on
 * the card and the last one also exists locally, then the test deletes a row by long press, starts
 * one download and queues another, pauses the running one, lets the queued one finish, retries a
 * movie that has left the card, and finally opens the screen with the camera stopped. Downloads
 * run off the main thread, so each step polls the activity's listStatus, listChecked,
 * downloadedIndexes and dispatching through waitFor.
 */
package com.example.rtstvlc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cyhy.hkk.R;

public class CopyOfDlvideoActivityTest extends CameraDownloadsTestBase {
	CopyOfDlvideoActivity activity;

	/**
	 * Clicks visible child i, passing i as both position and id, so row i must already be laid
	 * out.
	 */
	void tap(int i) {
		activity.listView.performItemClick(activity.listView.getChildAt(i), i, i);
	}

	@Test
	public void deletesQueuesPausesAndDownloads() throws Exception {
		// isLoading is static and outlives earlier tests, so it is cleared before the screen is
		// built.
		CopyOfDlvideoActivity.isLoading = false;
		File first = onCard("MOVIE", "2024_0101_120000_001.MOV", 5000);
		onCard("MOVIE", "2024_0101_120100_002.MOV", 1500 * 1000);
		// BIG is 500,000,000 bytes, so this download is still running when the test pauses it.
		File big = onCard("MOVIE", "2024_0101_120200_003.MOV", DlvideoActivityTest.BIG);
		onCard("MOVIE", "2024_0101_120300_004.MOV", 5000);
		File movies = new File(Environment.getExternalStorageDirectory(), "CARDV/MOVIE");
		movies.mkdirs();
		// An empty local file with the fourth name marks that row as downloaded before the list is
		// read.
		new File(movies, "2024_0101_120300_004.MOV").createNewFile();
		activity = Robolectric.buildActivity(CopyOfDlvideoActivity.class).setup().get();
		waitFor("4 rows", () -> activity.listView.getCount() == 4 && activity.listView.getChildCount() > 0);
		// Pins the first two requests the camera receives, and their order.
		assertEquals(Arrays.asList("custom=1&cmd=3001&par=0", "custom=1&cmd=3015"), camera.requests().subList(0, 2));

		activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView,
				activity.listView.getChildAt(0), 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Rows run 001 to 004 with 004 at index 3 downloaded; deleting row 0 shifts it to index 2.
		waitFor("long-press delete", () -> activity.listView.getCount() == 3);
		assertFalse(first.exists());
		assertEquals(Arrays.asList(2), activity.downloadedIndexes);

		// Row 1 is now the big movie and starts downloading; row 0 is queued behind it.
		tap(1);
		tap(0);
		assertEquals(activity.getString(R.string.download_wait) + " ", activity.listStatus.get(0));
		waitFor("progress", () -> activity.listStatus.get(1).endsWith("%  "));
		tap(1);
		String ready = activity.getString(R.string.download_pre) + " ";
		waitFor("the pause", () -> ready.equals(activity.listStatus.get(1)));
		assertFalse(new File(movies, "2024_0101_120200_003.MOV").exists());

		String done = activity.getString(R.string.download_ed) + " ";
		waitFor("the queued download", () -> done.equals(activity.listStatus.get(0)));
		assertEquals(1500 * 1000, new File(movies, "2024_0101_120100_002.MOV").length());
		assertTrue(activity.downloadedIndexes.contains(0));
		assertFalse(activity.downloadedIndexes.contains(1));

		// With the source gone, the next download of row 1 fails and the row keeps its ready
		// status.
		big.delete(); // gone from the camera's card since the list was read
		waitFor("the queue ended", () -> !activity.dispatching);
		tap(1);
		waitFor("the failed download", () -> activity.listChecked.isEmpty());
		assertEquals(ready, activity.listStatus.get(1));
		assertFalse(activity.downloadedIndexes.contains(1));

		// With no camera answering, a freshly opened screen finishes itself.
		camera.stop();
		CopyOfDlvideoActivity unreached = Robolectric.buildActivity(CopyOfDlvideoActivity.class).setup().get();
		waitFor("no camera, the screen closes", () -> unreached.isFinishing());
	}
}
