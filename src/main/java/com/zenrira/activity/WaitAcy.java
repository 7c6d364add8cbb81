/*
 * Shows a waiting screen while it asks the camera for its SD card status, then opens
 * VideoPlayerActivity. onCreate applies the saved language and sends command 3024 through
 * CommandTask, and mHandler receives results keyed by command number. A status of 0 opens the
 * player at once. Any other status first sends command 3001 with argument 1, and its reply opens
 * the player.
 */
package com.zenrira.activity;

import Fragment.VideoFragment;

import Method.ToastHelper;

import api.CameraApi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.example.command.CommandTask;

import cyhy.hkk.R;

import java.net.URL;

import ui_method.PrefsHelper;

public class WaitAcy extends Activity {

	/**
	 * These URLs carry the same command numbers and argument that CommandTask is given below.
	 */
	public static final String MOVIE_MODE = "http://" + CameraApi.HOST + "/?custom=1&cmd=3001&par=1";
	public static final String SDCARD_STATUS = "http://" + CameraApi.HOST + "/?custom=1&cmd=3024";
	public int timeout;
	private URL url;
	public int isconnected = 2;
	public int retryCount = 0;
	private String curssid;
	private String curpass;
	private ToastHelper toast = new ToastHelper();
	/**
	 * Keeps 9 until a 3024 reply sets it.
	 */
	public static int SDCardStatus = 9;// 记录SD卡状态，默认为9
	public static int brightMode = 1;// 录像亮度，默认为1
	
	 Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3024:
				try {
					System.out.println("---------3024--跳转");
					SDCardStatus = CameraApi.cardStatusQuery.getSdCardStatus();
				} catch (NullPointerException e) {
					SDCardStatus = 0;
					e.printStackTrace();
				}
					if(SDCardStatus==0){
					finish();
					startActivity(new Intent(WaitAcy.this, VideoPlayerActivity.class));
					}else{
				      new CommandTask(mHandler).execute(new Integer[] {3001, 1});
					}
				break;
			case 3001:
				finish();
			    startActivity(new Intent(WaitAcy.this, VideoPlayerActivity.class));
			    
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		  try{		
				PrefsHelper.init(this);
				// The language index is stored under "language" with default 0; any failure is
				// printed and the layout still loads.
				int lid = PrefsHelper.getInt("language", 0);
				ContentActivity.switchLanguage(lid, getApplicationContext());
		     }catch(Exception e){
		    	 e.printStackTrace();
		     }
		
		 VideoFragment.active = false;
		setContentView(R.layout.wait_acy);

			curssid = getIntent().getStringExtra("curssid_o");
			curpass = getIntent().getStringExtra("curpass_o");

				new CommandTask(mHandler)
				.execute(new Integer[] {3024, -1});//发送获取SD卡状态命令

	}
	 @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        // 切换语言
	         try{		
					// Re-applies the saved language whenever the configuration changes, with the
					// same fallback as onCreate.
					PrefsHelper.init(this);
					int lid = PrefsHelper.getInt("language", 0);
					ContentActivity.switchLanguage(lid, getApplicationContext()); 
			     }catch(Exception e){
			    	 e.printStackTrace();
			     }
	       
	    }

}
