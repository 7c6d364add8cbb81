package com.example.rtstvlc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.CameraApi;
import camerastub.CameraStub;

/**
 * Runs the camera stand-in for the download screens' tests and waits on the app's threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CameraDownloadsTestBase {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	CameraStub camera;

	@Before
	public void startCamera() throws Exception {
		CameraApi.fileList = null;
		HttpRequestThread.busy = false;
		camera = new CameraStub(tmp.newFolder("camera"), Integer.getInteger("camera.port"), 0);
		camera.start();
	}

	@After
	public void stopCamera() {
		camera.stop();
	}

	/** A file of the given size on the camera's card, in PHOTO or MOVIE. */
	File onCard(String dir, String name, long size) throws Exception {
		File f = new File(new File(camera.cardDir(), dir), name);
		RandomAccessFile out = new RandomAccessFile(f, "rw");
		out.setLength(size);
		out.close();
		return f;
	}

	/** The back key, down and up, as the phone sends it. */
	static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** A finger pulling the list down inside a pull-to-refresh layout. */
	static void pullDown(View layout) {
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
	}

	/** Runs the main looper (and its clock) until done holds. */
	static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}
}
