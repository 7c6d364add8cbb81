/*
 * Drives the camera status flow by msg.what. A heartbeat result (6) marks the device online, or
 * sends 5 to mark it offline. An online result then either jumps to WaitAcy or starts the command
 * chain 3024 (SD card), 3014 (record status) and 3005/3006 (date and time). Each command case
 * reads the shared static CameraApi.cardStatus and treats a null there by catching
 * NullPointerException. The fragment fields jumpPending, sdCardChecking and heartbeatOk link this
 * handler with HeartbeatTask and the click listeners.
 */
package Fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.command.CommandTask;
import com.zenrira.activity.WaitAcy;

import api.CameraApi;

import cyhy.hkk.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class CameraMessageHandler extends Handler {
	final VideoFragment fragment;
	CameraMessageHandler(VideoFragment video) {
		fragment = video;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
		case 2:
			// stop listening for connectivity changes and restart status polling
			fragment.unregisterConnectivityReceiver();
	        // jumpPending makes the next good heartbeat in case 6 open WaitAcy instead of starting
	        // the card check.
	        fragment.jumpPending=true;
	        VideoFragment.active=true;
	        // A Java thread can run only once, so a finished poller is replaced by a new Thread; a
	        // live one is left alone so no second poller is started here.
	        if (null == fragment.connectThread){
				fragment.connectThread= new Thread(new StatusPollTask(fragment));
				fragment.connectThread.start();
			}else{
				if (!fragment.connectThread.isAlive()){
					fragment.connectThread= new Thread(new StatusPollTask(fragment));
					fragment.connectThread.start();
				}
			}
			break;
		case 0:	
			fragment.stopDialog.dismiss();
			fragment.toaster.show(fragment.getActivity(), fragment.getString(R.string.x_stop_record_failed), 1000);
			break;
		
		case 1:	//x_stop_record
			if(fragment.stopDialog!=null)
			fragment.stopDialog.dismiss();
			break;

		case 3:
			fragment.openGeneralActivity();
			break;

		case 2001:
			// StopRecordClickListener sends 2001 with argument 0. A record status of 0 afterwards
			// counts as stopped, and openGeneralActivity then posts message 1 to close the stop
			// dialog.
			if(CameraApi.cardStatus.getRecordStatus()==0){	
				fragment.toaster.show(fragment.getActivity(), fragment.getActivity().getString(R.string.setsuccessful), 500);
				fragment.openGeneralActivity();
			}
			break;
		case 3006:	
			try {
				// A time result of 0 counts as success. Only the time reply (3006) is reported;
				// there is no case for the date reply (3005).
				if(CameraApi.cardStatus.getTimeResult()==0){
					fragment.toaster.show(fragment.getActivity(), fragment.getActivity().getString(R.string.x_update_time_success), 500);
				}else{
					fragment.toaster.show(fragment.getActivity(), fragment.getActivity().getString(R.string.x_update_time_failed), 500);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
			
		case 5:
			Log.i("ButtonActivity/Vlc","设备监听-设备未连接");
			fragment.deviceOnline = false;	
			VideoFragment.logoButton.setBackgroundResource(R.drawable.device_online_no);
			break;
		case 6:
			try {
				// Online only when the device reported heartbeat status 0 and HeartbeatTask's
				// fetch set heartbeatOk. Otherwise, or when cardStatus is null, message 5 marks it
				// offline.
				if(CameraApi.cardStatus.getHeartbeatStatus()==0&&fragment.heartbeatOk){
					Log.i("ButtonActivity/Vlc","设备监听-设备已连接");
					fragment.deviceOnline = true;
					VideoFragment.logoButton.setBackgroundResource(R.drawable.device_online_yes);
					VideoFragment.logoButton.invalidate();
					if (fragment.jumpPending){
						Log.i("ButtonActivity/Vlc","准备跳转");
						fragment.connectingDialog.dismiss();
						fragment.jumpPending=false;
						fragment.startActivity(new Intent(fragment.getActivity(), WaitAcy.class));
					}else if(!fragment.sdCardChecking){
						Log.i("ButtonActivity/Vlc","检测卡状态");
						fragment.sdCardChecking=true;
						new CommandTask(fragment.messageHandler).execute(3024,-1);
					}
				}else{
					fragment.messageHandler.sendEmptyMessage(5);
				}
			} catch (NullPointerException e) {
				fragment.messageHandler.sendEmptyMessage(5);
				e.printStackTrace();
			}
			break;
		case 3024:
			try {
				WaitAcy.SDCardStatus = CameraApi.cardStatus.getSdCardStatus();
				// Status 1 moves on to the record-status query 3014. Any other value ends the
				// chain, and a null cardStatus stores 0.
				if(WaitAcy.SDCardStatus == 1)
				{
					new CommandTask(fragment.messageHandler).execute(3014,-1);
				}
			} catch (NullPointerException e) {	
				WaitAcy.SDCardStatus = 0;
				e.printStackTrace();
			}
			break;
		case 3014:
			try {
				Log.i("ButtonActivity/Vlc","检测录影状态");
				VideoFragment.recording=(CameraApi.cardStatus.getRecordStatus()==1);
				Log.i("ButtonActivity/Vlc","录影状态："+VideoFragment.recording);
				// send the phone's current date, then time, to the camera
				String date=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
				CommandTask timeTask=new CommandTask(fragment.messageHandler);
				timeTask.setParam(date);
				timeTask.execute(3005,-2);
				// The 200 ms pause spaces the date and time commands apart, and it blocks this
				// handler's thread for that time.
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
				timeTask=new CommandTask(fragment.messageHandler);
				timeTask.setParam(time);
				timeTask.execute(3006,-2);
			} catch (NullPointerException e) {
				// When cardStatus is null, the record-status query is sent again, so each null
				// reply causes one more retry.
				new CommandTask(fragment.messageHandler).execute(3014,-1);		
				e.printStackTrace();
			}
			break;
		}
		
		super.handleMessage(msg);
	}
}
