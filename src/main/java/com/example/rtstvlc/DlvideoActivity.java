/*
 * Shows the camera's recordings as a swipeable list of movie files that can be downloaded, played
 * or deleted. onCreate sends a list command whose result is delivered to listHandler. refreshList
 * rebuilds the per-row lists from CameraApi.fileList, sorts them, marks rows whose file already
 * exists in the local movie folder, builds the adapter and starts a ThumbnailLoader.
 * DownloadListAdapter, ThumbnailLoader and DownloadPollTask all read these row lists by index, so
 * each must hold one entry per row in the same order. Back, from the key or the button, opens a
 * confirm dialog.
 */
package com.example.rtstvlc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;

import Method.ToastHelper;
import api.CameraApi;
import api.FileRecord;
import com.example.command.CommandTask;
import cyhy.hkk.R;

public class DlvideoActivity extends Activity {
	public static String baseUrl = "http://" + CameraApi.HOST;
	public static String thumbCmdSuffix = "?custom=1&cmd=4001";
	public static String deleteUrlPrefix = "http://" + CameraApi.HOST + "/?custom=1&cmd=4003&str=";
	public static String photoDir = "A:/CARDV/PHOTO/";
	public static String movieDir = "A:/CARDV/MOVIE/";
	/**
	 * Parallel per-row lists: entry i of each list describes the same row, and other classes index
	 * them directly by row position.
	 */
	public ArrayList<String> fileNames = new ArrayList<String>();
	public ArrayList<String> sizeTexts = new ArrayList<String>();
	public ArrayList<String> filePaths = new ArrayList<String>();
	public ArrayList<String> statusList = new ArrayList<String>();
	public ArrayList<Integer> mediaTypes = new ArrayList<Integer>();
	public ArrayList<Integer> fileSizes = new ArrayList<Integer>();
	public ArrayList<Bitmap> thumbnails = new ArrayList<Bitmap>();
	public ArrayList<Integer> progressList = new ArrayList<Integer>();// 进度条长度列表
	public ArrayList extras = new ArrayList();
	public ArrayList<Integer> downloadedIndexes = new ArrayList<Integer>();// 已经下载的项目序号
	private boolean ready = false;
	/**
	 * ThumbnailLoader checks this before each fetch, and resets it when it sees it; setting it
	 * ends the current thumbnail pass.
	 */
	boolean stopLoading = false;
	/**
	 * Set in onDestroy and reset to false when refreshList builds a new list; DownloadPollTask
	 * stops looping once it is true.
	 */
	public boolean destroyed = false;
	/**
	 * DownloadPollTask keeps polling only while this is true and destroyed is false.
	 */
	public boolean pollingEnabled = false;
	public URL requestUrl = null;
	public int retryCount = 0;
	private boolean loading = false;
	public String photoPath = "/CARDV/PHOTO/", moviePath = "/CARDV/MOVIE/";
	String thumbDir = Environment.getExternalStorageDirectory() + "/CARDV/NAIL/";
	String photoDirFull = Environment.getExternalStorageDirectory()
			+ photoPath;
	String movieDirFull = Environment.getExternalStorageDirectory()
			+ moviePath;
	/**
	 * Row index of the last delete tap, set by DeleteClickListener before it sends its command.
	 */
	int clickedPosition;
	/**
	 * Allows one automatic retry of the list command when the first list comes back empty.
	 */
	private boolean firstLoad = true;
	SwipeRefreshLayout swipeRefresh;
	DownloadListAdapter adapter;
	Bitmap videoIcon, photoIcon;
	public int screenWidth, screenHeight;
	public Button backButton;
	public TextView tipText;
	public ListView listView;
	public Thread loaderThread;
	ToastHelper sweepHelper = new ToastHelper();
	private Dialog recordDialog = null;

	/**
	 * Receives the results of the commands sent from this activity, the delete listener and the
	 * record confirm listener.
	 */
	Handler listHandler = new VideoHandler(this);

	Handler statusHandler = new VideoStatusHandler(this);

	/**
	 * Receives 1 after a new adapter is built, and 0 whenever the loader or the poll task changes
	 * row data.
	 */
	Handler refreshHandler = new VideoListHandler(this);

	/**
	 * DownloadPollTask binds with this connection while service is still null; onDestroy unbinds
	 * it.
	 */
	ServiceConnection serviceConnection = new VideoServiceConnection(this);
	Downloadservice service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlvideoacy);
		WindowManager wm = this.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		videoIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.item_video);
		photoIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.item_photo);
		backButton = (Button) findViewById(R.id.dlvideo_back);
		backButton.setOnClickListener(new BackClickListener(this));
		tipText = (TextView) findViewById(R.id.dlvideo_tv);

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
		swipeRefresh.setOnRefreshListener(new VideoRefreshListener(this));
		// 设置下拉刷新的按钮的颜色
		swipeRefresh.setColorScheme(android.R.color.holo_green_dark,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		listView = (ListView) findViewById(R.id.dlvideo_listview);
		// Requests the recording list; refreshList sends the same command again on an empty first
		// result or a null list.
		CommandTask cmdTask = new CommandTask(listHandler);
		cmdTask.execute(new Integer[] { 3015, -1 });

	}

	/**
	 * Scales a bitmap to exactly toWidth by toHeight, ignoring aspect ratio. If reading the source
	 * size throws, for example on a null bitmap from a failed decode, it scales a bundled drawable
	 * instead. Example: a 640x480 thumbnail scaled to 150x120 uses factors 0.234 and 0.25.
	 */
	public Bitmap scaleBitmap(Bitmap bitmap, double toWidth, double toHeight) {
		float bpWdith = 1.0f, bpHeight = 1.0f;
		boolean useDefault = false;
		try {
			bpWdith = bitmap.getWidth();
			bpHeight = bitmap.getHeight();

		} catch (Exception e) {
			useDefault = true;
		}
		Bitmap resultBitmap;
		if (useDefault == true) {
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.too_beauty);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix matrix = new Matrix();
			float scaleWidth = ((float) toWidth / width);
			float scaleHeigth = ((float) toHeight / height);
			matrix.postScale(scaleWidth, scaleHeigth);
			// 得到新的图片
			resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);
		} else {
			Matrix matrix = new Matrix();
			float scaleWidth = ((float) toWidth / bpWdith);
			float scaleHeigth = ((float) toHeight / bpHeight);
			matrix.postScale(scaleWidth, scaleHeigth);
			// 得到新的图片
			resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) bpWdith,
					(int) bpHeight, matrix, true);
		}
		return resultBitmap;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so it opens the confirm dialog rather than closing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showBackDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	};

	/**
	 * Builds and shows the back-confirm dialog. Cancel goes to VideoExitListener; OK goes to
	 * RecordConfirmListener, which dismisses the dialog, shows the record dialog and sends a
	 * command. Any exception while building it is swallowed.
	 */
	public void showBackDialog() {
		try {
			final Dialog mentionDialog = new Dialog(this, R.style.Dialog);
			mentionDialog.setContentView(R.layout.mention_dialog);
			mentionDialog.show();
			TextView mentionText = (TextView) mentionDialog
					.findViewById(R.id.mentionTx);
			mentionText.setText(this.getString(R.string.tip_reback));
			Button cancelBtn = (Button) mentionDialog
					.findViewById(R.id.cancelBtn);
			Button okBtn = (Button) mentionDialog.findViewById(R.id.okBtn);
			cancelBtn.setOnClickListener(new VideoExitListener(this,
					mentionDialog));
			okBtn.setOnClickListener(new RecordConfirmListener(this,
					mentionDialog));
		} catch (Exception e) {
		}
	}

	public void showRecordDialog() {
		// Kept in a field so onStop can cancel it; touches outside it do not dismiss it.
		recordDialog = new Dialog(this, R.style.Dialog);
		recordDialog.setContentView(R.layout.dialog);
		((TextView) recordDialog.findViewById(R.id.dialogTx))
				.setText(this.getString(R.string.x_start_record));
		recordDialog.setCanceledOnTouchOutside(false);
		recordDialog.show();
	}

	@Override
	protected void onDestroy() {
		try {
			// Set first so DownloadPollTask stops even when a later step throws, because all these
			// steps share one catch.
			destroyed = true;
			loaderThread.interrupt();
			Intent intent = new Intent(this, Downloadservice.class);
			unbindService(serviceConnection);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * Rebuilds the row lists from CameraApi.fileList, keeping only names that contain MOV. An
	 * empty result keeps the old rows and retries the list command once. A null fileList, as left
	 * by onStop, throws on size() and triggers a retry in the catch.
	 */
	public void refreshList() {
		DecimalFormat df = new DecimalFormat();
		String size;
		// 核对小数点后俩位
		String style = "0.00";
		df.applyPattern(style);
		// 防止闪退
		try {
			int dataLength = CameraApi.fileList.size();
			Log.i("DlvideoActivity", "get_listdata-解析SD数据列表长度：" + dataLength);
			// The lists are cleared only when there is new data, so a transient empty reply never
			// blanks the screen.
			if (dataLength != 0) {
				this.fileNames.clear();
				this.fileSizes.clear();
				this.sizeTexts.clear();
				this.filePaths.clear();
				this.mediaTypes.clear();
				this.progressList.clear();
				this.thumbnails.clear();
				this.statusList.clear();
				this.downloadedIndexes.clear();
				for (int i = 0; i < CameraApi.fileList.size(); i++) {
					String name = ((FileRecord) CameraApi.fileList.get(i)).getName();
					Log.i("DlvideoActivity", "" + name);
					/***** 只显示视频 *****/
					if (name.contains("MOV")) {
						// Sizes are in decimal units: 2,500,000 bytes gives 2.50 here and 2500 for
						// sizeKb.
						double dataSize = ((FileRecord) CameraApi.fileList.get(i)).getSize()
								/ 1000.0 / 1000.0;
						int sizeKb = ((FileRecord) CameraApi.fileList.get(i)).getSize()
								/ 1000;
						size = df.format(dataSize);
						this.fileNames.add(((FileRecord) CameraApi.fileList.get(i)).getName());
						this.fileSizes.add(sizeKb);
						this.sizeTexts.add(((FileRecord) CameraApi.fileList.get(i))
								.getTime()
								+ "\t "
								+ size
								+ "Mb");
						this.filePaths.add(((FileRecord) CameraApi.fileList.get(i)).getPath());
						// Every kept row starts as a video with zero progress, the placeholder
						// icon and the ready status.
						this.mediaTypes.add(1);
						this.progressList.add(0);
						this.thumbnails.add(videoIcon);
						this.statusList.add(this.getString(R.string.download_pre));
					}

				}
				// Sorting and download marking must run after the lists are filled and before the
				// adapter is built, because markDownloaded looks names up by their sorted index.
				sortByName();
				markDownloaded(Environment.getExternalStorageDirectory()+"/CARDV/MOVIE");
				adapter = new DownloadListAdapter(this, thumbnails, fileNames,
						sizeTexts, statusList, progressList);
				refreshHandler.sendEmptyMessage(1);
				// A new loader replaces the placeholder icons one row at a time and posts a
				// refresh after each.
				loaderThread = new ThumbnailLoader(this);
				loaderThread.start();
				destroyed = false;
			} else {
				if (firstLoad) {
					firstLoad = false;
					Log.i("DlvideoActivity", "再新获取SD");
					CommandTask cmdTask = new CommandTask(listHandler);
					cmdTask.execute(new Integer[] { 3015, -1 });
				}
			}
		} catch (NullPointerException e) {
			CommandTask cmdTask = new CommandTask(listHandler);
			cmdTask.execute(new Integer[] { 3015, -1 });
			e.printStackTrace();
		}
	}

	/**
	 * Exchange sort into descending name order: for example, MOV002 comes before MOV001. Names,
	 * size texts, paths and sizes are swapped together. The type, progress, thumbnail and status
	 * lists are left in place; when refreshList calls this, all of their entries are still
	 * identical.
	 */
	public void sortByName() {// 按文件名排序
		for (int i = 0; i < this.fileNames.size(); i++) {
			for (int j = i + 1; j < this.fileNames.size(); j++) {
				if (((String) fileNames.get(i))
						.compareTo((String) fileNames.get(j)) < 0) {
					String tempName = (String) fileNames.get(i);
					fileNames.set(i, (String) fileNames.get(j));
					fileNames.set(j, tempName);
					String tempDeTxt = (String) sizeTexts.get(i);
					sizeTexts.set(i, (String) sizeTexts.get(j));
					sizeTexts.set(j, tempDeTxt);
					String tempUrl = (String) filePaths.get(i);
					filePaths.set(i, (String) filePaths.get(j));
					filePaths.set(j, tempUrl);
					int tempSize = (Integer) fileSizes.get(i);
					fileSizes.set(i, (Integer) fileSizes.get(j));
					fileSizes.set(j, tempSize);
				}
			}
		}
	}

	@Override
	protected void onStop() {
		// Clearing the shared list makes the next refreshList take the null path and ask the
		// camera again.
		CameraApi.fileList = null;
		if (recordDialog != null) {
			recordDialog.cancel();
		}
		super.onStop();
	}

	/**
	 * Matches local file names exactly against fileNames. Each match marks the row as downloaded
	 * and records its index, which the adapter uses to show the play icon. A missing folder makes
	 * listFiles return null, and nothing is marked.
	 */
	public void markDownloaded(String dirString) {// 标记已下载的项目
		File src = new File(dirString);
		File[] files = src.listFiles();
		if (files != null) {// 防止还没有下载的时候文件夹为null
			for (int i = 0; i < files.length; i++) {
				String fileName = files[i].getName();
				/****** 对已经下载的项目，将按钮设为播放按钮 ******/
				if (fileNames.contains(fileName)) {
					downloadedIndexes.add(fileNames.indexOf(fileName));
					statusList.set(fileNames.indexOf(fileName), this
							.getString(R.string.download_ed));
				}
			}
		}
	}

	/**
	 * Resets the retry count and parses the URL. It raises the static busy flag and then starts an
	 * HttpRequestThread with that URL. A malformed URL is logged, and no thread starts.
	 */
	public void sendRequest(String url) {
		retryCount = 0;
		try {
			requestUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return;
		}
		HttpRequestThread.busy = true;
		Thread requestThread = new HttpRequestThread(requestUrl);
		requestThread.start();
	}
}
