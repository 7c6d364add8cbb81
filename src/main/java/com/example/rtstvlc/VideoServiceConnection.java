/*
 * Stores the download service in the video activity once the bound service connects, taking it
 * from the binder that the service returns.
 */
package com.example.rtstvlc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class VideoServiceConnection implements ServiceConnection {
	final DlvideoActivity activity;
	VideoServiceConnection(DlvideoActivity activity) {
			this.activity=activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder iBinder) {
		// The binder is cast to DownloadServiceBinder, so this connection only suits a service
		// that returns that type.
		activity.service =  ((DownloadServiceBinder)iBinder).getService();
	}

	/**
	 * A disconnect leaves activity.service as it was.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {

	}
}
