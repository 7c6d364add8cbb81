/*
 * Manages the Wi-Fi join dialog and timeouts by message code. Message 100 (sent by
 * PlayClickListener) creates and shows the connecting dialog, which cannot be closed by touching
 * outside it. Message 55 dismisses that dialog with a timeout toast. Message 66 (sent 15 s after
 * an auto-connect in onResume) shows the timeout toast only if the current SSID differs from the
 * saved one.
 */
package Fragment;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.zenrira.wifilist.WifiAdmin;

import Method.AppState;

import cyhy.hkk.R;

class WifiTimeoutHandler extends Handler {
	final VideoFragment fragment;
	WifiTimeoutHandler(VideoFragment video) {
		fragment = video;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 55:
			fragment.connectingDialog.dismiss();
			fragment.toaster.show(fragment.getActivity(), fragment.getString(R.string.timeout), 0);
			break;
		case 66:
			WifiAdmin wifiHelper =new WifiAdmin(fragment.getActivity());
			Log.i("ButtonActivity/Vlc","------------连接wifi超时:"+wifiHelper.getSSID().replace("\"", "")+"==？"+AppState.ssid);
			// Quotes are stripped so that a quoted SSID still matches AppState.ssid.
			if (!wifiHelper.getSSID().replace("\"", "").equals(AppState.ssid)){
				try {
					fragment.toaster.show(fragment.getActivity(), fragment.getString(R.string.timeout), 0);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			break;
		case 100:
			fragment.connectingDialog = new Dialog(fragment.getActivity(),R.style.Dialog);
			fragment.connectingDialog.setContentView(R.layout.dialog);
			((TextView) fragment.connectingDialog.findViewById(R.id.dialogTx)).setText(fragment.getString(R.string.dialog_connecting));
			fragment.connectingDialog.setCanceledOnTouchOutside(false);
			fragment.connectingDialog.show();
			break;
		}
		super.handleMessage(msg);
	}
}
