/*
 * Shows an about screen with a back button that closes it and a label for the hardware version. On
 * creation it starts a CommandTask with the values 3012 and -1 and hands it mHandler. The handler
 * reads the version from the shared CameraApi.cardStatus on message 3012 and prints the SD-card
 * status on message 3024. executeHttpGet raises the shared HttpRequestThread.busy flag and starts
 * a request thread for the given address.
 */
package com.zenrira.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.command.CommandTask;
import com.example.rtstvlc.HttpRequestThread;

import api.CameraApi;

import cyhy.hkk.R;

import java.net.MalformedURLException;
import java.net.URL;

public class Aboutacy extends Activity {
	private Button back;
	TextView hardVersion;
	/**
	 * Built once when the class loads, from the value CameraApi.HOST has at that moment.
	 */
	public static String GET_VERSION = "http://" + CameraApi.HOST + "/?custom=1&cmd=3012";
	/**
	 * Static, so every instance shares it and each executeHttpGet call overwrites it.
	 */
	public static URL url;
	private CommandTask cmdTask;
	public int atimeout = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.about);
		super.onCreate(savedInstanceState);
		findViewById();
		setOnClickListener();

		cmdTask = new CommandTask(mHandler);
		// 获取硬件版本
		cmdTask.execute(new Integer[] { Integer.valueOf(3012), Integer.valueOf(-1) });

	}

	private void findViewById() {
		back = (Button) this.findViewById(R.id.about_back);
		hardVersion = (TextView) this.findViewById(R.id.hard_version);
	}

	private void setOnClickListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(android.view.View v) {
				finish();
			}
		});
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3012:
				try {
					String version = getString(R.string.x_hard_version)
							+ CameraApi.cardStatus.getVersion();
					// By this point a null cardStatus or a null version has already thrown a
					// NullPointerException, and the catch then hides the label.
					if(CameraApi.cardStatus.getVersion().equals("wxw")){
						hardVersion.setVisibility(View.GONE);
						// Leaves the switch, so the label is never filled in.
						break;
					}
					hardVersion.setText(version);
					hardVersion.setVisibility(View.VISIBLE);
				} catch (NullPointerException e) {
					hardVersion.setVisibility(View.GONE);
					e.printStackTrace();
				}
				break;
			case 3024:
				try {
					int cs = CameraApi.cardStatus.getSdCardStatus();
					// An SD-card status of 9 is reported as no reply; any other value is printed as
					// a result.
					if (cs == 9) {
						System.out.println("没有返回值");
					} else {
						System.out.println("检测成功：" + cs);
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("----------------获取异常--------------");
				}
				break;

			}

		}
	};

	public void executeHttpGet(String str) {
		atimeout = 0;
		try {
			// On a malformed address the exception is only printed, and the thread below gets
			// whatever url held before.
			url = new URL(str);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		HttpRequestThread.busy = true;
		new HttpRequestThread(url).start();
	};
}
