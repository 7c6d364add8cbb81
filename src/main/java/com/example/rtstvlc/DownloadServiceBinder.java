/*
 * Binder whose getService gives a bound client the Downloadservice it was created with.
 */
package com.example.rtstvlc;

import android.os.Binder;

public class DownloadServiceBinder extends Binder {
	final Downloadservice service;

	public DownloadServiceBinder(Downloadservice downloadservice) {
		this.service = downloadservice;
	}

	Downloadservice getService() {
		return service;
	}

}
