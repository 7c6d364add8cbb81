/*
 * Broadcast receiver that logs a line and resets the fragment's picture tile to the picff drawable
 * whenever it receives a broadcast.
 */
package Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cyhy.hkk.R;

public class PictureFragment$nullReceiver extends BroadcastReceiver {
	PictureFragment fragment;
	public void onReceive(Context context, Intent intent) {
		System.out.println("接收到删空广播");
		fragment.pictureImage.setImageResource(R.drawable.picff);
	}
}
