/*
 * Reacts to connectivity changes for VideoFragment. When Wi-Fi is the active network, it compares
 * the network name with AppState.ssid. On a match it schedules message 2 on the fragment's handler
 * after 1.5 seconds; otherwise it asks the fragment to join that network again.
 */
package Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import Method.AppState;

import com.zenrira.wifilist.WifiAdmin;

class ConnectivityChangeReceiver extends BroadcastReceiver {
	ConnectivityChangeReceiver(final VideoFragment videoFragment) {
		fragment = videoFragment;
	}

	final VideoFragment fragment;
	
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			fragment.connectivityManager = (ConnectivityManager) fragment.getActivity()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			fragment.networkInfo = fragment.connectivityManager.getActiveNetworkInfo();
			if (fragment.networkInfo != null && fragment.networkInfo.isAvailable()) {
				if (fragment.networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					WifiAdmin wifiAdmin = new WifiAdmin(fragment.getActivity());
					// Quotes are stripped so a quoted name such as "Cam" matches a bare Cam held
					// in AppState.ssid.
					String currentWifi = wifiAdmin.getSSID().replace("\"", "");
					if (currentWifi.equals(AppState.ssid)) {
						// Polling is stopped before the delayed message 2 is handled.
						VideoFragment.active=false;
						fragment.messageHandler.sendEmptyMessageDelayed(2, 1500);
					} else {
						fragment.connectWifi(AppState.ssid);
						System.out.println("未连接上" + AppState.ssid + "-->" + wifiAdmin.getSSID());
					}
				}
			} else {
				System.out.println("断开网络");
			}
		}
	}
}
