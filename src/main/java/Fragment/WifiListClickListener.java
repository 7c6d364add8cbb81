/*
 * Add button: clears the static active flag, as the other navigation paths do, then opens
 * WifiListAcy.
 */
package Fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenrira.activity.WifiListAcy;

class WifiListClickListener implements OnClickListener{
	final VideoFragment fragment;
	WifiListClickListener(VideoFragment video) {
		fragment = video;
	}
	@Override
	public void onClick(View v) {
		VideoFragment.active = false;
		fragment.startActivity(new Intent(fragment.getActivity(),WifiListAcy.class));
	}
}
