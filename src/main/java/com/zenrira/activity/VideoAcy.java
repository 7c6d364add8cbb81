/*
 * Lists the .MOV videos found under CARDV/MOVIE on external storage and lets the user play, share
 * or delete them. onCreate runs the steps in a fixed order. setVector scans and fills names,
 * lstFile and FileList. init_data adds a size label and a placeholder bitmap per file and sorts.
 * initData turns the four index-aligned lists into FileInfo rows in the static videoList. getnail
 * then swaps in real thumbnails off the UI thread, and setListView attaches the adapter and
 * listeners. Background threads touch the view only through the listview_refresh and
 * listview_update handlers, which run on the main thread.
 */
package com.zenrira.activity;

import Method.ToastHelper;

import common.DebugLog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video.Thumbnails;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.VideoAdapter;
import com.example.model.FileInfo;
import com.example.model.VideoViewHolder;

import cyhy.hkk.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class VideoAcy extends Activity implements OnClickListener {

	TextView selectAll;
	RelativeLayout bottomL;
	private Button cancelBtn, delBtn;
	ListView listView;
	TextView editTx;
	Dialog dialog;
	private Button back; // 返回图标
	/**
	 * Static and reassigned by each initData call; the item click, both delete paths and getnail's
	 * snapshot all index into it by list position.
	 */
	public static ArrayList videoList;
	String type;
	public double filesize;
	public VideoAdapter videoadapter;

	/**
	 * Index i in names, lstFile, video_sizelist and video_imagelist describes the same file; paixu
	 * keeps that alignment and initData reads all four by the same index.
	 */
	public ArrayList video_sizelist = new ArrayList();// 视频大小列表
	public ArrayList video_imagelist = new ArrayList();// 视频缩略图

	public String filepath = Environment.getExternalStorageDirectory()
			+ "/CARDV/MOVIE";// 目录路径
	ArrayList lstFile = new ArrayList();// 结果 List

	/**
	 * Holds File objects in GetFiles order; paixu does not swap it, so it keeps that order after
	 * the other lists are sorted.
	 */
	ArrayList FileList = new ArrayList(); // 结果List

	ArrayList names = new ArrayList();// 名字列表
	
	ArrayList delList;
	ToastHelper toast = new ToastHelper();
	/**
	 * Shared by every ThumbnailThread; each run increments it, so at most three of them build
	 * thumbnails however many directories GetFiles visits.
	 */
	int runTime = 0;// 运行次数
	ArrayList thumbNailList = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.video_acy);
		super.onCreate(savedInstanceState);
		// findView must precede setListView, and scanning, sizing and row building must run in
		// this order because each step reads the lists the previous one filled.
		findView();
		setVector();
		init_data(filepath);

		initData();
		// Started before setListView attaches the adapter; its refresh goes through a main-thread
		// handler, so notifyDataSetChanged runs only after onCreate returns.
		new getnail().start();
		setListView();
		// One dialog reused by every long press; the long-click listener rebinds its three buttons
		// each time.
		dialog = new Dialog(VideoAcy.this, R.style.Dialog);
		dialog.setContentView(R.layout.share_dialog);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressLint("HandlerLeak")
	Handler listview_update = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			videoadapter.notifyDataSetChanged();
			super.handleMessage(msg);
		}
	};

	public void findView() {
		selectAll = (TextView) findViewById(R.id.selectAllTx);
		bottomL = (RelativeLayout) findViewById(R.id.bottomL);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		delBtn = (Button) findViewById(R.id.okBtn);
		listView = (ListView) findViewById(R.id.videoacy_listview);
		editTx = (TextView) findViewById(R.id.editTx);
		back = (Button) findViewById(R.id.video_back); // 返回按钮

	}

	@Override
	public void onClick(View v) {
		// The tag must be a FileInfo; the long-press share button sets it just before calling
		// this.
		FileInfo fileInfo = (FileInfo) v.getTag();
		switch (v.getId()) {
		case R.id.share:// 分享
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("video/*");
			// The label holds the file's path, which is parsed straight into the stream URI.
			shareIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.parse(fileInfo.getLabel()));
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "share");
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(shareIntent, getTitle()));
			break;
		}
	}

	public void setVector() {
		// Creates the folder if missing, then collects every file ending in .MOV from it and its
		// non-hidden subfolders.
		isFolderExists(Environment.getExternalStorageDirectory()
				+ "/CARDV/MOVIE");
		GetFiles(Environment.getExternalStorageDirectory() + "/CARDV/MOVIE",
				".MOV", true);
		for (int i = 0; i < lstFile.size(); i++) {
			System.out.println(lstFile.get(i));

		}
	}

	public void initData() {
		videoList = new ArrayList();
		for (int i = 0; i < names.size(); i++) {
			FileInfo fileInfo = new FileInfo();
			fileInfo.setFileName((String) names.get(i));
			// setFilePath receives the size label, not a path; the real path goes to setLabel,
			// which playback, sharing and deletion read.
			fileInfo.setFilePath((String) video_sizelist.get(i));
			fileInfo.setThumbnail(((Bitmap) video_imagelist.get(i)));
			fileInfo.setSelected(false);
			fileInfo.setLabel((String) lstFile.get(i));
			videoList.add(fileInfo);
		}
	}

	public void setListView() {
		
		videoadapter = new VideoAdapter(videoList, getApplicationContext(), this);
		listView.setAdapter(videoadapter);
		tv_res = (TextView) findViewById(R.id.video_ressize);
		
		// With no videos found, the empty-state text replaces the list and no item click listener
		// is set; the other listeners are still bound.
		if(names.size()==0){
			listview_refresh.sendEmptyMessage(1);
		}else{
		listView.setOnItemClickListener(new OnItemClickListener() {
			String name;
			String string;//获取video路径    
			Uri uri;
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// In edit mode a tap toggles the row's checkbox and copies its state into the
				// adapter item; otherwise it opens PlayAcy with the path, name and position and
				// closes this screen.
				if (videoadapter.editMode) {
					VideoViewHolder holder = (VideoViewHolder) view.getTag();
					holder.checkBox.toggle();
					((FileInfo) videoadapter.items.get(position)).setSelected(
							holder.checkBox.isChecked());
				} else {
					Intent intent = new Intent(VideoAcy.this, PlayAcy.class);
					
					string  = ((FileInfo) videoList.get(position)).getLabel();	
				name = ((FileInfo) videoList.get(position)).getFileName();
					intent.putExtra("string", string);
					intent.putExtra("name", name);
					intent.putExtra("position", position);
					startActivity(intent);
					uri = Uri.parse(string);
					VideoAcy.this.finish();
				}
			}
		});
		}// else

		editTx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				editTx.setVisibility(View.GONE);
				selectAll.setVisibility(View.VISIBLE);
				// Every selection is cleared on entering edit mode; the loop takes its bound from
				// videoList while writing adapter items, so both must have the same length.
				for (int i = 0; i < videoList.size(); i++) {
					((FileInfo) videoadapter.items.get(i)).setSelected(false);
				}
				videoadapter.editMode = true;
				bottomL.setVisibility(View.VISIBLE);
				videoadapter.notifyDataSetChanged();
			}
		});

		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				editTx.setVisibility(View.VISIBLE);
				selectAll.setVisibility(View.GONE);
				// Leaving edit mode keeps the selections; the next entry clears them.
				videoadapter.editMode = false;
				bottomL.setVisibility(View.GONE);
				videoadapter.notifyDataSetChanged();
			}
		});
		selectAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				for (int i = 0; i < videoList.size(); i++) {
					((FileInfo) videoadapter.items.get(i)).setSelected(true);
				}
				videoadapter.notifyDataSetChanged();
			}
		});

		delBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				delList = new ArrayList();
				for (int i = 0; i < videoList.size(); i++) {
					if (((FileInfo) videoList.get(i)).isSelected())
						delList.add(videoList.get(i));
				}
				if (delList.size() == 0) {
					// Shown for 1000 ms when no row is selected.
					toast.show(getApplicationContext(), "您没有选择要删除的文件", 1000);
				} else {
					showDelDialog();
				}
			}
		});
		back.setOnClickListener(new OnClickListener() { // 返回监听

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The listeners below capture this position, so each long press replaces the ones
				// set by the previous press.
				RelativeLayout sharebtn = (RelativeLayout) dialog
						.findViewById(R.id.share);
				RelativeLayout delbtn = (RelativeLayout) dialog
						.findViewById(R.id.del);
				RelativeLayout cancelButton = (RelativeLayout) dialog
						.findViewById(R.id.cancel);
				sharebtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Shares the row's file as the row's own share button does.
						v.setTag(videoList.get(position));
						VideoAcy.this.onClick(v);
						dialog.dismiss();
					}
				});
				delbtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The row is taken from videoList, the list the adapter shows; its label is the
						// file's full path, in a subfolder too.
						File myDelFile = new File(
								((FileInfo) videoList.get(position)).getLabel());
						// Only an existing file's row is removed from videoList; otherwise the row
						// stays and a failure toast shows.
						if (myDelFile.exists()) {
							myDelFile.delete();
							videoList.remove(position);
							listview_update.sendEmptyMessage(0);
						} else {
							Toast.makeText(getApplicationContext(), "文件删除失败",
									Toast.LENGTH_SHORT).show();
						}
						dialog.dismiss();
					}
				});
				cancelButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog.dismiss();
					}
				});
				dialog.show();
				return true;
			}
		});
	}

	public void showDelDialog() {
		// A fresh confirmation dialog per call; this local shadows the long-press dialog field.
		final Dialog dialog = new Dialog(VideoAcy.this, R.style.Dialog);
		dialog.setContentView(R.layout.mention_dialog);
		dialog.show();
		TextView mentionTx = (TextView) dialog.findViewById(R.id.mentionTx);
		// With three selected rows the text reads 确认删除3个视频？.
		mentionTx.setText("确认删除" + delList.size() + "个视频？");
		Button cancelButton = (Button) dialog.findViewById(R.id.cancelBtn);
		Button okButton = (Button) dialog.findViewById(R.id.okBtn);

		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				// A missing file only triggers a toast; every selected row is still removed from
				// videoList below.
				for (int i = 0; i < delList.size(); i++) {
					File myDelFile = new File(
							((FileInfo) delList.get(i)).getLabel());
					if (myDelFile.exists())
						myDelFile.delete();
					else
						Toast.makeText(getApplicationContext(), "文件删除失败",
								Toast.LENGTH_SHORT).show();
				}
				// Rows are removed before delList is cleared; edit mode then ends just as the
				// cancel button ends it.
				videoList.removeAll(delList);
				delList.clear();
				editTx.setVisibility(View.VISIBLE);
				selectAll.setVisibility(View.GONE);
				videoadapter.editMode = false;
				bottomL.setVisibility(View.GONE);
				videoadapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Builds one size label and one placeholder thumbnail per video that GetFiles found, in the
	 * order of FileList, so these lists are positionally paired with names and lstFile. An empty
	 * or unreadable directory (listFiles returns null) leaves them empty.
	 */
	public void init_data(String path1) {
		File[] files2 = new File(path1).listFiles();
		// 视频默认截图
		Bitmap defaultVideoBitmap = BitmapFactory.decodeResource(
				VideoAcy.this.getResources(), R.drawable.item_video);
		if (files2 != null) {
			DecimalFormat df = new DecimalFormat();
			df.applyPattern("0.00");
			for (int i = 0; i < FileList.size(); i++) {
				// Bytes to megabytes with two decimals: a 5,242,880-byte file gives 5.00, so the
				// label reads 大小：5.00 Mb.
				filesize = ((File) FileList.get(i)).length() / 1024.0 / 1024.0;
				video_sizelist.add("大小：" + df.format(filesize) + " Mb");
				video_imagelist.add(defaultVideoBitmap);

			}
			// 按名称降序排序
			paixu();
			// The placeholders are added first so the list can draw immediately. getnail, started
			// once the rows exist, then overwrites them by index off the UI thread and posts a
			// refresh through listview_refresh.
		}
	}

	/**
	 * Sorts names in descending order and swaps video_sizelist, video_imagelist and lstFile in
	 * step, so index i still refers to the same file in all four lists.
	 */
	private void paixu() {

		for (int i = 0; i < names.size(); i++) {
			for (int j = i + 1; j < names.size(); j++) {
				// Swaps whenever the earlier name sorts lower, so after pass i the largest
				// remaining name sits at i; A.MOV, C.MOV, B.MOV becomes C.MOV, A.MOV, B.MOV after
				// pass 0 and C.MOV, B.MOV, A.MOV after pass 1.
				if (((String) names.get(i)).compareTo((String) names.get(j)) < 0) {
					String temp1 = (String) names.get(i);
					names.set(i, names.get(j));
					names.set(j, temp1);

					String temp2 = (String) video_sizelist.get(i);
					video_sizelist.set(i, video_sizelist.get(j));
					video_sizelist.set(j, temp2);

					Bitmap temp3 = (Bitmap) video_imagelist.get(i);
					video_imagelist.set(i, video_imagelist.get(j));
					video_imagelist.set(j, temp3);

					String temp4 = (String) lstFile.get(i);
					lstFile.set(i, lstFile.get(j));
					lstFile.set(j, temp4);
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	public Bitmap getVideoThumbnail(String path, int width, int height,
			int kind) {
		// Takes a frame of the given kind, then scales and crops it to width by height;
		// OPTIONS_RECYCLE_INPUT recycles the intermediate frame once the scaled copy exists.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	public void GetFiles(String Path, String Extension, boolean IsIterative) // 搜索目录，扩展名，遇到文件后是否继续遍历
	{
		File[] files = new File(Path).listFiles();
		// 目录不可读时 listFiles 返回 null
		if (files == null)
			return;
		// Subdirectories whose path contains no "/." are scanned recursively, so hidden folders
		// are skipped at any depth.
		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			if (f.isFile()) {
				// Compares the path's last characters with Extension exactly, so .mov or .Mov
				// files are not collected.
				if (f.getPath().substring(f.getPath().length() - Extension.length()).equals(Extension))
				// 判断扩展名
				{
					// Each match is inserted at index 0 of all three lists, keeping them aligned
					// and reversing the listing order; paixu later re-sorts.
					FileList.add(0, f);
					lstFile.add(0, f.getPath());
					names.add(0, f.getName());
				}
				// With IsIterative false, the first file of each directory ends that directory's
				// scan, whether or not it matched.
				if (!IsIterative)
					break;
			} else if (f.isDirectory() && f.getPath().indexOf("/.") == -1)
				GetFiles(f.getPath(), Extension, IsIterative);
		}
		// Runs at the end of every call, recursive ones included, so one scan can start several
		// ThumbnailThreads; runTime limits how many do work.
		new ThumbnailThread().start();
	}

	public class ThumbnailThread extends Thread {

		Bitmap tempBitmap = null;

		public ThumbnailThread() {
			super();
		}

		@Override
		public void run() {
			// The body ends in break, so this acts as one guarded pass, not a loop.
			while (runTime < 3) {
				runTime++;
				thumbNailList.clear();
				// Builds 60 by 60 thumbnails in FileList order into thumbNailList, then asks for a
				// list refresh.
				for (int i = 0; i < FileList.size(); i++) {
					File f = (File) FileList.get(i);
					tempBitmap = getVideoThumbnail(f.getAbsolutePath(), 60, 60,
							Images.Thumbnails.MICRO_KIND);
					thumbNailList.add(tempBitmap);
				}
				listview_refresh.sendEmptyMessage(0);
				break;
			}
			super.run();
		}
	}

	public class getnail extends Thread {

		@Override
		public void run() {
			DebugLog.log("getnail运行");
			// The index i follows the sorted lstFile, video_imagelist and rows alike.
			ArrayList rows = new ArrayList(videoList);
			// Iterates a snapshot of videoList, so rows removed meanwhile still get a thumbnail;
			// each one is stored in video_imagelist and on the row.
			for (int i = 0; i < rows.size(); i++) {
				video_imagelist.set(
						i,
						getVideoThumbnail((String) lstFile.get(i), 150,
								120, Thumbnails.MICRO_KIND));
				((FileInfo) rows.get(i)).setThumbnail((Bitmap) video_imagelist.get(i));
				DebugLog.log("set video_imagelist");
			}
			// A file named exactly temp changes the ending: alone it shows the empty state;
			// otherwise its entries leave names, video_sizelist and video_imagelist, while lstFile
			// and videoList keep it.
			if (names.contains("temp")) {
				if (names.size() == 1) {
					listview_refresh.sendEmptyMessage(1);//显示无任何视频结果
					
				} else {
					int index = names.indexOf("temp");
					names.remove(index);
					video_sizelist.remove(index);
					video_imagelist.remove(index);
					listview_refresh.sendEmptyMessage(0);
				}
			} else {
				listview_refresh.sendEmptyMessage(0);
			}
			super.run();
		}

	}
	TextView tv_res;//无视频时显示
	/**
	 * what 0 redraws the rows and what 1 hides the list and shows tv_res; tv_res is bound in
	 * setListView before that method sends 1.
	 */
	Handler listview_refresh = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				videoadapter.notifyDataSetChanged();
				break;
			case 1:
				tv_res.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Creates any missing parent folders too; the outcome is only printed.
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
}
