/*
 * Wraps the system WifiManager to toggle Wi-Fi, start scans, read connection details and
 * disconnect. The manager sits in a static field that all instances share, set by the latest
 * constructor; connection info is read only once, in the constructor.
 */
package com.zenrira.wifilist;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiAdmin {
	private WifiInfo connectionInfo;

	private List configuredNetworks;

	private List scanResults;

	public static WifiManager wifiManager;

	public WifiAdmin(Context context) {
		try {
			wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Snapshot only: getSSID, getIpAddress and getNetworkId return values from this moment,
		// giving "NULL" or 0 when it was null.
		connectionInfo = wifiManager.getConnectionInfo();
	}

	public void openWifi() {
		if (!wifiManager.isWifiEnabled())
			wifiManager.setWifiEnabled(true);
	}

	public void closeWifi() {
		if (wifiManager.isWifiEnabled())
			wifiManager.setWifiEnabled(false);
	}

	public int getWifiState() {
		return wifiManager.getWifiState();
	}

	public void scan() {
		wifiManager.startScan();
		// startScan only requests a scan; getScanResults returns the latest results the system
		// holds, which may predate this request.
		scanResults = wifiManager.getScanResults();
		configuredNetworks = wifiManager.getConfiguredNetworks();
	}

	public String getSSID() {
		String s;
		if (connectionInfo == null)
			s = "NULL";
		else
			s = connectionInfo.getSSID();
		return s;
	}

	public int getIpAddress() {
		int i = 0;
		if (connectionInfo != null)
			i = connectionInfo.getIpAddress();
		return i;
	}

	public int getNetworkId() {
		int i = 0;
		if (connectionInfo != null)
			i = connectionInfo.getNetworkId();
		return i;
	}

	public WifiManager getWifiManager() {
		return wifiManager;
	}

	public void disconnect(int networkId) {
		wifiManager.disableNetwork(networkId);
		wifiManager.disconnect();
	}
}
