/*
 * Shows the main screen: a pager fragment fills the frame container, and the three bottom tabs
 * switch its page. A locale is picked from the device language and applied to the app's resources.
 * A "com.zenrira.close" broadcast can change the language, show or hide the add menu item, or restart
 * the screen. onResume starts connectThread unless its loop still runs; it loops while
 * AppState.stopConnect is false, and onStop, exit and the home-key receiver set that flag to end
 * it. Pressing back twice within two seconds leaves the app.
 */
package com.zenrira.activity;

import Fragment.SettingFragment;
import Fragment.VideoFragment;

import Method.AppState;

import common.DebugLog;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.Preference;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.app.menu.PagerFragment;
import com.zenrira.wifilist.WifiAdmin;
import com.zenrira.wifilist.WifiCipher;
import com.zenrira.wifilist.WifiConnector;

import cyhy.hkk.R;

import java.util.Locale;

public class ContentActivity extends MainActivity {
	/**
	 * Set by the first back press and cleared by exitHandler 2000 ms later, so only a second press
	 * inside that window reaches the exit branch.
	 */
	boolean isExit = false;
	public boolean isfirstconnected = true;
	public static final int VISIBLE = 16, GONE = 17,
			CLOSE_WIFI_EXIT = 100, CLOSE_WIFI = 101;
	public Button menu, add;
	private ConnectivityManager mConnectivityManager;
	private NetworkInfo netInfo;
	/* 主菜单页面 */
	public static LinearLayout pictures, video, setting;
	public static Button picturesbtn, videobtn, settingbtn;
	/** Read by VideoPlayerActivity for the photo-capture result. */
	public static boolean takepicsucceed = false;
	private ContentReceiver receiver;
	public static TextView picturestxt;
	public static TextView videotxt;
	public static TextView settingtxt;
	private TextView appName;
	private PagerFragment contentFragment;
	public View setLayout;
	/**
	 * Holds VISIBLE or GONE once ContentReceiver sets it; it starts at 0, which matches neither
	 * case in onPrepareOptionsMenu, so the add item keeps its menu default until a broadcast
	 * arrives.
	 */
	int menuState;
	WifiAdmin wifiAdmin;
	WifiManager wifiManager;
	WifiConnector connectWifi;
	/** The connect loop this screen started; a new one starts only once it has ended. */
	private connectThread connectThread;
	private IntentFilter mIntentFilter;
	private HomeKeyBroadcastReceiver mHomeKeyBroadcastReceiver;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		// Skipped on recreation because the FragmentManager restores the fragment that is already
		// in the container; replacing it again would build a second pager at page 0.
		if (savedInstanceState == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.vp_frame_container,
							new PagerFragment(0))
					.commit();
		}

		// Views must be bound first, because setLanguage writes into appName.
		findViewById();
		setLanguage();
		setReceiver();
		startListen();
		startService(new Intent(this, com.example.rtstvlc.Downloadservice.class).putExtra("oncreate", 1));
	}

	/**
	 * Maps the device language to a switchLanguage index: "zh" gives 0, "en" gives 2, "ja" gives 7
	 * and "ru" gives 10. Any other language, for example "fr", keeps the default 0 and so gets
	 * simplified Chinese.
	 */
	public static int deviceLanguage() {

		int languageType=0;
			String language = Locale.getDefault().getLanguage();
			
				if (language.equals("zh")) {
					languageType = 0;
				}  else if (language.equals("en")) {
					languageType = 2;
				} else if (language.equals("ru")) {
					languageType = 10;
				} else if (language.equals("ja")) {
					languageType = 7;
				}
		return languageType;
	}

	/** Applies the language stored under "language" (the user's pick), else the device's. */
	public void setLanguage() {
		try{
			ui_method.PrefsHelper.init(this);
			int languageType = ui_method.PrefsHelper.getInt("language", deviceLanguage());
			System.out.println("设置当前语言："+languageType);
			switchLanguage(languageType, getApplicationContext());
			
		}catch(Exception e){
			e.printStackTrace();
		}
		appName.setText(getResources().getString(R.string.app_namenew));
	}

	public void findViewById() {
		// 以下为底部按钮绑定
		appName = (TextView) this.findViewById(R.id.title_tv);

		pictures = (LinearLayout) this.findViewById(R.id.media_layout);
		video = (LinearLayout) this.findViewById(R.id.video_layout);
		video.setBackgroundResource(R.color.bottombackground);
		setting = (LinearLayout) this.findViewById(R.id.setting_layout);

		picturesbtn = (Button) this.findViewById(R.id.pictureFra);
		videobtn = (Button) this.findViewById(R.id.videoFra);
		settingbtn = (Button) this.findViewById(R.id.settingFra);

		picturestxt = (TextView) this.findViewById(R.id.pictureFraText);
		videotxt = (TextView) this.findViewById(R.id.videoFraText);
		settingtxt = (TextView) this.findViewById(R.id.settingFraText);

		setLayout = SettingFragment.rootView;

		wifiAdmin = new WifiAdmin(getApplicationContext());
		wifiManager = wifiAdmin.getWifiManager();
		connectWifi = new WifiConnector(wifiManager);

		add = (Button) this.findViewById(R.id.add);
		add.setVisibility(View.GONE);

		menu = (Button) this.findViewById(R.id.menu_btnnew);

		add.setOnClickListener(new TitleButtonListener(this));
		menu.setOnClickListener(new TitleButtonListener(this));

		pictures.setOnClickListener(new buttonListener(this, 0));
		video.setOnClickListener(new buttonListener(this, 1));
		setting.setOnClickListener(new buttonListener(this, 2));

		picturesbtn.setOnClickListener(new buttonListener(this, 0));
		videobtn.setOnClickListener(new buttonListener(this, 1));
		settingbtn.setOnClickListener(new buttonListener(this, 2));

		// Loads the saved network name and password into AppState.ssid and .password, which connectThread
		// reads; both stay null if never saved, and the thread then takes its else branch each
		// pass.
		SharedPreferences sharedPreferences = getSharedPreferences("downloaditem", ContentActivity.MODE_PRIVATE);
		AppState.ssid = sharedPreferences.getString("SSID", null);
		AppState.password = sharedPreferences.getString("password", null);

	}

	/**
	 * Moves the hosted pager to the tab index (0 pictures, 1 video, 2 setting), records it in the
	 * fragment's startItem field and refreshes the adapter; nothing happens if the container holds no
	 * fragment yet.
	 */
	public void switchContent(int position) {
		contentFragment = (PagerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.vp_frame_container);
		if (contentFragment != null) {
			contentFragment.pager.setCurrentItem(position);
			contentFragment.startItem = position;
			contentFragment.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Registered here and unregistered in onDestroy, so the two must stay paired.
	 */
	public void setReceiver() {
		receiver = new ContentReceiver(this);
		IntentFilter contentIntentFilter = new IntentFilter();
		contentIntentFilter.addAction("com.zenrira.close");
		registerReceiver(receiver, contentIntentFilter);
	}

	/**
	 * Indexes 0 to 10 each select a locale; any other value leaves the configuration locale
	 * unchanged but is still applied and passed on under "language". The status view
	 * VideoFragment.logoButton then gets one of two drawables depending on deviceOnline.
	 */
	public static void switchLanguage(int i, Context context) {
		// 本地语言设置
		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		switch (i) {

		case 0:
			configuration.locale = Locale.SIMPLIFIED_CHINESE;
			break;

		case 1:
			configuration.locale = Locale.TAIWAN;
			break;

		case 2:
			configuration.locale = Locale.ENGLISH;
			break;

		case 3:
			configuration.locale = Locale.FRENCH;
			break;

		case 4:
			configuration.locale = new Locale("es");
			break;

		case 5:
			configuration.locale = new Locale("ar");
			break;

		case 6:
			configuration.locale = Locale.KOREAN;
			break;

		case 7:
			configuration.locale = Locale.JAPANESE;
			break;

		case 8:
			configuration.locale = Locale.ITALIAN;
			break;

		case 9:
			configuration.locale = Locale.GERMAN;
			break;
		case 10:
			configuration.locale = new Locale("ru");
			break;
		}
		resources.updateConfiguration(configuration, dm);
		new Preference(context);
		ui_method.PrefsHelper.putInt(
				"language", i);
		
		if(VideoFragment.deviceOnline){
			VideoFragment.logoButton.setBackgroundResource(R.drawable.device_online_yes);
		}else{
			VideoFragment.logoButton.setBackgroundResource(R.drawable.device_online_no);
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("------>ContentAcy-->onResume");
		// Clearing stopConnect before starting the thread is required, because connectThread exits its
		// loop as soon as it sees the flag true. A loop still running, after a pause or a stop
		// within its 3 second sleep, goes on instead of a second one.
		VideoFragment.active = true;
		AppState.stopConnect = false;
		Log.i("ContentAcy", "----" + AppState.ssid);
		if (connectThread == null || !connectThread.isAlive()) {
			connectThread = new connectThread(this);
			connectThread.start();
		}
	}

	@Override
	protected void onRestart() {
		// Reapplies the locale each time the activity comes back from being stopped, before the
		// normal restart runs.
		setLanguage();
		super.onRestart();
	}

	@Override
	protected void onStop() {
		System.out.println("------>ContentAcy-->onStop--->isPlayed?"
				+ AppState.active);

		// Ends the loop of any running connectThread after its current pass, at most about 3
		// seconds later.
		AppState.stopConnect = true;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		stopListen();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key never reaches super.onKeyDown; exit decides what happens instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	public void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, R.string.contentaAcy_extit_toast,
					Toast.LENGTH_SHORT).show();
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			try {
				
				// Failures from removing the network are ignored so that the exit still goes
				// ahead.
				removeWifi();
				DebugLog.log("wxw","移除网络");
			} catch (Exception e) {
			}
			AppState.stopConnect = true;
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);

			System.exit(0);
			Message message = closeHandler.obtainMessage(CLOSE_WIFI_EXIT);
			closeHandler.sendMessageDelayed(message, 3000);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler exitHandler = new Handler() {
		public void handleMessage(Message msg) {
			isExit = false;
			super.handleMessage(msg);
		}
	};
	Handler closeHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case CLOSE_WIFI_EXIT:
				removeWifi();
				finish();
				break;
			case CLOSE_WIFI:
				removeWifi();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * When VideoFragment.deviceOnline is true, removes the network of wifiadmin.getNetworkId(), then enables the saved
	 * id from getSavedNetworkId with disableOthers false. If no id was saved, that id is 0.
	 * wifiAdmin.closeWifi() runs whenever AppState.isWifiEnabled is false.
	 */
	public void removeWifi() {
		if (VideoFragment.deviceOnline) {
			WifiAdmin wifiadmin = new WifiAdmin(
					getApplicationContext());
			WifiManager mWifiManager = wifiadmin.getWifiManager();

			mWifiManager.removeNetwork(wifiadmin.getNetworkId());
			int networkId = getSavedNetworkId();
			mWifiManager.enableNetwork(networkId, false);
			System.out.println("ContentAcy---HhHH开始连接" + networkId);
			SharedPreferences sharedPreferences = this.getSharedPreferences(
					"current_wifi", Context.MODE_PRIVATE);
			sharedPreferences.edit().clear().commit();
		}
		if (!AppState.isWifiEnabled) {
			wifiAdmin.closeWifi();
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			getSlidingMenu().toggle();
			break;
		case R.id.add:
			Intent intent = new Intent(this.getApplicationContext(),
					WifiListAcy.class);
			startActivity(intent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Only VISIBLE (16) or GONE (17) change the add item; any other menuState falls through to
		// the default menu handling.
		switch (menuState) {
		case VISIBLE:
			menu.findItem(R.id.add).setVisible(true);
			break;
		case GONE:
			menu.findItem(R.id.add).setVisible(false);
			break;
		}

		return super.onPrepareOptionsMenu(menu);
	};

	/**
	 * Called from onCreate beside setReceiver, and undone by stopListen in onDestroy, so the
	 * home-key handling is active while the screen exists.
	 */
	public void startListen() {

		mIntentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		mHomeKeyBroadcastReceiver = new HomeKeyBroadcastReceiver(this);
		registerReceiver(mHomeKeyBroadcastReceiver, mIntentFilter);
		System.out.println("----> 开始监听");
	}

	public void stopListen() {
		if (mHomeKeyBroadcastReceiver != null) {
			unregisterReceiver(mHomeKeyBroadcastReceiver);
			System.out.println("----> 停止监听");
		}

	}

	/**
	 * Returns 0 when no "network_id" has been stored.
	 */
	public int getSavedNetworkId() {
		// 返回保存的当前WIFI的网络ID
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"current_wifi", Context.MODE_PRIVATE);
		return sharedPreferences.getInt("network_id", 0);
	}

	public static final class ContentReceiver extends BroadcastReceiver {
		final ContentActivity activity;
		Intent languageIntent = new Intent("com.zenrira.language");
		public ContentReceiver(ContentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("contentAcy收到广播");
			// A missing "lan" extra defaults to 0, so such a broadcast switches to simplified
			// Chinese and closes the screen. Codes 11 to 13, 16 to 19 and above 20 are logged but
			// ignored.
			int i = intent.getIntExtra("lan", 0);
			switch (i) {
			case 0:

			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				// Indexes 0 to 10 apply the locale, close this screen and then send
				// "com.zenrira.language" so that other listeners can react.
				ContentActivity.switchLanguage(i, activity.getApplicationContext());
				activity.finish();
				activity.sendBroadcast(languageIntent);
				break;
			case 14:
				activity.menuState = ContentActivity.VISIBLE;
				activity.invalidateOptionsMenu();
				break;
			case 15:
				activity.menuState = ContentActivity.GONE;
				activity.invalidateOptionsMenu();
				break;
			case 20:
				activity.finish();
				// Code 20 recreates the screen by finishing it and starting a fresh
				// ContentActivity.
				activity.startActivity(new Intent(activity,ContentActivity.class));
				break;
			}
			System.out.println("contentAcy广播处理完成");
		}
	}

	static class HomeKeyBroadcastReceiver extends BroadcastReceiver {

		final String SYSTEM_DIALOG_REASON_KEY = "reason";
		final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
		final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
		final ContentActivity activity;

		HomeKeyBroadcastReceiver(ContentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);

				if (reason != null) {
					// A home press stops connectThread through stopConnect. If AppState.active is set it sends
					// "content_act", and it queues CLOSE_WIFI so that removeWifi runs 10 seconds
					// later.
					if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
						System.out.println("按下Home Receiver");
						AppState.stopConnect = true;
						if (AppState.active) {
							Intent contentIntent = new Intent("content_act");
							activity.sendBroadcast(contentIntent);
							System.out.println("--->广播已发送");
						}
						Message message = activity.closeHandler
								.obtainMessage(ContentActivity.CLOSE_WIFI);
						activity.closeHandler.sendMessageDelayed(message, 10000);

					} else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
						System.out.println("长按Home Receiver");
					}
				}

			}
		}
	}

	public static class buttonListener implements View.OnClickListener {
		final ContentActivity activity;
		private int index = 0;

		public buttonListener(ContentActivity activity, int index) {
			this.activity = activity;
			this.index = index;
		}

		public void onClick(View v) {
			activity.switchContent(index);
		}

	}

	public static class TitleButtonListener implements View.OnClickListener {
		final ContentActivity activity;

		public TitleButtonListener(ContentActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case cyhy.hkk.R.id.menu_btnnew:
				activity.getSlidingMenu().toggle();
				break;

			case cyhy.hkk.R.id.add:
				intent = new Intent(activity.getApplicationContext(),
						WifiListAcy.class);
				activity.startActivity(intent);
				break;

			}
		}
	}

	/**
	 * Polls every 3 seconds until AppState.stopConnect is true. If a name and password are stored and differ
	 * from the current network, it asks connectWifi to join with WPA; otherwise it calls
	 * wifiAdmin.openWifi().
	 */
	public static class connectThread extends Thread {
		final ContentActivity activity;

		public connectThread(ContentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			WifiAdmin wifiAdmin = new WifiAdmin(
					activity.getApplicationContext());
			while (!AppState.stopConnect) {
				try {
					// 创建一个Wifi连接
					wifiAdmin.scan();
					String ssid = AppState.ssid, password = AppState.password;
					if (ssid != null && password != null) {

						String currentssid = wifiAdmin.getSSID();

						// Double quotes are stripped before comparing, so a reported "\"Cam\""
						// matches a stored Cam.
						if (currentssid.replace("\"", "").equals(ssid)) {
							System.out.println("ConstantAcy-->已连接" + ssid);
						} else {
							System.out.println("ConstantAcy-->连接wifi" + ssid);
							activity.connectWifi.connect(ssid, password,
									WifiCipher.WIFICIPHER_WPA);
						}

					} else {
						System.out.println("ConstantAcy-->wifiinfo为空");
						wifiAdmin.openWifi();
					}

					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				super.run();
				Log.i("ContentActivity", "connectwifiing");
				System.out.println("ConstantAcy--->connectThread执行中");
			}
		}
	}

}
