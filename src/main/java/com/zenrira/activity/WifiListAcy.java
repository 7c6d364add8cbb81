/*
 * Lets the user pick a scanned Wi-Fi network, enter a WPA password and join it. setWifiList either
 * turns Wi-Fi on and shows a wait dialog, which a delayed FINISH_DIALOG closes before rescanning,
 * or disconnects the current network and fills names from the scan results. setView binds names to
 * the list adapter and setListener wires row clicks, the connect and back buttons, and
 * pull-to-refresh. A connect attempt registers NetworkChangeReceiver. Once the device joins the
 * chosen SSID over Wi-Fi, the receiver saves the credentials, unregisters itself and closes the
 * screen; message 3, sent 15 seconds after the attempt, shows a password hint if the dialog is
 * still up.
 */
package com.zenrira.activity;

import Fragment.VideoFragment;

import Method.AppState;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrira.wifilist.OnRefreshListener;
import com.zenrira.wifilist.RefreshableView;
import com.zenrira.wifilist.WifiAdmin;
import com.zenrira.wifilist.WifiCipher;
import com.zenrira.wifilist.WifiConnector;
import com.zenrira.wifilist.WifiListAdapter;

import cyhy.hkk.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class WifiListAcy extends Activity {

	private BroadcastReceiver myNetReceiver = new NetworkChangeReceiver();

	ConnectivityManager mConnectivityManager;
	NetworkInfo netInfo;

	private Context mContext;
	/**
	 * The adapter holds this same list, so updateList clears and refills it instead of replacing
	 * it.
	 */
	private ArrayList names = new ArrayList(); // Stores the names of the WiFi
	// networks
	private WifiManager wifiManager;
	private List list;

	WifiAdmin wifiAdmin;
	WifiConnector connectWifi;

	/**
	 * The handler also handles 3 (connect timeout) and 55 (sent by Timeoutlisten).
	 */
	public static final int UPDATE_LIST = 0x00;
	public static final int SHOW_DIALOG = 0x01;
	public static final int FINISH_DIALOG = 0x02;
	Dialog mDialog = null;
	/**
	 * Collects the names of networks joined here; only its size is printed.
	 */
	Set set = new HashSet();


	String curname;

	EditText password;
	private ListView listView;// 显示所有wifi列表
	private WifiListAdapter adapter;
	private Button add,back;// 连接
	TextView conName;// 显示要连接wifi名

	public String saveName;
	public String savePass;

	public boolean isconnected = false;
	/**
	 * True while the wait dialog is up; the back key and a successful join clear it, and message 3
	 * checks it, so a timeout after a join shows no toast.
	 */
	boolean isDialogShow = false;

	RefreshableView refreshableView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifilist_acy);
		mContext = this;


		AppState.isScanning = true;
		setWifiList();
		setView();
		setListener();
	}

	public void showToast(Context context, String content) {
		Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Reads the preferences file named by pass and returns the value under name, or "" when it is
	 * absent.
	 */
	public String getWifiInfo(String name, String pass) {
		String wlan = null;

		SharedPreferences preferences = mContext.getSharedPreferences(pass, Context.MODE_PRIVATE);
		wlan = preferences.getString(name, "");
		return wlan;
	}

	public Set getWifiInfoSet(String key) {
		SharedPreferences preferences = mContext.getSharedPreferences("wifinameset", Context.MODE_PRIVATE);
		// Null when the key is absent.
		return preferences.getStringSet(key, null);
	}

	// Disables the network the device is currently connected to
	public void setCurWifi(){
		WifiAdmin admin = new WifiAdmin(WifiListAcy.this);
		String preWifi = admin.getSSID();
		// The network id is disconnected only when an SSID is reported.
		if(preWifi != null){
			int netid = admin.getNetworkId();
			admin.disconnect(netid);
		}
	}

	private void setWifiList() {
		wifiAdmin = new WifiAdmin(WifiListAcy.this);
		wifiManager = wifiAdmin.getWifiManager();
		// With Wi-Fi off, it is turned on and the dialog is shown; three seconds later
		// FINISH_DIALOG dismisses it and calls updateList, which re-enters this method and repeats
		// this branch if Wi-Fi is still off.
		if (!wifiManager.isWifiEnabled()) {
			System.out.println("wifi未打开");
			wifiAdmin.openWifi();
			sendMsg(SHOW_DIALOG);
			Message msg = new Message();
			msg.what = FINISH_DIALOG;
			handler.sendMessageDelayed(msg, 3000);
		} else {
			setCurWifi();
			wifiManager.startScan();
			// startScan is asynchronous, so these are the results available now, possibly from an
			// earlier scan; each SSID is appended, duplicates and empty names included.
			list = wifiManager.getScanResults();

			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				ScanResult scanResult = (ScanResult) iterator.next();
				names.add(scanResult.SSID);
			}
		}
	}

	private void setView(){
		refreshableView=(RefreshableView)findViewById(R.id.refreshable_view);
		// Needs the wifiManager set in setWifiList, so setWifiList must run first.
		connectWifi = new WifiConnector(wifiManager);

		password = (EditText) findViewById(R.id.wifi_password);
		conName = (TextView) findViewById(R.id.wifi_name);
		add = (Button) findViewById(R.id.wifi_login);
		listView = (ListView) findViewById(R.id.wifi_listview);
		adapter = new WifiListAdapter(WifiListAcy.this, names);
		listView.setAdapter(adapter);

		back = (Button)findViewById(R.id.wifilist_back);

	}

	public void sendMsg(int what) {
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}

	public void showDialog() {
		isDialogShow = true;
		// Each call builds a new dialog in mDialog; a dialog from an earlier call is no longer
		// referenced.
		mDialog = new Dialog(this, R.style.Dialog);
		mDialog.setContentView(R.layout.dialog);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
		mDialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent keyEvent) {
				if (KeyEvent.KEYCODE_BACK == keyCode) {
					isDialogShow = false;
					Log.i("showDialog", "--keyback");
				}
				// Returning false lets the dialog treat the back key as usual.
				return false;
			}
		});
	}

	public void saveWifi(String name, String pass){
		// Removes the quotes, e.g. "\"Home\"" becomes "Home", then stores the name under "SSID"
		// and the password in "downloaditem" and copies both to AppState.
		SharedPreferences preferences = getSharedPreferences("downloaditem", MODE_PRIVATE);
		//此处去掉""
		name = name.replace("\"" ,"");
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("SSID", name);
		editor.putString("password", pass);
		editor.commit();
		AppState.ssid = name;
		AppState.password = pass;
	}

	public Handler handler = new Handler() {
		@Override

		public void handleMessage(Message msg) {
			System.out.println("收到消息");
			switch (msg.what) {
				case UPDATE_LIST:
					updateList();
					break;
				case SHOW_DIALOG:
					showDialog();
					break;
				// FINISH_DIALOG and 55 both close the dialog and rebuild the list.
				case FINISH_DIALOG:
					mDialog.dismiss();
					updateList();
					break;
				case 55:
					mDialog.dismiss();
					updateList();
					break;
				// Sent 15 seconds after a connect attempt; if the dialog is still marked shown, no
				// join was seen, so it is closed and the password hint appears.
				case 3:
					if(isDialogShow) {
						mDialog.dismiss();
						showToast(WifiListAcy.this, getResources().getString(R.string.confirm_psw));
				    }
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}

	};

	public void setListener() {
		listView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapterView, View view,
									int position, long id) {
				// Copies the row text into conName; the receiver later compares the joined SSID
				// with this text.
				String wifiName = ((TextView) (view.findViewById(R.id.video_selectName)))
						.getText().toString();
				conName.setText(wifiName);

			}
		});

		add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String wifiname = conName.getText().toString();
				String wifipsd = password.getText().toString().trim();
				int passwordlength = wifipsd.length();

				// The trimmed password is checked: empty asks for one, fewer than 8 characters
				// (the WPA passphrase minimum) is rejected, e.g. "abc1234" fails and "abc12345"
				// passes.
				if (wifipsd.equals(""))
					Toast.makeText(getApplicationContext(), R.string.wifilist_acy_intput_your_password, Toast.LENGTH_SHORT)
							.show();
				else if (passwordlength < 8) {
					Toast.makeText(getApplicationContext(), R.string.wifilist_acy_at_least_eight, Toast.LENGTH_SHORT)
							.show();
				} else {
					AppState.isScanning = false;
					AppState.ssid =wifiname;
					AppState.password = wifipsd;
					// Every attempt uses the WPA cipher type.
					connectWifi.connect(wifiname,wifipsd, WifiCipher.WIFICIPHER_WPA);
					try {
						Thread.sleep(800);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					sendMsg(SHOW_DIALOG);
					// The receiver is registered only after an attempt, so unregister must
					// tolerate a receiver that was never registered.
					setReceiver();
					handler.sendEmptyMessageDelayed(3, 15000);
					System.out.println("正在连接" + wifiname);
				}
			}
		});


		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				closeAcy();
			}
		});
		refreshableView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				wifiAdmin.scan();
				try {
					Thread.sleep(2000);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// After a 2-second wait for scan results, the handler rebuilds the list.
				sendMsg(UPDATE_LIST);

				refreshableView.finishRefreshing();
			}
		}, 0);
	}

	public void updateList() {
		names.clear();
		setWifiList();
		adapter.notifyDataSetChanged();
	}


	/**
	 * Swallows only the "Receiver not registered" error, so the receiver and onDestroy can both
	 * call this without throwing; other IllegalArgumentExceptions are rethrown.
	 */
	public void unregister(){
		try
		{
			unregisterReceiver(myNetReceiver);
		} catch (IllegalArgumentException e) {
			if (e.getMessage().contains("Receiver not registered")) {
				System.out.println("广播未注册");
			}else {
				throw e;
			}
		}
	}
	public void setReceiver() {
		IntentFilter localIntentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(myNetReceiver,
				localIntentFilter);
	}

	@Override
	protected void onDestroy() {
		unregister();
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes through closeAcy and still passes the event on.
		if(	keyCode == KeyEvent.KEYCODE_BACK){
			closeAcy();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void closeAcy(){

		// Cleared before the screen finishes.
		VideoFragment.deviceOnline = false;
		Intent intent = new Intent("com.zenrira.close");
		// The close broadcast is sent after finish() and carries "lan" = 20 for receivers of
		// "com.zenrira.close".
		intent.putExtra("lan", 20);
		finish();
		sendBroadcast(intent);
	}

	/**
	 * Waits 15 seconds on whatever thread runs it; if isconnected is still false, it sets
	 * isScanning again, closes the dialog and sends 55 so the list is rebuilt.
	 */
	public class Timeoutlisten implements Runnable {

		@Override
		public void run() {
			try {
				Thread.sleep(15000);
				if(!isconnected){
					AppState.isScanning = true;
					mDialog.dismiss();
					handler.sendEmptyMessage(55);
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}


	}

	/**
	 * Ignores non-Wi-Fi networks and other SSIDs, so the dialog stays up until the chosen network
	 * joins or message 3 fires.
	 */
	private class NetworkChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				mConnectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
				netInfo = mConnectivityManager.getActiveNetworkInfo();
				if(netInfo != null && netInfo.isAvailable()) {
					// Only a Wi-Fi connection to the chosen name counts as success; the joined
					// SSID is compared without its quotes.
					if(netInfo.getType() == ConnectivityManager.TYPE_WIFI){
						WifiAdmin wifiAdmin = new WifiAdmin(getApplicationContext());
						curname = wifiAdmin.getSSID();
						if (!curname.replace("\"", "").equals(conName.getText().toString()))
							return;
						mDialog.dismiss();
                        isDialogShow = false;
                        saveWifi(conName.getText().toString(), password.getText().toString().trim());
						set.add(conName.getText().toString());
						System.out.println("set大小："+set.size());
						// Unregistered before closing; the later call from onDestroy then hits the
						// tolerated not-registered case.
						unregister();
						AppState.isStartupPending = false;
						AppState.ssid = conName.getText().toString();
						// Trimmed, like the one saved by saveWifi just above.
						AppState.password = password.getText().toString().trim();
						closeAcy();
					}
				}else {
					System.out.println("断开网络");
				}
			}
		}
	}

}
