package com.example.rtstvlc;

import android.util.Log;

import api.CameraApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Performs one HTTP request and hands the response to CameraApi.parseResponse.
 */
public  class HttpRequestThread extends Thread {
	public URL url;
	public InputStream input = null;
	HttpURLConnection connection = null;
	InputStreamReader reader = null;
	public static boolean errorFlag = false;
	/**
	 * Callers spin on busy; it is cleared when the request ends, whether it succeeded or failed.
	 */
	public static volatile boolean busy =false;

	public HttpRequestThread(URL url) {
		this.url = url;
	}

	@Override
	public void run() {
		try {
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(4000);
			input = connection.getInputStream();
			new CameraApi().parseResponse(input);
			
		} catch (Exception e) {

			Log.i("HttpThread", "--------" + e);
			errorFlag = true;

		} finally {
			busy=false;
			if (connection != null) {
				connection.disconnect();
			}

			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
