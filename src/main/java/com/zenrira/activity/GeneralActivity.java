/*
 * Drives a camera's general-settings screen: it reads the camera's current settings, shows them,
 * and sends a command whenever the user changes one. Every request goes out through a CommandTask
 * built with mHandler, and each command number sent here has a case with the same number in
 * mHandler that handles the reply. Replies are judged by reading CameraApi.status. Most replies
 * end in a success or failure toast, and list-type settings also post message 1 to query again so
 * the screen is reloaded. Message 2 is the exit path. It is reached after WiFi name, password or
 * reset changes, and it broadcasts a refresh and finishes the activity.
 */
package com.zenrira.activity;

import Method.AppState;
import Method.NewSwitch;
import Method.OptionAdapter;
import Method.ToastHelper;

import api.CameraApi;
import common.DebugLog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.command.CommandTask;
import com.zenrira.wifilist.WifiAdmin;
import com.zenrira.wifilist.WifiConnector;

import cyhy.hkk.R;

import Fragment.VideoFragment;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GeneralActivity extends Activity implements OnClickListener {

	public RelativeLayout picture_layout, video_layout, live_layout,wdr_layout,monitorLayout,
			ssid_layout, password_layout, formation_Layout, timeset_layout,timevideo_layout,voice_layout,motion_layout,cirvideo_layout,gsensor_layout,reback_layout;
	public TextView tv;
	private TextView picSizeStatusTx,audioStatusTx,cirStatusTx,sensorStatusTx,monitorStatusTx,motionStatusTx,videoStatusTx,wdrStatusTx,liveStatusTx;
	TextView ssidTx;
	public EditText et;
	public int atimeout = 0;
	public URL url;
	private Button back;
	private String[] onoff;
	private WifiConnector connectWifi;

	private String ssidName;
	private boolean isrecording = false;

	String[] VIDEO_LIVE = { "WVGA   ", "VGA16_9", "QVGA   " };
	private String[] VIDEO = { "1080P  ", "720P   ", "WVGA   ", "VGA   " };
	private String[] VIDEOTIME = { "1", "2", "5", "10", "0" };
	private String[] CYCL = { "OFF  ", "1Min  ", "3Min  ", "5Min " };
	private static String[] GSEN = { "OFF", "LOW", "MID", "HIGH" };
	public int time = 0, video_index, picture_index;
	public boolean issetting = false;
	/**
	 * These message codes share mHandler's switch with 1, 2 and the four-digit command numbers, so
	 * they must stay distinct from all of them.
	 */
	private static final int SET_SUCCESS = 3; // 设置成功
	private static final int SET_FAILED = 4; // 设置失败
	private int SelectCirStatus = 0, SelectLiveStatus = 1, SelectPicStatus = 4;
	/**
	 * getCurStatus caches these values from CameraApi.status. setUIStatus renders them, and the
	 * selection dialogs use them as the preselected index.
	 */
	private int sensorStatus, motionStatus, audioStatus, liveSizeStatus,picSizeStatus, videoSizeStatus, cirVideoStatus, wdrStatus,monitorStatus;
	private final String TAG = "GeneralActivity";
	private boolean sendSuccessful = false,isSSIDsetSuccess = false;
	
	/**
	 * These hold the last text typed in the SSID and password dialogs. pswInput must outlive its
	 * dialog because the 3004 reply reads it when saving the credentials.
	 */
	String ssidInput,pswInput;
	StringBuffer strBuffer;
	
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_setting);
		// The query is only queued here. mHandler runs on this same main thread, so case 1 runs
		// after onCreate returns and after setlayoutonclick has bound the views.
		if (WaitAcy.SDCardStatus != 0) {
			mHandler.sendEmptyMessage(1);
		} else {
			toast.show(getApplicationContext(), getString(R.string.timeout), 1500);
			GeneralActivity.this.finish();
		}
		setlayoutonclick();

		connectWifi = new WifiConnector(new WifiAdmin(getApplicationContext())
				.getWifiManager());
		this.onoff = new String[] { getString(R.string.on),
				getString(R.string.off) };
	}

	/**
	 * Copies all nine settings from CameraApi.status and then redraws. If any read throws, for
	 * example because status is not yet available, it re-sends 3014. That reply lands in case 3014
	 * and calls this method again, so the query repeats until a read succeeds.
	 */
	public void getCurStatus() {
		try {
			picSizeStatus = CameraApi.status.getPictureSize();
			videoSizeStatus = CameraApi.status.getVideoSize();
			cirVideoStatus = CameraApi.status.getCycleVideo();
			wdrStatus = CameraApi.status.getWdr();
			motionStatus = CameraApi.status.getMotion();
			audioStatus = CameraApi.status.getAudio();
			liveSizeStatus = CameraApi.status.getLiveSize();
			sensorStatus = CameraApi.status.getGsensor();
			monitorStatus = CameraApi.status.getMonitor();
			setUIStatus();
		} catch (Exception e) {
			new CommandTask(mHandler).execute(new Integer[]{3014, -1});
			e.printStackTrace();
		}
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 查询当前设置
				new CommandTask(mHandler).execute(new Integer[]{3014, -1});
				break;
			case SET_FAILED:
				toast.show(getApplicationContext(), getString(R.string.setfailed), 500);			
				break;
			case SET_SUCCESS:
				toast.show(getApplicationContext(), getString(R.string.setsuccessful) , 500);
				break;
			case 3004:// 设置WiFi密码
				try {
					// A result of 0 stores the current SSID with the new password. It then sends
					// 3018, whose reply posts 2 and leaves the screen.
					if (CameraApi.status.getCommandResult() == 0) {
						saveWifi(AppState.ssid , pswInput);
						new CommandTask(mHandler).execute(new Integer[] { 3018, -1 });
					} else {
						mHandler.sendEmptyMessage(SET_FAILED);
					}
				} catch (NullPointerException e) {
					mHandler.sendEmptyMessage(SET_FAILED);
					e.printStackTrace();
				}
				break;
			case 3003:// 设置WiFi名称
				try {
					// Only an accepted name is saved with the old password; 3030 then restarts
					// the camera's Wi-Fi, and its reply posts 2 and leaves the screen.
					if (CameraApi.status.getCommandResult() == 0) {
						saveWifi(ssidInput , AppState.password);
						mHandler.sendEmptyMessage(SET_SUCCESS);
						new CommandTask(mHandler).execute(new Integer[]{3030,-1});
					} else {
						mHandler.sendEmptyMessage(SET_FAILED);
					}
				} catch (NullPointerException e) {
					mHandler.sendEmptyMessage(SET_FAILED);
					e.printStackTrace();
				}
				break;
			case 3018:
				mHandler.sendEmptyMessage(2);
				break;
			case 3014:// 刷新界面状态
				getCurStatus();
				break;
			case 2001:// 设置录像状态
				try {
					// On 0, it marks VideoFragment.recording and closes the screen. Any other
					// result, or a missing status, is reported as a failure and the screen stays.
					if (CameraApi.status.getRecordStatus() == 0) {
						mHandler.sendEmptyMessage(SET_SUCCESS);	
						VideoFragment.recording  = true;
						GeneralActivity.this.finish();
					} else {
						mHandler.sendEmptyMessage(SET_FAILED);
					}
				} catch (NullPointerException e) { 
					mHandler.sendEmptyMessage(SET_FAILED);
					e.printStackTrace();
				}
				break;
			case 1002:// 设置照片尺寸
				try {
					if (CameraApi.status.getPictureSize() == 0) {
						mHandler.sendEmptyMessage(SET_SUCCESS);	
						mHandler.sendEmptyMessage(1);
					} else {
						mHandler.sendEmptyMessage(SET_FAILED);
					}
				} catch (NullPointerException e) {
					mHandler.sendEmptyMessage(SET_FAILED);
					e.printStackTrace();
				}
				
				break;
			case 2002:// 设置视频尺寸
				try {
					if (CameraApi.status.getVideoSize() == 0) {
						mHandler.sendEmptyMessage(SET_SUCCESS);	
						mHandler.sendEmptyMessage(1);
					} else {
						mHandler.sendEmptyMessage(SET_FAILED);
					}
				} catch (NullPointerException e) {
					mHandler.sendEmptyMessage(SET_FAILED);
					e.printStackTrace();
				}
				break;
			case 2003:// 设置循环录影
				try {
					if (CameraApi.status.getCycleVideo()==0) {
						mHandler.sendEmptyMessage(SET_SUCCESS);	
						mHandler.sendEmptyMessage(1);
					} else {
						mHandler.sendEmptyMessage(SET_FAILED);
					}
				} catch (NullPointerException e) {
					mHandler.sendEmptyMessage(SET_FAILED);
					e.printStackTrace();
				}
				break;
			case 2006:// 设置移动侦测 
				// On failure, toggle() flips the switch back so it matches the camera's unchanged
				// state; the listener is off meanwhile, so flipping back sends nothing. On success no
				// re-query is sent, because the switch already shows the new value.
				if (CameraApi.status.getMotion() == 0) {
					mHandler.sendEmptyMessage(SET_SUCCESS);		
				} else {
					mHandler.sendEmptyMessage(SET_FAILED);
					motionSwitch.setOnCheckedChangeListener(null);
					motionSwitch.toggle();
					motionSwitch.setOnCheckedChangeListener(new SwitchListener());
				}
				break;
			case 2020://设置停车监控
				if (CameraApi.status.getMonitor() == 0) {
					mHandler.sendEmptyMessage(SET_SUCCESS);		
				} else {
					mHandler.sendEmptyMessage(SET_FAILED);
					parkSwitch.setOnCheckedChangeListener(null);
					parkSwitch.toggle();
					parkSwitch.setOnCheckedChangeListener(new SwitchListener());
				}
				break;
			case 2004://设置WDR
				if (CameraApi.status.getWdr() == 0) {
					mHandler.sendEmptyMessage(SET_SUCCESS);		
				} else {
					mHandler.sendEmptyMessage(SET_FAILED);
					wdrSwitch.setOnCheckedChangeListener(null);
					wdrSwitch.toggle();
					wdrSwitch.setOnCheckedChangeListener(new SwitchListener());
				}
				break;
			case 2007:// 开启/关闭声音
				if (CameraApi.status.getAudio() == 0) {
					mHandler.sendEmptyMessage(SET_SUCCESS);		
				} else {
					mHandler.sendEmptyMessage(SET_FAILED);
					voiceSwitch.setOnCheckedChangeListener(null);
					voiceSwitch.toggle();
					voiceSwitch.setOnCheckedChangeListener(new SwitchListener());
				}
				break;
			case 2011:// 设置重力
				try {
					if (CameraApi.status.getGsensor() == 0) {
						mHandler.sendEmptyMessage(SET_SUCCESS);
						mHandler.sendEmptyMessage(1);
					} else {
						mHandler.sendEmptyMessage(SET_FAILED);
					}
				} catch (NullPointerException e) {
					mHandler.sendEmptyMessage(SET_FAILED);
					e.printStackTrace();
				}
				break;
			case 2010:// 设置直播录影
				try {
					if (CameraApi.status.getLiveSize() == 0) {
						mHandler.sendEmptyMessage(SET_SUCCESS);
						mHandler.sendEmptyMessage(1);
					} else {
						mHandler.sendEmptyMessage(SET_FAILED);
					}
				} catch (NullPointerException e) {
					mHandler.sendEmptyMessage(SET_FAILED);
					e.printStackTrace();
				}
				break;
			case 3005:// 日期设置完成后再设置时间
				try {
					// Date and time are sent as two commands. The time string is formatted only
					// when the date reply arrives, e.g. "14:05:09", and is sent as 3006.
					if (CameraApi.status.getDateResult() == 0) {
						@SuppressWarnings("deprecation")
						SimpleDateFormat formatter = new SimpleDateFormat( "HH:mm:ss"); 
						String str = formatter.format(new Date());
						CommandTask task = new CommandTask(mHandler);
						task.setParam(str);
						task.execute(new Integer[]{3006,-2});
					} else {
						mHandler.sendEmptyMessage(SET_FAILED);
					}
				} catch (NullPointerException e) {
					mHandler.sendEmptyMessage(SET_FAILED);
					e.printStackTrace();
				}
				break;
			case 3006:
				try {
					if (CameraApi.status.getTimeResult() == 0) {
						mHandler.sendEmptyMessage(SET_SUCCESS);
					} else {
						mHandler.sendEmptyMessage(SET_FAILED);
					}
				} catch (NullPointerException e) {
					mHandler.sendEmptyMessage(SET_FAILED);
					e.printStackTrace();
				}
				break;
			case 3011:// 恢复默认设置
				mHandler.sendEmptyMessage(SET_SUCCESS);
				mHandler.sendEmptyMessage(1);
				// ssidTx was filled from AppState.ssid in setlayoutonclick. When it differs from
				// "DVRCAM", the user is warned and 3030 is sent, and its reply posts 2 to leave
				// the screen.
				if (!ssidTx.getText().toString().equals("DVRCAM")){
					toast.show(getApplicationContext(), getString(R.string.x_shutdown_mention), 1500);
					new CommandTask(mHandler).execute(new Integer[]{3030, -1});
				}
				break;
			case 3030:
				mHandler.sendEmptyMessage(2);
				break;
			case 3010:// 格式化SD卡
				try {
					if (CameraApi.status.getCommandResult() == 0) {
						mHandler.sendEmptyMessage(SET_SUCCESS);
					} else {
						mHandler.sendEmptyMessage(SET_FAILED);
					}
				} catch (NullPointerException e) {
					mHandler.sendEmptyMessage(SET_FAILED);
					e.printStackTrace();
				}
				break;
			case 2:// 退出设置页面
				// This is reached from the 3018 and 3030 replies. It announces the
				// "adapterrefresh" action and clears AppState.connected before closing.
				Intent intent = new Intent();
				intent.setAction("adapterrefresh");
				sendBroadcast(intent);
				AppState.connected = false;
				GeneralActivity.this.finish();
				break;
			}
		}
	};


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The confirmation dialog is shown and the key is consumed, so the screen waits for the
		// answer.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backMainActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Asks whether to go back. Cancel clears VideoFragment.stopping and closes the screen
	 * directly. OK sends 2001 with 1, and the case 2001 reply closes the screen on success or
	 * reports the failure.
	 */
	public void backMainActivity() {
    	try {

    		final Dialog dialog = new Dialog(GeneralActivity.this, R.style.Dialog);
    		dialog.setContentView(R.layout.mention_dialog);
    		dialog.show();
    		
    		TextView mentionTx = (TextView) dialog.findViewById(R.id.mentionTx);
    		mentionTx.setText(getString(R.string.tip_reback));
    		
    		
    		Button cancelBtn =  (Button) dialog.findViewById(R.id.cancelBtn);
    		Button okBtn =  (Button) dialog.findViewById(R.id.okBtn);
    		
    		cancelBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					VideoFragment.stopping = false;
					GeneralActivity.this.finish();
				}
    			
    		});
    		
    		okBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					 new CommandTask(mHandler).execute(new Integer[]{2001, 1});
				}
    		});
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Binds every view field. The rows listed below, plus the back button, route clicks to
	 * onClick. The four switches are only bound here and get their listener later, in setUIStatus.
	 */
	public void setlayoutonclick() {
		picture_layout = (RelativeLayout) super.findViewById(R.id.layout_picturesize);
		video_layout = (RelativeLayout) super.findViewById(R.id.layout_videosize);
		live_layout = (RelativeLayout) super.findViewById(R.id.layout_videolivesize);
		ssid_layout = (RelativeLayout) super.findViewById(R.id.layout_setssid);
		password_layout = (RelativeLayout) super.findViewById(R.id.layout_setpassword);
		formation_Layout = (RelativeLayout) super.findViewById(R.id.layout_formation);
		timeset_layout = (RelativeLayout) super.findViewById(R.id.layout_synctime);
		gsensor_layout = (RelativeLayout)super.findViewById(R.id.layout_gsensor);
		voice_layout = (RelativeLayout)super.findViewById(R.id.layout_voiceset);
		motion_layout = (RelativeLayout)super.findViewById(R.id.layout_motion);
		cirvideo_layout = (RelativeLayout)super.findViewById(R.id.layout_cirvideo);
		monitorLayout = (RelativeLayout) super.findViewById(R.id.layout_monitorset);
		wdr_layout = (RelativeLayout) super.findViewById(R.id.layout_wdr);
		reback_layout = (RelativeLayout)super.findViewById(R.id.layout_reback);
		
		back = (Button) super.findViewById(R.id.general_back);
		
		this.audioStatusTx = (TextView) super.findViewById(R.id.audioStatusTx);
		this.picSizeStatusTx = (TextView) super.findViewById(R.id.picSizeStatusTx);
		this.videoStatusTx = (TextView) super.findViewById(R.id.videoStatusTx);
		this.liveStatusTx= (TextView) super.findViewById(R.id.liveStatusTx);
		this.cirStatusTx = (TextView) super.findViewById(R.id.cirStatusTx);
		this.motionStatusTx=(TextView) super.findViewById(R.id.motionStatusTx);
		this.sensorStatusTx = (TextView) super.findViewById(R.id.sensorStatusTx);
		this.wdrStatusTx = (TextView) super.findViewById(R.id.wdrStatusTx);
		this.monitorStatusTx = (TextView) super.findViewById(R.id.monitorStatusTx);
		this.ssidTx = (TextView) super.findViewById(R.id.ssidTx);

		voiceSwitch = (NewSwitch) findViewById(R.id.voiceSwitch);
		parkSwitch = (NewSwitch) findViewById(R.id.parkSwitch);
		motionSwitch = (NewSwitch) findViewById(R.id.motionSwitch);
		wdrSwitch = (NewSwitch) findViewById(R.id.wdrSwitch);

		picture_layout.setOnClickListener(this);
		video_layout.setOnClickListener(this);
		live_layout.setOnClickListener(this);
		ssid_layout.setOnClickListener(this);
		password_layout.setOnClickListener(this);
		timeset_layout.setOnClickListener(this);
		formation_Layout.setOnClickListener(this);
		gsensor_layout.setOnClickListener(this);
		cirvideo_layout.setOnClickListener(this);
		reback_layout.setOnClickListener(this);
		back.setOnClickListener(this);
		// This label is later compared against "DVRCAM" when handling a reset reply.
		ssidTx.setText(AppState.ssid);	
	}
	
	/**
	 * Renders the cached status fields. For the four toggles, 1 means on and any other value shows
	 * off. In the picture, cycle and sensor switches, an unlisted value leaves the previous text
	 * in place. For video size, any value other than 0 to 2 shows "VGA".
	 */
	public void setUIStatus(){

		if(audioStatus == 1){
			audioStatusTx.setText(R.string.status_open);
			voiceSwitch.setChecked(true);
		}else{
			audioStatusTx.setText(R.string.status_off);
			voiceSwitch.setChecked(false);
		}
		
		if(monitorStatus == 1){
			parkSwitch.setChecked(true);
			monitorStatusTx.setText(R.string.status_open);
		}else{
			parkSwitch.setChecked(false);
			monitorStatusTx.setText(R.string.status_off);
		}
		
		if(motionStatus == 1){
			motionSwitch.setChecked(true);
			motionStatusTx.setText(R.string.status_open);
		}else{
			motionSwitch.setChecked(false);
			motionStatusTx.setText(R.string.status_off);
		}
		
		if(wdrStatus == 1){
			wdrSwitch.setChecked(true);
			wdrStatusTx.setText(R.string.status_open);
		}else{
			wdrSwitch.setChecked(false);
			wdrStatusTx.setText(R.string.status_off);
		}
		
		switch (picSizeStatus) {
		case 0:
			picSizeStatusTx.setText("12M");
			break;
		case 1:
			picSizeStatusTx.setText("10M");
			break;
		case 2:
			picSizeStatusTx.setText("8M");
			break;
		case 3:
			picSizeStatusTx.setText("5M");
			break;
		case 4:
			picSizeStatusTx.setText("3M");
			break;	
		}
		
		switch (videoSizeStatus) {
		case 0:
			videoStatusTx.setText("1080P");
			break;
		case 1:
			videoStatusTx.setText("720P");
			break;
		case 2:
			videoStatusTx.setText("WVGA");
			break;
		case 3:
			videoStatusTx.setText("VGA");
			break;
		default:
			videoStatusTx.setText("VGA");
			break;
		}
		
		switch (cirVideoStatus) {
		case 0:
			cirStatusTx.setText("OFF");
			break;
		case 1:
			cirStatusTx.setText("1Min");
			break;
		case 2:
			cirStatusTx.setText("3Min");
			break;
		case 3:
			cirStatusTx.setText("5Min");
			break;
		}
		
		switch (sensorStatus) {
		case 0:
			sensorStatusTx.setText("OFF");
			break;
		case 1:
			sensorStatusTx.setText("LOW");
			break;
		case 2:
			sensorStatusTx.setText("MID");
			break;
		case 3:
			sensorStatusTx.setText("HIGH");
			break;
		}
		
		// 直播尺寸从1开始编号
		switch (liveSizeStatus) {
		case 1:
			liveStatusTx.setText("WVGA");
			break;
		case 2:
			liveStatusTx.setText("VGA 4:3");
			break;
		case 3:
			liveStatusTx.setText("VGA 16:9");
			break;
		case 4:
			liveStatusTx.setText("QVGA");
			break;
		}
		
		// The listener is attached only after the setChecked calls above. So on the first call,
		// loading the camera's state into the switches does not send commands. Each call installs
		// a fresh listener in place of the old one.
		SwitchListener myListener = new SwitchListener();
		voiceSwitch.setOnCheckedChangeListener(myListener);
		parkSwitch.setOnCheckedChangeListener(myListener);
		motionSwitch.setOnCheckedChangeListener(myListener);
		wdrSwitch.setOnCheckedChangeListener(myListener);
	}
	ToastHelper toast = new ToastHelper();
	
	NewSwitch voiceSwitch;
	NewSwitch parkSwitch;
	NewSwitch motionSwitch;
	NewSwitch wdrSwitch;

	
	/**
	 * Maps each switch id to its command number and sends 1 when checked and 0 when unchecked. The
	 * reply case reverts the switch if the camera reports failure.
	 */
	public class SwitchListener implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
			switch (buttonView.getId()) {
			case R.id.voiceSwitch:
				if (isChecked) {
					new CommandTask(mHandler).execute(new Integer[]{2007, 1});
				} else {
					new CommandTask(mHandler).execute(new Integer[]{2007,  0});
				}
				break;
				
			case R.id.parkSwitch:
				if (isChecked) {
					new CommandTask(mHandler).execute(new Integer[]{2020, 1});
				} else {
					new CommandTask(mHandler).execute(new Integer[]{2020,  0});
				}
				break;
				
			case R.id.motionSwitch:
				if (isChecked) {
					new CommandTask(mHandler).execute(new Integer[]{2006, 1});
				} else {
					new CommandTask(mHandler).execute(new Integer[]{2006,  0});
				}
				break;
				
			case R.id.wdrSwitch:
				if (isChecked) {
					new CommandTask(mHandler).execute(new Integer[]{2004, 1});
				} else {
					new CommandTask(mHandler).execute(new Integer[]{2004,  0});
				}
				break;
				
			}

		}
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		DebugLog.log(12345);
		switch (v.getId()) {
		case R.id.layout_setssid:
			final Dialog ssiddialog = new Dialog(GeneralActivity.this, R.style.Dialog);
			ssiddialog.setContentView(R.layout.change_ssid_dialog);
			final EditText ssidEt = (EditText) ssiddialog.findViewById(R.id.ssidEt);
			Button cancelBt = (Button) ssiddialog.findViewById(R.id.rename_cancel);
			Button oKBtnBt = (Button) ssiddialog.findViewById(R.id.rename_ok);
			oKBtnBt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {					
					ssidInput = ssidEt.getText().toString();

					// An empty name only shows a toast, and the dialog stays open for another try.
					if (ssidInput.equals("")) {
						toast.show(getApplicationContext(),getString(R.string.x_ssid_null), 500);
						
					} else {
						try {
							new ToastHelper().show(getApplicationContext(), getString(R.string.x_change_ssid_mention), 1500);
							CommandTask task = new CommandTask(mHandler);
							// CommandTask URL-encodes the name of a 3003, e.g. "My Cam" goes out
							// as "My+Cam".
							task.setParam(ssidInput);
							// Commands that carry a string through setParam use -2 as the second
							// value, while parameterless ones here use -1. The reply lands in case
							// 3003, which saves the name only if the camera took it.
							task.execute(new Integer[]{3003,-2});				
						} catch (Exception e) {
							e.printStackTrace();
						}
						ssiddialog.dismiss();
					}
				}

			});
			cancelBt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ssiddialog.dismiss();
				}

			});
			ssiddialog.show();
			break;

		case R.id.layout_setpassword:
			final Dialog dialog = new Dialog(GeneralActivity.this, R.style.Dialog);
			// Reuses the SSID dialog layout with a new title, so the same ids serve both dialogs.
			dialog.setContentView(R.layout.change_ssid_dialog);
			
			((TextView)dialog.findViewById(R.id.ssidTilte)).setText(getString(R.string.set__password));
			final EditText et = (EditText) dialog.findViewById(R.id.ssidEt);
			Button cancel = (Button) dialog.findViewById(R.id.rename_cancel);
			Button pswOkBtn = (Button) dialog.findViewById(R.id.rename_ok);
			pswOkBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The password is trimmed and must be at least 8 characters, so "abc1234" (7)
					// is rejected and the dialog stays open. Like the SSID, it is sent URL-encoded.
					pswInput = et.getText().toString().trim();
					if (pswInput.equals("")) {
						toast.show(getApplicationContext(),getString(R.string.x_psw_null), 500);
					}else if(pswInput.length()<8){
						toast.show(getApplicationContext(),getString(R.string.x_psw_atleast_eight), 500);
					} else {
						CommandTask task = new CommandTask(mHandler);
						task.setParam(pswInput);
						task.execute(new Integer[]{3004,-2});
						dialog.dismiss();
					}
				}

			});
			cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}

			});
			dialog.show();
			break;
			
			case R.id.layout_synctime:
				final Dialog timesyncdialog = new Dialog(GeneralActivity.this, R.style.Dialog);
				timesyncdialog.setContentView(R.layout.mention_dialog);
				timesyncdialog.show();
	    		
	    		TextView mentionTx = (TextView) timesyncdialog.findViewById(R.id.mentionTx);
	    		mentionTx.setText(getString(R.string.x_update_time));
	    		
	    		
	    		Button cancelBtn =  (Button) timesyncdialog.findViewById(R.id.cancelBtn);
	    		Button okBtn =  (Button) timesyncdialog.findViewById(R.id.okBtn);
	    		
	    		cancelBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						timesyncdialog.dismiss();
					}
	    			
	    		});
	    		
	    		okBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							timesyncdialog.dismiss();
							@SuppressWarnings("deprecation")
							SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd"); 
							String str = formatter.format(new Date());
							CommandTask task = new CommandTask(mHandler);
							task.setParam(str);
							// Only the date ("yyyy-MM-dd") goes out here. The 3005 reply case
							// sends the time once the date is accepted.
							task.execute(new Integer[]{3005,-2});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
	    		});
			break;
			
		case R.id.layout_formation:
    			final Dialog SDcardformat = new Dialog(GeneralActivity.this, R.style.Dialog);
    			SDcardformat.setContentView(R.layout.mention_dialog);
    			SDcardformat.show();
    		
    		TextView mentionTx1 = (TextView) SDcardformat.findViewById(R.id.mentionTx);
    		mentionTx1.setText(getString(R.string.x_formate_sd_card));
    		
    		
    		Button cancelBtn1 =  (Button) SDcardformat.findViewById(R.id.cancelBtn);
    		Button okBtn1 =  (Button) SDcardformat.findViewById(R.id.okBtn);
    		
    		cancelBtn1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					SDcardformat.dismiss();
				}
    			
    		});
    		
    		okBtn1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					SDcardformat.dismiss();
					 // Formatting uses parameter 1, and its result is read from getCommandResult
					 // in case 3010.
					 new CommandTask(mHandler).execute(new Integer[]{3010, 1});
				}
    		});
			break;
			
		case R.id.layout_picturesize:
			// Each list dialog opens with the cached status as the highlighted row.
			// showSelectDialog recognises which setting it is from the list's first entry.
			showSelectDialog(VideoPlayerActivity.PIC, picSizeStatus, getString(R.string.picture_size));
			break;
		case R.id.layout_videosize:
			showSelectDialog(VideoPlayerActivity.VIDEO, videoSizeStatus, getString(R.string.set__video));
			break;
		case R.id.layout_videolivesize:
			// Live size is numbered from 1, so it is shifted down to a 0-based row here.
			showSelectDialog(VideoPlayerActivity.VIDEO_LIVE, liveSizeStatus-1, getString(R.string.video_livesize));
			break;
		case R.id.layout_cirvideo:
			showSelectDialog(VideoPlayerActivity.CYCL, cirVideoStatus, getString(R.string.cirvideo));
			break;
			
		case R.id.layout_gsensor:
			showSelectDialog(VideoPlayerActivity.GSEN, sensorStatus, getString(R.string.gsensor));
			break;
			
		case R.id.layout_reback:
			
			final Dialog sure = new Dialog(GeneralActivity.this, R.style.Dialog);
    		sure.setContentView(R.layout.mention_dialog);
    		sure.show();
    		
    		TextView msgTx = (TextView) sure.findViewById(R.id.mentionTx);
    		msgTx.setText(getString(R.string.rebackset)+"?");
    		
    		
    		Button cancel_btn =  (Button) sure.findViewById(R.id.cancelBtn);
    		Button oK_btn =  (Button) sure.findViewById(R.id.okBtn);
    		
    		cancel_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					sure.dismiss();
				}
    			
    		});
    		
    		oK_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					sure.dismiss();
					VideoPlayerActivity.clearBrightSaveInfo(getApplicationContext());
					new CommandTask(mHandler).execute(new Integer[]{3011,-1});
				}
    		});
			break;
		case R.id.general_back:
			this.backMainActivity();
			break;
		}
	}

	/**
	 * Strips every double quote from the SSID, e.g. "\"Cam\"" becomes Cam. It stores the SSID and
	 * the password as given under keys "SSID" and "password" in the "downloaditem" preferences.
	 * commit() writes synchronously, and AppState is then updated to the same values so in-memory
	 * and stored credentials match.
	 */
	public void saveWifi(String name, String password) {
		SharedPreferences sharedPre = getSharedPreferences("downloaditem", Context.MODE_PRIVATE);
		String ssid = name.replace("\"", "");
		@SuppressWarnings("deprecation")
		Editor editor = sharedPre.edit();
		editor.putString("SSID", ssid);
		editor.putString("password", password);
		editor.commit();
		AppState.ssid = ssid;
		AppState.password = password;
	}

	/**
	 * OptionAdapter keeps selectable and selectedIndex as static fields, so opening a dialog
	 * overwrites whatever selection any earlier dialog left there. The chosen row index is sent as
	 * the command parameter.
	 */
	public void showSelectDialog(final String[] settings , int initStatus, String dialogTitle){
		final Dialog dialog = new Dialog(GeneralActivity.this, R.style.Dialog);
		dialog.setContentView(R.layout.select_dialog);
		final ListView selectList = (ListView) dialog.findViewById(R.id.sizeList);
		TextView dialogTitleTx = (TextView)dialog.findViewById(R.id.dialogTitle);
		dialogTitleTx.setText(dialogTitle);
		final OptionAdapter adapter = new OptionAdapter(settings, getApplicationContext());
		OptionAdapter.selectable = true;
		OptionAdapter.selectedIndex = initStatus;
		selectList.setAdapter(adapter);
		selectList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view ,
					int position, long id) {
				OptionAdapter.selectedIndex = position;
				adapter.notifyDataSetChanged();
				// 根据选项列表的首项判断要设置的参数
				if (settings[0].equals(VideoPlayerActivity.CYCL[0])) {
					new CommandTask(mHandler).execute(new Integer[]{2003,position});		 					
				}else if (settings[0].equals(VideoPlayerActivity.GSEN[0])){
					new CommandTask(mHandler).execute(new Integer[]{2011, position});		 					
				} else if (settings[0].equals(VideoPlayerActivity.VIDEO[0])) {
					new CommandTask(mHandler).execute(new Integer[]{2002,position});		 					
				}else if (settings[0].equals(VideoPlayerActivity.PIC[0])){
					new CommandTask(mHandler).execute(new Integer[]{1002,position});		 					
				}else if(settings[0].equals(VIDEO_LIVE[0])){
					// Live sizes are numbered from 1 on the camera, so row 0 is sent as 1.
					new CommandTask(mHandler).execute(new Integer[]{2010,position+1});		 					
				}
				dialog.dismiss();
			}
		});
		ImageView closeImg = (ImageView) dialog.findViewById(R.id.closeImg);
		// Closing through the image dismisses the dialog without sending any command.
		closeImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();	
	}

}
