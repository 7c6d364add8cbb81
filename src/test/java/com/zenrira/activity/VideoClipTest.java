/*
 * Copies a test-resource video into CARDV/MOVIE, opens it in PlayAcy and follows the clip button
 * into CaptureVideoAcy. A cut with the range still starting at 0 is expected to be refused,
 * leaving one file in the folder. After a touch drag of the seek bar's low thumb, the cut is
 * expected to write an out-named file whose first track, read back with mp4parser, lasts 7 s.
 */
package com.zenrira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.VideoView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.zenrira.iphotoView.SeekBarPressure;

import cyhy.hkk.R;

/** Job 13: PlayAcy plays a phone video; its clip button leads to CaptureVideoAcy, which cuts it. */
@RunWith(RobolectricTestRunner.class)
public class VideoClipTest {

	@Test
	public void playThenCutTheChosenRange() throws Exception {
		// A real 10 s H.264 video, 5 frames a second, a sync frame each second.
		File dir = new File(Environment.getExternalStorageDirectory(), "CARDV/MOVIE");
		dir.mkdirs();
		File src = new File(dir, "2020_0102_030405_001.MOV");
		try (InputStream in = getClass().getResourceAsStream("/h8_clip.MOV")) {
			Files.copy(in, src.toPath());
		}
		// Registered under the DataSource built from the path, the key the shadow looks up, so
		// this file reports a 10000 ms duration.
		ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(src.getPath()),
				MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");

		Intent start = new Intent().putExtra("string", src.getPath())
				.putExtra("name", src.getName()).putExtra("position", 0);
		PlayAcy play = Robolectric.buildActivity(PlayAcy.class, start).setup().get();
		VideoView view = (VideoView) play.findViewById(R.id.play_video);
		assertEquals(src.getPath(), shadowOf(view).getVideoURIString());
		// The clip button is expected to pass the path as "path" and the name as "uri".
		play.findViewById(R.id.play_clip).performClick();
		Intent clip = shadowOf(play).getNextStartedActivity();
		assertEquals(src.getPath(), clip.getStringExtra("path"));
		assertEquals(src.getName(), clip.getStringExtra("uri"));

		CaptureVideoAcy cap = Robolectric.buildActivity(CaptureVideoAcy.class, clip).setup().get();
		// Refused while the range still starts at 0.
		cap.findViewById(R.id.image_split).performClick();
		assertEquals("请重新调整视频长度!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, dir.list().length);

		// The low thumb dragged to 30.5 %: the cut starts at 3 s and runs to the end.
		SeekBarPressure bar = (SeekBarPressure) cap.findViewById(R.id.id_seekBar);
		// r is taken as a 12 dp thumb radius and the track as running from r to width minus r, so
		// 30.5 % sits at r + 0.305 × (width − 2r).
		float r = 12 * cap.getResources().getDisplayMetrics().density;
		float x = r + 30.5f * (bar.getWidth() - 2 * r) / 100;
		long t = SystemClock.uptimeMillis();
		// Down at the low thumb's resting place, up at x, with no move events between, so the bar
		// must take its value from the up position.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r, 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		cap.findViewById(R.id.image_split).performClick();
		// 30.5 % of 10 s is 3.05 s; starting at 3 s leaves 7 s of the 10 s, and the expected name
		// carries a time 3 s after the source's (030405 to 030408).
		assertEquals("截取成功!", ShadowToast.getTextOfLatestToast());

		File out = new File(dir, "2020_0102_030408_0013out.MOV");
		assertTrue(out.exists());
		Track track = MovieCreator.build(out.getPath()).getTracks().get(0);
		// getDuration is in timescale units, so × 1000 / timescale gives milliseconds: 7000 is the
		// 3 s to 10 s span.
		assertEquals(7000, track.getDuration() * 1000 / track.getTrackMetaData().getTimescale());
	}
}
