package com.zenrira.activity;

import api.CameraApi;

import android.os.Handler;
import android.os.Message;

import com.example.command.CommandTask;

import cyhy.hkk.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Handles replies to device commands; msg.what is the command code just run, and replies to it
 * chain the next command or update recording and photo state.
 */
class VideoPlayerActivity$1 extends Handler {
	final VideoPlayerActivity activity;

	VideoPlayerActivity$1(VideoPlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// Re-issues the status query until it succeeds.
			new CommandTask(activity.cmdHandler).execute(3014, -1);
			break;
		case 1001:
			try {
				// A null CameraApi.device lands in the catch and shows the failure toast through
				// message 4.
				if (CameraApi.device.getCaptureStatus() == 0) {
					new CommandTask(activity.cmdHandler).execute(3001, 1);
				}

			} catch (NullPointerException e) {
				activity.cmdHandler.sendEmptyMessage(4);
				e.printStackTrace();
			}
			break;
		case 1002:// 修改分辨率
			try {
				activity.cmdHandler.sendEmptyMessage(5);
				activity.cmdHandler.sendEmptyMessage(1);
				// Blocks the handler's thread for 200 ms before the 2015 command and restarting
				// playback.
				Thread.sleep(200);
				new CommandTask(activity.cmdHandler).execute(2015, 1);
				activity.mLibVLC.play();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			break;
		case 2001:
			try {
				// Any exception here, not only a null device, falls back to clicking the record
				// button again.
				if (CameraApi.device.getRecordResult()==0) {
					
					new CommandTask(activity.cmdHandler).execute(2015, 1);
					activity.mLibVLC.play();
					// A successful record reply flips isRecording and tells batteryhander to show
					// the new state (16 start, 17 stop).
					if (activity.isRecording==true) {
						activity.isRecording=false;
						activity.batteryhander.sendEmptyMessage(17);
					} else {
						activity.isRecording=true;
						activity.batteryhander.sendEmptyMessage(16);
					}
					
				}
			} catch (Exception e) {
				activity.videoRecord.performClick();
				e.printStackTrace();
				
			}
			break;


		case 3001:// 摄像模式 拍摄
			try {
				if (CameraApi.device.getPhotoResult() == 0)
				{
					// isPhotoMode toggles: the first reply sends 1001, and the reply to that shows
					// success, clears the flag and resumes the stream.
					if (activity.isPhotoMode) {
						activity.toast.show(activity.getApplicationContext(),
								activity.getString(R.string.x_catch_pic_success), 500);
						if (activity.waitDialog != null) {
							activity.waitDialog.cancel();
						}
						activity.isPhotoMode = false;

						new CommandTask(activity.cmdHandler).execute(2015, 1);
						activity.mLibVLC.play();
					} else {
						activity.isPhotoMode = true;
						new CommandTask(activity.cmdHandler).execute(1001,
								-1);
					}
				}

			} catch (NullPointerException e) {
				activity.cmdHandler.sendEmptyMessage(4);
				e.printStackTrace();
			}
			break;

		case 3005: // 设置日期后再设置时间
			try {
				if (CameraApi.device.getDateResult() == 0) {
					// Date is set first (3005); only on success is the current time sent as 3006.
					String timestamp = (new SimpleDateFormat("HH:mm:ss"))
							.format(new Date());
					CommandTask commandTask = new CommandTask(
							activity.cmdHandler);
					commandTask.setParam(timestamp);
					commandTask.execute(
							3006, -2);
				} else {
					activity.cmdHandler.sendEmptyMessage(4);
				}
			} catch (NullPointerException e) {
				activity.cmdHandler.sendEmptyMessage(4);
				e.printStackTrace();
			}
			break;

		case 3006: // 设置时间
			try {
				if (CameraApi.device.getTimeSetResult() == 0) {

					activity.cmdHandler.sendEmptyMessage(5);
				} else {
					activity.cmdHandler.sendEmptyMessage(4);
				}
			} catch (NullPointerException e) {
				activity.cmdHandler.sendEmptyMessage(4);
				e.printStackTrace();
			}

			break;
		case 2002: // 设置视频分辨率
		case 2003:
		case 2004:
		case 2007:
		case 2010: {
			try {
				activity.cmdHandler.sendEmptyMessage(5);
				activity.cmdHandler.sendEmptyMessage(1);
				Thread.sleep(200);
				new CommandTask(activity.cmdHandler).execute(2015, 1);
				activity.mLibVLC.play();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
			break;
		case 2011: {
			try {
				activity.cmdHandler.sendEmptyMessage(5);
				activity.cmdHandler.sendEmptyMessage(1);
				Thread.sleep(200);
				new CommandTask(activity.cmdHandler).execute(2015, 1);
				activity.mLibVLC.play();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
			break;
		case 3014:// 获取状态

			try {
				activity.videoSizeStatus = CameraApi.device.getVideoSize();
				activity.cirVideoStatus = CameraApi.device.getCirVideoStatus();
				activity.wdrStatus = CameraApi.device.getWdrStatus();
				activity.motionStatus = CameraApi.device.getMotionStatus();
				activity.audioStatus = CameraApi.device.getAudioStatus();
				activity.liveSizeStatus = CameraApi.device.getLiveSize();
				activity.sensorStatus = CameraApi.device.getSensorStatus();
				activity.picSizeStatus = CameraApi.device.getPicSize();
				activity.recordStatus = CameraApi.device.getRecordStatus();
				if (activity.recordStatus==1) {
					activity.batteryhander.sendEmptyMessage(16);
				} else {
					activity.batteryhander.sendEmptyMessage(17);
				}

				activity.setWdrStatus(activity.wdrStatus);
				activity.setAudioStatus(activity.audioStatus);
				// Clearing the device here means later handlers reading CameraApi.device before a
				// new reply arrives hit the null catch.
				CameraApi.device=null;

			} catch (NullPointerException e) {
				// On a null device the query is retried with no limit or delay.
				new CommandTask(activity.cmdHandler).execute(3014, -1);
				e.printStackTrace();
			}
			break;
		case 3028:
			// No null check here, unlike the other cases.
			CameraApi.device.refresh();
			break;
			case 5:
				activity.toast.show(activity.getApplicationContext(), activity.getString(R.string.setsuccessful), 500);
				
				break;
			case 4:
				activity.toast.show(activity.getApplicationContext(), activity.getString(R.string.setfailed), 500);
				break;
			case 6:
				// Message 6 comes from the socket thread when the camera reports a recording
				// change.
				activity.videoRecord.performClick();
			break;
		default:
			break;
		}

	}
}
