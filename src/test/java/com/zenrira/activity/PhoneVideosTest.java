package com.zenrira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cyhy.hkk.R;

/** Job 12: the phone's videos in VideoAcy. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVideosTest {
	File dir = new File(Environment.getExternalStorageDirectory(), "CARDV/MOVIE");
	VideoAcy acy;
	ListView list;

	void file(String name, long size) throws Exception {
		RandomAccessFile f = new RandomAccessFile(new File(dir, name), "rw");
		f.setLength(size);
		f.close();
	}

	@Before
	public void open() throws Exception {
		dir.mkdirs();
		file("2020_0102_030405_001.MOV", 3145728);
		file("2020_0102_030500_002.MOV", 1048576);
		file("2020_0102_030408_0013out.MOV", 524288);
		acy = Robolectric.buildActivity(VideoAcy.class).setup().get();
		list = acy.listView;
		shadowOf(Looper.getMainLooper()).idle();
	}

	String text(int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void listTapShareAndClipLabel() {
		// Newest first, each row with its own size; the clip carries the clip label.
		assertEquals(3, list.getChildCount());
		assertEquals("2020_0102_030500_002.MOV", text(0, R.id.videoitem_name));
		assertTrue(text(0, R.id.videoitem_size).contains("1.00"));
		assertTrue(text(1, R.id.videoitem_size).contains("0.50"));
		assertTrue(text(2, R.id.videoitem_size).contains("3.00"));
		assertEquals("\u88c1\u526a", text(1, R.id.text_split));
		assertEquals("", text(2, R.id.text_split));

		list.getChildAt(0).findViewById(R.id.share).performClick();
		Intent send = shadowOf(acy).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(new File(dir, "2020_0102_030500_002.MOV").getPath(),
				send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent play = shadowOf(acy).getNextStartedActivity();
		assertEquals(PlayAcy.class.getName(), play.getComponent().getClassName());
		assertEquals("2020_0102_030405_001.MOV", play.getStringExtra("name"));
		assertEquals(new File(dir, "2020_0102_030405_001.MOV").getPath(), play.getStringExtra("string"));
	}

	@Test
	public void editModeAndLongPressDelete() {
		acy.editTx.performClick();
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(2), 2, 2);
		acy.findViewById(R.id.okBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(dir, "2020_0102_030500_002.MOV").exists());
		assertFalse(new File(dir, "2020_0102_030405_001.MOV").exists());
		assertEquals(1, list.getChildCount());
		assertEquals(View.GONE, acy.bottomL.getVisibility());

		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		acy.dialog.findViewById(R.id.del).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(dir, "2020_0102_030408_0013out.MOV").exists());
		assertEquals(0, list.getChildCount());
	}
}
