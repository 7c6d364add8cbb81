package com.zenrira.activity;

import Fragment.VideoFragment;

import Method.BlinkAnimator;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cyhy.hkk.R;

/**
 * Battery icons by level 0 to 5, plus recording UI messages.
 */
class VideoPlayerActivity$7 extends Handler {
	final VideoPlayerActivity activity;

	VideoPlayerActivity$7(VideoPlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.cam_battery_level.setImageResource(R.drawable.cam_battery_full);
			break;
		case 1:
			activity.cam_battery_level.setImageResource(R.drawable.cam_battery_med);
			break;
		case 2:
			activity.cam_battery_level.setImageResource(R.drawable.cam_battery_low);
			break;
		case 3:
			activity.cam_battery_level.setImageResource(R.drawable.battery_level_1);
			break;
		case 4:
			activity.cam_battery_level.setImageResource(R.drawable.battery_level_0);
			break;
		case 5:
			activity.cam_battery_level.setImageResource(R.drawable.cam_battery_charge);
			break;
		case 11: // 无法操作STOP
			// The text comes from stopfirststr, indexed by language.
			activity.toast.show(activity.getApplicationContext(), activity.stopfirststr[activity.language], 1000);
			break;
		case 20:
			// No break: 20 also falls into 21 and shows the no-SD-card toast.
			activity.videoRecord.setClickable(true);
		case 21:
			Log.i("VLC/VideoPlayerActivity", "未插入SD卡");
			activity.toast.show(activity.getApplicationContext(), "未插入SD卡", 1000);
			break;
		case 15:// 隐藏大
			activity.midlayout.setVisibility(View.GONE);
			activity.midsyslight.setVisibility(View.GONE);
			activity.midsysvoice.setVisibility(View.GONE);
			break;
		case 16:// 开启录影
			// With SDCardStatus 0, recording is refused and message 21 shows the no-SD-card toast
			// instead.
			if (WaitAcy.SDCardStatus == 0) {
				Log.i("VLC/VideoPlayerActivity", "batteryhandler-16停止录影");
				VideoFragment.recording = false;
				activity.batteryhander.sendEmptyMessage(21);
			} else {
				Log.i("VLC/VideoPlayerActivity", "batteryhandler-16启动录影");
				VideoFragment.recording = true;
				activity.redShin.setVisibility(View.VISIBLE);
				BlinkAnimator.startBlink(activity.redShin);
				activity.videoRecord.setBackgroundResource(R.drawable.stop_shap);
				activity.isRecording = true;
			}

			break;
		case 17:// 停止录影
			Log.i("VLC/VideoPlayerActivity", "batteryHandler-17停止录影");
			VideoFragment.recording = false;
			BlinkAnimator.stopBlink(activity.redShin);
			activity.redShin.setVisibility(View.GONE);// 录影图片隐藏
			activity.videoRecord.setBackgroundResource(R.drawable.start_shap);

			activity.isRecording = false;
			break;
		case 19:// 录影停止
			// Only acts while recording; the click is what stops it.
			if (activity.isRecording) {
				
				VideoFragment.recording = false;
				activity.videoRecord.performClick();

			}
			break;
		}
	}
}
