/*
 * Builds WifiConfiguration objects for open, WEP and WPA networks and starts connections. connect
 * hands the work to a ConnectTask on a new thread. That task calls back into enableWifi and
 * createConfiguration and uses the wifiManager field directly.
 */
package com.zenrira.wifilist;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.zenrira.activity.WifiListAcy;

public class WifiConnector {
	static final String TAG = WifiListAcy.class.getSimpleName();

	WifiManager wifiManager;

	public WifiConnector(WifiManager wifiManager) {
		this.wifiManager = wifiManager;
	}

	public void connect(String ssid, String password, WifiCipher type) {
		Thread thread = new Thread(new ConnectTask(this, ssid, password, type));
		thread.start();
	}

	/**
	 * Returns true if Wi-Fi is already on, otherwise whatever the enable request returns.
	 */
	final boolean enableWifi() {
		if (wifiManager.isWifiEnabled())
			return true;
		return wifiManager.setWifiEnabled(true);
	}

	final WifiConfiguration createConfiguration(String ssid, String password, WifiCipher type) {
		WifiConfiguration wifiConfig = new WifiConfiguration();
		wifiConfig.allowedAuthAlgorithms.clear();
		wifiConfig.allowedGroupCiphers.clear();
		wifiConfig.allowedKeyManagement.clear();
		wifiConfig.allowedPairwiseCiphers.clear();
		wifiConfig.allowedProtocols.clear();
		// The framework expects a plain SSID in double quotes, so home becomes "home".
		wifiConfig.SSID = "\"" + ssid + "\"";
		if (type == WifiCipher.WIFICIPHER_NOPASS) {
			wifiConfig.wepKeys[0] = "";
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			wifiConfig.wepTxKeyIndex = 0;
		}
		if (type == WifiCipher.WIFICIPHER_WEP) {
			if (!TextUtils.isEmpty(password)) {
				// Keys of 10, 26 or 58 hex digits are passed raw as hex; anything else, such as
				// abc12, is quoted and treated as ASCII. An empty or null password leaves the key
				// unset.
				if (isValidWepKey(password))
					wifiConfig.wepKeys[0] = password;
				else
					wifiConfig.wepKeys[0] = "\"" + password + "\"";
			}
			wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			wifiConfig.wepTxKeyIndex = 0;
		}
		if (type == WifiCipher.WIFICIPHER_WPA) {
			wifiConfig.preSharedKey = "\"" + password + "\"";
			// Marks the network as hidden and allows both TKIP and CCMP for the group and pairwise
			// ciphers.
			wifiConfig.hiddenSSID = true;
			wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			wifiConfig.status = WifiConfiguration.Status.ENABLED;
		}
		return wifiConfig;
	}

	private static boolean isValidWepKey(String key) {
		int len = key.length();
		boolean isValidLength = (len == 10) || (len == 26) || (len == 58);
		return isValidLength && isHexString(key);
	}

	private static boolean isHexString(String s) {
		// Scans from the last character backwards and returns false at the first non-hex one. An
		// empty string counts as hex, though isValidWepKey never calls this for one.
		int i = s.length() - 1;
		if (i < 0)
			return true;
		for (;;) {
			char c = s.charAt(i);
			if ((c < '0' || c > '9') && (c < 'A' || c > 'F') && (c < 'a' || c > 'f'))
				break;
			i--;
			if (i < 0)
				return true;
		}
		return false;
	}

}
