package com.zenrira.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import cyhy.hkk.R;

/**
 * Shows phone battery percent and the charging icon from battery broadcasts.
 */
class VideoPlayerActivity$ActivityReceiver extends BroadcastReceiver {
	final VideoPlayerActivity activity;

	VideoPlayerActivity$ActivityReceiver(VideoPlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// These reads discard their results and have no effect.
		intent.getAction();
		
		int status = intent.getIntExtra("status", 0);
		intent.getIntExtra("health", 0);
		intent.getBooleanExtra("present", false);
		int level = intent.getIntExtra("level", 0);
		int scale = intent.getIntExtra("scale", 0);
		intent.getIntExtra("icon-small", 0);
		intent.getIntExtra("plugged", 0);
		intent.getIntExtra("voltage", 0);
		intent.getIntExtra("temperature", 0);
		intent.getStringExtra("technology");
		// Integer percent, e.g. level 45 with scale 50 gives 90. A scale of 0, which is the
		// default when absent, throws ArithmeticException.
		int n = level * 100 / scale;
		activity.chargePercent.setText(n + "%");

		switch (status) {
		case BatteryManager.BATTERY_STATUS_CHARGING:
			activity.chargeLogo.setVisibility(View.VISIBLE);
			activity.battery_image.setImageResource(R.drawable.level);
			// The drawable level is given raw level, not the percent.
			activity.battery_image.getDrawable().setLevel(level);
			break;
		case BatteryManager.BATTERY_STATUS_DISCHARGING:
			activity.chargeLogo.setVisibility(View.GONE);
			activity.battery_image.setImageResource(R.drawable.level);
			activity.battery_image.getDrawable().setLevel(level);
			// Other statuses, such as full, leave the icons unchanged.
			break;
		}

	}
}
