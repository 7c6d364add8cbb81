/*
 * Runnable that the welcome screen posts: it opens ContentActivity, then finishes that screen so
 * it leaves the back stack.
 */
package com.zenrira.activity;

import android.content.Intent;

class SplashHandler implements Runnable
	{
		final WelcomeAcy activity;
		SplashHandler(WelcomeAcy activity){
			this.activity = activity;
		}

		public void run() {
			activity.startActivity(new Intent(activity, ContentActivity.class));
			activity.finish();
		}
	}
