/*
 * Stand-in for the SlidingMenu library (com.slidingmenu.lib), which no repository serves: a small
 * side menu written from the app's calls. The menu view lies behind the content; showing the menu
 * slides the content aside, a tap on the uncovered content edge or a sideways drag closes it, and a
 * sideways drag opens it where the touch mode allows.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	/** Touch modes of setTouchModeAbove: a drag from the left edge, from anywhere, or none. */
	public static final int TOUCHMODE_MARGIN = 0, TOUCHMODE_FULLSCREEN = 1, TOUCHMODE_NONE = 2;

	private final FrameLayout behind, above;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private boolean menuShowing = false;
	private float downX, downY;
	private final int touchSlop;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		behind.setVisibility(View.INVISIBLE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view);
	}

	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view);
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		menuShowing = true;
		behind.setVisibility(View.VISIBLE);
		above.setTranslationX(menuWidth());
	}

	public void showContent() {
		menuShowing = false;
		above.setTranslationX(0);
		behind.setVisibility(View.INVISIBLE);
	}

	public void toggle() {
		if (menuShowing)
			showContent();
		else
			showMenu();
	}

	/** The menu takes three quarters of the width; the rest shows the edge of the content. */
	private int menuWidth() {
		return getWidth() * 3 / 4;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// A tap on the uncovered content edge closes the menu.
			if (menuShowing && downX >= menuWidth()) {
				showContent();
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX, dy = ev.getY() - downY;
			if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy))
				break;
			if (menuShowing && dx < 0) {
				showContent();
				return true;
			}
			boolean allowed = touchModeAbove == TOUCHMODE_FULLSCREEN
					|| (touchModeAbove == TOUCHMODE_MARGIN && downX < getWidth() / 10);
			if (!menuShowing && dx > 0 && allowed) {
				showMenu();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return true;
	}
}
