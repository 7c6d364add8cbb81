/*
 * Drives VideoPlayerActivity in Robolectric against a CameraStub HTTP server that logs every query
 * and writes card files under a temporary folder. Each test builds the activity through start(),
 * clicks its views, and then calls settle(). settle() waits until the commands, which run on real
 * worker threads, have stopped reaching the camera. Assertions then read the request log, the
 * stub's settings, files on its card, the activity's fields and the latest toast or dialog. Static
 * flags on WaitAcy, CommandTask and VideoPlayerActivity outlive each test, so startCamera and
 * stopAll set or clear them around every run.
 */
package com.zenrira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import api.CameraApi;

import camerastub.CameraStub;

import com.example.command.CommandTask;

import cyhy.hkk.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ui_method.PrefsHelper;

/** Job 6: the live view screen against the camera stand-in (notifications on the real 3333). */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CameraStub camera;
	private ActivityController<VideoPlayerActivity> controller;

	@Before
	public void startCamera() throws Exception {
		// The HTTP port comes from the camera.port system property, and everything the stub writes
		// goes under the per-test folder that the TemporaryFolder rule deletes afterwards.
		camera = new CameraStub(tmp.getRoot(), Integer.getInteger("camera.port"), 3333);
		camera.start();
		// Both are statics that carry over between tests in one JVM. CommandTask.sent starts true
		// because settle() treats false as a command still pending.
		WaitAcy.SDCardStatus = 1;
		CommandTask.sent = true;
	}

	@After
	public void stopAll() {
		// controller is null when a test never called start(), or when it destroyed the activity
		// itself and cleared the field.
		if (controller != null)
			controller.pause().stop().destroy();
		// Static, so unless it is cleared here its value carries into the next test's activity.
		VideoPlayerActivity.issocketthread = false;
		camera.stop();
	}

	/** Idles the main looper until cond holds (commands run on real background threads). */
	static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// The 20-second budget bounds the loop. Each pass idles the main looper so results posted
		// from worker threads are delivered, then sleeps 20 ms to let those threads run.
		long end = System.currentTimeMillis() + 20000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Waits until no command is pending and the camera has had no request for a second. */
	void settle() throws InterruptedException {
		// count starts at -1, so the first pass always counts as a change and starts the quiet
		// timer.
		int count = -1;
		long quietSince = 0;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			int now = camera.requests().size();
			// A new request or a pending command restarts the one-second quiet window. For
			// example, counts of 4, 4, 5 restart it on the third pass. The loop has no timeout.
			if (now != count || !CommandTask.sent) {
				count = now;
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 1000) {
				return;
			}
			Thread.sleep(20);
		}
	}

	private VideoPlayerActivity start() throws InterruptedException {
		controller = Robolectric.buildActivity(VideoPlayerActivity.class).setup();
		settle();
		return controller.get();
	}

	/**
	 * Compares against the exact logged query, so a request with extra parameters does not match.
	 */
	private boolean asked(String query) {
		return camera.requests().contains("custom=1&cmd=" + query);
	}

	private int count(String query) {
		int n = 0;
		for (String r : camera.requests())
			if (r.equals("custom=1&cmd=" + query))
				n++;
		return n;
	}

	private static String[] files(File dir) {
		String[] names = dir.list();
		// File.list returns null when the directory is missing or unreadable. An empty array lets
		// the length checks report 0 instead of throwing.
		return names == null ? new String[0] : names;
	}

	@Test
	public void settingsAreLoadedFrom3014() throws Exception {
		// Seeds the stub's settings directly before the activity exists. The values checked below
		// must therefore reach the activity through its own 3014 request.
		for (String c : new String[] { "2004&par=1", "2007&par=0", "2002&par=2" }) {
			InputStream in = new URL("http://" + CameraApi.HOST + "/?custom=1&cmd=" + c).openStream();
			in.close();
		}
		VideoPlayerActivity a = start();
		assertTrue(asked("2015&par=1"));
		assertTrue(asked("3014"));
		// Each field mirrors a seeded value: 2004 par 1 gives wdrStatus 1 and isWdrOn, 2007 par 0
		// gives audioStatus 0, and 2002 par 2 gives videoSizeStatus 2.
		assertEquals(1, a.wdrStatus);
		assertTrue(a.isWdrOn);
		assertEquals(0, a.audioStatus);
		assertEquals(2, a.videoSizeStatus);
		assertFalse(a.isRecording);
		assertEquals(View.GONE, a.findViewById(R.id.none_sdcardtx).getVisibility());
		assertTrue(a.mLibVLC.isPlaying());
	}

	@Test
	public void recordStartsAndStopsAndLocksSettingsMeanwhile() throws Exception {
		VideoPlayerActivity a = start();
		a.findViewById(R.id.buttomVideo).performClick();
		settle();
		assertTrue(camera.recording());
		assertTrue(a.isRecording);
		assertEquals(View.VISIBLE, a.findViewById(R.id.redShin).getVisibility());

		// While recording, the WDR click only shows the stopfirststr text for the current language
		// and must not send 2004.
		a.findViewById(R.id.leftWDR).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.stopfirststr[a.language], ShadowToast.getTextOfLatestToast());
		assertFalse(asked("2004&par=1"));

		a.findViewById(R.id.buttomVideo).performClick();
		settle();
		assertFalse(camera.recording());
		assertFalse(a.isRecording);
		assertEquals(View.GONE, a.findViewById(R.id.redShin).getVisibility());
		// Stopping must leave exactly one file in the card's MOVIE folder.
		assertEquals(1, files(new File(camera.cardDir(), "MOVIE")).length);
	}

	@Test
	public void photoCaptureRunsModeCaptureModeAndReports() throws Exception {
		VideoPlayerActivity a = start();
		a.findViewById(R.id.buttomPic).performClick();
		// The wait dialog is already showing right after the click, before any reply is handled.
		assertTrue(a.waitDialog.isShowing());
		settle();
		List<String> r = camera.requests();
		// indexOf finds the first occurrence of each query. The assert requires mode par 0, then
		// 1001, then mode par 1, in that order.
		int mode = r.indexOf("custom=1&cmd=3001&par=0");
		int capture = r.indexOf("custom=1&cmd=1001");
		int back = r.indexOf("custom=1&cmd=3001&par=1");
		assertTrue(mode >= 0 && mode < capture && capture < back);
		assertEquals(1, files(new File(camera.cardDir(), "PHOTO")).length);
		assertEquals(a.getString(R.string.x_catch_pic_success), ShadowToast.getTextOfLatestToast());
		assertFalse(a.waitDialog.isShowing());
		assertFalse(a.isPhotoMode);
	}

	@Test
	public void wdrAndVoiceToggleAndASecondCommandWaits() throws Exception {
		VideoPlayerActivity a = start();
		a.findViewById(R.id.leftWDR).performClick();
		// The voice click comes while the WDR command is still in flight. It is refused with the
		// last_cmd_uncomplete toast and never sent, as the zero count below confirms.
		a.findViewById(R.id.voice).performClick();
		assertEquals(a.getString(R.string.last_cmd_uncomplete), ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals("1", camera.setting(2004));
		assertTrue(a.isWdrOn);
		assertEquals(0, count("2007&par=0"));

		// Once settled, the same voice click goes through. A second WDR click then turns 2004 back
		// to "0".
		a.findViewById(R.id.voice).performClick();
		settle();
		assertEquals("0", camera.setting(2007));
		assertEquals(0, a.audioStatus);
		a.findViewById(R.id.leftWDR).performClick();
		settle();
		assertEquals("0", camera.setting(2004));
		assertFalse(a.isWdrOn);
	}

	@Test
	public void timeSyncDialogSendsDateThenTime() throws Exception {
		VideoPlayerActivity a = start();
		a.findViewById(R.id.data).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(a.getString(R.string.x_update_time),
				((TextView) d.findViewById(R.id.mentionTx)).getText().toString());
		((Button) d.findViewById(R.id.okBtn)).performClick();
		assertFalse(d.isShowing());
		settle();
		// Only the date is matched exactly; the 3006 time string changes by the second, so any
		// request with that prefix counts.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertTrue(asked("3005&str=" + today));
		boolean time = false;
		for (String r : camera.requests())
			time |= r.startsWith("custom=1&cmd=3006&str=");
		assertTrue(time);
		assertFalse(asked("3011"));
		assertEquals(a.getString(R.string.setsuccessful), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachOptionDialogSendsItsCommand() throws Exception {
		VideoPlayerActivity a = start();
		// Each row holds a view id, the list position clicked, a camera setting number and its
		// expected value. For example, the first row clicks leftPic, picks position 3 and expects
		// setting 1002 to be "3". The rightVid row picks 2 but expects 3, so the value is not
		// always the position.
		int[][] cases = { { R.id.leftPic, 3, 1002, 3 }, { R.id.leftVid, 1, 2002, 1 },
				{ R.id.lefttime, 2, 2003, 2 }, { R.id.rightVid, 2, 2010, 3 },
				{ R.id.rightGSEN, 3, 2011, 3 } };
		for (int[] c : cases) {
			// The latest dialog is the one opened by this click; its sizeList item click must
			// close it.
			a.findViewById(c[0]).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			assertTrue(d.isShowing());
			((ListView) d.findViewById(R.id.sizeList)).performItemClick(null, c[1], c[1]);
			assertFalse(d.isShowing());
			settle();
			assertEquals(String.valueOf(c[3]), camera.setting(c[2]));
		}
		assertTrue(asked("2015&par=0"));
		assertEquals("1", camera.setting(2015));
		assertEquals(3, a.picSizeStatus);
		assertEquals(3, a.liveSizeStatus);
	}

	@Test
	public void cameraSwitchCyclesTheCameras() throws Exception {
		VideoPlayerActivity a = start();
		a.findViewById(R.id.change_movie).performClick();
		settle();
		assertEquals("1", camera.setting(3028));
		assertEquals("前主后辅", ((TextView) a.findViewById(R.id.text_change)).getText().toString());
		// The switch is also persisted: statusNum must read "2" from PrefsHelper, where "1" is
		// only the default when the key is absent.
		assertEquals("2", PrefsHelper.getString("statusNum", "1"));
	}

	@Test
	public void volumeAndBrightnessPanelKeepsBrightness() throws Exception {
		VideoPlayerActivity a = start();
		View panel = a.findViewById(R.id.midLayout);
		SeekBar bar = (SeekBar) a.findViewById(R.id.seekbar_self);

		a.findViewById(R.id.syslight).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.viewsyslight).getVisibility());
		// setProgress does not call onStopTrackingTouch, so the test calls the listener by hand to
		// apply brightness. Progress 80 gives screenBrightness 0.8.
		bar.setProgress(80);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(0.8f, a.getWindow().getAttributes().screenBrightness, 0.001f);
		// Advances the looper clock by 3 seconds so the panel's delayed hide runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.GONE, panel.getVisibility());

		AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		a.findViewById(R.id.sysvoice).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.viewsysvoice).getVisibility());
		// For volume, setProgress alone must set the music stream to its maximum, so that path
		// reacts to progress changes rather than to stop-tracking.
		bar.setProgress(100);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
				audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// The first activity is destroyed and cleared so stopAll does not tear it down twice. The
		// new activity must restore brightness 0.8 from storage.
		controller.pause().stop().destroy();
		controller = null;
		VideoPlayerActivity again = start();
		assertEquals(0.8f, again.getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	public void lockButtonLocksAndUnlocksTheScreen() throws Exception {
		VideoPlayerActivity a = start();
		View lock = a.findViewById(R.id.lock_overlay_button);
		lock.performClick();
		// 14 is ActivityInfo.SCREEN_ORIENTATION_LOCKED and 4 is SCREEN_ORIENTATION_SENSOR. Each
		// preference read uses the opposite default, so a missing screenstatus key fails the
		// assert.
		assertEquals(14, a.getRequestedOrientation());
		assertTrue(a.getSharedPreferences("SP_camone", 0).getBoolean("screenstatus", false));
		lock.performClick();
		assertEquals(4, a.getRequestedOrientation());
		assertFalse(a.getSharedPreferences("SP_camone", 0).getBoolean("screenstatus", true));
	}

	@Test
	public void cameraRecordKeyReachesTheRecordButton() throws Exception {
		VideoPlayerActivity a = start();
		// The key press reaches the activity through the stub's notification channel. waitFor
		// holds until 2001 par 1 is actually sent, because settle alone could see a quiet second
		// before the notification is handled.
		camera.pressRecordKey();
		waitFor(() -> asked("2001&par=1"));
		settle();
		assertTrue(camera.recording());
		assertTrue(a.isRecording);
		assertEquals(View.VISIBLE, a.findViewById(R.id.redShin).getVisibility());

		camera.pressRecordKey();
		waitFor(() -> asked("2001&par=0"));
		settle();
		assertFalse(a.isRecording);
		assertEquals(View.GONE, a.findViewById(R.id.redShin).getVisibility());
	}
}
