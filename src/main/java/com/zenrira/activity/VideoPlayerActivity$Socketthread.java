package com.zenrira.activity;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;

/**
 * Reads line-based status from the camera socket and turns recording changes into message 6.
 */
public class VideoPlayerActivity$Socketthread implements Runnable {
	public String IP;
	public int PORT;
	public Socket msocket = null;
	public String tempaddr;
	InputStream ins;
	final VideoPlayerActivity activity;

	public VideoPlayerActivity$Socketthread(VideoPlayerActivity activity) {
		this.activity = activity;
		IP = "192.168.1.254";
		PORT = 3333;

	}

	@Override
	public void run() {
		// Reconnects while issocketthread is set; after a break or an error a new socket is opened
		// at once, with no delay.
		while (VideoPlayerActivity.issocketthread) {
			try {
				msocket = new Socket(IP, PORT);
				Log.i("VLC/VideoPlayerActivity", "socket连接成功");
				ins = msocket.getInputStream();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(ins));
				
				while(true){
					String content = reader.readLine();
					if (content == null) break;
					Log.i("VLC/VideoPlayerActivity", content);
					
					// isRecording is set to the opposite of the reported state, so the
					// performClick that message 6 triggers flips it into line.
					if (content.contains("<Status>1</Status>")) 
					{
						Log.i("VLC/VideoPlayerActivity", "开启录影-------");
						
						activity.isRecording=false;
						activity.cmdHandler.sendEmptyMessage(6);
						// Leaves the read loop without closing the socket, so each status line
						// opens a new connection.
						break;
					}
					else if (content.contains("<Status>2</Status>")) 
					{// 停止录制影片
						Log.i("VLC/VideoPlayerActivity", "停止录影-------");
						activity.isRecording=true;
						activity.cmdHandler.sendEmptyMessage(6);
						break;
					}
					
				}

			} catch (Exception e) {
				Log.i("VLC/VideoPlayerActivity", "--" + e);
			}
		}
	}

}
