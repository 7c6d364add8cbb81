/*
 * Tests PicturesAcy, which lists the photos under CARDV/PHOTO on external storage, together with
 * ShowPicAcy and its share popup. It also covers select, unselect and delete through the
 * action-mode item handler. open() writes real JPEG files plus one non-JPEG file, builds the
 * activity and polls until the adapter holds the expected count. The tests then compare the grid,
 * lstFile and the files on disk.
 */
package com.zenrira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cyhy.hkk.R;

/** Job 11: the phone's photos in PicturesAcy, ShowPicAcy and its share popup. */
@RunWith(RobolectricTestRunner.class)
public class PhonePicturesTest {
	/**
	 * Relative to Robolectric's external storage directory, which each test gets fresh.
	 */
	File dir = new File(Environment.getExternalStorageDirectory(), "CARDV/PHOTO");

	PicturesAcy open(int photos) throws Exception {
		dir.mkdirs();
		for (int i = 0; i < photos; i++) {
			// Names differ only in the last digit; for example, i = 0 writes 2020_0102_030400.JPG.
			FileOutputStream out = new FileOutputStream(new File(dir, "2020_0102_03040" + i + ".JPG"));
			// A 64x48 bitmap compressed at quality 80 makes each file a decodable JPEG.
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		}
		// notes.txt must never reach the grid. The counts expect only JPEGs, and the delete-all
		// check confirms it stays on disk.
		new File(dir, "notes.txt").createNewFile();
		PicturesAcy acy = Robolectric.buildActivity(PicturesAcy.class).setup().get();
		// Polls up to 500 times at 10 ms, about five seconds, idling the looper so loaded results
		// are applied. It returns even if the count is never reached, leaving the asserts to fail.
		for (int i = 0; i < 500 && acy.adapter.getCount() < photos; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return acy;
	}

	@Test
	public void tapOpensThePhotoAndItsSharePopup() throws Exception {
		PicturesAcy acy = open(3);
		assertEquals(3, acy.gridView.getCount());
		// Clicking position 1 must put position 1 in the intent. ShowPicAcy's static model then
		// holds lstFile entry 1.
		acy.gridView.performItemClick(acy.gridView.getChildAt(1), 1, 1);
		Intent next = shadowOf(acy).getNextStartedActivity();
		assertEquals(1, next.getIntExtra("position", -1));

		ShowPicAcy show = Robolectric.buildActivity(ShowPicAcy.class, next).setup().get();
		assertEquals(acy.lstFile.get(1), ShowPicAcy.model.getImageUrl());
		assertTrue(((ImageView) show.findViewById(R.id.showpic_image)).getDrawable() != null);
		show.findViewById(R.id.showpic_share).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		GridView cells = (GridView) popup.getContentView().findViewById(R.id.share_gridview);
		// The popup offers seven cells. Cell 1's target app is absent here, so it only toasts.
		assertEquals(7, cells.getCount());

		cells.performItemClick(null, 1, 1);
		assertEquals("QQ is not available", ShadowToast.getTextOfLatestToast());
		show.findViewById(R.id.showpic_share).performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((GridView) popup.getContentView().findViewById(R.id.share_gridview)).performItemClick(null, 6, 6);
		// Cell 6 starts a chooser wrapping ACTION_SEND. Its EXTRA_STREAM must print as the same
		// path, and the popup must close.
		Intent chooser = shadowOf(show).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(acy.lstFile.get(1), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		assertFalse(popup.isShowing());
	}

	@Test
	public void selectAllUnselectAndDelete() throws Exception {
		PicturesAcy acy = open(3);
		GridView grid = acy.gridView;
		grid.setItemChecked(0, true);
		// The handler is called with a null ActionMode. menu_select checks all three cells, and
		// menu_unselect clears them and leaves delPaths empty.
		acy.onActionItemClicked(null, new RoboMenuItem(R.id.menu_select));
		assertEquals(3, grid.getCheckedItemCount());
		acy.onActionItemClicked(null, new RoboMenuItem(R.id.menu_unselect));
		assertEquals(0, grid.getCheckedItemCount());
		assertEquals(0, acy.delPaths.size());

		// Deleting one: the other photos and their cells stay, unchecked.
		grid.setItemChecked(1, true);
		// Kept before deleting, because the delete removes it from lstFile.
		String gone = (String) acy.lstFile.get(1);
		acy.onActionItemClicked(null, new RoboMenuItem(R.id.menu_delete));
		// Clicking okTx in the confirm dialog performs the delete. Idling then applies the grid
		// update.
		ShadowDialog.getLatestDialog().findViewById(R.id.okTx).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(gone).exists());
		assertEquals(2, grid.getCount());
		assertEquals(2, dir.list((d, n) -> n.endsWith(".JPG")).length);
		assertFalse(acy.lstFile.contains(gone));
		// The cell now at position 1 was at position 2 and must not inherit the removed item's
		// checked state.
		View cell = grid.getAdapter().getView(1, null, grid);
		assertFalse(((android.widget.Checkable) cell).isChecked());

		// Deleting all.
		grid.setItemChecked(0, true);
		// menu_select checks every remaining cell, so the delete removes all JPEGs while
		// notes.txt, never listed, remains.
		acy.onActionItemClicked(null, new RoboMenuItem(R.id.menu_select));
		acy.onActionItemClicked(null, new RoboMenuItem(R.id.menu_delete));
		ShadowDialog.getLatestDialog().findViewById(R.id.okTx).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, grid.getCount());
		assertEquals(0, dir.list((d, n) -> n.endsWith(".JPG")).length);
		assertTrue(new File(dir, "notes.txt").exists());
	}
}
