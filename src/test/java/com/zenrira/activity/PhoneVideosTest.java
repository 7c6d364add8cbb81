/*
 * Robolectric tests of VideoAcy's list of phone videos under CARDV/MOVIE on external storage.
 * Before each test, file() creates sized, content-free files and registers, for each path, fake
 * decoder metadata and a single-colour frame with ShadowMediaMetadataRetriever. The activity is
 * then built and the main looper drained so the list fills. The tests read rows through text() and
 * thumbnail(), press rows, share buttons, long-press dialog buttons and the edit-mode delete, and
 * check the started intents, the files left on disk and the rows shown.
 */
package com.zenrira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import cyhy.hkk.R;

/** Job 12: the phone's videos in VideoAcy. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneVideosTest {
	/**
	 * Root of every test file; the paths expected in the intents are built from it, so it must
	 * match where VideoAcy looks.
	 */
	File dir = new File(Environment.getExternalStorageDirectory(), "CARDV/MOVIE");
	VideoAcy acy;
	ListView list;

	/**
	 * name may hold a subfolder, which must already exist, because RandomAccessFile does not
	 * create parent folders.
	 */
	void file(String name, long size, int color) throws Exception {
		RandomAccessFile f = new RandomAccessFile(new File(dir, name), "rw");
		// Gives the file its byte count without writing content; that count is what the rows are
		// expected to show.
		f.setLength(size);
		f.close();
		// What a decoder would give: a 64x48, 2 s video whose middle frame is one colour.
		String path = new File(dir, name).getPath();
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
		Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		frame.eraseColor(color);
		// Frame time is in microseconds: 1000000 is 1 s, the middle of the 2000 ms duration
		// registered above.
		ShadowMediaMetadataRetriever.addFrame(path, 1000000, frame);
	}

	@Before
	public void open() throws Exception {
		// Two of the videos sit in a subfolder, which the scan also reads.
		new File(dir, "sub").mkdirs();
		// Rows are expected in the order 002, then the clip, then 001, which is newest first by
		// the time in the name (030500, 030408, 030405), not the order the files are created here.
		file("sub/2020_0102_030405_001.MOV", 3145728, Color.RED);
		file("2020_0102_030500_002.MOV", 1048576, Color.GREEN);
		file("sub/2020_0102_030408_0013out.MOV", 524288, Color.BLUE);
		// What a cancelled camera download leaves behind.
		file("temp", 5242880, Color.BLACK);
		acy = Robolectric.buildActivity(VideoAcy.class).setup().get();
		list = acy.listView;
		// Runs the tasks posted to the main thread so the list has its rows before any test reads
		// its children.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * row is a child index of the ListView, which matches the list position only while every row
	 * is on screen and the list is not scrolled.
	 */
	String text(int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	int thumbnail(int row) {
		Drawable d = ((ImageView) list.getChildAt(row).findViewById(R.id.videoitem_leftimageview)).getDrawable();
		// Reads one pixel; each frame is a single colour, so any inside point gives the file's
		// colour. The cast needs the shown image to be a BitmapDrawable.
		return ((BitmapDrawable) d).getBitmap().getPixel(10, 10);
	}

	@Test
	public void listTapShareAndClipLabel() throws Exception {
		// Each row shows the frame of its own file.
		for (int i = 0; i < 100 && thumbnail(2) != Color.RED; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Color.GREEN, thumbnail(0));
		assertEquals(Color.BLUE, thumbnail(1));
		assertEquals(Color.RED, thumbnail(2));
		// Newest first, each row with its own size; the clip carries the clip label.
		assertEquals(3, list.getChildCount());
		assertEquals("2020_0102_030500_002.MOV", text(0, R.id.videoitem_name));
		// Sizes read as megabytes of 1048576 bytes: 1048576 gives 1.00, 524288 gives 0.50 and
		// 3145728 gives 3.00.
		assertTrue(text(0, R.id.videoitem_size).contains("1.00"));
		assertTrue(text(1, R.id.videoitem_size).contains("0.50"));
		assertTrue(text(2, R.id.videoitem_size).contains("3.00"));
		// Only the out-named clip is expected to carry the label; the plain video at row 2 gets an
		// empty one.
		assertEquals("\u88c1\u526a", text(1, R.id.text_split));
		assertEquals("", text(2, R.id.text_split));

		list.getChildAt(0).findViewById(R.id.share).performClick();
		// Share starts a chooser; the send intent sits in its EXTRA_INTENT, and the Uri in
		// EXTRA_STREAM is expected to print as the plain file path.
		Intent send = shadowOf(acy).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(new File(dir, "2020_0102_030500_002.MOV").getPath(),
				send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

		// A row tap is expected to open PlayAcy with the display name under "name" and the full
		// path, here inside sub, under "string".
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent play = shadowOf(acy).getNextStartedActivity();
		assertEquals(PlayAcy.class.getName(), play.getComponent().getClassName());
		assertEquals("2020_0102_030405_001.MOV", play.getStringExtra("name"));
		assertEquals(new File(dir, "sub/2020_0102_030405_001.MOV").getPath(), play.getStringExtra("string"));
	}

	@Test
	public void longPressShareAndDeleteThenEditModeDelete() {
		// Long press: share sends that row's file to the chooser; delete removes the clip, and the
		// plain video shown in its reused row carries no clip label.
		File clip = new File(dir, "sub/2020_0102_030408_0013out.MOV");
		// Calls the listener directly instead of simulating a press; row 1 is the clip.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		acy.dialog.findViewById(R.id.share).performClick();
		Intent send = shadowOf(acy).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(clip.getPath(), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		acy.dialog.findViewById(R.id.del).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(clip.exists());
		// After the delete two rows remain and the view at index 1 now shows the 001 video, so its
		// label must have been reset to empty.
		assertEquals(2, list.getChildCount());
		assertEquals("2020_0102_030405_001.MOV", text(1, R.id.videoitem_name));
		assertEquals("", text(1, R.id.text_split));

		// In edit mode row taps are expected to select rather than play; both remaining rows get
		// selected.
		acy.editTx.performClick();
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(1), 1, 1);
		acy.findViewById(R.id.okBtn).performClick();
		// The activity's okBtn opens a confirmation; the dialog's own okBtn carries out the
		// delete.
		ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(dir, "2020_0102_030500_002.MOV").exists());
		assertFalse(new File(dir, "sub/2020_0102_030405_001.MOV").exists());
		assertEquals(0, list.getChildCount());
		assertEquals(View.GONE, acy.bottomL.getVisibility());
	}
}
