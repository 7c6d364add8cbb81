/*
 * Robolectric tests of StorageAcy's size totals and LanguageAcy's language switch. The storage
 * test fills CARDV/PHOTO and CARDV/MOVIE with sized files and fakes free space through
 * ShadowStatFs. The language test picks two languages in turn and checks the saved preference, the
 * app's strings and that ContentActivity is finished and started again.
 */
package com.zenrira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import cyhy.hkk.R;

import ui_method.PrefsHelper;

/** Job 14: the settings page's storage and language screens. */
@RunWith(RobolectricTestRunner.class)
public class StorageLanguageTest {

	/**
	 * Creates the folder and its parents first; the file gets size bytes with no content.
	 */
	static void file(File dir, String name, long size) throws Exception {
		dir.mkdirs();
		RandomAccessFile f = new RandomAccessFile(new File(dir, name), "rw");
		f.setLength(size);
		f.close();
	}

	@Test
	public void storageShowsPhotosVideosAndFreeSpace() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		file(new File(root, "CARDV/PHOTO"), "a.JPG", 262144);
		file(new File(root, "CARDV/PHOTO"), "b.JPG", 262144);
		file(new File(root, "CARDV/MOVIE"), "a.MOV", 3145728);
		// 2560 free blocks of ShadowStatFs's 4096-byte block give 10485760 bytes, shown as 10.00
		// MB.
		ShadowStatFs.registerStats(root, 100000, 2560, 2560);
		StorageAcy acy = Robolectric.buildActivity(StorageAcy.class).setup().get();
		// Two photos of 262144 bytes add up to 524288, shown as 0.50 MB.
		assertEquals("Photos: 0.50 MB", ((TextView) acy.findViewById(R.id.storage_photo)).getText().toString());
		assertEquals("Videos: 3.00 MB", ((TextView) acy.findViewById(R.id.storage_movie)).getText().toString());
		assertEquals("Free: 10.00 MB", ((TextView) acy.findViewById(R.id.storage_free)).getText().toString());
		acy.findViewById(R.id.storage_back).performClick();
		assertTrue(acy.isFinishing());
	}

	@Test
	public void languagePickSwitchesTheStringsAndBringsTheMainScreenBack() {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<ContentActivity> main = Robolectric.buildActivity(ContentActivity.class).setup();
		// Pick 0 is expected to give the first string and pick 2 the second.
		String[] expect = { "语言", "Language" };
		int[] pick = { 0, 2 };
		for (int i = 0; i < 2; i++) {
			LanguageAcy acy = Robolectric.buildActivity(LanguageAcy.class).setup().get();
			ListView list = (ListView) acy.findViewById(R.id.language_list);
			assertEquals(11, list.getCount());
			list.performItemClick(list.getChildAt(pick[i]), pick[i], pick[i]);
			shadowOf(Looper.getMainLooper()).idle();
			// A pick is expected to finish the running main screen and start a new one through the
			// application.
			assertTrue(main.get().isFinishing());
			assertEquals(pick[i], PrefsHelper.getInt("language", -1));
			assertEquals(expect[i], app.getString(R.string.media_language));
			Intent back = shadowOf(app).getNextStartedActivity();
			assertEquals(ContentActivity.class.getName(), back.getComponent().getClassName());
			// Rebuilds the main screen from the intent that was started, as the system would, and
			// checks the chosen strings still hold once it is created.
			main = Robolectric.buildActivity(ContentActivity.class, back).setup();
			assertEquals(expect[i], app.getString(R.string.media_language));
		}
	}
}
