/*
 * Builds a list of .JPG paths by walking external storage under CARDV/PHOTO, then picks the entry
 * at the intent's "position" index. It decodes that file into the image view and fills the static
 * model with the file name as title and the path as image URL. Each share click builds a new
 * SharePopupWindow with this activity as its listener and shows it at the bottom of the root view.
 * A platform error shows a toast naming the platform.
 */
package com.zenrira.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zenrira.share.ShareContent;
import com.zenrira.share.SharePopupWindow;

import cyhy.hkk.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the photo of /CARDV/PHOTO at the grid position PicturesAcy passes; the share button opens
 * SharePopupWindow on model, whose image is that photo.
 */
public class ShowPicAcy extends Activity implements PlatformActionListener {
	/**
	 * Static, so every instance shares it; each onCreate replaces it before any share click can
	 * read it.
	 */
	public static ShareContent model;
	/**
	 * Filled by GetFiles in the order listFiles returns entries, directory by directory; the
	 * intent's position counts into this list.
	 */
	ArrayList<String> lstFile = new ArrayList<String>();
	SharePopupWindow share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showpic_acy);
		// Same scan as PicturesAcy, so the grid position names the same photo.
		GetFiles(Environment.getExternalStorageDirectory() + "/CARDV/PHOTO", ".JPG");
		// With no "position" extra the first photo is used; an empty list makes get throw
		// IndexOutOfBoundsException.
		String path = lstFile.get(getIntent().getIntExtra("position", 0));
		model = new ShareContent();
		model.setTitle(new File(path).getName());
		model.setImageUrl(path);
		((ImageView) findViewById(R.id.showpic_image)).setImageBitmap(BitmapFactory
				.decodeFile(path));

		((Button) findViewById(R.id.showpic_back)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.showpic_share)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh popup on each click; the field keeps only the latest one.
				share = new SharePopupWindow(ShowPicAcy.this);
				// Makes this activity receive the popup's platform callbacks, onError among them.
				share.setListener(ShowPicAcy.this);
				share.setShareContent(model);
				share.setupView();
				share.showAtLocation((View) findViewById(R.id.showpic_root), Gravity.BOTTOM, 0, 0);
			}
		});
	}

	/**
	 * Recursive: a file is added only when its whole path ends in Extension, case included, so
	 * "a.jpg" is skipped. A directory whose path contains "/." (such as ".thumbs") is not entered.
	 * A missing or unreadable directory gives a null listing and adds nothing.
	 */
	public void GetFiles(String Path, String Extension) {
		File[] files = new File(Path).listFiles();
		if (files == null)
			return;
		for (File f : files) {
			if (f.isFile() && f.getPath().endsWith(Extension))
				lstFile.add(f.getPath());
			else if (f.isDirectory() && f.getPath().indexOf("/.") == -1)
				GetFiles(f.getPath(), Extension);
		}
	}

	@Override
	public void onError(Platform platform, Throwable error) {
		// The platform's name is formatted into the string resource.
		Toast.makeText(this, getString(R.string.media_share_unavailable, platform.getName()),
				Toast.LENGTH_SHORT).show();
	}
}
