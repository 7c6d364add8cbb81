/*
 * Shows the saved camera network and keeps watching the camera. Whenever an SSID is saved and the
 * view is created or resumed, a StatusPollTask thread is started if none is alive. Heartbeat
 * results and the command chain are handled by CameraMessageHandler, and the Wi-Fi join's dialog
 * and timeouts by WifiTimeoutHandler. The button listeners share this fragment's package-private
 * fields and the static flags deviceOnline, recording and active.
 */
package Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrira.activity.GeneralActivity;
import com.zenrira.wifilist.WifiAdmin;
import com.zenrira.wifilist.WifiCipher;
import com.zenrira.wifilist.WifiConnector;

import Method.AppState;
import Method.ToastHelper;

import api.CameraApi;

import cyhy.hkk.R;

public class VideoFragment extends Fragment{
	public WifiManager wifiManager;
	ToastHelper toaster = new ToastHelper();
	
	/**
	 * These static flags are shared across instances. deviceOnline is set by messages 5 and 6, and
	 * recording by message 3014 and openGeneralActivity. active is set true when polling starts
	 * and false before going to another activity.
	 */
	public static boolean deviceOnline = false;
	public static  boolean recording = false;
	public static boolean stopping = false;
	public static boolean active = true;
	boolean sdCardChecking=false;
	public ImageButton addButton;
	public Button playButton;
	public Button settingsButton;
	public Button deleteButton;
	
	/**
	 * Static so CameraMessageHandler can switch the online image; it holds the view of the most
	 * recently initialised instance.
	 */
	public static Button logoButton;
	public TextView nameText; 
	
	/**
	 * The camera's heartbeat (3016) URL; StatusPollTask hands the same URL to each HeartbeatTask,
	 * and message 6 needs that fetch to have succeeded.
	 */
	public final String heartbeatUrl="http://" + CameraApi.HOST + "/?custom=1&cmd=3016";
	/**
	 * Created by WifiTimeoutHandler message 100, and dismissed by message 55 or by the first good
	 * heartbeat while jumpPending is set.
	 */
	Dialog connectingDialog =null;
	

	
	/**
	 * The status poller thread; every start path replaces it only when it is null or no longer
	 * alive.
	 */
	public Thread connectThread= null;
	Dialog stopDialog=null;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	public LinearLayout wifiItemLayout;
	private View rootView; 
	public WifiAdmin wifiHelper;
	private WifiConnector wifiConnector;	
	
	/**
	 * heartbeatOk is cleared and then set by HeartbeatTask and read by message 6. jumpPending is
	 * set by message 2 and cleared when message 6 opens WaitAcy.
	 */
	boolean heartbeatOk=false;
	boolean jumpPending=false;

	
	Handler messageHandler=new CameraMessageHandler(this);
	

	
	@SuppressLint("HandlerLeak")
	Handler timeoutHandler=new WifiTimeoutHandler(this);
	
	BroadcastReceiver connectivityReceiver = new ConnectivityChangeReceiver(this);
	public BroadcastReceiver adapterRefreshReceiver=new AdapterRefreshReceiver(this);

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("videoFragment执行onCreateView");
		// The view is inflated and wired only once per instance. Later calls detach the kept
		// rootView from its old parent so it can be attached again without repeating setup.
		if (rootView!=null){
			ViewGroup parent=(ViewGroup) rootView.getParent();
			if(parent!=null)
				parent.removeView(rootView);
		}else{
			rootView=inflater.inflate(R.layout.video_fragment, container,false);
			rootView.setBackgroundResource(R.drawable.camrealistbg);
			initViews();
			// refreshConnection needs the views from initViews, so this order matters. The adapter
			// receiver registered here is unregistered in onDestroy.
			refreshConnection();
			registerAdapterReceiver();
		}
		
	  return rootView;  
	}
	
	public void showStopRecordDialog(){
		stopDialog = new Dialog(getActivity(),R.style.Dialog);
		stopDialog.setContentView(R.layout.dialog);
		TextView tx = (TextView) stopDialog.findViewById(R.id.dialogTx);
		tx.setText(getString(R.string.x_stop_record));
		// The dialog cannot be closed by touching outside it; it stays until message 0 or 1
		// dismisses it.
		stopDialog.setCanceledOnTouchOutside(false);
		stopDialog.show();
	}
	
	public void showDeleteDialog(String name){
		Dialog dialog=new Dialog(getActivity(),R.style.Dialog);
		dialog.setContentView(R.layout.mention_dialog);
		dialog.show();
		TextView mention=(TextView) dialog.findViewById(R.id.mentionTx);
		mention.setText(getString(R.string.delete)+" "+name+" ?");
		Button cancelBtn=(Button) dialog.findViewById(R.id.cancelBtn);
		Button okBtn=(Button) dialog.findViewById(R.id.okBtn);
		cancelBtn.setOnClickListener(new CancelClickListener(this, dialog));
		okBtn.setOnClickListener(new ConfirmDeleteClickListener(this, dialog));
		dialog.show();
	}

	public void showStopFirstDialog(){
		Dialog dialog=new Dialog(getActivity(),R.style.Dialog);
		dialog.setContentView(R.layout.mention_dialog);
		dialog.show();
		TextView mention=(TextView) dialog.findViewById(R.id.mentionTx);
		mention.setText(getString(R.string.x_stop_record_first));
		Button cancelBtn=(Button) dialog.findViewById(R.id.cancelBtn);
		Button okBtn=(Button) dialog.findViewById(R.id.okBtn);
		cancelBtn.setOnClickListener(new DismissClickListener(this, dialog));
		okBtn.setOnClickListener(new StopRecordClickListener(this, dialog));
	}

	/**
	 * Runs after a successful stop (2001) or on message 3. Message 1 is only posted here, so
	 * stopDialog is dismissed after this method returns.
	 */
	public void openGeneralActivity(){

		stopping = true;
		recording = false;
		messageHandler.sendEmptyMessage(1);
		active = false;
		CameraApi.cardStatus = null;
		Intent intent = new Intent(getActivity(),GeneralActivity.class);
		intent.putExtra("where", 1);
		getActivity().startActivity(intent);
		CameraApi.cardStatus = null;
	}
	
	private void initViews(){
		 wifiItemLayout = (LinearLayout) rootView.findViewById(R.id.wifiitemlayout);
		 wifiHelper=new WifiAdmin(getActivity());
		 
		 wifiManager=wifiHelper.getWifiManager();
		 wifiConnector = new WifiConnector(wifiManager);
		logoButton = (Button) rootView.findViewById(R.id.camera_logo);
		nameText = (TextView) rootView.findViewById(R.id.camera_name1);
		logoButton.setBackgroundResource(R.drawable.device_online_no);
		addButton = (ImageButton) rootView.findViewById(R.id.imgbtnadd);
		addButton.setOnClickListener(new WifiListClickListener(this));
		playButton  = (Button) rootView.findViewById(R.id.play_Button);
		playButton.setOnClickListener(new PlayClickListener(this));
		settingsButton = (Button) rootView.findViewById(R.id.download_Button1);
		settingsButton.setOnClickListener(new CameraClickListener(this));
		deleteButton = (Button) rootView.findViewById(R.id.del_button);
		deleteButton.setOnClickListener(new DeleteClickListener(this));
	}
	
	/**
	 * With no SSID saved, it only shows the add button and leaves active unchanged, so callers
	 * that delete the network clear it themselves. Otherwise it shows the named row, sets active
	 * and makes sure a poller runs.
	 */
	final void refreshConnection(){
		if (AppState.ssid==null){
			System.out.println("未保存");
			wifiItemLayout.setVisibility(View.GONE);
			addButton.setVisibility(View.VISIBLE);
			
		}else{
			addButton.setVisibility(View.GONE);
			wifiItemLayout.setVisibility(View.VISIBLE);
			active = true;
			nameText.setText(AppState.ssid);
			if (null == connectThread){
				connectThread= new Thread(new StatusPollTask(this));
				connectThread.start();
			}else{
				if (!connectThread.isAlive()){
					connectThread= new Thread(new StatusPollTask(this));
					connectThread.start();
				}
			}
		}
	}
	public void connectWifi(String ssid){
		// Returns at once: the join runs on WifiConnector's own thread, so the click or receiver
		// that calls this does not stall the UI thread.
		wifiConnector.connect(AppState.ssid,AppState.password,WifiCipher.WIFICIPHER_WPA);
	}

	/**
	 * Registered by PlayClickListener while joining the network; message 2 unregisters it.
	 */
	public void registerConnectivityReceiver() {
		IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectivityReceiver, filter);
	}
	
	public void registerAdapterReceiver() {
		IntentFilter filter = new IntentFilter();
        filter.addAction("adapterrefresh");
        getActivity().registerReceiver(adapterRefreshReceiver, filter);
	}
	/**
	 * Tolerates a receiver that is not registered, since both message 2 and onDestroy call this.
	 * Other IllegalArgumentExceptions are rethrown.
	 */
	public void unregisterConnectivityReceiver() {
		try{
		 getActivity().unregisterReceiver(connectivityReceiver);
		}catch(IllegalArgumentException e){
			if (e.getMessage().contains("Receiver not registered")) {
				System.out.println("广播未注册");
			    // Ignore this exception. This is exactly what is desired
			} else {
			    // unexpected, re-throw
			    throw e;
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// rootView is kept for reuse by onCreateView, so it is detached from its parent here.
		ViewGroup parent = (ViewGroup) rootView.getParent();  
		parent.removeView(rootView);
		
	}

	@Override
	public void onDestroy() {
		// Both receivers were registered on the activity, so they are unregistered from it.
		unregisterConnectivityReceiver();
		getActivity().unregisterReceiver(adapterRefreshReceiver);
		
		super.onDestroy();
	}

	@Override
	public void onResume() {
		
		super.onResume();
		if (AppState.ssid==null){
			Log.i("ButtonActivity/Vlc","Constant.constant_SSID == null");
		}else{
			active = true;
			if (null == connectThread){
				connectThread= new Thread(new StatusPollTask(this));
				connectThread.start();
			}else{
				if (!connectThread.isAlive()){
					connectThread= new Thread(new StatusPollTask(this));
					connectThread.start();
				}
			}
			
			// autoConnect is a one-shot request: it is cleared right after connect, so a later
			// resume does not join again.
			if (AppState.autoConnect) {
				Log.i("ButtonActivity/Vlc","--自动连接："+AppState.ssid);
				WifiConnector connector =new WifiConnector(new WifiAdmin(getActivity()).getWifiManager());
				connector.connect(AppState.ssid, AppState.password, WifiCipher.WIFICIPHER_WPA);
				AppState.autoConnect = false;
				// check after 15 seconds whether the camera's network was joined
				timeoutHandler.sendEmptyMessageDelayed(66, 15000);
			}
		}
	}
}
