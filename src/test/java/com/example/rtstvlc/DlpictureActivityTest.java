/*
 * Tests the photo download screen against a CameraStub: it lists only PHOTO files with thumbnails,
 * downloads two rows tapped one after the other and opens a downloaded one in a viewer; it deletes
 * with a row's delete button, refreshes by pulling, deletes a scrolled row and deletes all; and it
 * checks that the back dialog leaves with or without restarting recording. open builds the
 * activity and waits until the adapter exists and exactly the expected number of rows are laid
 * out. entry reads the model object behind row i.
 */
package com.example.rtstvlc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.example.model.FileEntry;

import Fragment.VideoFragment;
import cyhy.hkk.R;

public class DlpictureActivityTest extends CameraDownloadsTestBase {
	DlpictureActivity activity;

	void open(final int rows) throws Exception {
		activity = Robolectric.buildActivity(DlpictureActivity.class).setup().get();
		// Needs an exact child count, so a stray row such as a movie would keep the wait running
		// until it times out.
		waitFor(rows + " rows", () -> activity.adapter != null && activity.listView.getChildCount() == rows);
	}

	FileEntry entry(int i) {
		return (FileEntry) activity.fileItems.get(i);
	}

	@Test
	public void listsPhotosWithThumbnailsDownloadsTwoInARowAndOpensOne() throws Exception {
		onCard("PHOTO", "2024_0101_120000_001.JPG", 3000);
		onCard("PHOTO", "2024_0101_120100_002.JPG", 4000);
		// A movie on the card that must not be listed, as open(2) expects two rows.
		onCard("MOVIE", "2024_0101_120200_003.MOV", 5000);
		open(2);
		assertEquals("2024_0101_120000_001.JPG",
				((TextView) activity.listView.getChildAt(0).findViewById(R.id.name)).getText().toString());
		// Rows start with photoIcon as a placeholder; the wait ends once row 1's real thumbnail
		// replaces it.
		waitFor("thumbnails", () -> entry(1).getThumbnail() != activity.photoIcon);
		assertNotSame(activity.photoIcon, entry(0).getThumbnail());

		activity.listView.performItemClick(activity.listView.getChildAt(0), 0, 0);
		// The second tap comes while the first download may still be running; both rows must still
		// end downloaded.
		activity.listView.performItemClick(activity.listView.getChildAt(1), 1, 1);
		File local = new File(Environment.getExternalStorageDirectory(), "CARDV/PHOTO/2024_0101_120100_002.JPG");
		// Row 0 is checked through its model flag and row 1 through its view, whose icon switches
		// to the play_img drawable.
		waitFor("the rows shown downloaded", () -> entry(0).isDownloaded() && shadowOf(activity.listView.getChildAt(1)
				.findViewById(R.id.downloadimg).getBackground()).getCreatedFromResId() == R.drawable.play_img);
		assertEquals(3000, new File(local.getParent(), "2024_0101_120000_001.JPG").length());
		assertEquals(4000, local.length());
		assertEquals(View.GONE, activity.listView.getChildAt(1).findViewById(R.id.progress_download).getVisibility());

		// Tapping an already downloaded row opens the local file with ACTION_VIEW instead of
		// downloading again.
		activity.listView.performItemClick(activity.listView.getChildAt(1), 1, 1);
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(local.getPath(), viewer.getData().getPath());
	}

	@Test
	public void deletesOneRefreshesAndDeletesAll() throws Exception {
		onCard("PHOTO", "2024_0101_120000_001.JPG", 3000);
		File second = onCard("PHOTO", "2024_0101_120100_002.JPG", 4000);
		open(2);
		// The row's own delete button removes the file on the camera and the row from the list.
		activity.listView.getChildAt(1).findViewById(R.id.delete).performClick();
		waitFor("swipe-delete", () -> activity.fileItems.size() == 1 && activity.listView.getChildCount() == 1);
		assertFalse(second.exists());

		onCard("PHOTO", "2024_0101_120300_004.JPG", 2000);
		File last = null;
		// i runs from 10 to 21, giving twelve files; with 001 and 004 the refreshed list holds 14,
		// oldest first.
		for (int i = 10; i < 22; i++) {
			last = onCard("PHOTO", "2024_0101_1204" + i + "_0" + i + ".JPG", 2000);
		}
		pullDown(activity.refreshLayout);
		assertTrue(activity.refreshLayout.isRefreshing());
		waitFor("refreshed list", () -> activity.fileItems.size() == 14 && !activity.refreshLayout.isRefreshing());
		// The list is oldest first, so after 001 comes 004.
		assertEquals("2024_0101_120300_004.JPG", entry(1).getFileName());

		// a row further down, once the list is scrolled to it
		activity.listView.setSelection(13);
		// With the last visible position at 13, fewer than 14 children exist, so the last child is
		// list position 13 but not child 13.
		waitFor("scrolled", () -> activity.listView.getLastVisiblePosition() == 13);
		assertTrue(activity.listView.getChildCount() < 14);
		activity.listView.getChildAt(activity.listView.getChildCount() - 1).findViewById(R.id.delete).performClick();
		waitFor("scrolled delete", () -> activity.fileItems.size() == 13);
		// last is the 021 file, the newest, at position 13.
		assertFalse(last.exists());

		activity.findViewById(R.id.deleteAll).performClick();
		// Delete-all also empties the PHOTO folder on the camera's card.
		waitFor("delete all", () -> activity.listView.getChildCount() == 0);
		assertEquals(0, new File(camera.cardDir(), "PHOTO").list().length);
	}

	@Test
	public void backDialogLeavesWithOrWithoutRestartingTheRecording() throws Exception {
		// recording is static, so it is reset before the back dialog decides on it.
		VideoFragment.recording = false;
		onCard("PHOTO", "2024_0101_120000_001.JPG", 3000);
		open(1);
		// The back key opens a dialog instead of finishing.
		pressBack(activity);
		assertFalse(activity.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
		assertTrue(activity.isFinishing());
		// Cancel leaves without asking the camera to record.
		assertFalse(camera.recording());

		open(1);
		activity.backButton.performClick();
		// The screen's own back button leads to the same dialog; OK starts recording on the camera
		// and sets the static flag before the screen finishes.
		ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
		waitFor("recording again", () -> activity.isFinishing());
		assertTrue(camera.recording());
		assertTrue(VideoFragment.recording);
	}
}
