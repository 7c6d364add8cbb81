package org.videolan.vlc;

import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

/**
 * Platform checks and the shared LibVLC instance used by the player.
 */
public class Util {

	public static boolean isGingerbreadOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	public static boolean isHoneycombOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isICSOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public static boolean isJellyBeanOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * A device without hardware back and home keys draws them on a navigation bar.
	 */
	public static boolean hasNavBar() {
		return !(KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK) && KeyCharacterMap
				.deviceHasKey(KeyEvent.KEYCODE_HOME));
	}

	/**
	 * Honeycomb tablets combine the status and navigation bars into one system bar.
	 */
	public static boolean hasCombBar() {
		return isHoneycombOrLater() && !isICSOrLater();
	}

	/**
	 * The one LibVLC instance of the process.
	 */
	public static LibVLC getLibVlcInstance() throws LibVlcException {
		return LibVLC.getInstance();
	}
}
