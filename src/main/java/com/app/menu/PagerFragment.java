/*
 * Fragment whose whole view is a ViewPager built in code. TabPagerAdapter fills the pager, and
 * PageChangeListener calls back into the two styling helpers here to restyle the tabs.
 */
package com.app.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PagerFragment extends Fragment {
	public FragmentPagerAdapter adapter;
	public ViewPager pager;

	public int startItem = 1;

	public PagerFragment() {
	}

	public PagerFragment(int startItem) {
		this.startItem = startItem;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		pager = new ViewPager(getActivity());
		// A view built in code has no id, and FragmentPagerAdapter puts the container id into its
		// fragment tags; this fixed hash gives the same id on every creation.
		pager.setId("VP".hashCode());
		adapter = new TabPagerAdapter(this, getActivity()
				.getSupportFragmentManager());
		pager.setAdapter(adapter);

		pager.setOnPageChangeListener(new PageChangeListener(this));
		// Starts on page 1, which is the video page in the adapter's order.
		pager.setCurrentItem(1);

		return pager;
	}

	public void setViewBackground(View v, int resid) {
		v.setBackgroundResource(resid);

	}

	/**
	 * colorid is a color resource id, resolved to a color value before it is applied.
	 */
	public void setTextViewColor(TextView v, int colorid) {
		v.setTextColor(getResources().getColor(colorid));
	}

}
