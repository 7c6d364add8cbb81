/*
 * Handles the settings button: if the device is online and not recording, it opens GeneralActivity
 * with the extra "where" set to 1. While recording, it asks the user to stop first. While offline,
 * it only shows a short toast.
 */
package Fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.zenrira.activity.GeneralActivity;

import cyhy.hkk.R;

import api.CameraApi;

class CameraClickListener implements OnClickListener {
	final VideoFragment fragment;
	CameraClickListener(VideoFragment videoFragment) {
		fragment = videoFragment;
	}

	@Override
	public void onClick(View v) {
		if (VideoFragment.deviceOnline){
			if(VideoFragment.recording){
				fragment.showStopFirstDialog();
			}else{
				// Before leaving, it clears active and the cached CameraApi.cardStatus, which are
				// the same steps openGeneralActivity takes.
				VideoFragment.active = false;
				CameraApi.cardStatus = null;
				Intent intent = new Intent(fragment.getActivity(),GeneralActivity.class);
				intent.putExtra("where", 1);
				fragment.getActivity().startActivity(intent);
			}
		} else {
			Toast toast = Toast.makeText(fragment.getActivity().getApplicationContext(), fragment.getString(R.string.deviceunconnect), Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
