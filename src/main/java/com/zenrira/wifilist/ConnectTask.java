/*
 * Connects to a Wi-Fi network off the UI thread. WifiConnector.connect runs this task on a new
 * thread, which turns Wi-Fi on and waits out the enabling state. It then builds a configuration
 * through the connector and adds and enables that network through the connector's WifiManager.
 */
package com.zenrira.wifilist;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

class ConnectTask implements Runnable {
    private WifiCipher cipher;
    final WifiConnector helper;
    private String password;
    private String ssid;

    public ConnectTask(WifiConnector helper, String ssid, String password, WifiCipher cipher) {
        this.helper = helper;
        this.ssid = ssid;
        this.password = password;
        this.cipher = cipher;
    }

    @Override
    public void run() {
        this.helper.enableWifi();
        // Polls every 100 ms until the state leaves ENABLING, so addNetwork is not called while
        // the radio is still starting.
        while (this.helper.wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
            try {
                Thread.sleep(100L);
             } catch (InterruptedException ex) {}
        }
        boolean enableStatus;
        WifiConfiguration wifiConfig = this.helper.createConfiguration(this.ssid, this.password, this.cipher);
        if (wifiConfig == null) {
            Log.d(WifiConnector.TAG, "wifiConfig is null!");
        } else {
            int netID = helper.wifiManager.addNetwork(wifiConfig);
            enableStatus = helper.wifiManager.enableNetwork(netID, true);
            Log.d(WifiConnector.TAG, "enableNetwork status enable=" + enableStatus);
        }
    }
}
