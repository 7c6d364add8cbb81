/*
 * Robolectric tests drive VideoFragment's play button against a CameraStub. startCamera starts the
 * stub, without a card for tests whose names begin "withoutCard", and resets the static app state.
 * stopAll tears down any player, clears static flags and stops the stub. The tests follow each
 * started activity by reading the next Intent and building the activity from it. Helpers poll with
 * the main looper idled, so posted UI work and background replies can meet the assertions.
 */
package Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Method.AppState;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import camerastub.CameraStub;

import com.example.command.CommandTask;
import com.zenrira.activity.VideoPlayerActivity;
import com.zenrira.activity.WaitAcy;

import cyhy.hkk.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the camera page's play button, offline (join with timeout) and online (WaitAcy). */
@RunWith(RobolectricTestRunner.class)
public class PlayButtonTest {
	/**
	 * A fresh root folder for the stub's files in each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Lets startCamera choose the no-card setup from the running method's name.
	 */
	@Rule
	public TestName name = new TestName();

	private CameraStub camera;
	private ActivityController<VideoPlayerActivity> player;

	@Before
	public void startCamera() throws Exception {
		camera = new CameraStub(tmp.getRoot(), Integer.getInteger("camera.port"), 3333);
		// Must come before start so the stub comes up without a card.
		if (name.getMethodName().startsWith("withoutCard"))
			camera.withoutCard();
		camera.start();
		// Static fields outlive a test in the same JVM, so each one starts from the same values.
		AppState.ssid = "DVRCAM";
		AppState.password = "12345678";
		VideoFragment.deviceOnline = false;
		// Set before each test; the no-card test later waits for it to be true.
		CommandTask.sent = true;
	}

	@After
	public void stopAll() {
		// Static flags the fragment and player read; clearing them keeps one test's state out of
		// the next.
		VideoFragment.active = false;
		if (player != null)
			player.pause().stop().destroy();
		VideoPlayerActivity.issocketthread = false;
		camera.stop();
	}

	/**
	 * Checks cond, and while it is false idles the main looper and sleeps 20 ms so other threads
	 * can progress. After ms it throws AssertionError.
	 */
	private static void waitFor(long ms, BooleanSupplier cond) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * A bare FragmentActivity hosts the page; executePendingTransactions makes the fragment's
	 * views exist before they are returned.
	 */
	private VideoFragment showCameraPage() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		VideoFragment page = new VideoFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return page;
	}

	/**
	 * Waits up to 20 s for a to start another activity. The one-element array lets the lambda hand
	 * back the Intent it saw.
	 */
	private Intent next(android.app.Activity a) throws InterruptedException {
		final Intent[] started = new Intent[1];
		waitFor(20000, () -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void offlinePlayJoinsTheCameraAndTimesOut() throws Exception {
		// With the stub stopped, nothing answers, so the play button takes the offline path.
		camera.stop();
		VideoFragment page = showCameraPage();
		page.playButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog connecting = ShadowDialog.getLatestDialog();
		assertTrue(connecting.isShowing());
		assertEquals(page.getString(R.string.dialog_connecting),
				((TextView) connecting.findViewById(R.id.dialogTx)).getText().toString());
		// The click must have registered a CONNECTIVITY_ACTION receiver.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
		// Wi-Fi on another network: the receiver asks to join again without stalling the UI.
		shadowOf((ConnectivityManager) page.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The broadcast and the looper run it triggers must take under one second.
		long start = System.currentTimeMillis();
		page.getActivity().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(System.currentTimeMillis() - start < 1000);

		String timeout = page.getString(R.string.timeout);
		// Up to 20 s for the join attempt to give up with the timeout toast.
		waitFor(20000, () -> timeout.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(connecting.isShowing());
		// After the timeout the receiver is unregistered and the device is still offline.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
		assertFalse(VideoFragment.deviceOnline);
	}

	@Test
	public void onlinePlayGoesThroughWaitAcyToThePlayer() throws Exception {
		VideoFragment page = showCameraPage();
		// The heartbeat must report the camera online before the click, so the online path is
		// taken.
		waitFor(10000, () -> VideoFragment.deviceOnline);
		page.playButton.performClick();
		Intent wait = next(page.getActivity());
		assertEquals(WaitAcy.class.getName(), wait.getComponent().getClassName());

		// WaitAcy is built from the Intent the fragment started.
		WaitAcy waitAcy = Robolectric.buildActivity(WaitAcy.class, wait).setup().get();
		Intent play = next(waitAcy);
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertTrue(waitAcy.isFinishing());
		// WaitAcy's exact query strings, as the stub recorded them.
		assertTrue(camera.requests().contains("custom=1&cmd=3024"));
		assertTrue(camera.requests().contains("custom=1&cmd=3001&par=1"));
		// 1 is the card state read with a card present.
		assertEquals(1, WaitAcy.SDCardStatus);

		// Kept in the field so stopAll can tear the player down.
		player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup();
		waitFor(10000, () -> camera.requests().contains("custom=1&cmd=3014"));
		assertEquals(View.GONE, player.get().findViewById(R.id.none_sdcardtx).getVisibility());
	}

	@Test
	public void withoutCardWaitAcyOpensThePlayerInItsNoCardState() throws Exception {
		// Built with no Intent; startCamera already started the stub without a card because of
		// this method's name.
		WaitAcy waitAcy = Robolectric.buildActivity(WaitAcy.class).setup().get();
		Intent play = next(waitAcy);
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(0, WaitAcy.SDCardStatus);
		assertFalse(camera.requests().contains("custom=1&cmd=3001&par=1"));

		player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup();
		VideoPlayerActivity a = player.get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.none_sdcardtx).getVisibility());
		// In the no-card state the photo button no longer takes clicks.
		assertFalse(a.findViewById(R.id.buttomPic).isClickable());
		waitFor(10000, () -> CommandTask.sent);
		a.findViewById(R.id.buttomVideo).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The video button only toasts this text with no card and sends neither the recording nor
		// the 3014 request.
		assertEquals("未插入SD卡", ShadowToast.getTextOfLatestToast());
		assertFalse(camera.requests().contains("custom=1&cmd=2001&par=1"));
		assertFalse(camera.requests().contains("custom=1&cmd=3014"));
	}
}
