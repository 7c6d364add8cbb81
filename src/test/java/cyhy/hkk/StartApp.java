/*
 * Drives the app's start through Robolectric without asserting anything. WelcomeAcy's handover
 * intent is captured after 2 s of looper time and used to build ContentActivity. Its shown texts
 * are printed depth first, then its decor view is laid out at 480×800, drawn into a bitmap and
 * saved as PNG.
 */
package cyhy.hkk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrira.activity.ContentActivity;
import com.zenrira.activity.WelcomeAcy;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start command (README): Robolectric launches WelcomeAcy, the splash hands over to
 * ContentActivity, the visible texts are printed and the screen is written to target/main-screen.png.
 * Its name keeps it out of the default test run; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		WelcomeAcy welcome = Robolectric.buildActivity(WelcomeAcy.class).setup().get();
		// Moves the main looper's clock 2 s so delayed work posted by the splash runs; if nothing
		// was started by then, next is null and the following line throws.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		System.out.println("WelcomeAcy hands over to: " + next.getComponent().getClassName());
		ContentActivity main = Robolectric.buildActivity(ContentActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = main.getWindow().getDecorView();
		System.out.println("Visible texts on " + main.getClass().getSimpleName() + ":");
		printTexts(root);
		// An exact 480×800 measure and layout come before drawing, so the picture has a fixed size
		// whatever the window had.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Folder from the build.dir system property, target if unset; it must exist, since
		// FileOutputStream does not create it.
		File png = new File(System.getProperty("build.dir", "target"), "main-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// The quality value is ignored for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// Skips the view and its whole subtree; isShown is false unless the view and every
		// ancestor are visible and attached to a window.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
