package Method;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast for about the given time.
 */
public class ToastHelper {

	public void show(Context context, String text, int ms) {
		final Toast toast = Toast.makeText(context, text,
				ms > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.show();
		if (ms > 0) {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					toast.cancel();
				}
			}, ms);
		}
	}
}
