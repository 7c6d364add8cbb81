/*
 * Background service that holds the download queue as four parallel lists (address, name, row
 * position, size) and mirrors them into shared preferences so the queue survives restarts.
 * onStartCommand restores the saved queue, clears it, or toggles one address. A new address is
 * appended; a queued address that is not first is removed, and its row is noted in a cancel slot.
 * When something is queued and no download is running, it starts a DownloadQueueThread and raises
 * the static downloading flag. DownloadPollTask reads positions, progress, cancelledPositions and
 * currentIndex from the bound instance.
 */
package com.example.rtstvlc;

import api.CameraApi;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import common.DebugLog;

public class Downloadservice extends Service {// 后台下载
	/**
	 * Static, so every instance shares it; DownloadPollTask uses it to choose between progress
	 * updates and the finished state.
	 */
	public static boolean downloading = false;
	InputStream inputStream;
	FileOutputStream outputStream;
	InputStreamReader reader;
	public ArrayList<String> fileAddrs = new ArrayList<String>();
	public ArrayList<String> fileNames = new ArrayList<String>();
	public ArrayList<Integer> fileSizes = new ArrayList<Integer>();
	public ArrayList<Integer> positions = new ArrayList<Integer>();
	public boolean ready = true;
	public int currentIndex = -1;// 当前下载的文件序号
	public long receivedMb, expectedKb;
	public int progress;
	/**
	 * Row positions of cancelled queue entries; -1 marks a free slot. When all three slots are
	 * taken, a further cancel is not recorded.
	 */
	public int[] cancelledPositions = {-1,-1,-1};
	public static boolean paused = false;
	public static String baseUrl = "http://" + CameraApi.HOST;
	String movieDir=Environment.getExternalStorageDirectory()+"/CARDV/MOVIE/";
	public String currentAddr;
	private final String logTag = "Downloadservice";
	boolean started = false;
	

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private DownloadServiceBinder binder = new DownloadServiceBinder(this);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// A missing extra gives -1, which falls into the add-or-cancel branch.
			int onCreate = intent.getIntExtra("oncreate", -1);
			if (onCreate == 1) {// 软件一开始运行该服务
				SharedPreferences sharedPrf = getSharedPreferences(
						"downloaditem", MODE_PRIVATE);
				// Entries are read back by index suffix, for example fileaddr0, filename0,
				// position0 and size0; missing keys give the fallback values.
				int itemNum = sharedPrf.getInt("itemnum", 0);
				if (itemNum!=0) {
					DebugLog.log("fromoncreatestartserviceandnum!=0", itemNum);
					fileAddrs.clear();
					fileNames.clear();
					positions.clear();
					fileSizes.clear();
					for (int i = 0; i < itemNum; i++) {
						fileAddrs.add(sharedPrf.getString("fileaddr"
								+ Integer.toString(i), "wxw"));
						fileNames.add(sharedPrf.getString("filename"
								+ Integer.toString(i), "wxw"));
						positions.add(sharedPrf.getInt(
								"position" + Integer.toString(i), -1));
						fileSizes.add(sharedPrf.getInt(
								"size" + Integer.toString(i), -1));
					}
				}
			} else if (onCreate == 0) {// 需要清空队列
				fileAddrs.clear();
				fileNames.clear();
				positions.clear();
				fileSizes.clear();
				saveQueue();
			} else {
				currentAddr = intent.getStringExtra("fileaddr");
				if (fileAddrs.contains(currentAddr)) {
					// The first entry is the one downloading, so tapping it again leaves the queue
					// unchanged.
					if (!fileAddrs.get(0).equals(currentAddr)) {
						int position = fileAddrs.indexOf(currentAddr);
						for (int i = 0; i < 3; i++) {
							if(cancelledPositions[i]==-1){
								cancelledPositions[i]=(Integer) positions.get(position);
								DebugLog.log("canceldownloadposition[i]", ((Integer) positions.get(position)).intValue());
								break;
							}
						}
						fileAddrs.remove(position);
						fileNames.remove(position);
						positions.remove(position);
						fileSizes.remove(position);
						saveQueue();
					}// 否则不需要向队列添加，因为正在下载
				} else {
					fileAddrs.add(intent.getStringExtra("fileaddr"));
					fileNames.add(intent.getStringExtra("filename"));
					positions.add(intent.getIntExtra("position", 0));
					fileSizes.add(intent.getIntExtra("totalsize", 0));
					saveQueue();
				}
			}
			// Checked so only one queue thread is started at a time; an empty queue starts none.
			if (!downloading&&fileAddrs.size()!=0) {// 防止在下载的过程中重复开启，若list为空，则不会开启
				new Thread(new DownloadQueueThread(this)).start();
				downloading = true;
			}
		} catch (Exception e) {
		}
		return super.onStartCommand(intent, flags, startId);
	}


	public void cancelRunning(int position) {
		// Only raises the static paused flag and saves the current queue.
		paused = true;
		saveQueue();
	}

	/**
	 * Writes each entry under its index suffix plus itemnum = size. Keys left from a longer
	 * earlier queue stay stored, but a restore reads only itemnum entries, so they are ignored.
	 */
	public void saveQueue() {// 保存下载队列
		SharedPreferences sharedPrf = getSharedPreferences("downloaditem",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrf.edit();
		int n = fileAddrs.size();
		if (n != 0) {
			for (int i = 0; i < n; i++) {
				editor.putString("fileaddr" + Integer.toString(i),
						(String) fileAddrs.get(i));
				editor.putString("filename" + Integer.toString(i),
						(String) fileNames.get(i));
				editor.putInt("position" + Integer.toString(i),
						(Integer) positions.get(i));
				editor.putInt("size" + Integer.toString(i),
						(Integer) fileSizes.get(i));
				editor.putInt("itemnum", n);
				DebugLog.log("itemnum", n);
				editor.commit();
			}
		} else {
			editor.putInt("itemnum", n);
			editor.commit();
			DebugLog.log("itemnum(else)", n);
		}
	}

	/**
	 * Handler bound to this service; its messages are processed by ServiceStopHandler.
	 */
	Handler messageHandler = new ServiceStopHandler(this);
}
