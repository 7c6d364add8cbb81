/*
 * Sends one numbered command to the camera over HTTP on a background thread and passes the
 * response stream to CameraApi for parsing. It then posts the command number to a Handler on the
 * UI thread. The parameter -1 sends no value, -2 sends the string given to setParam beforehand,
 * and any other value is sent as par. The static sent flag is cleared before each task and set
 * after it; all instances share it.
 */
package com.example.command;

import api.CameraApi;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class CommandTask extends AsyncTask<Integer, Void, Object> {

	private final String logTag = "cmdTask";

	public static boolean sent = false;

	private Handler handler;
	private int commandId = -1;
	private String param = null;

	public CommandTask(Handler handler_) {
		handler = handler_;
	}

	@Override
	protected void onPreExecute() {
		sent = false;
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Integer... params) {
		// Needs at least two values: the command, then the parameter.
		return this.sendCommand(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onCommandSent((String) result);
	}

	protected String sendCommand(Integer... params) {
		try {
			// Recorded first, so onPostExecute reports this command even when the request then
			// fails. The result string is the same either way, so the Handler message does not
			// tell success from failure.
			commandId = params[0];
			HttpURLConnection conn = (HttpURLConnection) new URL(
					buildUrl(params[0], params[1])).openConnection();

			Log.i(logTag,
					"发送指令：" + buildUrl(params[0], params[1]));
			// A camera that connects but never answers ends the read after the same limit.
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);

			InputStream response = conn.getInputStream();
			Thread.sleep(400);
			CameraApi api = new CameraApi();
			api.parseResponse(response);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "-CmdTask-";
	}

	protected void onCommandSent(String response) {

		Log.i(logTag,
				"命令发送成功：" + commandId);
		// The message's what is the command number, or -1 if sendCommand failed before it read
		// params[0].
		handler.sendEmptyMessage(commandId);
		sent = true;
		super.onPostExecute(response);
	}

	public void setParam(String param_) {
		param = param_;
	}

	public String buildUrl(final int command, final int parameter) {
		String commandId = String.valueOf(command);
		String result = "";
		if (parameter == -1) { // directly send commands
			result = "http://" + CameraApi.HOST + "/?custom=1&cmd=" + commandId;
		} else if (parameter == -2 && param != null) { // with str parameters
			// For commands 3003 and 3004 the stored param field is replaced by its URL-encoded
			// form before use.
			if (command == 3003 || command == 3004)
				param = URLEncoder.encode(param);
			result = "http://" + CameraApi.HOST + "/?custom=1&cmd=" + commandId
					+ "&str=" + param;
		} else { // paramter should be a valid integer
			result = "http://" + CameraApi.HOST + "/?custom=1&cmd=" + commandId
					+ "&par=" + String.valueOf(parameter);
		}
		return result;

	}

}
