/*
 * Exercises the splash, language picker and main screen in Robolectric. The splash saves the
 * current Wi-Fi network id, applies the locale and hands over to ContentActivity after a delay.
 * The main screen is checked for its pager pages, sliding menu and add item, its double-back exit
 * and its reaction to the home key broadcast. These tests rely on static state in AppState and
 * ContentActivity, and stopThreads resets the AppState flags after each one.
 */
package com.zenrira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Method.AppState;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.menu.PagerFragment;

import cyhy.hkk.R;

import java.security.Permission;
import java.util.concurrent.TimeUnit;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Job 1: the splash, the main screen's pages, side menu, add item, double back and home key. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@After
	public void stopThreads() {
		// AppState flags are static and outlive every activity, so they are reset here rather than
		// left for the next test.
		AppState.stopConnect = true;
		AppState.active = false;
	}

	private ContentActivity startMain() {
		ContentActivity main = Robolectric.buildActivity(ContentActivity.class).setup().get();
		// Idling runs work posted during setup before page() reads the current item.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private int page(ContentActivity main) {
		// Reads the current item of the pager inside the PagerFragment held by vp_frame_container.
		// The clicks below show picturesbtn leads to 0, videobtn to 1 and setting to 2.
		return ((PagerFragment) main.getSupportFragmentManager()
				.findFragmentById(R.id.vp_frame_container)).pager.getCurrentItem();
	}

	@Test
	public void splashRemembersNetworkAppliesLanguageAndHandsOver() {
		Context app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// The shadow Wi-Fi reports network id 7, which the splash must copy into current_wifi
		// under network_id.
		wifi.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setNetworkId(7);
		shadowOf(wifi).setConnectionInfo(info);

		// No language picked: an English phone gets English, on the splash and the main screen.
		WelcomeAcy welcome = Robolectric.buildActivity(WelcomeAcy.class).setup().get();
		assertEquals(Locale.ENGLISH, welcome.getResources().getConfiguration().locale);
		assertEquals(7, app.getSharedPreferences("current_wifi", 0).getInt("network_id", 0));
		// Nothing is started until the looper advances. Idling one second runs the splash's
		// delayed hand-off, after which the splash is finishing.
		assertNull(shadowOf(welcome).getNextStartedActivity());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		ContentActivity main = Robolectric.buildActivity(ContentActivity.class, next).setup().get();
		assertEquals("DVR", ((TextView) main.findViewById(R.id.title_tv)).getText().toString());

		// A language picked in Settings stays on the next start.
		LanguageAcy pick = Robolectric.buildActivity(LanguageAcy.class).setup().get();
		// Item 4 of the language list must give Spanish, and the choice must hold on a freshly
		// built WelcomeAcy.
		shadowOf((ListView) pick.findViewById(R.id.language_list)).performItemClick(4);
		welcome = Robolectric.buildActivity(WelcomeAcy.class).setup().get();
		assertEquals(new Locale("es"), welcome.getResources().getConfiguration().locale);
	}

	@Test
	public void pagesSideMenuAndAddItem() {
		ContentActivity main = startMain();
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(com.example.rtstvlc.Downloadservice.class.getName(), service.getComponent().getClassName());
		assertEquals(1, service.getIntExtra("oncreate", -1));
		assertEquals(1, page(main));
		// picturesbtn, setting and videobtn are static fields on ContentActivity, reached without
		// the instance.
		ContentActivity.picturesbtn.performClick();
		assertEquals(0, page(main));
		ContentActivity.setting.performClick();
		assertEquals(2, page(main));
		ContentActivity.videobtn.performClick();
		assertEquals(1, page(main));

		main.menu.performClick();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		// With the menu open, android.R.id.home toggles it: closed after one click, open again
		// after the next.
		shadowOf(main).clickMenuItem(android.R.id.home);
		assertFalse(main.getSlidingMenu().isMenuShowing());
		shadowOf(main).clickMenuItem(android.R.id.home);
		assertTrue(main.getSlidingMenu().isMenuShowing());
		// Settings entry: the settings page shows and the menu closes.
		main.findViewById(R.id.menu_set).performClick();
		assertEquals(2, page(main));
		assertFalse(main.getSlidingMenu().isMenuShowing());

		main.findViewById(R.id.menu_about).performClick();
		assertEquals(Aboutacy.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.add);
		assertEquals(WifiListAcy.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		ContentActivity main = startMain();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(main.getString(R.string.contentaAcy_extit_toast), ShadowToast.getTextOfLatestToast());
		// The window has passed: this press only warns again.
		ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
		// The first press showed the exit toast. After 2100 ms the two-second window has passed,
		// so this press only warns again, starts nothing and leaves stopConnect false.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(AppState.stopConnect);

		// The third press comes within two seconds of the second and ends in System.exit. A
		// SecurityManager whose checkExit throws turns that exit into a catchable exception. Its
		// empty checkPermission allows both installing it and restoring the old manager in
		// finally. Before exiting, the activity must have set stopConnect and started a
		// home-category intent.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		boolean exited = false;
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} catch (SecurityException e) {
			exited = true;
		} finally {
			System.setSecurityManager(old);
		}
		assertTrue(exited);
		assertTrue(AppState.stopConnect);
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void homeKeyStopsConnectingAndClosesLiveView() {
		// A pause and resume keeps the one connect loop running.
		ContentActivity main = Robolectric.buildActivity(ContentActivity.class).setup().pause().resume().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Counts live connectThread instances bound to this activity; a pause and resume must not
		// start a second one.
		assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive()
				&& t instanceof ContentActivity.connectThread && ((ContentActivity.connectThread) t).activity == main).count());
		assertFalse(AppState.stopConnect);
		AppState.active = true;
		// With AppState.active set, a close-system-dialogs broadcast whose reason is "homekey"
		// must set stopConnect and send a broadcast with the action content_act.
		main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppState.stopConnect);
		boolean sent = false;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			sent |= "content_act".equals(i.getAction());
		assertTrue(sent);
	}
}
