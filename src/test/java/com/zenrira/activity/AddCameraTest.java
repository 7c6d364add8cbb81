/*
 * Scan results set on the Wi-Fi shadow feed the network list, which the test opens from the camera
 * page's add button, refreshes with a pull gesture, and uses to pick CAM_1. It then checks the two
 * password refusals, waits for the network configuration the list adds, and sends connectivity
 * broadcasts, first on another network and then on CAM_1. Success is seen from four things: the
 * list finishes, the SSID and password land in the "downloaditem" preferences, the main screen
 * restarts itself, and the new one shows the camera entry. AppState.stopConnect and
 * VideoFragment.active are static, so they are set after each test.
 */
package com.zenrira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Fragment.VideoFragment;

import Method.AppState;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.menu.PagerFragment;

import cyhy.hkk.R;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Job 2: camera page "+" opens the Wi-Fi list, a picked network with a valid password is joined,
 * and on Wi-Fi connectivity it is saved and the camera entry shows. Robolectric's Wi-Fi and
 * connectivity shadows stand for the phone's radio.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCameraTest {
	private camerastub.CameraStub camera;

	@Before
	public void startCamera() throws Exception {
		// The camera listens on the port given by the camera.port system property.
		camera = new camerastub.CameraStub(Files.createTempDirectory("cam").toFile(),
				Integer.getInteger("camera.port"), 0);
		camera.start();
	}

	@After
	public void stop() {
		AppState.stopConnect = true;
		VideoFragment.active = false;
		camera.stop();
	}

	private static VideoFragment cameraPage(ContentActivity main) {
		// The camera page is item 1 of the pager fragment's adapter.
		return (VideoFragment) ((PagerFragment) main.getSupportFragmentManager()
				.findFragmentById(R.id.vp_frame_container)).adapter.getItem(1);
	}

	private static void login(WifiListAcy list, String password) {
		((EditText) list.findViewById(R.id.wifi_password)).setText(password);
		// One idle of the main looper after the click lets the screen's toast or dialog appear
		// before the caller checks it.
		list.findViewById(R.id.wifi_login).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void addCamera() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		ScanResult home = ShadowScanResult.newInstance("Home", "00:00:00:00:00:01", "[WPA2-PSK]", -50, 2412);
		ScanResult cam = ShadowScanResult.newInstance("CAM_1", "00:00:00:00:00:02", "[WPA2-PSK]", -40, 2437);
		// Two networks are visible at first: Home and CAM_1.
		shadowOf(wifi).setScanResults(Arrays.asList(home, cam));

		ContentActivity main = Robolectric.buildActivity(ContentActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		VideoFragment page = cameraPage(main);
		// No camera has been saved yet, so the camera entry is hidden.
		assertEquals(View.GONE, page.wifiItemLayout.getVisibility());
		page.addButton.performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(WifiListAcy.class.getName(), open.getComponent().getClassName());

		WifiListAcy list = Robolectric.buildActivity(WifiListAcy.class, open).setup().get();
		ListView networks = (ListView) list.findViewById(R.id.wifi_listview);
		assertEquals(2, networks.getAdapter().getCount());
		// Pull-to-refresh rescans: a network that appeared since is listed.
		shadowOf(wifi).setScanResults(Arrays.asList(home, cam,
				ShadowScanResult.newInstance("Office", "00:00:00:00:00:03", "[WPA2-PSK]", -60, 2462)));
		View pull = list.findViewById(R.id.refreshable_view);
		long t = SystemClock.uptimeMillis();
		// All four events share time t: down at y 10, moves to 100 and 500, then up, a 490-pixel
		// pull.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100},
				{MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}})
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
		// Polls up to 100 times 50 ms, about 5 s, for the rescan to list the third network.
		for (int i = 0; i < 100 && networks.getAdapter().getCount() != 3; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(3, networks.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		// Item 1 is CAM_1, in scan order.
		shadowOf(networks).performItemClick(1);
		assertEquals("CAM_1", ((TextView) list.findViewById(R.id.wifi_name)).getText().toString());

		login(list, "");
		assertEquals(list.getString(R.string.wifilist_acy_intput_your_password), ShadowToast.getTextOfLatestToast());
		login(list, "1234567");
		assertEquals(list.getString(R.string.wifilist_acy_at_least_eight), ShadowToast.getTextOfLatestToast());
		// The empty and the seven-character passwords are refused with toasts, and no network has
		// been configured.
		assertTrue(wifi.getConfiguredNetworks().isEmpty());

		login(list, "12345678");
		boolean joined = false;
		// Up to 50 tries 20 ms apart; WifiConfiguration keeps the SSID and key inside double
		// quotes.
		for (int i = 0; i < 50 && !joined; i++) {
			for (WifiConfiguration c : wifi.getConfiguredNetworks())
				joined |= "\"CAM_1\"".equals(c.SSID) && "\"12345678\"".equals(c.preSharedKey);
			Thread.sleep(20);
		}
		assertTrue(joined);
		// Joining alone does not finish the list; it shows the connecting dialog until
		// connectivity arrives.
		assertFalse(list.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(list.getString(R.string.dialog_connecting),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogTx)).getText().toString());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is Wi-Fi and connected, so only the SSID decides each broadcast.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Wi-Fi on another network is no success; on the chosen one it is.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setConnectionInfo(info);
		for (String on : new String[] { "Home", "CAM_1" }) {
			shadowOf(info).setSSID(on);
			list.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			shadowOf(Looper.getMainLooper()).idle();
			// The broadcast on Home leaves the list open; the one on CAM_1 finishes it.
			assertEquals(on.equals("CAM_1"), list.isFinishing());
		}
		assertEquals("CAM_1", app.getSharedPreferences("downloaditem", 0).getString("SSID", null));
		assertEquals("12345678", app.getSharedPreferences("downloaditem", 0).getString("password", null));

		// The main screen restarts itself on the list's close broadcast; the new one shows the entry.
		assertTrue(main.isFinishing());
		// The restart intent the old main screen sent is used to build the new one.
		Intent again = shadowOf(main).getNextStartedActivity();
		ContentActivity restarted = Robolectric.buildActivity(ContentActivity.class, again).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		page = cameraPage(restarted);
		assertEquals(View.VISIBLE, page.wifiItemLayout.getVisibility());
		assertEquals("CAM_1", page.nameText.getText().toString());
	}
}
