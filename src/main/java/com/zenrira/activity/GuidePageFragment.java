/*
 * Shows one guide page: the layout gets the background resource passed as pageback and the text
 * view shows the page string, both applied when the view is inflated.
 */
package com.zenrira.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyhy.hkk.R;

@SuppressLint("ValidFragment")
public class GuidePageFragment extends Fragment{
	
	public LinearLayout layout;
	public TextView textView;

	public int pageback;
	private String page;

	/**
	 * Leaves background 0 and empty text; the framework uses this form when it recreates the
	 * fragment, and nothing here saves the other constructor's values for that case.
	 */
	public GuidePageFragment(){
		super();
		page = "";
		pageback = 0;
	}
	
	public GuidePageFragment(int pageback, String page){
		super();
		this.pageback = pageback;
		this.page = page;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragement, null);
		layout = (LinearLayout)view.findViewById(R.id.guide_layout1);
		layout.setBackgroundResource(pageback);
		textView = (TextView)view.findViewById(R.id.guidea);
		textView.setText(page);
		return view;
	}
	
}
