/*
 * Tests the video download screen, whose downloads run in Downloadservice. A single service
 * instance built by Robolectric is registered as the bind target, and deliver hands it each start
 * intent the screen sends, so the test chooses the start ids and when each one arrives. The first
 * test downloads and plays a small movie, queues two more, reads the saved queue through a freshly
 * started service, cancels the waiting row and then the running one. The second test deletes by
 * swipe and by long press, refreshes, and leaves through the back dialog.
 */
package com.example.rtstvlc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import com.zenrira.activity.PlayAcy;

import cyhy.hkk.R;

public class DlvideoActivityTest extends CameraDownloadsTestBase {
	/**
	 * Names in time order; the list shows them newest first, so row 0 is NEW and row 2 is OLD.
	 */
	static final String OLD = "2024_0101_120000_001.MOV", MID = "2024_0101_120100_002.MOV",
			NEW = "2024_0101_120200_003.MOV";
	/**
	 * 500,000,000 bytes, so a download of it is still running when the test acts on it; the copied
	 * screen's test uses it too.
	 */
	static final int BIG = 500 * 1000 * 1000;
	ActivityController<DlvideoActivity> controller;
	DlvideoActivity activity;

	/**
	 * The controller is kept so the screen can be destroyed at the end of each test.
	 */
	void open() throws Exception {
		controller = Robolectric.buildActivity(DlvideoActivity.class).setup();
		activity = controller.get();
		waitFor("3 rows", () -> activity.listView.getChildCount() == 3);
	}

	View row(int i) {
		return activity.listView.getChildAt(i);
	}

	void tap(int i) {
		activity.listView.performItemClick(row(i), i, i);
	}

	/** Hands the service the next start the screen asked for (Robolectric lists binds there too). */
	void deliver(ServiceController<Downloadservice> service, int startId) {
		Intent next;
		// Skips started-service intents without the "fileaddr" extra and passes the first download
		// start on with the given start id.
		do {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!next.hasExtra("fileaddr"));
		service.withIntent(next).startCommand(0, startId);
	}

	@Test
	public void queuesInTheServiceCancelsAWaitingAndTheRunningRowAndPlaysTheDownloadedOnes() throws Exception {
		// downloading is static, so it is cleared before the service is used.
		Downloadservice.downloading = false;
		onCard("MOVIE", OLD, 5000);
		onCard("MOVIE", MID, 5000);
		onCard("MOVIE", NEW, BIG);
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<Downloadservice> service = Robolectric.buildService(Downloadservice.class).create();
		// Registering the binder of this instance makes the screen's bindService reach the same
		// service that deliver feeds.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, Downloadservice.class),
				new ComponentName(app, Downloadservice.class), service.get().onBind(null));
		open();
		// Row 2's thumbnail starts as videoIcon and is replaced once loaded.
		waitFor("thumbnails", () -> activity.thumbnails.get(2) != activity.videoIcon);
		File movies = new File(Environment.getExternalStorageDirectory(), "CARDV/MOVIE");
		String done = activity.getString(R.string.download_ed);

		tap(2);
		deliver(service, 1);
		// A non-null service shows the screen is bound; status "done" shows the 5000-byte OLD
		// download finished.
		waitFor("a small download", () -> activity.service != null && done.equals(activity.statusList.get(2)));
		assertEquals(5000, new File(movies, OLD).length());
		// Tapping a downloaded row plays it in PlayAcy, passing movieDirFull plus the file name.
		tap(2);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayAcy.class.getName(), play.getComponent().getClassName());
		assertEquals(activity.movieDirFull + OLD, play.getStringExtra("string"));
		// the service's stop check comes 2 s after its queue empties and holds the main thread 1.5 s
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		// Row 0 is NEW (BIG) and row 1 is MID; each tap's start reaches the service with the next
		// start id.
		tap(0);
		deliver(service, 2);
		tap(1);
		deliver(service, 3);
		Downloadservice restarted = restarted();
		// The saved queue keeps tap order: names NEW then MID, positions 0 then 1.
		assertEquals(Arrays.asList(NEW, MID), restarted.fileNames);
		assertEquals(Arrays.asList(0, 1), restarted.positions);

		String waiting = activity.getString(R.string.download_wait), pre = activity.getString(R.string.download_pre);
		waitFor("a waiting row", () -> waiting.equals(activity.statusList.get(1)));
		// Tapping a waiting row cancels it: it leaves the service's positions, its status returns
		// to pre, and the saved queue keeps only NEW.
		tap(1);
		assertFalse(service.get().positions.contains(1));
		assertEquals(pre, activity.statusList.get(1));
		assertEquals(Arrays.asList(NEW), restarted().fileNames);

		// While running, the status holds the percentage alone, one or two digits from 1 to 99.
		waitFor("progress", () -> activity.statusList.get(0).matches("[1-9][0-9]?"));
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.progress_download).getVisibility());
		// MID is queued again with start id 4; tapping row 0 then cancels the running NEW, which
		// leaves no local file, and MID downloads.
		tap(1);
		deliver(service, 4);
		tap(0);
		waitFor("the waiting download", () -> done.equals(activity.statusList.get(1)));
		assertEquals(5000, new File(movies, MID).length());
		assertFalse(new File(movies, NEW).exists());
		assertEquals(pre, activity.statusList.get(0));
		controller.destroy();
	}

	/** A service started afresh, reading back the saved queue. */
	Downloadservice restarted() {
		// Each call builds a new service whose start intent carries "oncreate" 1 and start id 1;
		// its fileNames and positions are then compared with the queue.
		Application app = RuntimeEnvironment.getApplication();
		return Robolectric.buildService(Downloadservice.class,
				new Intent(app, Downloadservice.class).putExtra("oncreate", 1)).create().startCommand(0, 1).get();
	}

	@Test
	public void swipeAndLongPressDeleteOnTheCamera() throws Exception {
		File old = onCard("MOVIE", OLD, 5000);
		File mid = onCard("MOVIE", MID, 5000);
		File newest = onCard("MOVIE", NEW, 5000);
		File movies = new File(Environment.getExternalStorageDirectory(), "CARDV/MOVIE");
		movies.mkdirs();
		// The empty local OLD file makes row 2 count as downloaded from the start.
		new File(movies, OLD).createNewFile();
		open();
		row(0).findViewById(R.id.delete).performClick();
		waitFor("swipe-delete", () -> activity.fileNames.size() == 2 && activity.listView.getChildCount() == 2);
		assertFalse(newest.exists());
		// Row 0 (NEW) went, so OLD moves from index 2 to index 1.
		assertEquals(Arrays.asList(1), activity.downloadedIndexes);

		activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, row(0), 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("long-press delete", () -> activity.listView.getChildCount() == 1);
		assertFalse(mid.exists());
		assertTrue(old.exists());
		assertEquals(Arrays.asList(OLD), activity.fileNames);
		// Row 0 was now MID; OLD moves to index 0 and stays on the card.
		assertEquals(Arrays.asList(0), activity.downloadedIndexes);

		onCard("MOVIE", NEW, 5000);
		pullDown(activity.swipeRefresh);
		assertTrue(activity.swipeRefresh.isRefreshing());
		waitFor("pull-to-refresh", () -> activity.listView.getChildCount() == 2 && !activity.swipeRefresh.isRefreshing());
		assertEquals(Arrays.asList(NEW, OLD), activity.fileNames);
		// NEW is back on the card and heads the list, pushing OLD to index 1.
		assertEquals(Arrays.asList(1), activity.downloadedIndexes);

		pressBack(activity);
		// Back opens a dialog; only its cancel button finishes the screen.
		assertFalse(activity.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
		assertTrue(activity.isFinishing());
		controller.destroy();
	}
}
