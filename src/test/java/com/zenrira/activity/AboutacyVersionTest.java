/*
 * Checks that the About screen shows its hardware version label followed by the value the
 * CameraStub holds for setting 3012, and that this view is visible. The camera is served from a
 * TemporaryFolder on the port in the camera.port system property. The reply comes back off the
 * main thread, so the test idles the main looper every 20 ms for up to 5 s.
 */
package com.zenrira.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import camerastub.CameraStub;

import cyhy.hkk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 14, About: the hardware version the camera reports for 3012 is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutacyVersionTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private CameraStub camera;

	@Before
	public void setUp() throws Exception {
		camera = new CameraStub(folder.getRoot(), Integer.getInteger("camera.port"), 0);
		camera.start();
	}

	@After
	public void tearDown() {
		camera.stop();
	}

	@Test
	public void showsHardwareVersion() throws Exception {
		Aboutacy about = Robolectric.buildActivity(Aboutacy.class).setup().get();
		TextView version = (TextView) about.findViewById(R.id.hard_version);
		String expected = about.getString(R.string.x_hard_version) + camera.setting(3012);
		long end = System.currentTimeMillis() + 5000;
		// The loop stops on a match or at the deadline; a timeout shows up in the assertion below,
		// which reports the text actually on screen.
		while (!version.getText().toString().equals(expected) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(expected, version.getText().toString());
		assertEquals(View.VISIBLE, version.getVisibility());
	}
}
