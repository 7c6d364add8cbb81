/*
 * Robolectric tests of VideoFragment against a CameraStub that each test starts when it needs it.
 * setUp resets the static state, and tearDown clears active, interrupts connectThread and stops
 * the stub. Tests poll with the main looper idled, then check the stub's recorded request strings,
 * the page's views and the static fields the fragment updates.
 */
package Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenrira.activity.WaitAcy;

import Method.AppState;

import camerastub.CameraStub;

import cyhy.hkk.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The camera page with the camera stand-in: job 3 (heartbeat, online/offline, the first-online
 * queries) and job 4 (forget the camera).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentCameraTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private CameraStub camera;
	private FragmentActivity activity;
	private VideoFragment fragment;

	@Before
	public void setUp() throws IOException {
		camera = new CameraStub(folder.getRoot(), Integer.getInteger("camera.port"), 0);
		AppState.ssid = "DVRCAM";
		AppState.password = "12345678";
		VideoFragment.deviceOnline = false;
		VideoFragment.recording = false;
		// A value other than 0 and 1, so a wait for either can pass only after the fragment has
		// written the card state.
		WaitAcy.SDCardStatus = 9;
	}

	@After
	public void tearDown() {
		VideoFragment.active = false;
		// Interrupting the fragment's connection thread stops it from running on past this test.
		if (fragment != null && fragment.connectThread != null)
			fragment.connectThread.interrupt();
		camera.stop();
	}

	private void showPage() {
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		fragment = new VideoFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
	}

	/** Runs the main looper until the condition holds, at most the given time. */
	private static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Substring match over all recorded requests, so "cmd=3006" matches whatever parameters follow
	 * it.
	 */
	private boolean asked(String query) {
		for (String q : camera.requests())
			if (q.contains(query))
				return true;
		return false;
	}

	@Test
	public void offlineThenOnlineReadsCardAndRecordStateAndSendsTime() throws Exception {
		// Starting from true means the first unanswered heartbeat must turn it false, which shows
		// offline detection happened.
		VideoFragment.deviceOnline = true;
		showPage();
		// no camera answers the first heartbeat
		waitFor(() -> !VideoFragment.deviceOnline, 3000);
		// getCreatedFromResId gives the drawable resource behind the logo's background.
		assertEquals(R.drawable.device_online_no, shadowOf(VideoFragment.logoButton.getBackground()).getCreatedFromResId());

		// The stub is already recording when it comes online, so the fragment must read that state
		// rather than set it.
		camera.pressRecordKey(); // recording before the camera comes online
		camera.start();
		waitFor(() -> VideoFragment.deviceOnline, 8000);
		assertEquals(R.drawable.device_online_yes, shadowOf(VideoFragment.logoButton.getBackground()).getCreatedFromResId());
		// After 3006 appears, the earlier queries must be in order: 3024, then 3014, then 3005
		// with today's date as yyyy-MM-dd.
		waitFor(() -> asked("cmd=3006"), 5000);
		List<String> requests = camera.requests();
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertTrue(requests.toString(), requests.indexOf("custom=1&cmd=3024") < requests.indexOf("custom=1&cmd=3014"));
		assertTrue(requests.toString(), requests.indexOf("custom=1&cmd=3014") < requests.indexOf("custom=1&cmd=3005&str=" + date));
		assertEquals(1, WaitAcy.SDCardStatus);
		assertTrue(VideoFragment.recording);
	}

	@Test
	public void withoutCardRecordStateIsNotAsked() throws Exception {
		camera.withoutCard().start();
		showPage();
		// Once the card reads 0, 600 ms more plus a looper run give any follow-up query time to be
		// sent before checking that 3014 was never asked.
		waitFor(() -> WaitAcy.SDCardStatus == 0, 5000);
		Thread.sleep(600);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(camera.requests().toString(), asked("cmd=3014"));
	}

	@Test
	public void forgettingTheCameraShowsAddAgain() throws Exception {
		camera.start();
		// A stored SSID makes the page show the camera item, so the add button starts hidden.
		RuntimeEnvironment.getApplication().getSharedPreferences("downloaditem", 0).edit()
				.putString("SSID", "DVRCAM").commit();
		showPage();
		assertEquals(View.GONE, fragment.addButton.getVisibility());

		fragment.deleteButton.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Confirming in the dialog runs the forget action.
		confirm.findViewById(R.id.okBtn).performClick();

		// Forgetting clears both the static SSID and the stored one, and swaps the camera item for
		// the add button.
		assertNull(AppState.ssid);
		assertNull(activity.getSharedPreferences("downloaditem", 0).getString("SSID", null));
		assertEquals(View.VISIBLE, fragment.addButton.getVisibility());
		assertEquals(View.GONE, fragment.wifiItemLayout.getVisibility());
		assertFalse(confirm.isShowing());
	}
}
