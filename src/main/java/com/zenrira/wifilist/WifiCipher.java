/*
 * Security types; createConfiguration adds nothing beyond the SSID for WIFICIPHER_INVALID.
 */
package com.zenrira.wifilist;

public enum WifiCipher {
	WIFICIPHER_WEP,
	WIFICIPHER_WPA,
	WIFICIPHER_NOPASS,
	WIFICIPHER_INVALID;
}
