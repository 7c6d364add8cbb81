package ui_method;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings (language, camera label), kept in one SharedPreferences file.
 * init must run before the other calls.
 */
public class PrefsHelper {
	private static SharedPreferences prefs;

	public static void init(Context context) {
		prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
	}

	public static int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public static void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public static String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public static void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
