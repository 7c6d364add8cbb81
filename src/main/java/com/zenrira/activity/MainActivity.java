package com.zenrira.activity;

import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.app.menu.MenuFragment;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import cyhy.hkk.R;

/**
 * Base of the main screen: MenuFragment is the side menu, and the action bar shows home and the
 * add item, both handled by ContentActivity.
 */
public class MainActivity extends SlidingFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBehindContentView(R.layout.main_menu_frame);
		// On recreation the FragmentManager restores the menu fragment itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.main_menu_frame, new MenuFragment()).commit();
		}
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main_add, menu);
		return true;
	}
}
