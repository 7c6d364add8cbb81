/*
 * One page of the user guide: it only inflates the userguid1 layout and returns it, with no
 * listeners or state.
 */
package Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyhy.hkk.R;

public class UserGuideFragment1 extends Fragment {
	private View rootView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false leaves attaching the returned view to container to the fragment host.
		rootView=inflater.inflate(R.layout.userguid1, container, false);
		return rootView;
	}
}
