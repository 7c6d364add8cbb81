/*
 * On any message, sleeps 1.5 s on the handler's thread, then, if no download is running, clears
 * ready and stops the service; the log line is written either way.
 */
package com.example.rtstvlc;

import android.os.Handler;
import android.os.Message;

import common.DebugLog;

class ServiceStopHandler extends Handler {
	final Downloadservice service;

	ServiceStopHandler(Downloadservice downloadservice) {
		this.service = downloadservice;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			Thread.sleep(1500);
			if (!Downloadservice.downloading) {
				service.ready = false;
				service.stopSelf();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		DebugLog.log("Uploadservice.this.stopSelf();");
	}
}
