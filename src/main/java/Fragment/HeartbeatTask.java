/*
 * Checks whether the camera answers. onPreExecute clears heartbeatOk, and the background step
 * fetches the URL passed as the first parameter and hands the reply to CameraApi.parseResponse.
 * heartbeatOk is set only if none of that throws. onPostExecute then always sends message 6, so
 * CameraMessageHandler decides whether the device is online or offline.
 */
package Fragment;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import api.CameraApi;

class HeartbeatTask extends AsyncTask<String, Integer, String> {
	final VideoFragment fragment;
	HeartbeatTask(VideoFragment video) {
		fragment = video;
	}
	@Override
	protected void onPreExecute() {
		fragment.heartbeatOk=false;
		super.onPreExecute();
	}
	
	@Override
	protected String doInBackground(String... params) {
		return requestHeartbeat(params)	;
	}
	
	protected String requestHeartbeat(String... params) {	
		try{
			HttpURLConnection heartbeatUrlConnection = (HttpURLConnection) new URL(params[0]).openConnection();
			System.out.println("heartBeat1:"+params[0]);
			// Reads end after the same limit as the connect.
			heartbeatUrlConnection.setConnectTimeout(20000);
			heartbeatUrlConnection.setReadTimeout(20000);
			InputStream heartBeatInput=heartbeatUrlConnection.getInputStream();
			Thread.sleep(400);	
			new CameraApi().parseResponse(heartBeatInput);
			fragment.heartbeatOk = true;
			System.out.println("heartBeat2:"+params[0]);
		}catch(Exception e){
			e.printStackTrace();
		}
		return "-HeartBeatTask-";
}
	@Override
	protected void onPostExecute(String result) {
		fragment.messageHandler.sendEmptyMessage(6);
		super.onPostExecute(result);
	}
}
