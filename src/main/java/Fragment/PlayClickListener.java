/*
 * Play button: clears AppState.playRequested, then opens WaitAcy at once when the device is
 * online. Otherwise it starts a ConnectTimeoutTask thread and asks the fragment to join the saved
 * network. It also shows the connecting dialog through message 100 and begins listening for
 * connectivity changes.
 */
package Fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenrira.activity.WaitAcy;

import Method.AppState;

class PlayClickListener implements OnClickListener{
	final VideoFragment fragment;
	PlayClickListener(VideoFragment video) {
		fragment = video;
		
	}

	@Override
	public void onClick(View v) {
		AppState.playRequested=false;
		if (VideoFragment.deviceOnline){
			VideoFragment.active = false;
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), WaitAcy.class);
			fragment.startActivity(intent);
		}else{
			Thread thread = new Thread(new ConnectTimeoutTask(fragment));
			thread.start();
			fragment.connectWifi(AppState.ssid);
			Message msg = fragment.timeoutHandler.obtainMessage(100);
			fragment.timeoutHandler.sendMessage(msg);
			fragment.registerConnectivityReceiver();
		}	
	}
}
