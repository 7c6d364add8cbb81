package ui_method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zenrira.activity.ContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 15: a broadcast delivered to SwitchReceiver (registered in the manifest for the
 * "com.zenrira.language" that ContentActivity sends), whatever it carries, opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchReceiverTest {

	@Test
	public void broadcastOpensContentActivityInANewTask() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.zenrira.language").putExtra("lan", 3));
		ShadowLooper.idleMainLooper();

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), started.getComponent().getClassName());
		assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
