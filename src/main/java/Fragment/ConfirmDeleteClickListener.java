/*
 * Confirms deleting the saved camera network. It clears the downloaditem preferences and forgets
 * AppState's ssid and password, so refreshConnection swaps the network row for the add button.
 */
package Fragment;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import Method.AppState;

class ConfirmDeleteClickListener implements OnClickListener{
	final VideoFragment fragment;
	private final  Dialog dialog;
	
	ConfirmDeleteClickListener(VideoFragment videoFragment, Dialog dialog) {
		fragment = videoFragment;
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		SharedPreferences sf= fragment.getActivity().getSharedPreferences("downloaditem", 0);
		sf.edit().clear().commit();
		AppState.ssid=null;
		AppState.password=null;
		fragment.refreshConnection();
		// active is cleared after refreshConnection, because that method sets it only when an SSID
		// remains.
		VideoFragment.active=false;
		dialog.dismiss();
		}
}
