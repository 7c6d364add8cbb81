/*
 * Static wrappers over Log.d. Three overloads use the fixed tag "DebugLog", and two take the
 * caller's tag.
 */
package common;

import android.util.Log;

/**
 * Debug output to the Android log.
 */
public class DebugLog {
	private static final String TAG = "DebugLog";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void log(int value) {
		Log.d(TAG, String.valueOf(value));
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * log("count", 3) writes "count: 3" under the DebugLog tag.
	 */
	public static void log(String name, int value) {
		Log.d(TAG, name + ": " + value);
	}

	/**
	 * Same as log(tag, msg), with the arguments in the opposite order.
	 */
	public static void logTagged(String msg, String tag) {
		Log.d(tag, msg);
	}
}
