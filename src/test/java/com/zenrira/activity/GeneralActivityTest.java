/*
 * Runs the camera settings screen against a CameraStub reached over HTTP: reading the settings,
 * the list dialogs, the switches, renaming, the password, time sync, format, reset, the
 * back-to-record dialog, and reaching the screen from the camera page and from settings while
 * recording. setUp sets the shared static state in AppState, WaitAcy, VideoFragment and
 * CommandTask, because it outlives each activity. Each result is checked through some of the
 * stub's setting values and request log, the screen's views and toasts, and the "downloaditem"
 * preferences. settle drives the main looper until CommandTask.sent holds and nothing changes for
 * 600 ms, and commands reduces the request log to command numbers so their order can be matched as
 * text.
 */
package com.zenrira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import Fragment.PictureFragment;
import Fragment.SettingFragment;
import Fragment.VideoFragment;
import Method.AppState;
import Method.OptionAdapter;
import camerastub.CameraStub;

import com.example.command.CommandTask;

import cyhy.hkk.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 7: the camera settings screen against the camera stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private CameraStub camera;

	@Before
	public void setUp() throws Exception {
		camera = new CameraStub(folder.getRoot(), Integer.getInteger("camera.port"), 0);
		camera.start();
		AppState.ssid = "CarCam";
		AppState.password = "12345678";
		WaitAcy.SDCardStatus = 1;
		VideoFragment.recording = false;
		VideoFragment.deviceOnline = false;
		// settle treats sent false as a command under way, so it starts true.
		CommandTask.sent = true;
	}

	@After
	public void tearDown() {
		VideoFragment.active = false;
		camera.stop();
	}

	@Test
	public void showsTheCameraSettings() throws Exception {
		// These requests go to the camera before the screen opens, so it reads them back: 1002 par
		// 3 shows "5M", 2010 par 3 shows "VGA 16:9", and 2020 par 1 turns the park switch on; the
		// other rows show the camera's defaults.
		ask("cmd=1002&par=3");
		ask("cmd=2010&par=3");
		ask("cmd=2020&par=1");
		GeneralActivity screen = open();
		assertEquals("5M", text(screen, R.id.picSizeStatusTx));
		assertEquals("1080P", text(screen, R.id.videoStatusTx));
		assertEquals("VGA 16:9", text(screen, R.id.liveStatusTx));
		assertEquals("1Min", text(screen, R.id.cirStatusTx));
		assertEquals("MID", text(screen, R.id.sensorStatusTx));
		assertEquals(screen.getString(R.string.status_open), text(screen, R.id.audioStatusTx));
		assertEquals(screen.getString(R.string.status_open), text(screen, R.id.monitorStatusTx));
		assertEquals(screen.getString(R.string.status_off), text(screen, R.id.wdrStatusTx));
		assertTrue(checked(screen, R.id.voiceSwitch));
		assertTrue(checked(screen, R.id.parkSwitch));
		assertFalse(checked(screen, R.id.motionSwitch));
		assertFalse(checked(screen, R.id.wdrSwitch));
		assertEquals("CarCam", text(screen, R.id.ssidTx));
	}

	@Test
	public void eachListDialogSetsTheCamera() throws Exception {
		GeneralActivity screen = open();
		// row, command, row shown selected (the camera's value; live size counts from 1), row picked,
		// value the camera then holds, text the screen then shows
		Object[][] lists = {
				{ R.id.layout_picturesize, 1002, 0, 4, "4", R.id.picSizeStatusTx, "3M" },
				{ R.id.layout_videosize, 2002, 0, 2, "2", R.id.videoStatusTx, "WVGA" },
				{ R.id.layout_videolivesize, 2010, 0, 3, "4", R.id.liveStatusTx, "QVGA" },
				{ R.id.layout_cirvideo, 2003, 1, 3, "3", R.id.cirStatusTx, "5Min" },
				{ R.id.layout_gsensor, 2011, 2, 0, "0", R.id.sensorStatusTx, "OFF" } };
		// For each row, the dialog first marks the camera's current value, then the picked row is
		// stored and shown. For example, live size starts at value 1, so row 0 is marked; picking
		// row 3 stores "4" and shows "QVGA".
		for (Object[] list : lists) {
			screen.findViewById((Integer) list[0]).performClick();
			assertEquals(list[2], OptionAdapter.selectedIndex);
			ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.sizeList);
			// A null view is passed, so only the position reaches the dialog's listener.
			options.performItemClick(null, (Integer) list[3], (Integer) list[3]);
			settle();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals(list[4], camera.setting((Integer) list[1]));
			assertEquals(list[6], text(screen, (Integer) list[5]));
		}
	}

	@Test
	public void switchesSetTheCameraAndARefusedValueTurnsBack() throws Exception {
		GeneralActivity screen = open();
		// The stand-in refuses no on/off value, so it is stopped: the command gets no reply and
		// the screen judges the reply it holds, the settings list, where voice reads 1, not 0.
		camera.stop();
		screen.findViewById(R.id.voiceSwitch).performClick();
		settle();
		// With no reply, the switch goes back to on and a failure toast shows; the restarted
		// camera still holds "1" for 2007.
		assertTrue(checked(screen, R.id.voiceSwitch));
		assertEquals(screen.getString(R.string.setfailed), ShadowToast.getTextOfLatestToast());
		camera.start();
		assertEquals("1", camera.setting(2007));

		int[][] switches = { { R.id.voiceSwitch, 2007 }, { R.id.parkSwitch, 2020 },
				{ R.id.motionSwitch, 2006 }, { R.id.wdrSwitch, 2004 } };
		// Each switch flips, the camera's 0 or 1 follows the new state, and a success toast shows.
		for (int[] s : switches) {
			boolean before = checked(screen, s[0]);
			screen.findViewById(s[0]).performClick();
			settle();
			assertEquals(!before, checked(screen, s[0]));
			assertEquals(before ? "0" : "1", camera.setting(s[1]));
			assertEquals(screen.getString(R.string.setsuccessful), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void renameRefusesAnEmptyNameAndSavesTheNewOne() throws Exception {
		GeneralActivity screen = open();
		screen.findViewById(R.id.layout_setssid).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// An empty name only raises a toast and leaves the dialog open.
		dialog.findViewById(R.id.rename_ok).performClick();
		assertEquals(screen.getString(R.string.x_ssid_null), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		// A name the camera refuses (over 32 bytes) is not saved, and the screen stays.
		((EditText) dialog.findViewById(R.id.ssidEt)).setText("A name far longer than thirty-two bytes");
		dialog.findViewById(R.id.rename_ok).performClick();
		settle();
		assertEquals(screen.getString(R.string.setfailed), ShadowToast.getTextOfLatestToast());
		assertEquals("CarCam", AppState.ssid);
		// The refused name does not lead to a 3030 request.
		assertFalse(commands().contains("3030"));
		assertFalse(screen.isFinishing());

		screen.findViewById(R.id.layout_setssid).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.ssidEt)).setText("My Cam");
		dialog.findViewById(R.id.rename_ok).performClick();
		settle();
		assertEquals("My Cam", camera.setting(3003));
		assertEquals("My Cam", prefs(screen).getString("SSID", null));
		assertEquals("My Cam", AppState.ssid);
		// A valid name is sent as 3003 before 3030, saved in the preferences and AppState, and the
		// screen closes.
		assertTrue(commands().indexOf("3003") < commands().indexOf("3030"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void passwordRefusesEmptyAndShortAndSavesEightCharactersAsTyped() throws Exception {
		GeneralActivity screen = open();
		screen.findViewById(R.id.layout_setpassword).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText input = (EditText) dialog.findViewById(R.id.ssidEt);
		// Empty and seven-character passwords are refused by the screen itself, so no 3004 reaches
		// the camera.
		dialog.findViewById(R.id.rename_ok).performClick();
		assertEquals(screen.getString(R.string.x_psw_null), ShadowToast.getTextOfLatestToast());
		input.setText("abc1234");
		dialog.findViewById(R.id.rename_ok).performClick();
		assertEquals(screen.getString(R.string.x_psw_atleast_eight), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertFalse(commands().contains("3004"));

		input.setText("Pass#123");
		dialog.findViewById(R.id.rename_ok).performClick();
		settle();
		// "#" is stored as typed; the SSID in the preferences stays unchanged.
		assertEquals("Pass#123", camera.setting(3004));
		assertEquals("Pass#123", prefs(screen).getString("password", null));
		assertEquals("CarCam", prefs(screen).getString("SSID", null));
		// The password is followed by 3018 as the last command, and the screen closes.
		assertTrue(commands().endsWith("3004 3018"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void timeSyncSendsTheDateThenTheTime() throws Exception {
		GeneralActivity screen = open();
		screen.findViewById(R.id.layout_synctime).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
		settle();
		List<String> requests = camera.requests();
		// The second-to-last request carries today's date; the last one is checked only for the
		// HH:mm:ss shape, since its seconds cannot be predicted.
		assertEquals("custom=1&cmd=3005&str=" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
				requests.get(requests.size() - 2));
		assertTrue(requests.get(requests.size() - 1).matches("custom=1&cmd=3006&str=\\d\\d:\\d\\d:\\d\\d"));
		assertEquals(screen.getString(R.string.setsuccessful), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void formatEmptiesTheCard() throws Exception {
		// A movie on the card that the format request, cmd 3010 par 1, must remove.
		File movie = new File(camera.cardDir(), "MOVIE/2026_0101_120000_001.MOV");
		assertTrue(movie.createNewFile());
		GeneralActivity screen = open();
		screen.findViewById(R.id.layout_formation).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
		settle();
		assertTrue(camera.requests().contains("custom=1&cmd=3010&par=1"));
		assertFalse(movie.exists());
		assertEquals(screen.getString(R.string.setsuccessful), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resetRestoresTheDefaultsThenRestartsWifiUnlessNamedDvrcam() throws Exception {
		ask("cmd=1002&par=3");
		GeneralActivity screen = open();
		// Reset also removes this saved brightness value.
		screen.getSharedPreferences("brightness", 0).edit().putInt("progress", 80).commit();
		screen.findViewById(R.id.layout_reback).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
		settle();
		assertFalse(screen.getSharedPreferences("brightness", 0).contains("progress"));
		assertEquals("0", camera.setting(1002));
		// 1002 returns from 3 to 0, 3030 follows 3011 with or without a 3014 between them, and the
		// screen closes.
		assertTrue(commands().matches(".*3011( 3014)? 3030.*"));
		assertTrue(screen.isFinishing());

		// With the name DVRCAM, the request log ends with 3011 and 3014 and the screen stays open.
		AppState.ssid = "DVRCAM";
		screen = open();
		screen.findViewById(R.id.layout_reback).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
		settle();
		assertTrue(commands().endsWith("3011 3014"));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void backAsksToRestartRecording() throws Exception {
		GeneralActivity screen = open();
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(screen.isFinishing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Back does not close the screen; it asks, and OK sends 2001 par 1 so the camera records
		// again.
		assertEquals(screen.getString(R.string.tip_reback), ((TextView) dialog.findViewById(R.id.mentionTx)).getText());
		dialog.findViewById(R.id.okBtn).performClick();
		settle();
		assertTrue(camera.requests().contains("custom=1&cmd=2001&par=1"));
		assertTrue(camera.recording());
		assertTrue(VideoFragment.recording);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aRefusedRecordCommandIsReportedOnceAndClosesTheProgressDialog() throws Exception {
		// Without a card, the camera refuses recording; the request is sent once, a failure toast
		// shows, and the screen stays.
		camera.withoutCard();
		GeneralActivity screen = open();
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
		settle();
		assertEquals(1, java.util.Collections.frequency(camera.requests(), "custom=1&cmd=2001&par=1"));
		assertEquals(screen.getString(R.string.setfailed), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		// Both flags are set by hand so the settings row and the picture button first ask to stop
		// recording, a request that fails here.
		VideoFragment.deviceOnline = true;
		VideoFragment.recording = true;
		FragmentActivity host = host(new SettingFragment());
		SettingFragment.generalLayout.performClick();
		stoppingFails(host);
		host = host(new PictureFragment());
		host.findViewById(R.id.dlpic_image).performClick();
		stoppingFails(host);
	}

	private void stoppingFails(FragmentActivity host) throws Exception {
		// The progress dialog is captured right after the OK click, before settle runs; it must
		// close, the failure toast must show, and no screen may start.
		ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		settle();
		assertFalse(progress.isShowing());
		assertEquals(host.getString(R.string.x_stop_record_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void opensFromTheCameraPageAndSettingsWhileRecordingAfterStopping() throws Exception {
		// The camera records and the page goes online; the wait also needs 3006 in the log before
		// the settings button is used.
		camera.pressRecordKey();
		VideoFragment page = new VideoFragment();
		FragmentActivity host = host(page);
		waitFor(() -> VideoFragment.deviceOnline && VideoFragment.recording && commands().contains("3006"));
		settle();
		page.settingsButton.performClick();
		openedAfterStopping(host);

		camera.pressRecordKey();
		// Set by hand, as the page that would have set it is not open on this path.
		VideoFragment.recording = true;
		host = host(new SettingFragment());
		SettingFragment.generalLayout.performClick();
		openedAfterStopping(host);
	}

	private void openedAfterStopping(FragmentActivity host) throws Exception {
		// Confirming the stop-first dialog sends 2001 par 0 as the last command, clears recording
		// on the camera and in the static flag, then starts GeneralActivity with "where" set to 1.
		Dialog stopFirst = ShadowDialog.getLatestDialog();
		assertEquals(host.getString(R.string.x_stop_record_first),
				((TextView) stopFirst.findViewById(R.id.mentionTx)).getText());
		stopFirst.findViewById(R.id.okBtn).performClick();
		settle();
		assertTrue(commands().endsWith("2001"));
		assertTrue(camera.requests().contains("custom=1&cmd=2001&par=0"));
		assertFalse(camera.recording());
		assertFalse(VideoFragment.recording);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(GeneralActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("where", 0));
		GeneralActivity screen = Robolectric.buildActivity(GeneralActivity.class, next).setup().get();
		settle();
		// The newly opened screen reads the camera, so its voice switch matches setting 2007.
		assertEquals(camera.setting(2007).equals("1"), checked(screen, R.id.voiceSwitch));
	}

	private GeneralActivity open() throws Exception {
		GeneralActivity screen = Robolectric.buildActivity(GeneralActivity.class).setup().get();
		settle();
		return screen;
	}

	private FragmentActivity host(android.support.v4.app.Fragment fragment) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The fragment goes into a bare FragmentActivity, and pending transactions run at once so
		// its views exist straight away.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	/** The command numbers the stand-in received, in order, separated by spaces. */
	private String commands() {
		// Requests without cmd= and those for 3016 are left out; "custom=1&cmd=3004&str=x" becomes
		// "3004".
		StringBuilder out = new StringBuilder();
		for (String request : camera.requests())
			if (request.contains("cmd=") && !request.contains("cmd=3016"))
				out.append(out.length() == 0 ? "" : " ").append(request.replaceAll(".*cmd=(\\d+).*", "$1"));
		return out.toString();
	}

	private void ask(String query) throws Exception {
		// Opening the stream is enough to send the GET to the camera; the body is not read.
		InputStream in = new URL("http://" + System.getProperty("camera.host") + "/?custom=1&" + query).openStream();
		in.close();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static boolean checked(Activity screen, int id) {
		return ((CompoundButton) screen.findViewById(id)).isChecked();
	}

	private static SharedPreferences prefs(Activity screen) {
		return screen.getSharedPreferences("downloaditem", Context.MODE_PRIVATE);
	}

	/** Runs the main looper until no command is under way and nothing new came for 600 ms. */
	private static void settle() throws InterruptedException {
		// quietSince restarts while a command is under way or the looper still has work; the loop
		// ends after 600 ms of quiet and fails after 20 s.
		long quietSince = System.currentTimeMillis();
		long end = quietSince + 20000;
		while (System.currentTimeMillis() - quietSince < 600) {
			assertTrue("the screen did not settle", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			if (!CommandTask.sent || !shadowOf(Looper.getMainLooper()).isIdle())
				quietSince = System.currentTimeMillis();
		}
	}

	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Idles the main looper every 20 ms and fails if the condition has not held within 20 s.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
