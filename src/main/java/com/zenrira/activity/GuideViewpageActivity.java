/*
 * Shows a seven-page guide in a ViewPager whose adapter hands out fragments from a fixed list
 * built in onCreate. Selecting a page writes its position as "n/7" into pageNum, and the back
 * button closes the screen.
 */
package com.zenrira.activity;

import Fragment.UserGuideFragment1;
import Fragment.UserGuideFragment3;
import Fragment.UserGuideFragment4;
import Fragment.UserGuideFragment5;
import Fragment.UserGuideFragment6;
import Fragment.UserGuideFragment7;
import Fragment.UserGuideFragment8;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cyhy.hkk.R;

import java.util.ArrayList;
import java.util.List;

public class GuideViewpageActivity extends FragmentActivity {
	private ViewPager viewPager;
	private Button back;
	/**
	 * Its order sets page order: index 0 is the first page shown, and getCount uses its size.
	 */
	List fragments;
	TextView pageNum;
	public String[] guidestr;
	public int[] guides;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guidviewpager);
		fragments = new ArrayList();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		back = (Button) findViewById(R.id.guid_back);
		pageNum=(TextView)findViewById(R.id.pageNum);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		UserGuideFragment1 fragmentGv1 = new UserGuideFragment1();
		UserGuideFragment3 fragmentGv2 = new UserGuideFragment3();
		UserGuideFragment4 fragmentGv3 = new UserGuideFragment4();
		UserGuideFragment5 fragmentGv4 = new UserGuideFragment5();
		UserGuideFragment6 fragmentGv5 = new UserGuideFragment6();
		UserGuideFragment7 fragmentGv6 = new UserGuideFragment7();
		UserGuideFragment8 fragmentGv7 = new UserGuideFragment8();
		fragments.add(fragmentGv1);
		fragments.add(fragmentGv2);
		fragments.add(fragmentGv3);
		fragments.add(fragmentGv4);
		fragments.add(fragmentGv5);
		fragments.add(fragmentGv6);
		fragments.add(fragmentGv7);
		

		FragmentManager fragmentManager = getSupportFragmentManager();

		viewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {

			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				System.out.println("pageid-->" + position);
				// Returns the same prebuilt instance for a position rather than creating a new
				// fragment each call.
				return (Fragment) fragments.get(position);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			
			@Override
			public void onPageSelected(int position) {
			// The texts are fixed per position, so a page added to fragments also needs its own
			// case and new totals; a position without a case leaves the previous text. The label
			// shows the layout's own text until the first page change.
			switch(position){
			case 0:
				pageNum.setText("1/7");
				break;
			case 1:
				pageNum.setText("2/7");
				break;
			case 2:
				pageNum.setText("3/7");
				break;
			case 3:
				pageNum.setText("4/7");
				break;
			case 4:
				pageNum.setText("5/7");
				break;
			case 5:
				pageNum.setText("6/7");
				break;
			case 6:
				pageNum.setText("7/7");
				break;
			}
			
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});

	}
}
