package Method;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Keeps the screen's metrics, read once by init.
 */
public class DisplayHelper {
	private static DisplayMetrics metrics;

	public static void init(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}
}
