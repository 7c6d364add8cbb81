/*
 * Delete button handler: opens the confirmation dialog, naming the currently saved network from
 * AppState.ssid.
 */
package Fragment;

import android.view.View;
import android.view.View.OnClickListener;

import Method.AppState;

class DeleteClickListener implements OnClickListener{
	final VideoFragment fragment;
	DeleteClickListener(VideoFragment videoFragment) {
		fragment = videoFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showDeleteDialog(AppState.ssid);
	}
}
