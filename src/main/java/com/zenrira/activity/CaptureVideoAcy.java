/*
 * Plays the recording named by the "path" and "uri" intent extras, lets the user pick a range on a
 * two-thumb seek bar, and cuts that range into a new file next to the source with VideoEditor.
 * onCreate parses the recording's start time from the file name into dateTime and the hour, min
 * and second fields. It also reads the video length and labels the time marks under the bar. Each
 * seek-bar change posts the start and end seconds to mHandler, which stores them in mstartPosi,
 * mendPosi and interval and turns the start into a date string in result. The split click builds
 * the output name from result with outputName and passes mstartPosi and interval to
 * native_ff_split_video.
 */
package com.zenrira.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.mbel.media.VideoEditor;
import com.zenrira.iphotoView.OnSeekBarPressureChangeListener;
import com.zenrira.iphotoView.SeekBarPressure;

import cyhy.hkk.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class CaptureVideoAcy extends Activity implements View.OnClickListener {
	private TextView cut_time1;
	private TextView cut_time2;
	private TextView cut_time3;
	private TextView cut_time4;
	private TextView cut_time5;
	private Button splitVideobtn;
	private Button capture_back;
	private Button buttonCapture;
	VideoView myVideoView;
	MediaController myMediaController;
	private SeekBarPressure seekBar;
	private TextView text_currtime;
	TextView text_currposition;
	String viewSource = null;
	String outviewSource = null;
	private String fileName;
	private String nameStamp;
	private String duration;
	private int cutDuration;
	private String nameEnd;
	private String dayTime;
	private String min;
	private String second;
	private String hour;
	private String date;
	private TextView text_ms;
	private TextView text_min;
	private TextView text_hour;
	private TextView text_date;
	int durationLen;
	String result;
	ImageView image_split;
	long dateTime;
	MediaMetadataRetriever mediaMetadataRetriever;
	HashMap posiMap;
	int mstartPosi=0;
	int mendPosi=0;
	int interval=0;
	
	/**
	 * Runs on the main thread with a map of whole seconds from the seek bar. A nonzero start is
	 * turned into the time of day of that point. For example, with dateTime taken from 2020-01-02
	 * 03:04:05 and a start of 12, startStamp gives 2020-01-02 03:04:17, which is kept in result
	 * for the output name. A start of 0 only resets the icon and leaves result and text_date as
	 * they were.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			posiMap = (HashMap) msg.obj;
			mstartPosi = (Integer) posiMap.get("startPosi");
			mendPosi = (Integer) posiMap.get("endPosi");
			interval = mendPosi - mstartPosi;

			if(mstartPosi!=0){
				image_split.setBackgroundResource(R.drawable.store_clipvideovalide);
				long startStamp = dateTime + mstartPosi * 1000;
				result = stampToDate(startStamp);
				
				text_date.setText(result);
			}else{
				image_split.setBackgroundResource(R.drawable.store_clipvideo);
			}

		}
	};
	/**
	 * Turns "yyyy-MM-dd HH:mm:ss" into a file name, e.g. "2020-01-02 03:04:05" gives
	 * "2020_0102_030405_" followed by the part of nameEnd before its first dot, the start second,
	 * "out" and ".MOV".
	 */
	public String outputName(String oUri){
		String year = oUri.substring(0, oUri.indexOf("-"));
		String month = oUri.substring(oUri.indexOf("-") + 1,oUri.lastIndexOf("-"));
		String day = oUri.substring(oUri.lastIndexOf("-") + 1, oUri.indexOf(" "));
		String hour = oUri.substring(oUri.lastIndexOf(" ") + 1, oUri.indexOf(":"));
		String min = oUri.substring(oUri.indexOf(":") + 1, oUri.lastIndexOf(":"));
		String second = oUri.substring(oUri.lastIndexOf(":") + 1, oUri.length());
		// nameEnd needs a dot, or substring(0, -1) throws; with nameEnd "0005.MOV" and a start of
		// 12, the tail reads "000512out.MOV".
		String newString = year + "_" + month + day + "_"+ hour + min + second + "_" + nameEnd.substring(0,nameEnd.indexOf("."))+mstartPosi+"out"+ ".MOV";
		return newString;
	}
	
	/**
	 * Reads a "yyyy_MMdd_HHmmss" stamp whose month-day part lies between the first and last
	 * underscore, so "2020_0102_030405" gives "2020-01-02 03:04:05". As a side effect it stores
	 * hour, min and second in the fields that spdateTime reads. The year goes through parseInt, so
	 * leading zeros are dropped and a non-numeric year throws NumberFormatException.
	 */
	public String formatdatetime(String formatUri){
		int year = Integer.parseInt(formatUri.substring(0, formatUri.indexOf("_")));
		String MMDD = formatUri.substring(formatUri.indexOf("_") + 1,formatUri.lastIndexOf("_"));
		String month = MMDD.substring(0, 2);
		String day = MMDD.substring(MMDD.substring(0, 2).length(),MMDD.length());
		String hhmmss = formatUri.substring(formatUri.lastIndexOf("_") + 1, formatUri.length());
		hour = hhmmss.substring(0, hhmmss.substring(0, 2).length());
		min = hhmmss.substring(hhmmss.substring(0, 2).length(), 4);
		second = hhmmss.substring(4, hhmmss.length());
		String newString = year + "-" + month + "-" + day + " " + hour + ":"
				+ min + ":" + second;
		return newString;
	}

	// 将将时间转化为时间戳
	public long dateToStamp(String time) throws ParseException {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = simpleDateFormat.parse(time);
		long ts = date.getTime();
		return ts;
	}

	// 将时分秒转化为时间戳
	public long timeToStamp(String time) throws ParseException {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		Date date = simpleDateFormat.parse(time);
		long ts = date.getTime();
		return ts;
	}

	/**
	 * Formats in the default zone and wraps at midnight: 23:59:00 plus 120000 ms gives 00:01:00.
	 */
	public String stampToTime(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		Date date = new Date(time);
		String res = formatter.format(date);

		return res;
	}

	public String stampToDate(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(time);
		String res = formatter.format(date);

		return res;
	}

	/**
	 * Gives "null:null:null" if formatdatetime has not run yet, which timeToStamp then rejects
	 * with ParseException.
	 */
	public String spdateTime() {
		dayTime = hour + ":" + min + ":" + second;
		return dayTime;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		viewSource = intent.getStringExtra("path");
		fileName = intent.getStringExtra("uri");
		setContentView(R.layout.activity_capture);
		
		// The name is expected to hold a date_time prefix, then an underscore and the last name
		// part; without an underscore these calls throw.
		nameEnd = fileName.substring(fileName.lastIndexOf("_") + 1, fileName.length());
		nameStamp = fileName.substring(0, fileName.lastIndexOf("_"));
		// 将文件名中的时间转换为时间戳
		try {
			// formatdatetime must run before spdateTime below, since it sets hour, min and second.
			dateTime = dateToStamp(formatdatetime(nameStamp));
		} catch (ParseException e1) {
			// On failure dateTime stays 0, so start times are then counted from the epoch.
			e1.printStackTrace();
		}
		mediaMetadataRetriever = new MediaMetadataRetriever();
		mediaMetadataRetriever.setDataSource(viewSource);
		// The duration comes back as a string of milliseconds; parseInt below throws if the
		// retriever found none.
		duration = mediaMetadataRetriever
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		try {
			mediaMetadataRetriever.release();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A fifth of the length in whole milliseconds, e.g. 60000 gives 12000.
		cutDuration = Integer.parseInt(duration) / 5;
		durationLen = Integer.parseInt(duration);

		text_currtime = (TextView) findViewById(R.id.text_currtime);
		// 所选视频长度
		text_currposition = (TextView) findViewById(R.id.text_currposition);

		image_split = (ImageView) findViewById(R.id.image_split);
		image_split.setOnClickListener(this);
		// 初始化
		image_split.setBackgroundResource(R.drawable.store_clipvideo);
		text_ms = (TextView) findViewById(R.id.text_ms);
		text_min = (TextView) findViewById(R.id.text_min);
		text_hour = (TextView) findViewById(R.id.text_hour);
		text_date = (TextView) findViewById(R.id.text_date);
		cut_time1 = (TextView) findViewById(R.id.cut_time1);
		cut_time2 = (TextView) findViewById(R.id.cut_time2);
		cut_time3 = (TextView) findViewById(R.id.cut_time3);
		cut_time4 = (TextView) findViewById(R.id.cut_time4);
		cut_time5 = (TextView) findViewById(R.id.cut_time5);
		// 返回
		capture_back = (Button) findViewById(R.id.capture_back);
		capture_back.setOnClickListener(this);
		// 播放操作
		myVideoView = (VideoView) findViewById(R.id.videoview);
		myVideoView.setVideoURI(Uri.parse(viewSource));
		// 将视频分为5等份，求出每份的时间戳
		try {
			// With a start of 03:04:05 and cutDuration 12000, the labels read 03:04:05, 03:04:17,
			// 03:04:29, 03:04:41 and 03:05:05, the last one being the end of the video.
			String date0 = spdateTime();
			long ts0 = timeToStamp(date0);
			String time1 = stampToTime(ts0);
			String time2 = stampToTime(cutDuration * 1 + ts0);
			String time3 = stampToTime(cutDuration * 2 + ts0);
			String time4 = stampToTime(cutDuration * 3 + ts0);
			String time5 = stampToTime(ts0 + cutDuration * 5);
			cut_time1.setText(time1);
			cut_time2.setText(time2);
			cut_time3.setText(time3);
			cut_time4.setText(time4);
			cut_time5.setText(time5);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		myMediaController = new MediaController(this);
		seekBar = (SeekBarPressure) findViewById(R.id.id_seekBar);
		seekBar.setOnSeekBarChangeListener(new OnSeekBarPressureChangeListener() {
			int startPosi;
			int endPosi;

			@Override
			public void onProgressChanged(SeekBarPressure seekBar,
					double progressLow, double progressHigh) {
				// The cast applies to progressLow alone, so the percentage is truncated before it
				// is multiplied by durationLen / 100, which is itself an integer division: 20.7 on
				// a 60000 ms video gives 20 * 600 = 12000 ms.
				startPosi = (int) progressLow * (durationLen / 100);
				endPosi = (int) progressHigh * (durationLen / 100);
				text_currposition.setText("视频长" + (endPosi - startPosi) / 1000 + "S");
				Message msg = new Message();
				msg.what = 0;
				HashMap map = new HashMap();
				// The handler receives whole seconds; any leftover milliseconds are dropped.
				map.put("startPosi", startPosi / 1000);
				map.put("endPosi", endPosi / 1000);
				// 选择框结束为准时间，包括延迟时间
				msg.obj = map;
				mHandler.sendMessage(msg);
				// seekTo takes milliseconds, so playback jumps to the new start and resumes if it
				// had stopped.
				myVideoView.seekTo(startPosi);
				if (!myVideoView.isPlaying()) {
					myVideoView.start();
				}
			}
		});
		/* 播放按钮的隐示与消失设定：调用默认的 */
		myVideoView.setMediaController(myMediaController);

		/* 在视频播放结束调用的函数 */
		myVideoView.setOnCompletionListener(myVideoViewCompletionListener);

		/* 当影片profile(含WxH、bit rate...等)可被撷取时执行的动作 */
		myVideoView.setOnPreparedListener(MyVideoViewPreparedListener);

		/* 发生错误时执行的动作 */
		myVideoView.setOnErrorListener(myVideoViewErrorListener);

		/* 取得Focus */
		myVideoView.requestFocus();

		/* 开始播放Video */
		myVideoView.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.capture_back:

			// The current screen closes and a new VideoAcy is started in its place.
			finish();
			Intent intent = new Intent();
			intent.setClass(CaptureVideoAcy.this, VideoAcy.class);
			startActivity(intent);
			break;
		case R.id.image_split:
			// interval equals mendPosi exactly when mstartPosi is 0, so any range that starts at
			// zero is refused, including the state before the seek bar has been touched.
			if(interval==mendPosi){
					Toast.makeText(CaptureVideoAcy.this, "请重新调整视频长度!",
							Toast.LENGTH_LONG).show();
					break;
			}
			// The new file goes into the source's directory. Reaching this point means the last
			// handler message had a nonzero start, so result holds that start's date and time.
			String outPath = viewSource.substring(0, viewSource.lastIndexOf("/")+1)+outputName(result);
			String yuanPath = viewSource;
			
			// 分割
			VideoEditor ve = new VideoEditor();
			// The native handle is created first and released after the split. The split gets the
			// start and the length, both in whole seconds as the handler stored them, and a return
			// of 1 counts as success.
			long handle = ve.native_ff_init_handle();
			ve.native_ff_get_media_duration_time(handle, yuanPath);
			int splitRet = ve.native_ff_split_video(handle, yuanPath,
					outPath, mstartPosi, interval);
			ve.native_ff_release_handle(handle);
			if (splitRet == 1) {
				Toast.makeText(CaptureVideoAcy.this, "截取成功!",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(CaptureVideoAcy.this, "截取失败!",
						Toast.LENGTH_LONG).show();
			}

			break;
		default:
			break;
		}
	}

	/*
	 * 当视频播放完毕，显示Toast秀出视频已播放完毕。
	 */
	MediaPlayer.OnCompletionListener myVideoViewCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer arg0) {
			Toast.makeText(CaptureVideoAcy.this, "End of Video",
					Toast.LENGTH_LONG).show();
		}
	};

	/*
	 * 视频准备完成时获取视频时长
	 */
	MediaPlayer.OnPreparedListener MyVideoViewPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			long duration = myVideoView.getDuration();
		}
	};

	/*
	 * 当播放中发生错误时就印出错讯息
	 */
	MediaPlayer.OnErrorListener myVideoViewErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Toast.makeText(CaptureVideoAcy.this, "Error!!!",
					Toast.LENGTH_LONG).show();
			// Returning true marks the error as handled, so VideoView neither shows its own error
			// dialog nor calls the completion listener.
			return true;
		}
	};

}
