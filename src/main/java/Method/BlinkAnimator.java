package Method;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Makes a view blink until stopBlink is called.
 */
public class BlinkAnimator {

	public static void startBlink(View view) {
		AlphaAnimation blink = new AlphaAnimation(1.0f, 0.0f);
		blink.setDuration(500);
		blink.setRepeatCount(Animation.INFINITE);
		blink.setRepeatMode(Animation.REVERSE);
		view.startAnimation(blink);
	}

	public static void stopBlink(View view) {
		view.clearAnimation();
	}
}
