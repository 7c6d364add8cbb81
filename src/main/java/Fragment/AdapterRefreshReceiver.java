/*
 * On the custom "adapterrefresh" broadcast, asks VideoFragment to refresh its connection and then
 * reconnect to the network named in AppState.ssid; other actions are ignored.
 */
package Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import Method.AppState;

class AdapterRefreshReceiver extends BroadcastReceiver {
	AdapterRefreshReceiver(final VideoFragment videoFragment) {
		fragment = videoFragment;
	}

	final VideoFragment fragment;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("adapterrefresh")) {
			fragment.refreshConnection();
			fragment.connectWifi(AppState.ssid);
		}
	}
}
