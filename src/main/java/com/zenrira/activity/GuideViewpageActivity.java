/*
 * Shows a seven-page guide in a ViewPager whose adapter hands out fragments from a fixed list
 * built in onCreate. Selecting a page writes its position as "n/7" into pageNum, and the back
 * button closes the screen.
 */
package com.zenrira.activity;

import Fragment.a_2;
import Fragment.b_2;
import Fragment.c;
import Fragment.d;
import Fragment.e;
import Fragment.f;
import Fragment.g;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment_2;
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
		a_2 fragmentGv1 = new a_2();
		b_2 fragmentGv2 = new b_2();
		c fragmentGv3 = new c();
		d fragmentGv4 = new d();
		e fragmentGv5 = new e();
		f fragmentGv6 = new f();
		g fragmentGv7 = new g();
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
			public Fragment_2 getItem(int position) {
				System.out.println("pageid-->" + position);
				// Returns the same prebuilt instance for a position rather than creating a new
				// fragment each call.
				return (Fragment_2) fragments.get(position);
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
