/*
 * Shows the JPG photos found under CARDV/PHOTO on external storage as a grid of square thumbnails,
 * and lets the user select and delete them. onCreate registers a broadcast receiver, wires the
 * grid and then starts load_thread. That thread scans the folder into lstFile and posts one
 * thumbnail per path to listview_refresh, which appends it to bitmaplist on the main thread.
 * lstFile and bitmaplist are index-aligned, and the adapter reads bitmaplist directly. While the
 * grid's action mode is open, selectMap holds each position's check state for drawing, and
 * delPaths holds the selected paths that a confirmed delete removes from disk and from both lists.
 */
package com.zenrira.activity;

import Method.CheckableImageView;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyhy.hkk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PicturesAcy extends Activity implements AbsListView.MultiChoiceModeListener {
	public int cellSide;
	public int width;
	public PicGridviewAdapter adapter;
	/**
	 * Thumbnails in the same order as lstFile; the adapter holds this same list object, so changes
	 * here appear after notifyDataSetChanged.
	 */
	public ArrayList bitmaplist = new ArrayList();
	/**
	 * Full paths of the found photos; grid position i maps to lstFile.get(i).
	 */
	public ArrayList lstFile = new ArrayList();
	GridView gridView;
	TextView textview;
	private Button back;
	private TextView countTx;
	private RelativeLayout titleLayout;
	private BroadcastReceiver receiver;
	/**
	 * Maps grid position to a Boolean check state, read by getView; positions never put count as
	 * unchecked.
	 */
	Map selectMap = new HashMap();
	/**
	 * Paths of the selected photos, kept free of duplicates because entries are added through
	 * add2List.
	 */
	public ArrayList delPaths = new ArrayList();
	Dialog delDialog;

	/**
	 * Built during activity construction on the main thread, so it handles messages there; each
	 * message carries one thumbnail from load_thread.
	 */
	Handler listview_refresh = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			bitmaplist.add(msg.obj);
			adapter.notifyDataSetChanged();
			super.handleMessage(msg);
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
	
		setContentView(R.layout.pictures_acy);
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		adapter = new PicGridviewAdapter(bitmaplist, this);
		width = dm.widthPixels;
		// Side of a square thumbnail; for a 1080-pixel-wide screen, (1080 - 20) / 4 = 265 pixels.
		cellSide = (width - 20) / 4;

		setReceiver();

		initView();
		setView();
		// Started last, because the thread reads cellSide and adapter and its thumbnails land in
		// the grid set up above.
		load_thread load_thread = new load_thread();
		load_thread.start();
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.pic_gridview);
		textview = (TextView) findViewById(R.id.pictureacy_tv1);
		back = (Button) findViewById(R.id.pic_back);
		titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
	}

	public void setView() {
		// A long press opens an action mode whose callbacks are the MultiChoiceModeListener
		// methods of this activity.
		gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
		gridView.setMultiChoiceModeListener(this);
		adapter = new PicGridviewAdapter(bitmaplist, this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Another component can close or reopen this screen with a broadcast for this action; the
	 * receiver stays registered until onDestroy.
	 */
	public void setReceiver() {
		receiver = new PicReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zenrira.pictureacy");
		this.registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView parent, View view, int position, long id) {

			// The grid position is the only thing passed on to ShowPicAcy.
			Intent intent = new Intent(PicturesAcy.this, ShowPicAcy.class);
			intent.putExtra("position", position);
			startActivity(intent);
		}
	};

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// The title bar is hidden while the custom bar shows the count of checked cells.
		titleLayout.setVisibility(View.GONE);
		View view = LayoutInflater.from(PicturesAcy.this).inflate(
				R.layout.bar_layout, null);
		countTx = (TextView) view.findViewById(R.id.action_text);
		countTx.setText(formatString(gridView.getCheckedItemCount()));
		mode.setCustomView(view);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.action_menu, menu);

		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

		// The second menu item is enabled only while some cell is unchecked: with 5 of 8 checked
		// it is enabled, and with 8 of 8 it is not. This reruns whenever onItemCheckedStateChanged
		// invalidates the mode.
		menu.getItem(1).setEnabled(
				gridView.getCheckedItemCount() != gridView.getCount());

		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_delete:

			// The count picks the singular or the formatted plural text for the dialog.
			final int count = gridView.getCheckedItemCount();
			delDialog = new Dialog(PicturesAcy.this, R.style.Dialog);
			delDialog.setContentView(R.layout.del_dialog);
			TextView delTx = (TextView) delDialog.findViewById(R.id.delTx);
			TextView cancelTx = (TextView) delDialog.findViewById(R.id.cancelTx);
			TextView okTx = (TextView) delDialog.findViewById(R.id.okTx);

			delTx.setText(count == 1 ? getString(R.string.deldialog_str) : String
					.format(getString(R.string.deldialog_strs), count));

			cancelTx.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					delDialog.dismiss();
				}
			});

			okTx.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// If every photo is selected, all lists are emptied at once. Otherwise, each
					// path's index in lstFile also locates its thumbnail in bitmaplist.
					if (delPaths.size() == gridView.getCount()) {
						for (int i = 0; i < delPaths.size(); i++) {
							for (String s : (ArrayList<String>) delPaths) {
								File f = new File(s);
								f.delete();
							}
						}
						delPaths.clear();
						lstFile.clear();
						bitmaplist.clear();
					} else {
						for (int i = 0; i < delPaths.size(); i++) {
							String s = (String) delPaths.get(i);
							File f = new File(s);
							f.delete();
							// The index must be read before lstFile.remove, so that bitmaplist
							// loses the thumbnail at the same position and the lists stay aligned.
							int num = lstFile.indexOf(s);
							lstFile.remove(s);
							bitmaplist.remove(num);
						}
					}
					// Clears the selection and redraws the grid through updateHandler.
					updateHandler.sendEmptyMessage(0);
					delDialog.dismiss();
				}
			});
			delDialog.show();

			break;

		case R.id.menu_select:
			// Checks every cell and records each position and path, just as individual taps would.
			for (int i = 0; i < lstFile.size(); i++) {
				gridView.setItemChecked(i, true);
				selectMap.put(i, true);
				add2List(delPaths, (String) lstFile.get(i));
			}

			break;

		case R.id.menu_unselect:
			// Unchecks every cell and drops the kept selection.
			for (int i = 0; i < gridView.getCount(); i++) {
				gridView.setItemChecked(i, false);
			}
			selectMap.clear();
			delPaths.clear();
			break;

		default:
			break;
		}
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// The grid drops its checks when the mode ends, so the selection kept here goes too.
		selectMap.clear();
		delPaths.clear();
		adapter.notifyDataSetChanged();
		titleLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position,
			long id, boolean checked) {
		countTx.setText(formatString(gridView.getCheckedItemCount()));
		// The check state is stored so getView can redraw the mark, and the path follows it into
		// or out of delPaths.
		selectMap.put(position, checked);

		if (checked) {
			add2List(delPaths, (String) lstFile.get(position));
		} else {
			if (delPaths.contains(lstFile.get(position)))
				delPaths.remove(lstFile.get(position));
		}
		// Reruns onPrepareActionMode so the second menu item tracks the new count.
		mode.invalidate();
	}

	private String formatString(int count) {

		return String.format(getString(R.string.selection), count);
	}

	/**
	 * Appends to lstFile each file path in Path that ends with Extension, compared
	 * case-sensitively, so ".JPG" does not match ".jpg". Subfolders whose path contains "/." are
	 * skipped. With IsIterative false, the loop stops after the first file it checks, whether or
	 * not it matched.
	 */
	public void GetFiles(String Path, String Extension, boolean IsIterative) // 搜索目录，扩展名，是否进入子文件夹

	{

		File[] files = new File(Path).listFiles();

		// 目录不存在或无法读取
		if (files == null)
			return;

		for (int i = 0; i < files.length; i++) {

			File f = files[i];

			if (f.isFile()) {

				if (f.getPath()
						.substring(f.getPath().length() - Extension.length())
						.equals(Extension)) // 判断扩展名

					lstFile.add(f.getPath());

				if (!IsIterative)

					break;

			} else if (f.isDirectory() && f.getPath().indexOf("/.") == -1)

				GetFiles(f.getPath(), Extension, IsIterative);

		}

	}

	/**
	 * Creates the folder and any missing parents, so the scan that follows has a folder to read.
	 */
	public void isFolderExists(String strFolder) {
		File file = new File(strFolder);

		if (!file.exists()) {
			file.mkdirs();
			System.out.println("新建文件夹成功");
		} else {
			System.out.println("文件夹已存在");
		}
	}

	/**
	 * Adds str only if absent.
	 */
	public void add2List(ArrayList list, String str) {
		if (!list.contains(str)) {
			list.add(str);
		}
	}

	public class load_thread extends Thread {

		@Override
		public void run() {
			isFolderExists(Environment.getExternalStorageDirectory()
					+ "/CARDV/PHOTO");
			GetFiles(Environment.getExternalStorageDirectory()
					+ "/CARDV/PHOTO", ".JPG", true);
			// With nothing found, the empty-state text replaces the grid; views are touched only
			// on the UI thread.
			if (lstFile.size() == 0) {
				runOnUiThread(new Runnable() {
					public void run() {
						textview.setVisibility(View.VISIBLE);
						gridView.setVisibility(View.GONE);
					}
				});
			}

			// The paths are read from a copy, as a delete on the main thread shortens lstFile.
			ArrayList paths = new ArrayList(lstFile);
			for (int i = 0; i < paths.size(); i++) {

				// The refresh message adds the thumbnail to the bitmaplist the adapter shares, on
				// the main thread, where the grid reads it.
				listview_refresh.obtainMessage(0, adapter.getImageThumbnail(
						(String) paths.get(i), cellSide, cellSide)).sendToTarget();
			}
			super.run();
		}
	}

	/**
	 * Setting the choice mode away and back clears the grid's checked items and ends an open
	 * action mode, which then runs onDestroyActionMode.
	 */
	Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			delPaths.clear();
			gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
			gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
			adapter.notifyDataSetChanged();
			super.handleMessage(msg);
		}
	};

	public class PicGridviewAdapter extends BaseAdapter {
		private ArrayList bitmaplist = new ArrayList();
		private Context mContext;

		public PicGridviewAdapter(ArrayList bitmaplist, Context c) {
			// Keeps the caller's list object, so it sees the additions and removals made by the
			// activity.
			this.bitmaplist = bitmaplist;
			mContext = c;
		}

		public int getCount() {
			return bitmaplist.size();
		}

		public Object getItem(int pos) {

			// The position itself serves as the item, as cells are looked up by index.
			return pos;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			CheckableImageView checkImage;

			// Recycled cells are reused and only get a new bitmap and check state.
			if (view == null) {
				checkImage = new CheckableImageView(mContext);
				checkImage
						.setLayoutParams(new GridView.LayoutParams(
								GridView.LayoutParams.FILL_PARENT,
								GridView.LayoutParams.FILL_PARENT));
			} else {
				checkImage = (CheckableImageView) view;
			}
			checkImage.setImgBitmap((Bitmap) bitmaplist.get(position));
			checkImage.setChecked(selectMap.get(position) == null ? false
					: (Boolean) selectMap.get(position));
			return checkImage;
		}

		/***
		 * 获取指定路径图片的缩略图
		 */
		public Bitmap getImageThumbnail(String filePath, int width, int height) {
			// The first decode only reads the image size. The sample factor is then the smaller of
			// the two integer ratios, at least 1.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			// 获取图片分辨率
			options.inJustDecodeBounds = false;
			int w = options.outWidth;
			int h = options.outHeight;
			// For a 4000 by 3000 photo and a 265-pixel cell, the ratios are 15 and 11, so be is
			// 11. The decoder may round this down to a power of two, 8, which gives a 500 by 375
			// bitmap. The extractThumbnail call then cuts that bitmap to 265 by 265 and recycles
			// the larger one.
			int beWidth = w / width;
			int beHeight = h / height;
			int be = 1;
			if (beWidth < beHeight) {
				be = beWidth;
			} else {
				be = beHeight;
			}
			if (be <= 0) {
				be = 1;
			}
			options.inSampleSize = be;
			Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
			// 生成缩略图
			/*
			 * ThumbnailUtils.OPTIONS_RECYCLE_INPUT表示
			 * 会回收输入的bitmap对象；
			 * ThumbnailUtils.OPTIONS_RECYCLE_INPUT值作为
			 * extractThumbnail方法的最后一个参数传入。
			 */
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			return bitmap;
		}

	}

	/**
	 * A "restart" extra of 0, or a broadcast with no such extra, finishes this screen and opens a
	 * fresh one. A value of 1 only finishes it, and other values do nothing.
	 */
	public class PicReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getIntExtra("restart", 0)) {
			case 0:
				finish();
				startActivity(new Intent(getApplicationContext(),
						PicturesAcy.class));
				break;
			case 1:
				finish();
			}
		}
	}

}
