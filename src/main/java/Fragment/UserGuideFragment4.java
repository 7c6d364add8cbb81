/*
 * User-guide page that only inflates and returns the userguid4 layout; it keeps no state and sets
 * no listeners.
 */
package Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyhy.hkk.R;

public class UserGuideFragment4 extends Fragment {
	private View rootView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With false, the host adds the view to container itself.
		rootView=inflater.inflate(R.layout.userguid4, container, false);
		return rootView;
	}
}
