/*
 * Shows the camera's live stream through LibVLC and turns the overlay buttons into numbered camera
 * commands run by CommandTask. Each reply comes back to cmdHandler, which resumes playback, may
 * chain a follow-up command, and passes display changes to uiHandler by message code. onCreate
 * sets up in a fixed order: preferences and language, views, receivers, the clock, the opening
 * commands with the status socket reader, and finally the player. Fields such as isRecording, the
 * *Status values and the static issocketthread flag are shared between the click handlers, the
 * reply handler and the background socket thread. onStop clears that flag and stops playback,
 * while onRestart resends the opening command and resumes the player.
 */
package com.zenrira.activity;

import Fragment.VideoFragment;

import Method.AppState;
import Method.BlinkAnimator;
import Method.DisplayHelper;
import Method.OptionAdapter;
import Method.ScreenInfo;
import Method.ToastHelper;
import Method.VolumeHelper;

import api.CameraApi;
import common.DebugLog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.command.CommandTask;
import com.example.rtstvlc.Downloadservice;
import com.example.rtstvlc.HttpRequestThread;
import com.zenrira.wifilist.WifiConnector;

import cyhy.hkk.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;
import org.videolan.vlc.Util;

import ui_method.PrefsHelper;

/**
 * A class that set start livestreaming activity
 * <p>
 * Methods are provided to set every function in there
 * </p>
 * 
 * @see Activity
 */
public class VideoPlayerActivity extends Activity implements View.OnClickListener,
		IVideoPlayer {
	public static final String TAG = "VLC/VideoPlayerActivity";
	private FrameLayout mSurfaceFrame;
	private SeekBar midseekbar;
	private RelativeLayout preViewLayout;
	RelativeLayout midlayout;
	private Button btnlight;
	private Button btnvoice;
	Button videoRecord;
	Button midsysvoice;
	Button midsyslight;

	/**
	 * Mirrors the camera's recording state. It is flipped by successful 2001 replies and by
	 * uiHandler 16/17, and written by StatusSocketReader and updateHandler. Most settings buttons
	 * check it and show message 11 instead of acting while it is true.
	 */
	boolean isRecording = false;
	public int picture_index;
	public int video_index;

	public Button video;
	public Button live;
	public Button picture;

	private int height;
	private ImageButton mPlayPause;
	private Button syncTimeButton;
	private FrameLayout buttonLayout;
	ImageView battery_image;
	public int batteryvalue;
	private TextView videoTime;
	private TextView changePercent;
	private Button showTime;
	private Button timer;
	private Button back;
	private Button snapShot;
	private Button voice;
	private Button download;
	private ImageView pic;

	private Button gsen;

	private Button picAcy;

	private Button WDR;
	/**
	 * These status values are filled from the 3014 reply and are passed to showSelectDialog as the
	 * row to pre-select, so each must be a valid index into its option array.
	 */
	int wdrStatus;
	int sensorStatus;
	int recordStatus;
	int videoSizeStatus = 0;
	public int selectedVideoSize = videoSizeStatus;
	public int selectedPicSize;
	int cirVideoStatus;
	int liveSizeStatus;
	int picSizeStatus;
	/**
	 * The sample aspect ratio and the decoded and visible frame sizes are stored by setSurfaceSize
	 * and read later by changeSurfaceSize on mHandler.
	 */
	int mSarNum;
	int mSarDen;
	int mVideoHeight;
	int mVideoWidth;
	int mVideoVisibleHeight;
	int mVideoVisibleWidth;
	int motionStatus;
	public boolean ispicturedowned = false;
	int audioStatus;
	private TextView preview;

	private ActivityReceiver activityReceiver;

	private ContentReceiver contentReceiver;
	Button recordMark;
	/**
	 * The picture starts pillar- or letterboxed to 16:9 rather than to the
	 * stream's own ratio.
	 */
	private int mCurrentSize = SURFACE_16_9;// 设置视频显示大小的枚举变量

	private File nlibvlc = Environment.getExternalStorageDirectory();
	private AudioManager mAudioManager;
	private int mAudioMax;

	private boolean mDragging;

	private WifiManager wifiManager;
	private WifiConnector connectWifi;
	private String curssid;
	private String curpass;
	public ProgressDialog dialog;
	private GestureDetector gestDetector;
	private boolean isRunRecording;

	/**
	 * OVERLAY_TIMEOUT is how long onTouchEvent waits before posting FADE_OUT once the bars are
	 * shown again. FADE_OUT and SHOW_PROGRESS are message codes for mHandler.
	 */
	private static final int OVERLAY_TIMEOUT = 15000;// 覆盖层显示时间
	private static final int OVERLAY_INFINITE = 3600000;// 显示一个小时
	private static final int FADE_OUT = 1;// 关闭覆盖层
	private static final int SHOW_PROGRESS = 2;// 显示播放进度
	private static final int FADE_IN = 4;

	/**
	 * Display modes picked by mCurrentSize in changeSurfaceSize. Every mode except SURFACE_FILL
	 * reshapes the screen rectangle to a chosen aspect ratio.
	 */
	private static final int SURFACE_BEST_FIT = 0;
	private static final int SURFACE_FIT_HORIZONTAL = 1;
	private static final int SURFACE_FIT_VERTICAL = 2;
	private static final int SURFACE_FILL = 3;
	private static final int SURFACE_16_9 = 4;
	private static final int SURFACE_4_3 = 5;
	private static final int SURFACE_ORIGINAL = 6;
	/**
	 * SURFACE_SIZE is a message code for mHandler, not a display mode. Its value matching
	 * SURFACE_FILL does not matter, because message codes and modes are compared in separate
	 * switches.
	 */
	private static final int SURFACE_SIZE = 3;

	/**
	 * Holds either SYSTEM_UI_FLAG_LOW_PROFILE or -1. The visibility listener compares each new
	 * value with it, so the surface is resized only when the system UI state really changes.
	 */
	int mUiVisibility = -1;
	private boolean mDisplayRemainingTime = false; // 是否显示剩余时间
	boolean mIsLocked = false;
	private int mScreenOrientation; // 屏幕方向

	private static final String PLAY_FROM_VIDEOGRID = "org.videolan.vlc.gui.video.PLAY_FROM_VIDEOGRID";

	LibVLC mLibVLC;
	/**
	 * -1 means no audio track is waiting to be restored. setESTracks applies the track only when
	 * the value is 0 or more.
	 */
	private int mLastAudioTrack = -1;
	/**
	 * -2 means no subtitle track is waiting. setESTracks accepts -1 as a real value, so the
	 * sentinel has to be lower than that.
	 */
	private int mLastSpuTrack = -2;
	private boolean mEnableJumpButtons;

	/**
	 * Set once playback has really ended, so that handleVout does not treat losing the video
	 * output as a reason to close.
	 */
	private boolean mEndReached;
	private TextView mInfo;
	/**
	 * When handleVout closes the activity, this flag stops onDestroy from calling stop on the
	 * player.
	 */
	private boolean mSwitchingView;

	private int mMaxVolume;
	private boolean isFull = true;
	private int mSurfaceYDisplayRange;
	private float mTouchY, mTouchX, mVol;
	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_VOLUME = 1;
	private static final int TOUCH_BRIGHTNESS = 2;
	private static final int TOUCH_SEEK = 3;
	private ScreenInfo screenBean;
	private int mTouchAction = TOUCH_NONE;
	public static URL url;

	ImageView cam_battery_level;
	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;
	private RelativeLayout topLayout;
	private RelativeLayout bottomLayout;
	private TextView mTextShowInfo;
	private Animation rightin;
	private Animation rightout;
	private Animation leftin;
	private Animation leftout;
	private Animation topin;
	private Animation topout;
	private Animation in;
	private Animation out;
	
	private TextView text_change;
	private ImageView change_movie;

	// 照片下载地址
	public String photodownloadpath;
	public String photodownloadname;

	/**
	 * The first entry of each option array identifies the list in showSelectDialog's click
	 * handler, so first entries must differ across VIDEO_LIVE, VIDEO, PIC, CYCL and GSEN.
	 */
	public static String[] VIDEO_LIVE = { "WVGA   ", "VGA4:3", "VGA16:9",
			"QVGA   " };

	public static String[] VIDEOTIME = { "1", "2", "5", "10", "0" };
	/**
	 * GSEN is replaced with fresh labels in onCreate and with localized ones in ContentReceiver.
	 * The click handler compares against whatever GSEN[0] is at click time.
	 */
	public static String[] GSEN = { "OFF", "LOW", "MID", "HIGH" };
	public static String[] VIDEO = { "1080P  ", "720P   ", "WVGA   ", "VGA   " };
	public static String[] PIC = { "12M ", "10M ", "8M  ", "5M  ", "3M  " };

	/**
	 * CYCL[0] carries trailing spaces, so it does not equal the plain "OFF" in GSEN[0]. This keeps
	 * the two lists apart in showSelectDialog, which tests CYCL first.
	 */
	public static String[] CYCL = { "OFF  ", "1Min  ", "3Min  ", "5Min " };

	// 设置界面list和状态
	public ListView VidSelect;
	StringBuffer strBuffer;
	String timeS;
	TextView clockText;
	TextView chargePercent;
	ImageView chargeLogo;
	private String mLocation;
	private boolean mShowing;
	String myjpgPath = Environment.getExternalStorageDirectory()
			+ "/CARDV/PHOTO/";
	String myjpgtempPath = Environment.getExternalStorageDirectory()
			+ "/CARDV/";
	public ListView PicSelect;
	private int width;
	private boolean isVisible = true;
	public static boolean issocketthread = false;
	private boolean isVidSelect = true;
	private boolean isPicSelect = true;
	private int finNum = 0;
	private float mBrightness = 50;
	private boolean isVoice = true; // 摄像头声音开关状态
	private TextView noneSDCardTx;

	public static boolean isMediaPlayerPlaying = false;
	private boolean isCmdComplete = true;
	public boolean isWdrOn = false;
	public boolean ismotionon = false;
	public boolean isdataon = false;
	public boolean ispicturesucceed = false;
	public boolean screenstatus = false;
	private ArrayList mSubtitleSelectedFiles = new ArrayList();// 存放字幕文件
	private int savedIndexPosition = -1;
	public int voiceorlight = 0;// 设置亮度0代表音量，1代表亮度

	boolean isExit = false;
	public Thread socketthread = null;
	public Thread socketgetthread = null;

	public static boolean isSDfull = false;
	public int language = 0;
	// 分辨率
	public String[] videosizestr = { "设置录像质量", "設置錄影質量", "set video quality",
			"Réglez la qualité vidéo", "Ajuste la calidad de vídeo",
			"ضبط جودة الفيديو", "비디오 품질을 설정할", "ビデオ品質を設定します。",
			"Impostare la qualità video", "Stellen Sie die Videoqualität",
			"Установка качества записи" };

	/**
	 * Each localized array is indexed by language, which comes from the "language" preference or
	 * the ContentReceiver extra. Most have eleven entries, so indexes 0 to 10 are valid.
	 */
	public String[] photosizestr = { "设置图片质量", "設置照片質量", "Set picture quality",
			"Définir la qualité de l'image", "Establecer la calidad de imagen",
			"تعيين جودة الصورة", "사진 품질 설정", "設定画質",
			"Impostare la qualità delle immagini", "Stellen Sie die Bildqualität",
			"Установите качество изображения" };

	// 录影时长
	public String[] timesizestr = { "录影文件时长", "錄影文件時長", "recording file size",
			"Régler l'heure d'enregistrement",
			"Establezca el tiempo de grabación", "تعيين وقت تسجيل",
			"설정 녹화 시간", "設定された記録時間",
			"Imposta tempo di registrazione", "Stellen Sie Aufnahmezeit",
			"Установите время записи" };

	// 预览分辨率
	public String[] previewsizestr = { "设置预览质量", "設置預覽質量",
			"Set the preview quality", "Réglez la qualité de prévisualisation",
			"Ajuste la calidad de vista previa", "ضبط الجودة المعاينة",
			"미리보기 품질을 설정", "プレビューの品質を設定します",
			"Impostare la qualità di anteprima",
			"Stellen Sie die Vorschauqualität", "Установите качество просмотра" };

	// 设置成功
	public String[] setsuccesstr = { "设置成功", "", "設置成功", "Setting Success",
			"succès Réglage", "éxito Configuración", "وضع النجاح", "설정 성공",
			"設定成功", "Impostazione Successo", "Einstellen Success",
			"Установка Успех" };

	// 停止录影后才能切换
	public String[] stopfirststr = { "请先停止录影", "請先停止錄影",
			"Please stop recording", "S'il vous plaît arrêter l'enregistrement",
			"Por favor, dejar de grabar", "يرجى التوقف عن تسجيل", "녹화를 중지하십시오",
			"録画を停止してください", "Si prega di interrompere la registrazione",
			"Bitte beenden Sie die Aufnahme", "Пожалуйста, прекратите запись" };

	public String[] yesstr = { "确定", "確定", "Determine", "déterminer", "determinar",
			"تحديد", "결정", "決定", "determinare", "festzustellen,", "определить" };

	public String[] nostr = { "取消", "取消", "Cancel", "annuler", "cancelar", "إلغاء",
			"취소", "キャンセル", "annullare", "Abbrechen", "" };

	public String[] exit_toaststr = { "再按一次退出", "再按一次退出", "touch again back",
			"Appuyez à nouveau pour quitter", "Pulse de nuevo para dejar de fumar",
			"اضغط مرة أخرى لإنهاء", "다시 눌러 종료합니다", "もう一度押すと終了します",
			"Premere di nuovo per uscire", "Erneut drücken, um zu beenden",
			"отменить" };

	public String[] gsensor = {
			"重力感应灵敏度",
			"重力感應靈敏度",
			"Gravity sensor sensitivity",
			"La sensibilité du capteur de gravité",
			"Gravedad sensibilidad del sensor",
			"حساسية مستشعر الجاذبية",
			"중력 센서 감도",
			"重力センサー感度",
			"Sensibilità del sensore di gravità",
			"Schwerkraft-Sensor-Empfindlichkeit",
			"Гравитация чувствительность датчика" };

	public String[] datelan = {
			"时间同步",
			"時間同步",
			"Time Synchronization",
			"La sensibilité du capteur de gravité",
			"sincronización de la hora",
			"الوقت التزامن",
			"시간 동기화",
			"時刻同期",
			"tempo di sincronizzazione",
			"Zeitsynchronisation",
			"Синхронизация времени"
			};


	public String[] offstr = {
			"关闭",
			"關閉",
			"shut down",
			"Fermer",
			"Cerrar",
			"قريب",
			"가까운",
			"クローズ",
			"vicino",
			"in der Nähe",
			"близко"
	};


	public String[] lowstr = { "1(低)", "1(低)", "1(Low)", "1(bas)", "1(baja)",
			"1(منخفض)", "1(낮은)", "1(ロー)", "1(basso)", "1(Low)", "1(низкий)" };

	public String[] highstr = { "4(高)", "4(高)", "4(High)", "4(élevé)", "4(alta)",
			"4(ارتفاع)", "4(높은)", "4(ハイ)", "4(alto)", "4(Hoch)", "4(высокий)" };

	public String[] tip_title = { "提示", "提示", "tips", "tips", "tips", "tips",
			"tips", "tips", "tips", "tips", "tips" };

	public String[] tip_msg = { "恢复录影？", "恢復錄音？", "Recovery Recording？",
			"Recovery Recording？", "Recovery Recording？",
			"Recovery Recording？", "Recovery Recording？",
			"Recovery Recording？", "Recovery Recording？",
			"Recovery Recording？", "Recovery Recording？" };

	private int SelectCirStatus = 0;
	
	private int SelectLiveStatus = 1;
	ToastHelper toast = new ToastHelper();

	/**
	 * Internal message codes for cmdHandler. They share one switch with the camera command codes
	 * such as 1, 1001 and 3014, so new codes must not reuse any of those values.
	 */
	private final int SET_FAILED = 4;
	private final int SET_SUCCESS = 5;
	private final int PERFORM_CLICK = 6;
	private int mVolume = -1;
	/**
	 * Tracks the two-step photo sequence. The first 3001 reply sets it and sends 1001. If the
	 * capture status is 0, that reply sends 3001 with 1. The second 3001 reply then sees the flag
	 * set, shows success, clears it and restarts the preview.
	 */
	boolean isPhotoMode = false;

	/**
	 * Set by showWaitDialog and dismissed by any reply reaching cmdHandler, so a slow reply leaves
	 * it on screen until something arrives.
	 */
	Dialog waitDialog = null;

	/**
	 * 命令处理回调接口: msg.what is the command code just run, and replies to it chain the next
	 * command or update recording and photo state.
	 */
	@SuppressLint("HandlerLeak")
	Handler cmdHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message runs this prologue, including internal codes such as SET_SUCCESS and
			// 1. So each one marks the command complete, closes the wait dialog and calls play on
			// the player.
			isCmdComplete = true;
			if (waitDialog != null && waitDialog.isShowing()) {
				waitDialog.dismiss();
			}
			if (mLibVLC != null) {
				mLibVLC.play();
			}
			super.handleMessage(msg);
			switch (msg.what) {
			// Code 1 is posted after a successful setting change. It asks the camera for fresh
			// status (3014), and that reply refreshes the WDR and audio buttons.
			case 1:
				new CommandTask(cmdHandler).execute(3014, -1);
				break;
			// This is the middle of the photo sequence: a capture status of 0 sends the second
			// 3001 with argument 1.
			case 1001:
				try {
					if (CameraApi.device.getCaptureStatus() == 0) {
						new CommandTask(cmdHandler).execute(3001, 1);
					}

				} catch (NullPointerException e) {
					// A null CameraApi.device here means no parsed reply was available, so this is
					// reported as a failed setting.
					cmdHandler.sendEmptyMessage(SET_FAILED);
					e.printStackTrace();
				}
				break;
			// The same steps as the 2002 group: post a success toast, queue a status refresh,
			// pause, send 2015 with 1, and resume playback.
			case 1002:// 修改分辨率
				try {
					cmdHandler.sendEmptyMessage(SET_SUCCESS);
					cmdHandler.sendEmptyMessage(1);
					// Sleeps on the handler's own thread. The toast and refresh messages posted
					// just above are handled only after this case returns.
					Thread.sleep(200);
					new CommandTask(cmdHandler).execute(2015, 1);
					mLibVLC.play();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				break;
			case 2001:
				try {
					// The record toggle only counts if the camera reports status 0. Otherwise
					// isRecording and the button stay as they were.
					if (CameraApi.device.getRecordStatus()==0) {
					
						new CommandTask(cmdHandler).execute(2015, 1);
						mLibVLC.play();
						// A successful record reply flips isRecording and tells uiHandler to show
						// the new state (16 start, 17 stop).
						if (isRecording==true) {
							isRecording=false;
							uiHandler.sendEmptyMessage(17);
						} else {
							isRecording=true;
							uiHandler.sendEmptyMessage(16);
						}
					
					}
				} catch (Exception e) {
					// Any failure, including a missing device, clicks the record button again.
					// That resends 2001 with the argument chosen from the unchanged isRecording.
					videoRecord.performClick();
					e.printStackTrace();
				
				}
				break;


			case 3001:// 摄像模式 拍摄
				try {
					if (CameraApi.device.getPhotoResult() == 0)
					{
						// A 3001 reply arrives twice per photo. The first comes from the button
						// (argument 0), the second from the 1001 reply (argument 1), and
						// isPhotoMode tells them apart.
						if (isPhotoMode) {
							toast.show(getApplicationContext(),
									getString(R.string.x_catch_pic_success), 500);
							if (waitDialog != null) {
								waitDialog.cancel();
							}
							isPhotoMode = false;

							new CommandTask(cmdHandler).execute(2015, 1);
							mLibVLC.play();
						} else {
							isPhotoMode = true;
							new CommandTask(cmdHandler).execute(1001,
									-1);
						}
					}

				} catch (NullPointerException e) {
					cmdHandler.sendEmptyMessage(SET_FAILED);
					e.printStackTrace();
				}
				break;

			// A date reply of 0 leads to sending the current time as HH:mm:ss, for example
			// 14:03:09. The seconds are taken when the reply arrives, not when OK was pressed.
			case 3005: // 设置日期后再设置时间
				try {
					if (CameraApi.device.getDateResult() == 0) {
						String timestamp = (new SimpleDateFormat("HH:mm:ss"))
								.format(new Date());
						CommandTask commandTask = new CommandTask(
								cmdHandler);
						commandTask.setParam(timestamp);
						// Both the date and the time command pass -2 together with a string set by
						// setParam.
						commandTask.execute(
								3006, -2);
					} else {
						cmdHandler.sendEmptyMessage(SET_FAILED);
					}
				} catch (NullPointerException e) {
					cmdHandler.sendEmptyMessage(SET_FAILED);
					e.printStackTrace();
				}
				break;

			case 3006: // 设置时间
				try {
					if (CameraApi.device.getTimeResult() == 0) {

						cmdHandler.sendEmptyMessage(SET_SUCCESS);
					} else {
						cmdHandler.sendEmptyMessage(SET_FAILED);
					}
				} catch (NullPointerException e) {
					cmdHandler.sendEmptyMessage(SET_FAILED);
					e.printStackTrace();
				}

				break;
			// Video size, cycle length, WDR, audio and preview size replies all trigger the same
			// steps: success toast, status refresh, 200 ms pause, command 2015 with 1, then resume
			// playback.
			case 2002: // 设置视频分辨率
			case 2003:
			case 2004:
			case 2007:
			case 2010: {
				try {
					cmdHandler.sendEmptyMessage(SET_SUCCESS);
					cmdHandler.sendEmptyMessage(1);
					Thread.sleep(200);
					new CommandTask(cmdHandler).execute(2015, 1);
					mLibVLC.play();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
				break;
			// The G-sensor reply runs the same steps as the group above.
			case 2011: {
				try {
					cmdHandler.sendEmptyMessage(SET_SUCCESS);
					cmdHandler.sendEmptyMessage(1);
					Thread.sleep(200);
					new CommandTask(cmdHandler).execute(2015, 1);
					mLibVLC.play();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
				break;
			// Reads every setting in one reply so the dialogs open on the camera's current values.
			case 3014:// 获取状态

				try {
					videoSizeStatus = CameraApi.device.getVideoSize();
					cirVideoStatus = CameraApi.device.getCycleVideo();
					wdrStatus = CameraApi.device.getWdr();
					motionStatus = CameraApi.device.getMotion();
					audioStatus = CameraApi.device.getAudio();
					liveSizeStatus = CameraApi.device.getLiveSize();
					sensorStatus = CameraApi.device.getGsensor();
					picSizeStatus = CameraApi.device.getPictureSize();
					recordStatus = CameraApi.device.getRecordStatus();
					// Only a record status of 1 shows the recording state. Any other value shows
					// stopped.
					if (recordStatus==1) {
						uiHandler.sendEmptyMessage(16);
					} else {
						uiHandler.sendEmptyMessage(17);
					}

					setWdrStatus(wdrStatus);
					setAudioStatus(audioStatus);
					// Clearing the device means the next reply handled here must bring a fresh
					// one. Otherwise the NullPointerException branches apply.
					CameraApi.device=null;

				} catch (NullPointerException e) {
					// A failed read sends 3014 again with no retry count, so requests repeat until
					// a reply yields a device.
					new CommandTask(cmdHandler).execute(3014, -1);
					e.printStackTrace();
				}
				break;
			// The reply to a camera switch from change_movie. It calls refresh on the device with
			// no null check.
			case 3028:
				CameraApi.device.refresh();
				break;
				case SET_SUCCESS:
					toast.show(getApplicationContext(), getString(R.string.setsuccessful), 500);
				
					break;
				case SET_FAILED:
					toast.show(getApplicationContext(), getString(R.string.setfailed), 500);
					break;
				// Posted by StatusSocketReader, which sets isRecording first, so this click sends
				// the matching 2001 command from the UI thread.
				case PERFORM_CLICK:
					videoRecord.performClick();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * LibVLC 事件处理
	 */
	private final Handler eventHandler = new VideoPlayerEventHandler(this);

	/**
	 * 覆盖层和画面尺寸的消息处理
	 */
	private final Handler mHandler = new VideoPlayerHandler(this);

	/**
	 * onCreate, one of the major overrides of the Activity class
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Keeps the display on for as long as this window is showing.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.vlc_player);
		// A failure while switching language is only logged, so creation continues with the
		// default resources.
		try {
			PrefsHelper.init(this);
			int extractLan = PrefsHelper.getInt("language", 0);
			ContentActivity.switchLanguage(extractLan, getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Initialized again outside the try block, so language is read even if the block above
		// threw before init completed.
		PrefsHelper.init(this);
		language = PrefsHelper.getInt("language", 0);

		// GSEN is static. This resets it to the plain labels that any earlier ContentReceiver
		// broadcast had localized.
		GSEN = new String[] { "OFF", "LOW", "MID", "HIGH" };

		// Must run after setContentView and before setmovieliveopen, which enables or disables the
		// buttons found here.
		findViewById();

		// 注册广播接收器
		setReceiver();
		setContentReceiver();
		// 设置系统时间显示
		startClock();

		// Stays true until onDestroy sets it false.
		AppState.active = true;
		// 获取手机最大音量
		initVolumeBright();

		// 向摄像头发送命令并启动socket线程
		setmovieliveopen();

		// 初始化Vlc
		initVlc();
	}

	/**
	 * 显示等待拍照dialog
	 */
	public void showWaitDialog() {
		// A new dialog is created on each call and replaces the previous reference. cmdHandler
		// dismisses whichever one is current.
		waitDialog = new Dialog(this, R.style.Dialog);
		waitDialog.setContentView(R.layout.dialog);
		TextView mentionTx = (TextView) waitDialog
				.findViewById(R.id.dialogTx);
		mentionTx.setText(getString(R.string.x_catching_pic));
		waitDialog.setCanceledOnTouchOutside(false);
		waitDialog.show();
	}

	/**
	 * 向摄像头发送命令并启动socket线程
	 */
	@SuppressLint("SimpleDateFormat")
	public void setmovieliveopen() {
		// 若之前屏幕锁定，则重新锁定一次
		if (screenstatus) {
			// screenstatus is only set by lockScreen and unlockScreen, which also store it in the
			// SP_camone preferences.
			lockScreen();
		}

		// The first command sent on entry. onRestart resends the same code each time the activity
		// comes back.
		new CommandTask(cmdHandler).execute(2015, 1);

		try {
			// The 300 ms wait runs on the calling thread, which is the UI thread when called from
			// onCreate.
			Thread.sleep(300);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		// With no SD card, every settings and capture button is made unclickable. The record
		// button stays clickable and reports the missing card through message 21.
		if (WaitAcy.SDCardStatus == 0) {
			noneSDCardTx.setVisibility(View.VISIBLE);
			picture.setClickable(false);
			video.setClickable(false);
			timer.setClickable(false);
			live.setClickable(false);
			gsen.setClickable(false);
			WDR.setClickable(false);
			syncTimeButton.setClickable(false);
			snapShot.setClickable(false);
			voice.setClickable(false);
		} else {
			picture.setClickable(true);
			video.setClickable(true);
			timer.setClickable(true);
			live.setClickable(true);
			gsen.setClickable(true);
			WDR.setClickable(true);
			syncTimeButton.setClickable(true);
			snapShot.setClickable(true);
			voice.setClickable(true);
			// The camera API instance is reset before the status request, so the 3014 reply is
			// read fresh.
			CameraApi.instance = null;
			noneSDCardTx.setVisibility(View.GONE);
			CameraApi.instance = null;
			new CommandTask(cmdHandler).execute(3014, -1);
			try {
				Thread.sleep(600);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}

		// The flag must be true before the thread starts, because StatusSocketReader's outer loop
		// exits as soon as it reads false. Each call starts a new reader thread.
		issocketthread = true;
		socketthread = new Thread(new StatusSocketReader());
		socketthread.start();
	}

	/**
	 * 设置wdr状态
	 * 
	 * @param status
	 *            ，取值0或1
	 */
	public void setWdrStatus(int status) {
		// Any value other than 1, including unexpected codes, is shown as WDR off.
		if (status == 1) {
			WDR.setBackgroundResource(R.drawable.player_wdr_on);
			isWdrOn = true;
		} else {
			WDR.setBackgroundResource(R.drawable.player_wdr_off);
			isWdrOn = false;
		}
	}

	/**
	 * 设置语音按钮状态
	 * 
	 * @param status
	 *            ,取值0或1
	 */
	public void setAudioStatus(int status) {
		// As with WDR, only 1 means the camera's microphone is on. Any other value shows it off.
		if (status == 1) {
			voice.setBackgroundResource(R.drawable.devicevoiceon);
			isVoice = true;
		} else {
			voice.setBackgroundResource(R.drawable.devicevoiceoff);
			isVoice = false;
		}
	}

	/**
	 * 初始化视频播放
	 */
	private void initVlc() {
		// Hides the preview panel before playback starts.
		preViewLayout.setVisibility(View.GONE);
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(VideoPlayerActivity.this);
		// The listener is only attached on Ice Cream Sandwich or later. Older systems keep the
		// initial surface size until a configuration change or a new vout size arrives.
		if (Util.isICSOrLater()) {
			getWindow()
					.getDecorView()
					.findViewById(android.R.id.content)
					.setOnSystemUiVisibilityChangeListener(
							new View.OnSystemUiVisibilityChangeListener() {
								public void onSystemUiVisibilityChange(
										int visibility) {
									// The surface is resized only when the visibility really
									// changes.
									if (visibility != mUiVisibility)
										setSurfaceSize(mVideoWidth, mVideoHeight,
												mVideoVisibleWidth, mVideoVisibleHeight,
												mSarNum, mSarDen);
									// Only the low-profile bit is remembered. Any other visibility
									// is stored as -1, so the next change back to low profile is
									// seen as a difference.
									if ((visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0)
										mUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
									else
										mUiVisibility = -1;
									// Dims the status bar again on every visibility change, so the
									// navigation bar goes back to hidden or dimmed after the user
									// reveals it.
									dimStatusBar(true);
								}
							});
		}

		mTitle = (TextView) findViewById(R.id.player_overlay_title);
		mSysTime = (TextView) findViewById(R.id.player_overlay_systime);

		// The default "4" equals ActivityInfo.SCREEN_ORIENTATION_SENSOR, which lockScreen and
		// unlockScreen test for. A stored value that is not a number throws NumberFormatException
		// here.
		mScreenOrientation = Integer.valueOf(sharedPrefs.getString(
				"screen_orientation_value",
				"4" /* SCREEN_ORIENTATION_SENSOR */));
		mEnableJumpButtons = sharedPrefs.getBoolean("enable_jump_buttons",
				false);
		mPlayPause = (ImageButton) findViewById(R.id.player_overlay_play);
		mPlayPause.setVisibility(View.GONE);
		mLock = (ImageButton) findViewById(R.id.lock_overlay_button);
		mLock.setOnClickListener(mLockListener);
		mSurface = (SurfaceView) findViewById(R.id.player_surface);
		mSurfaceHolder = mSurface.getHolder();
		mSurfaceFrame = (FrameLayout) findViewById(R.id.player_surface_frame);

		String chroma = sharedPrefs.getString("chroma_format", "");
		// YV12 is used only on Gingerbread or later, RV16 maps to RGB_565, and any other value,
		// including the default, selects RGBX_8888.
		if (Util.isGingerbreadOrLater() && chroma.equals("YV12")) {
			mSurfaceHolder.setFormat(ImageFormat.YV12);
		} else if (chroma.equals("RV16")) {
			mSurfaceHolder.setFormat(PixelFormat.RGB_565);
		} else {
			mSurfaceHolder.setFormat(PixelFormat.RGBX_8888);
		}

		// The callback attaches the surface to LibVLC on each size change and detaches it when the
		// surface goes away.
		mSurfaceHolder.addCallback(mSurfaceCallback);
		mAudioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		mAudioMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mSwitchingView = false;
		mEndReached = false;

		// If LibVLC fails to start, the method returns here, so no media is read, no event handler
		// is registered, the orientation is not requested, and mLibVLC stays null.
		try {
			mLibVLC = Util.getLibVlcInstance();
		} catch (LibVlcException e) {
			Log.d(TAG, "LibVLC initialisation failed");
			return;
		}

		// Live view starts from the camera's HTTP stream on port 8192. encounteredError switches
		// to an RTSP address on the same host.
		mLibVLC.readMedia("http://" + cameraHostName() + ":8192");

		EventHandler em = EventHandler.getInstance();
		// Registers with the shared LibVLC event source. onDestroy removes the same handler.
		em.addHandler(eventHandler);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// A stored value of 100 means to keep whatever orientation the screen has now, as computed
		// by getScreenOrientation.
		setRequestedOrientation(mScreenOrientation != 100 ? mScreenOrientation
				: getScreenOrientation());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Cleared so that a view switch flagged before the activity was stopped does not stop
		// onDestroy from calling stop later.
		mSwitchingView = false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Reuses the last known video sizes. setSurfaceSize ignores them while they are still
		// zero, which is the case before the first video frame size arrives.
		setSurfaceSize(mVideoWidth, mVideoHeight, mVideoVisibleWidth,
				mVideoVisibleHeight, mSarNum, mSarDen);
		super.onConfigurationChanged(newConfig);
	}

	public void setSurfaceSize(int width, int height, int visible_width,
			int visible_height, int sar_num, int sar_den) {
		// A zero width or height, as in 0 x 720, is ignored, and the stored sizes keep their
		// previous values.
		if (width * height == 0)
			return;
		mVideoHeight = height;
		mVideoWidth = width;
		mVideoVisibleHeight = visible_height;
		mVideoVisibleWidth = visible_width;
		mSarNum = sar_num;
		mSarDen = sar_den;
		// The layout work is posted to mHandler, which calls changeSurfaceSize on the UI thread.
		Message msg = mHandler.obtainMessage(SURFACE_SIZE);
		mHandler.sendMessage(msg);
	}

	/*************
	 * Overlay *
	 *************/

	private final View.OnClickListener mLockListener = new View.OnClickListener() {
		@TargetApi(18)
		public void onClick(View v) {
			// Each tap toggles between locked and unlocked. mIsLocked is the only state this
			// listener reads.
			if (mIsLocked) {
				mIsLocked = false;
				unlockScreen();
			} else {
				mIsLocked = true;
				lockScreen();
			}
		}
	};

	final void lockScreen() {
		// Orientation is pinned only when the preference is sensor-driven. Other stored
		// orientations are already fixed.
		if (mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
			// SCREEN_ORIENTATION_LOCKED exists from API 18. Older systems pin the orientation
			// computed from the current rotation instead.
			if (Build.VERSION.SDK_INT >= 18) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
			} else {
				setRequestedOrientation(getScreenOrientation());
			}
		}
		mLock.setBackgroundResource(R.drawable.ic_lock_glow);
		// Saved with commit, so the value is written before the method returns.
		screenstatus = true;
		// 将当前状态保存
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"SP_camone", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
		editor.putBoolean("screenstatus", screenstatus);
		editor.commit();
	}

	final void unlockScreen() {
		// Gives orientation back to the sensor only in sensor mode, mirroring lockScreen.
		if (mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		mLock.setBackgroundResource(R.drawable.ic_lock);
		mShowing = false;
		screenstatus = false;
		// 将当前状态保存
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"SP_camone", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
		editor.putBoolean("screenstatus", screenstatus);
		editor.commit();
	}

	final void updateOverlayPausePlay() {
		// mPlayPause is hidden in initVlc, but its icon is still kept in step with the player
		// state.
		if (mLibVLC == null)
			return;
		mPlayPause
				.setBackgroundResource(mLibVLC.isPlaying() ? R.drawable.ic_pause
						: R.drawable.ic_play);
	}

	private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			// Only logs the pixel format. It does not change how the surface is attached.
			if (format == PixelFormat.RGBX_8888)
				Log.d(TAG, "Pixel format is RGBX_8888");
			else if (format == PixelFormat.RGB_565)
				Log.d(TAG, "Pixel format is RGB_565");
			else if (format == ImageFormat.YV12)
				Log.d(TAG, "Pixel format is YV12");
			else
				Log.d(TAG, "Pixel format is other/unknown");

			// Attaches again on every size change with the new width and height. Before LibVLC
			// exists, the surface is left unattached.
			if (mLibVLC != null)
				mLibVLC.attachSurface(holder.getSurface(),
						VideoPlayerActivity.this, width, height);
		}

		public void surfaceCreated(SurfaceHolder holder) {
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			// Detaching stops LibVLC from drawing into a surface that no longer exists.
			if (mLibVLC != null)
				mLibVLC.detachSurface();
		}
	};

	final void endReached() {
		// A return of 0 from expandMedia is taken to mean the item expanded into a playlist. The
		// index is then played again one second later instead of closing.
		if (mLibVLC.getMediaList().expandMedia(savedIndexPosition) == 0) {
			Log.d(TAG, "Found a video playlist, expanding it");
			eventHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mLibVLC.playIndex(savedIndexPosition);
				}
			}, 1000);
		} else {
			// Marks the end before finish so that a vout loss arriving afterwards does not call
			// finish a second time through handleVout.
			mEndReached = true;
			finish();
			HttpRequestThread.errorFlag = false;
		}
	}

	final void changeSurfaceSize() {
		// Uses the decor view's current size. Before the first layout this is 0 x 0 and the sanity
		// check returns.
		int sw = getWindow().getDecorView().getWidth();
		int sh = getWindow().getDecorView().getHeight();

		boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

		// sanity check
		if (sw * sh == 0 || mVideoWidth * mVideoHeight == 0) {
			Log.e(TAG, "Invalid surface size");
			return;
		}
		// Swaps width and height when they disagree with the orientation. For example, a decor of
		// 1920 x 1080 reported while in portrait becomes 1080 x 1920.
		if (sw > sh && isPortrait || sw < sh && !isPortrait) {
			int w = sw;
			sw = sh;
			sh = w;
		}

		// compute the aspect ratio
		double ar, vw;
		// Scales the visible width by the sample aspect ratio. For example, 720 x 576 with SAR
		// 16:15 gives vw = 768 and ar = 768 / 576 ≈ 1.333.
		double density = (double) mSarNum / (double) mSarDen;
		if (density == 1.0) {
			vw = mVideoVisibleWidth;
			ar = (double) mVideoVisibleWidth / (double) mVideoVisibleHeight;
		} else {
			vw = mVideoVisibleWidth * density;
			ar = vw / mVideoVisibleHeight;
		}
		// compute the display aspect ratio
		double dar = (double) sw / (double) sh;
		// The default mode is SURFACE_16_9. On a 1920 x 1200 screen, dar = 1.6 is below 16/9, so
		// the height becomes 1920 / 1.778 = 1080 and the picture is letterboxed.
		switch (mCurrentSize) {
		case SURFACE_BEST_FIT:
			// When the screen is narrower than the video, the width is kept and the height
			// reduced. Otherwise the height is kept and the width reduced, so the picture always
			// fits inside.
			if (dar < ar)
				sh = (int) (sw / ar);
			else
				sw = (int) (sh * ar);
			break;
		case SURFACE_FIT_HORIZONTAL:
			sh = (int) (sw / ar);
			break;
		case SURFACE_FIT_VERTICAL:
			sw = (int) (sh * ar);
			break;
		case SURFACE_FILL:
			break;
		case SURFACE_16_9:
			ar = 16.0 / 9.0;
			if (dar < ar)
				sh = (int) (sw / ar);
			else
				sw = (int) (sh * ar);
			break;
		case SURFACE_4_3:
			ar = 4.0 / 3.0;
			if (dar < ar)
				sh = (int) (sw / ar);
			else
				sw = (int) (sh * ar);
			break;
		case SURFACE_ORIGINAL:
			// Original size ignores the screen and uses the visible height with the SAR-corrected
			// width, which may overflow the screen.
			sh = mVideoVisibleHeight;
			sw = (int) vw;
			break;
		}

		// force surface buffer size
		mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);

		// set display size
		ViewGroup.LayoutParams lp = mSurface.getLayoutParams();
		// Scales by decoded/visible size so the part outside the visible area falls outside the
		// frame. For example, 1920 x 1088 decoded with 1080 visible and sh = 1080 gives a height
		// of 1080 * 1088 / 1080 = 1088. Multiplying before dividing keeps integer precision.
		lp.width = sw * mVideoWidth / mVideoVisibleWidth;
		lp.height = sh * mVideoHeight / mVideoVisibleHeight;
		mSurface.setLayoutParams(lp);

		// set frame size (crop if necessary)
		lp = mSurfaceFrame.getLayoutParams();
		// The frame is sized to the visible rectangle, so it crops the extra rows of the larger
		// surface.
		lp.width = sw;
		lp.height = sh;
		mSurfaceFrame.setLayoutParams(lp);

		mSurface.invalidate();
	}

	/**
	 * The host part of the camera address (CameraApi.HOST may carry a port).
	 */
	static String cameraHostName() {
		// Keeps the text before the first colon, so "host:8080" gives "host". A value with no
		// colon is returned whole.
		return CameraApi.HOST.split(":")[0];
	}

	final void encounteredError() {
		// Every playback error reads the same RTSP address again. There is no counter, so repeated
		// errors keep reloading it.
		mLibVLC.readMedia("rtsp://" + cameraHostName() + "/xxxx.mov");
	}

	final void handleVout(Message msg) {
		// A vout count of 0 means the video output is gone. The activity closes unless playback
		// had already ended.
		if (msg.getData().getInt("data") == 0 && !mEndReached) {
			Log.i(TAG, "Video track lost, switching to audio");
			mSwitchingView = true;
			finish();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only finger-up is handled, and every touch is consumed by returning true.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (isVisible) {
				// Cancels any pending timed fade before hiding at once. Message 15 also hides the
				// volume and brightness panel.
				mHandler.removeMessages(FADE_OUT);
				mHandler.sendEmptyMessage(FADE_OUT);
				uiHandler.sendEmptyMessage(15);
			} else {
				// Shows the bars and schedules them to hide after OVERLAY_TIMEOUT (15 s).
				fadein();
				mHandler.sendEmptyMessageDelayed(FADE_OUT, OVERLAY_TIMEOUT);
			}
		}
		return true;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void dimStatusBar(boolean dim) {
		// Only Honeycomb or later with a navigation bar can change these flags. Anything else
		// returns with no change.
		if (!Util.isHoneycombOrLater() || !Util.hasNavBar())
			return;
		// The stable and hide-navigation layout flags are added only on Jelly Bean or later
		// without a combined bar. Otherwise the layout part is 0.
		int layout = !Util.hasCombBar() && Util.isJellyBeanOrLater() ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				: 0;
		int visibility = 0;
		// Dimming uses low profile on combined-bar devices, where the bar cannot be hidden, and
		// hides navigation elsewhere. Un-dimming clears both.
		if (dim) {
			visibility = Util.hasCombBar() ? View.SYSTEM_UI_FLAG_LOW_PROFILE
					: View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}

		mSurface.setSystemUiVisibility(layout | visibility);
	}

	final void setESTracks() {
		// Restores a remembered audio track once and then resets the sentinel, so the next Playing
		// event does not reapply it.
		if (mLastAudioTrack >= 0) {
			mLibVLC.setAudioTrack(mLastAudioTrack);
			mLastAudioTrack = -1;
		}
		// The subtitle check uses >= -1 because -1 is a value to pass on, as noted at
		// mLastSpuTrack.
		if (mLastSpuTrack >= -1) {
			mLibVLC.setSpuTrack(mLastSpuTrack);
			mLastSpuTrack = -2;
		}
	}

	private int getScreenRotation() {
		WindowManager wm = (WindowManager) this
				.getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// On Froyo or later, getRotation is called through reflection. Any failure there falls
		// back to ROTATION_0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			int rot = Surface.ROTATION_0;
			try {
				rot = (Integer) display.getClass()
						.getDeclaredMethod("getRotation").invoke(display);
			} catch (Exception e) {
			}
			return rot;
		} else {
			return display.getOrientation();
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private int getScreenOrientation() {
		WindowManager wm = (WindowManager) this
				.getSystemService(WINDOW_SERVICE);
		Display dm = wm.getDefaultDisplay();
		int rot = getScreenRotation();
		/*
		 * Since getRotation() returns the screen's "natural" orientation,
		 * which is not guaranteeed to be SCREEN_ORIENTATION_PORTRAIT, we have
		 * to invert the SCREEN_ORIENTATION value if it is "naturally" landscape.
		 */
		@SuppressWarnings("deprecation")
		boolean defaultWide = dm.getWidth() > dm.getHeight();
		// getWidth and getHeight follow the current rotation, so a 90 or 270 degree turn flips the
		// test. For example, a natural-portrait phone at 1920 x 1080 and ROTATION_90 ends with
		// defaultWide false and returns LANDSCAPE from the default branch.
		if (rot == Surface.ROTATION_90 || rot == Surface.ROTATION_270)
			defaultWide = !defaultWide;
		// Naturally wide devices map ROTATION_0 to landscape through the default branch, while
		// naturally tall ones map it to portrait.
		if (defaultWide) {
			switch (rot) {
			case Surface.ROTATION_90:
				return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			case Surface.ROTATION_180:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				else
					return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			case Surface.ROTATION_270:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				else
					return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			default:
				return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			}
		} else {
			switch (rot) {
			case Surface.ROTATION_0:
				return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			case Surface.ROTATION_180:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				else
					return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			case Surface.ROTATION_270:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				else
					return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			default:
				return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			}
		}
	}

	/**
	 * This no-argument overload shadows nothing. Calls inside it with an id resolve to
	 * Activity.findViewById, so it must run after setContentView.
	 */
	private void findViewById() {
		text_change = (TextView) findViewById(R.id.text_change);
		change_movie = (ImageView) findViewById(R.id.change_movie);
		preViewLayout = (RelativeLayout) findViewById(R.id.preViewLayout);

		// 外层的framelayout
		buttonLayout = (FrameLayout) findViewById(R.id.video_player_overlay);

		downprogressbar = (ProgressBar) this
				.findViewById(R.id.downloadprogressbar);
		midlayout = (RelativeLayout) this.findViewById(R.id.midLayout);
		midsysvoice = (Button) this.findViewById(R.id.viewsysvoice);
		midsyslight = (Button) this.findViewById(R.id.viewsyslight);
		btnlight = (Button) this.findViewById(R.id.syslight);
		btnvoice = (Button) this.findViewById(R.id.sysvoice);

		midseekbar = (SeekBar) this.findViewById(R.id.seekbar_self);

		// The volume and brightness panel starts hidden. sysvoice and syslight show it, and
		// message 15 hides it again.
		midlayout.setVisibility(View.GONE);
		midsysvoice.setVisibility(View.GONE);
		midsyslight.setVisibility(View.GONE);

		// One listener serves both volume and brightness. voiceorlight picks which one a drag
		// changes.
		midseekbar.setOnSeekBarChangeListener(new PanelSeekBarListener());

		leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
		syncTimeButton = (Button) findViewById(R.id.data);
		WDR = (Button) findViewById(R.id.leftWDR);
		timer = (Button) findViewById(R.id.lefttime);
		picture = (Button) findViewById(R.id.leftPic);
		video = (Button) findViewById(R.id.leftVid);

		live = (Button) findViewById(R.id.rightVid);
		gsen = (Button) findViewById(R.id.rightGSEN);

		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
		cam_battery_level = (ImageView) findViewById(R.id.cam_battery);

		topLayout = (RelativeLayout) findViewById(R.id.topLayout);
		clockText = (TextView) findViewById(R.id.charge);
		chargePercent = (TextView) findViewById(R.id.batteryPercent);
		battery_image = (ImageView) findViewById(R.id.battery_imageView);
		chargeLogo = (ImageView) findViewById(R.id.chargeLogo);
		back = (Button) findViewById(R.id.back);
		preview = (TextView) findViewById(R.id.preView);

		bottomLayout = (RelativeLayout) findViewById(R.id.buttomLayout);
		snapShot = (Button) findViewById(R.id.buttomPic);
		videoRecord = (Button) findViewById(R.id.buttomVideo);
		voice = (Button) findViewById(R.id.voice);
		recordMark = (Button) findViewById(R.id.redShin);
		noneSDCardTx = (TextView) findViewById(R.id.none_sdcardtx);

		btnlight.setOnClickListener(this);
		btnvoice.setOnClickListener(this);

		picture.setOnClickListener(this);
		video.setOnClickListener(this);
		timer.setOnClickListener(this);
		live.setOnClickListener(this);
		gsen.setOnClickListener(this);
		WDR.setOnClickListener(this);
		syncTimeButton.setOnClickListener(this);
		snapShot.setOnClickListener(this);
		voice.setOnClickListener(this);
		videoRecord.setOnClickListener(this);
		back.setOnClickListener(this);
		preview.setOnClickListener(this);
		change_movie.setOnClickListener(this);

		// mLayout refers to the same view as buttonLayout.
		mLayout = (FrameLayout) findViewById(R.id.video_player_overlay);
		
		// 将距离转换以便设置相应参数
		mTextShowInfo = (TextView) findViewById(R.id.sizeText);
		DisplayHelper.init(getApplicationContext());
		// Applies the brightness saved from the last drag, or 50 when nothing is saved, giving a
		// window brightness of 0.5. This also schedules message 15.
		changeBrightness(getSavedBrightness());
		Log.i(TAG, "当前亮度：" + mBrightness);
		// The stored camera arrangement picks the label shown. A value other than "0" to "3"
		// leaves the label from the layout.
		String statusNum = PrefsHelper.getString("statusNum", "1");
		if(statusNum.equals("1")){
			text_change.setText("前置摄像头");
		}
		if(statusNum.equals("2")){
			text_change.setText("前主后辅");
		}
		if(statusNum.equals("3")){
			text_change.setText("后主前辅");
		}
		if(statusNum.equals("0")){
			text_change.setText("后置摄像头");
		}
	}

	/**
	 * startClock,获取系统时间的子线程
	 */
	private void startClock() {
		// Refreshes the clock every 500 ms, so a minute change shows within half a second.
		new ClockThread(500).start();
	}

	/**
	 * 若小于10，则将0拼接在时、分、秒前面
	 */
	final String toTime(int i) {
		// Pads single digits, so 7 becomes "07" and 12 stays "12".
		return (i < 10) ? "0" + i : i + "";
	}

	/**
	 * 注册广播接收器
	 */
	public void setReceiver() {
		// Battery changes are a sticky broadcast, so registering delivers the current level at
		// once and fills the battery views.
		activityReceiver = new ActivityReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(activityReceiver, filter);
	}

	/**
	 * 获取系统当前亮度
	 * 
	 * @param activity
	 * @return 当前亮度，读取失败时为0
	 */
	public static int getScreenBrightness(Activity activity) {
		int nowBrightnessValue = 0;
		ContentResolver resolver = activity.getContentResolver();
		try {
			// The system setting is on the 0 to 255 scale. A missing setting leaves 0.
			nowBrightnessValue = android.provider.Settings.System.getInt(
					resolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
		}
		return nowBrightnessValue;
	}

	@Override
	public void onClick(View v) {
		// Most settings buttons follow one pattern: message 11 while recording, a toast while
		// CommandTask.sent is false, otherwise act. Exceptions are swallowed, so a failed action
		// leaves no trace.
		switch (v.getId()) {
		case R.id.back:
			// Back closes the activity without sending any command.
			finish();
			break;

		case R.id.data:// 时间同步
			try {
				if (isRecording) {
					uiHandler.sendEmptyMessage(11);// 当正在录像时，提示
				} else {
					// CommandTask.sent is false while an earlier command is still pending, so a
					// new one is refused rather than queued.
					if (!CommandTask.sent) {
						toast.show(getApplicationContext(),
								getString(R.string.last_cmd_uncomplete), 1000);
					} else {

						final Dialog dialog = new Dialog(this, R.style.Dialog);
						dialog.setContentView(R.layout.mention_dialog);
						dialog.show();
						/** 设置提示文字 */
						TextView mentionTx = (TextView) dialog
								.findViewById(R.id.mentionTx);
						mentionTx.setText(getString(R.string.x_update_time));

						/** 设置弹出框按钮更新时间 */
						Button cancelBtn = (Button) dialog
								.findViewById(R.id.cancelBtn);
						Button okBtn = (Button) dialog.findViewById(R.id.okBtn);
						// Cancel closes the time dialog without sending anything.
						cancelBtn
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
						// OK sends the date; the 3005 reply then sends the time.
						okBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									dialog.dismiss();

									// Only the date is sent here. The time is formatted later,
									// when the 3005 reply arrives.
									String timestamp = (new SimpleDateFormat("yyyy-MM-dd"))
											.format(new Date());
									CommandTask commandTask = new CommandTask(cmdHandler);
									commandTask.setParam(timestamp);
									commandTask.execute(3005, -2);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				}
			} catch (Exception e) {
			}
			break;// 重置时间

		case R.id.leftWDR:// WDR
			try {
				if (isRecording) {
					uiHandler.sendEmptyMessage(11);
				} else {
					if (!CommandTask.sent) {
						toast.show(getApplicationContext(),
								getString(R.string.last_cmd_uncomplete), 1000);
					} else {
						// Playback is stopped before every settings command, and the reply in
						// cmdHandler starts it again.
						mLibVLC.stop();
						// isWdrOn changes only after the chain 2004 reply → message 1 → 3014 reply
						// → setWdrStatus. Two quick taps before that would both send the same
						// value.
						if (isWdrOn) {
							new CommandTask(cmdHandler).execute(2004, 0);
						} else {
							new CommandTask(cmdHandler).execute(2004, 1);
						}
					}
				}
			} catch (Exception e) {
			}
			break;

		case R.id.leftPic:// 照片模式，设置里的picture
			try {
				if (isRecording) {
					uiHandler.sendEmptyMessage(11);
				} else {
					if (!CommandTask.sent) {
						toast.show(getApplicationContext(),
								getString(R.string.last_cmd_uncomplete), 1000);
					} else {
						// Opens the photo size list with the camera's current size pre-selected.
						showSelectDialog(PIC, picSizeStatus, photosizestr[language]);
					}
				}
			} catch (Exception e) {
			}
			break;

		case R.id.leftVid:// 视频模式，设置里的video
			try {
				if (isRecording) {
					uiHandler.sendEmptyMessage(11);
				} else {
					if (!CommandTask.sent) {
						toast.show(getApplicationContext(),
								getString(R.string.last_cmd_uncomplete), 1000);
					} else {
						showSelectDialog(VIDEO, videoSizeStatus, videosizestr[language]);
					}
				}
			} catch (Exception e) {
			}
			break;
		case R.id.buttomVideo:
			try {
				if (!CommandTask.sent) {
					toast.show(getApplicationContext(),
							getString(R.string.last_cmd_uncomplete), 1000);
				} else {
					// The record button has no recording check, since it is the stop control. A
					// missing SD card only shows message 21.
					if (WaitAcy.SDCardStatus == 0) {
						uiHandler.sendEmptyMessage(21);
					} else {
						// isRecording is not changed here. The 2001 reply flips it and updates the
						// button.
						if (!isRecording) {
							// 第一次点击录像
							mLibVLC.stop();
							new CommandTask(cmdHandler).execute(2001, 1);

						} else {
							// Stopping a recording also clears Downloadservice.paused before the
							// stop command is sent.
							Downloadservice.paused = false;
							mLibVLC.stop();
							new CommandTask(cmdHandler).execute(2001, 0);
						}
					}
				}
			} catch (Exception e) {
			}
			break;
		case R.id.buttomPic:
			try {
				if (isRecording) {
					uiHandler.sendEmptyMessage(11);
				} else {
					if (!CommandTask.sent) {
						toast.show(getApplicationContext(),
								getString(R.string.last_cmd_uncomplete), 1000);
					} else {
						// The wait dialog stays on screen until a reply reaches cmdHandler.
						showWaitDialog();

						mLibVLC.stop();
						Log.i(TAG, "开始拍照");
						new CommandTask(cmdHandler).execute(3001, 0);

					}
				}
			} catch (Exception e) {
			}

			break;
		case R.id.voice:
			try {
				if (isRecording) {
					uiHandler.sendEmptyMessage(11);
				} else {
					if (!CommandTask.sent) {
						toast.show(getApplicationContext(),
								getString(R.string.last_cmd_uncomplete), 1000);
					} else {
						// Sends the opposite of the current audio state, as the WDR button does,
						// and the refresh after the reply updates isVoice.
						mLibVLC.stop();
						if (isVoice) {
							new CommandTask(cmdHandler).execute(2007, 0);
						} else {
							new CommandTask(cmdHandler).execute(2007, 1);
						}
					}
				}
			} catch (Exception e) {
			}
			break;

		case R.id.lefttime:
			try {
				if (isRecording) {
					uiHandler.sendEmptyMessage(11);
				} else {
					if (!CommandTask.sent) {
						toast.show(getApplicationContext(),
								getString(R.string.last_cmd_uncomplete), 1000);
					} else {
						showSelectDialog(CYCL, cirVideoStatus, timesizestr[language]);
					}
				}
			} catch (Exception e) {
			}
			break;

		case R.id.rightVid:
			try {
				if (isRecording) {
					uiHandler.sendEmptyMessage(11);
				} else {
					if (!CommandTask.sent) {
						toast.show(getApplicationContext(),
								getString(R.string.last_cmd_uncomplete), 1000);
					} else {
						// Preview sizes are stored one higher than their list rows, so status 1
						// pre-selects row 0.
						showSelectDialog(VIDEO_LIVE, liveSizeStatus-1, previewsizestr[language]);
					}
				}
			} catch (Exception e) {
			}
			break;

		case R.id.player_overlay_play: {
			// Draws the surface's drawing cache into a new bitmap the size of the surface and
			// saves it under CARDV/PHOTO, named by the current milliseconds. A null cache is only
			// logged.
			Bitmap mbitmap = Bitmap.createBitmap(mSurface.getWidth(),
					mSurface.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(mbitmap);
			Bitmap bitmap = mSurface.getDrawingCache(false);
			if (bitmap == null) {
				DebugLog.log("wxw", "mbitmap == null");
			} else {
				canvas.drawBitmap(bitmap, 0, 0, null);
				try {
					saveMyBitmap(System.currentTimeMillis() + ".jpg", mbitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
			break;
			
		case R.id.change_movie:{
			// Steps the arrangement through 1 → 2 → 3 → 0 → 1. The command carries the stored
			// value, and the label shows the next one. Because statusNum is read once before the
			// if chain, only one branch matches even without else.
			String statusNum = PrefsHelper.getString("statusNum", "1");
			if(statusNum.equals("1")){
				new CommandTask(cmdHandler).execute(3028, 1);
				PrefsHelper.putString("statusNum", "2");
				text_change.setText("前主后辅");
			}
			if(statusNum.equals("2")){
				new CommandTask(cmdHandler).execute(3028, 2);
				PrefsHelper.putString("statusNum", "3");
				text_change.setText("后主前辅");
			}
			if(statusNum.equals("3")){
				new CommandTask(cmdHandler).execute(3028, 3);
				PrefsHelper.putString("statusNum", "0");
				text_change.setText("后置摄像头");
			}
			if(statusNum.equals("0")){
				new CommandTask(cmdHandler).execute(3028, 0);
				PrefsHelper.putString("statusNum", "1");
				text_change.setText("前置摄像头");
			}
			
		}
			
			break;
		
		case R.id.rightGSEN:
			try {
				if (isRecording) {
					uiHandler.sendEmptyMessage(11);
				} else {
					if (!CommandTask.sent) {
						toast.show(getApplicationContext(),
								getString(R.string.last_cmd_uncomplete), 1000);
					} else {
						showSelectDialog(GSEN, sensorStatus, gsensor[language]);
					}
				}
			} catch (Exception e) {
			}
			break;

		// 设置系统音量
		case R.id.sysvoice: {
			voiceorlight = 0;
			// The current media volume as a percentage, for example 7 of 15 → 46. Integer division
			// truncates.
			int percent = VolumeHelper.getVolume(getApplicationContext()) * 100
					/ mMaxVolume;// 百分比
			Log.i(TAG, "获取当前媒体音量：" + percent);
			midseekbar.setProgress(percent);
			midlayout.setVisibility(View.VISIBLE);
			midsysvoice.setVisibility(View.VISIBLE);
			midsyslight.setVisibility(View.GONE);
			uiHandler.sendEmptyMessageDelayed(15, 3000);
		}
			break;

		// 设置屏幕亮度
		case R.id.syslight: {
			voiceorlight = 1;
			// The panel starts at the saved brightness, which is on the same 0 to 100 scale as the
			// seek bar.
			int light = getSavedBrightness();
			midseekbar.setProgress(light);
			midlayout.setVisibility(View.VISIBLE);
			midsysvoice.setVisibility(View.GONE);
			midsyslight.setVisibility(View.VISIBLE);
			uiHandler.sendEmptyMessageDelayed(15, 3000);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 执行http请求
	 * 
	 */
	public void executeHttpGet(final String cmd) {
		// atimeout is reset for each new request.
		atimeout = 0;
		try {
			// If the text is malformed, the static url keeps its previous value and the thread
			// below still starts with it.
			url = new URL(cmd);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// The busy flag is set before the thread starts, so it is already up when the request
		// begins.
		HttpRequestThread.busy = true;
		new HttpRequestThread(url).start();
	}

	public int atimeout = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity directly. exit's press-twice handling is not used here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 再按一次退出
	 */
	public void exit() {
		// The first press shows a toast and arms isExit for two seconds. A second press within
		// that window finishes the activity and sends the broadcast.
		if (!isExit) {
			isExit = true;
			Toast.makeText(VideoPlayerActivity.this, exit_toaststr[language],
					500).show();
			// exitHandler clears isExit after 2000 ms, so a later press starts over.
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			finish();
			// The broadcast carries only the "lan" extra of 10 and has no action.
			Intent it = new Intent();
			it.putExtra("lan", 10);
			sendBroadcast(it);
		}
	}

	/**
	 * 退出的Handler
	 */
	@SuppressLint("HandlerLeak")
	Handler exitHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Any message resets the flag. Only the delayed message from exit is sent here.
			isExit = false;
		}

	};

	/**
	 * Reloads all eight animations on each show or hide, so every transition starts from a fresh
	 * Animation.
	 */
	private void setAnimations() {// 加载动画
		in = AnimationUtils.loadAnimation(this, R.anim.in);
		out = AnimationUtils.loadAnimation(this, R.anim.out);
		leftin = AnimationUtils.loadAnimation(this, R.anim.leftin);
		leftout = AnimationUtils.loadAnimation(this, R.anim.leftout);
		rightin = AnimationUtils.loadAnimation(this, R.anim.rightin);
		rightout = AnimationUtils.loadAnimation(this, R.anim.rightout);
		topin = AnimationUtils.loadAnimation(this, R.anim.topin);
		topout = AnimationUtils.loadAnimation(this, R.anim.topout);
	}

	public void fadein() {
		// Shows the four bars using the out, leftout, rightout and topout animations.
		setAnimations();
		bottomLayout.setAnimation(out);
		leftLayout.setAnimation(leftout);
		rightLayout.setAnimation(rightout);
		topLayout.setAnimation(topout);

		bottomLayout.setVisibility(View.VISIBLE);
		leftLayout.setVisibility(View.VISIBLE);
		rightLayout.setVisibility(View.VISIBLE);
		topLayout.setVisibility(View.VISIBLE);

		// onTouchEvent reads this flag to decide whether a tap hides or shows the bars.
		isVisible = true;
	}

	public void fadeout() {
		setAnimations();

		bottomLayout.setAnimation(topin);
		leftLayout.setAnimation(leftin);
		rightLayout.setAnimation(rightin);
		topLayout.setAnimation(in);

		bottomLayout.setVisibility(View.GONE);
		leftLayout.setVisibility(View.GONE);
		rightLayout.setVisibility(View.GONE);
		topLayout.setVisibility(View.GONE);

		// Reset so that the next tap shows the bars again.
		isVisible = false;
	}

	/**
	 * ContentReceiver 切换语言的
	 */
	private class ContentReceiver extends BroadcastReceiver {

		public void onReceive(Context context, Intent intent) {
			// The extra picks the language, defaulting to 0. It indexes lowstr and highstr, so a
			// value outside 0 to 10 throws.
			int id = intent.getIntExtra("lan", 0);
			language = id;
			// Only the ends of the G-sensor scale get localized labels. The middle two become "2"
			// and "3".
			GSEN = new String[] { lowstr[id], "2", "3", highstr[id] };
			// The flag ends true, which the new reader's loop needs in order to run.
			issocketthread = false;
			issocketthread = true;
			socketthread = new Thread(new StatusSocketReader());
			socketthread.start();
			// The broadcast also closes the live view.
			Log.i(TAG, "-->ContentReceiver接收广播");
			// The activity closes after every language broadcast.
			finish();
		}
	}

	private void setContentReceiver() {
		contentReceiver = new ContentReceiver();
		IntentFilter filter = new IntentFilter();
		// Listens for the "content_act" action, which is sent from outside this activity.
		filter.addAction("content_act");
		registerReceiver(contentReceiver, filter);
	}

	public void saveMyBitmap(String bitName, Bitmap mBitmap) throws IOException {
		// Creates the CARDV/PHOTO folder if needed. An existing file with the same name is deleted
		// and recreated.
		File f = new File(myjpgPath);
		if (!f.exists()) {
			f.mkdirs();
		}
		f = new File(myjpgPath + bitName);
		if (f.exists()) {
			f.delete();
			f.createNewFile();
		} else {
			f.createNewFile();
		}

		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Quality 100 is the highest JPEG setting.
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存亮度信息
	 * 
	 * @param light
	 */
	public void saveBrightness(int light) {
		SharedPreferences sharedPreferences = getSharedPreferences("brightness",
				Context.MODE_PRIVATE);
		Map<String, Integer> map = (Map<String, Integer>) sharedPreferences
				.getAll();
		map.clear();
		// 存入数据
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Stored under "progress" as the 0 to 100 seek bar value. getSavedBrightness reads the
		// same key.
		editor.putInt("progress", light);
		editor.commit();
	}

	/**
	 * 获取保存的亮度信息
	 * 
	 * @return 保存的亮度，默认50
	 */
	public int getSavedBrightness() {
		SharedPreferences sharedPreferences = getSharedPreferences("brightness",
				Context.MODE_PRIVATE);
		return sharedPreferences.getInt("progress", 50);
	}

	/**
	 * 清空保存的亮度信息
	 * 
	 * @param context
	 */
	public static void clearBrightSaveInfo(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"brightness", Context.MODE_PRIVATE);
		// Clears every key in the "brightness" file, so getSavedBrightness falls back to 50
		// afterwards.
		sharedPreferences.edit().clear().commit();
	}

	/**
	 * 改变亮度值
	 * 
	 * @param brightness
	 */
	public void changeBrightness(int brightness) {
		// 取得当前Activity的window对象
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 重新设置亮度值
		lp.screenBrightness = brightness / 100f;
		// The change applies only to this window. For example, 50 becomes 0.5f, and the system
		// brightness setting is left as it is.
		getWindow().setAttributes(lp); // 设置到window上面

		// Restarts the 3-second timer that hides the panel, so the panel stays open while the user
		// keeps dragging.
		uiHandler.removeMessages(15);
		this.mBrightness = brightness;
		uiHandler.sendEmptyMessageDelayed(15, 3000);
	}

	/**
	 * 获取手机最大音量
	 */
	private void initVolumeBright() {
		// Must run before sysvoice or the seek bar uses mMaxVolume as a divisor.
		mMaxVolume = VolumeHelper.getMaxVolume(this);// 获取最大音量
	}

	/**
	 * 改变音量
	 * 
	 * @param percent
	 */
	public void changeVolume(int percent) {
		float f = ((float) percent) / 100;
		DebugLog.log(Float.toString(f));
		// Converts the percentage to a volume step. For example, 46% of 15 is 6.9, which truncates
		// to 6.
		int currVolume = (int) (f*mMaxVolume);
		currVolume = currVolume > mMaxVolume ? mMaxVolume
				: currVolume;
		// Clamps the result to 0..mMaxVolume, so percentages outside 0 to 100 cannot set an
		// invalid step.
		currVolume = currVolume < 0 ? 0 : currVolume;
		VolumeHelper.setVolume(this, currVolume);
		uiHandler.removeMessages(15);
		uiHandler.sendEmptyMessageDelayed(15, 3000);
	}

	/**
	 * 摄像头连接socket线程: reads line-based status from the camera's port 3333 and turns
	 * recording changes into message 6.
	 */
	class StatusSocketReader implements Runnable {
		public String IP;
		public int PORT;
		public Socket msocket = null;
		public String tempaddr;
		InputStream ins;

		/**
		 * Uses the camera's host without its port and always connects to port 3333.
		 */
		public StatusSocketReader() {
			IP = cameraHostName();
			PORT = 3333;

		}

		@Override
		public void run() {
			// Reconnects as long as the flag is true. The flag is checked only between
			// connections, so clearing it takes effect after the current read ends or fails.
			while (VideoPlayerActivity.issocketthread) {
				try {
					msocket = new Socket(IP, PORT);
					Log.i(TAG, "socket连接成功");
					ins = msocket.getInputStream();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(ins));
				
					// Reads line by line until the camera closes the stream, at which point
					// readLine returns null.
					while(true){
						String content = reader.readLine();
						if (content == null) break;
						Log.i(TAG, content);
					
						// Status 1 sets isRecording false before the click, so the record button
						// sends start (2001 with 1). Status 2 sets it true, so the click sends
						// stop. Either way the loop then breaks and reconnects.
						if (content.contains("<Status>1</Status>")) 
						{
							Log.i(TAG, "开启录影-------");
						
							isRecording=false;
							cmdHandler.sendEmptyMessage(PERFORM_CLICK);
							break;
						}
						else if (content.contains("<Status>2</Status>")) 
						{// 停止录制影片
							Log.i(TAG, "停止录影-------");
							isRecording=true;
							cmdHandler.sendEmptyMessage(PERFORM_CLICK);
							break;
						}
					
					}

				} catch (Exception e) {
					// Failures, including a refused connection, are only logged, and the outer
					// loop retries at once.
					Log.i(TAG, "--" + e);
				}
			}
		}
	}

	/**
	 * 
	 * 处理socket获取的消息
	 *
	 */
	@SuppressLint("HandlerLeak")
	Handler handle = new Handler() {
		// Only codes 0 and 1 are handled. Any other code is ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// what 0 means the camera connection failed, so a toast is shown and the activity
			// closes. what 1 does nothing.
			case 0:
				toast.show(getApplicationContext(),
						getString(R.string.x_con_to_camera_failed), 1000);
				finish();
				break;

			case 1:
				break;
			}
		}
	};

	/**
	 * 提示、音量亮度条隐藏等界面消息
	 */
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 0 to 5 set the camera battery icon, 11 shows the stop-recording-first toast, 15
			// hides the volume and brightness panel, 16/17 show recording started/stopped, 19
			// stops a running recording, 20 and 21 show the no-SD-card state.
			case 0:
				cam_battery_level.setImageResource(R.drawable.cam_battery_full);
				break;
			case 1:
				cam_battery_level.setImageResource(R.drawable.cam_battery_med);
				break;
			case 2:
				cam_battery_level.setImageResource(R.drawable.cam_battery_low);
				break;
			case 3:
				cam_battery_level.setImageResource(R.drawable.battery_level_1);
				break;
			case 4:
				cam_battery_level.setImageResource(R.drawable.battery_level_0);
				break;
			case 5:
				cam_battery_level.setImageResource(R.drawable.cam_battery_charge);
				break;
			case 11: // 无法操作STOP
				toast.show(getApplicationContext(), stopfirststr[language],
						1000);
				break;
			case 20:
				// No break: 20 also falls into 21 and shows the no-SD-card state.
				videoRecord.setClickable(true);
			case 21:
				Log.i(TAG, "未插入SD卡");
				noneSDCardTx.setVisibility(View.VISIBLE);
				toast.show(getApplicationContext(), "未插入SD卡", 1000);
				break;
			case 15:// 隐藏大
				midlayout.setVisibility(View.GONE);
				midsyslight.setVisibility(View.GONE);
				midsysvoice.setVisibility(View.GONE);
				break;
			case 16:// 开启录影
				// With SDCardStatus 0, recording is refused and message 21 shows the no-SD-card
				// state instead.
				if (WaitAcy.SDCardStatus == 0) {
					Log.i(TAG, "batteryhandler-16停止录影");
					VideoFragment.recording = false;
					uiHandler.sendEmptyMessage(21);
				} else {
					Log.i(TAG, "batteryhandler-16启动录影");
					VideoFragment.recording = true;
					recordMark.setVisibility(View.VISIBLE);
					// BlinkAnimator makes the record mark blink until case 17 calls stopBlink.
					BlinkAnimator.startBlink(recordMark);
					videoRecord.setBackgroundResource(R.drawable.stop_shap);
					isRecording = true;
				}
				break;
			case 17:// 停止录影
				Log.i(TAG, "batteryHandler-17停止录影");
				VideoFragment.recording = false;
				BlinkAnimator.stopBlink(recordMark);
				recordMark.setVisibility(View.GONE);// 录影图片隐藏
				videoRecord.setBackgroundResource(R.drawable.start_shap);
				isRecording = false;
				break;
			case 19:// 录影停止
				// Clicking record while recording sends the stop command. When not recording,
				// nothing happens.
				if (isRecording) {
					VideoFragment.recording = false;
					videoRecord.performClick();
				}
				break;
			default:
				break;
			}
		}
	};

	private ProgressBar downprogressbar;
	private FrameLayout mLayout;
	private ImageButton mLock;
	private SurfaceView mSurface;
	private SurfaceHolder mSurfaceHolder;
	private TextView mTitle;
	private TextView mSysTime;

	/**
	 * 每隔delay毫秒刷新系统时间显示
	 */
	class ClockThread extends Thread {
		/**
		 * Pause between clock updates, in milliseconds.
		 */
		int delay;

		ClockThread(int delay) {
			super();
			this.delay = delay;
		}

		@Override
		public void run() {
			// Each tick posts to timeHandler, because the text view can only be changed on the UI
			// thread.
			while (true) {
				try {
					Thread.sleep(delay);
					// The loop never ends; the clock is redrawn on the UI thread every delay ms.
					timeHandler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@SuppressLint("HandlerLeak")
	Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Uses the 24-hour day field, so 9:05 in the evening shows as "21:05". Seconds are not
			// shown.
			Calendar c = Calendar.getInstance();

			String hour = toTime(c.get(Calendar.HOUR_OF_DAY));
			String minute = toTime(c.get(Calendar.MINUTE));

			timeS = hour + ":" + minute;
			clockText.setText(timeS);
			super.handleMessage(msg);
		}
	};

	public int downloadProgress = 0;

	/**
	 * 下载图片进度条的handler
	 */
	Handler progressbarhandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				// Fakes progress in steps of 15 every second: 15, 30, 45, 60, 75, 90. The seventh
				// message sees 90 + 15 ≥ 100, hides the bar and resets the count to 0.
				if (msg.what == 1) {
					if (downloadProgress + 15 >= 100) {
						downloadProgress = 100;
						downprogressbar.setVisibility(View.GONE);
						downloadProgress = 0;
					} else {
						downloadProgress += 15;
						downprogressbar.setContentDescription(downloadProgress + "%");
						// The value goes only into the content description. The bar's own progress
						// is not set.
						sendEmptyMessageDelayed(1, 1000);
					}
				} else if (msg.what == 2) {
					// Code 2 means the photo download failed. It hides the bar and shows a toast.
					downprogressbar.setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(),
							getString(R.string.x_photo_down_failed), 500).show();
				}
			} catch (Exception e) {
			}
		}

	};

	@SuppressLint("HandlerLeak")
	Handler progressDialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 0 must arrive first, since codes 1 and 2 use the dialog it creates.
			case 0: // 创建
				dialog = new ProgressDialog(VideoPlayerActivity.this);
				dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dialog.setTitle("下载");
				dialog.setIcon(R.drawable.device_img_download_btn);
				dialog.setMax(100);
				dialog.show();
				break;
			case 1:
				// Shows the value before incrementing, so the first message shows 0.
				dialog.setProgress(downloadProgress);
				downloadProgress++;
				break;
			case 2:
				// Resets the shared downloadProgress counter, which progressbarhandle also uses.
				dialog.cancel();
				downloadProgress = 0;
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler resultToastHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 0 means success and 1 means failure. Any other code shows nothing.
			switch (msg.what) {
			case 0:
				Toast.makeText(getApplicationContext(),
						getString(R.string.setsuccessful), Toast.LENGTH_SHORT)
						.show();
				break;
			case 1:
				Toast.makeText(getApplicationContext(),
						getString(R.string.setfailed), Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Case 1 takes the recording state from CameraApi.recording, on or off.
			case 1:
				// Copies the camera's recording flag into both isdataon and isRecording. The video
				// button icon changes only when recording is on.
				isdataon = CameraApi.recording;
				Log.i(TAG, "录像页面的video isdataon=" + isdataon);
				isRecording = isdataon;
				if (isdataon) {
					video.setBackgroundResource(R.drawable.video_video_exit);
				}
				break;
			case 2:
				ispicturesucceed = ContentActivity.takepicsucceed;
				break;
			case 3:
				isdataon = CameraApi.recording;
				break;
			case 4:
				ispicturesucceed = ContentActivity.takepicsucceed;
				break;
			case 5:
				break;
			case 6:
				ispicturesucceed = ContentActivity.takepicsucceed;
				break;
			case 8:
				break;
			case 10:
				break;
			// Any code not listed clears ispicturesucceed.
			default:
				ispicturesucceed=false;
				break;
			}
		}
	};

	/**
	 * 电量广播接收器
	 */
	private class ActivityReceiver extends BroadcastReceiver {

		public void onReceive(Context context, Intent intent) {
			// Only the battery action is registered, but the action is still checked before the
			// extras are read.
			String actionstr = intent.getAction();
			if (actionstr.equals(Intent.ACTION_BATTERY_CHANGED)) {
				int current = intent.getExtras().getInt("level");// 获得当前电量
				int total = intent.getExtras().getInt("scale");// 获得总电量
				// Scales the level to a percentage. For example, level 37 with scale 50 gives 74.
				int percent = current * 100 / total;
				chargePercent.setText(percent + "%");
				// A percentage of 0 matches no range, so the phone battery icon keeps its previous
				// image.
				if (percent > 0 && percent <= 25) {
					battery_image.setImageDrawable(getResources().getDrawable(
							R.drawable.battery_level_0));
				} else if (percent > 25 && percent <= 50) {
					battery_image.setImageDrawable(getResources().getDrawable(
							R.drawable.battery_level_1));
				} else if (percent > 50 && percent <= 75) {
					battery_image.setImageDrawable(getResources().getDrawable(
							R.drawable.battery_level_2));
				} else if (percent > 75 && percent <= 100) {
					battery_image.setImageDrawable(getResources().getDrawable(
							R.drawable.battery_level_3));
				}
				// Maps the percentage onto a 0 to 7100 scale, with 14% and below treated as empty.
				// For example, 64% gives 50 * 71 = 3550.
				percent = (percent - 14) * 7100 / 100;// 满电：7100
				if (percent < 0) {
					percent = 0;
				}
				cam_battery_level.setLayoutParams(new RelativeLayout.LayoutParams(
						context.getResources().getDimensionPixelSize(
								R.dimen.value_410), context.getResources()
								.getDimensionPixelSize(R.dimen.value_82)));
				cam_battery_level.setImageResource(R.drawable.camera_battery_level);
				cam_battery_level.setScaleType(ImageView.ScaleType.FIT_START);
				ViewGroup.LayoutParams para = cam_battery_level.getLayoutParams();
				// Converts to a width out of 410 pixels. For example, 3550 gives 205, and 100%
				// gives 6106 * 410 / 7100 = 352.
				para.width = percent * 410 / 7100;
				cam_battery_level.setLayoutParams(para);
				cam_battery_level.invalidate();

				// The charging mark follows the battery status; charging and discharging show the
				// level drawable at the raw level. Other statuses, such as full, leave the icons
				// unchanged.
				switch (intent.getIntExtra("status", 0)) {
				// Only charging and discharging change the icons. Other statuses, such as full,
				// leave the earlier image.
				case BatteryManager.BATTERY_STATUS_CHARGING:
					chargeLogo.setVisibility(View.VISIBLE);
					battery_image.setImageResource(R.drawable.level);
					battery_image.getDrawable().setLevel(current);
					break;
				case BatteryManager.BATTERY_STATUS_DISCHARGING:
					chargeLogo.setVisibility(View.GONE);
					battery_image.setImageResource(R.drawable.level);
					battery_image.getDrawable().setLevel(current);
					break;
				}
			}
		}
	}

	/**
	 * LibVLC 播放事件的处理
	 */
	private static class VideoPlayerEventHandler extends Handler {
		/**
		 * A weak reference, so the shared LibVLC event source does not keep a destroyed activity
		 * in memory.
		 */
		private final WeakReference<VideoPlayerActivity> owner;

		VideoPlayerEventHandler(VideoPlayerActivity activity) {
			owner = new WeakReference<VideoPlayerActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Events that arrive after the activity has been collected are dropped.
			VideoPlayerActivity activity = owner.get();
			if (activity == null)
				return;
			// LibVLC puts the event type in the message's data under "event", not in what.
			switch (msg.getData().getInt("event")) {
			case EventHandler.MediaPlayerPlaying:
				activity.setESTracks();
				activity.updateOverlayPausePlay();
				break;
			case EventHandler.MediaPlayerPaused:
			case EventHandler.MediaPlayerStopped:
				activity.updateOverlayPausePlay();
				break;
			case EventHandler.MediaPlayerEndReached:
				activity.endReached();
				break;
			case EventHandler.MediaPlayerVout:
				activity.handleVout(msg);
				break;
			case EventHandler.MediaPlayerEncounteredError:
				activity.encounteredError();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 覆盖层隐藏和画面尺寸变化的处理
	 */
	private static class VideoPlayerHandler extends Handler {
		/**
		 * Also a weak reference, so delayed FADE_OUT or resize messages do not keep the activity
		 * alive.
		 */
		private final WeakReference<VideoPlayerActivity> owner;

		VideoPlayerHandler(VideoPlayerActivity activity) {
			owner = new WeakReference<VideoPlayerActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			VideoPlayerActivity activity = owner.get();
			if (activity == null)
				return;
			// Overlay fades and surface resizes share this handler, so removeMessages(FADE_OUT)
			// leaves pending resizes in place.
			switch (msg.what) {
			case FADE_OUT:
				activity.fadeout();
				break;
			case SURFACE_SIZE:
				activity.changeSurfaceSize();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the socket reader's outer loop. A connection that is already reading ends only
		// when that read finishes or fails.
		issocketthread = false;
		if (mLibVLC != null)
			mLibVLC.stop();
	}

	@Override
	protected void onDestroy() {
		// Both receivers registered in onCreate are unregistered here. onRestart keeps the battery
		// receiver registered by registering a new one.
		unregisterReceiver(activityReceiver);// 注销广播接收器
		unregisterReceiver(contentReceiver);// 注销切换语言的广播接收器
		// When handleVout closed the activity, stop is skipped.
		if (mLibVLC != null && !mSwitchingView) {
			mLibVLC.stop();
		}

		EventHandler em = EventHandler.getInstance();
		// Removes the same handler that initVlc added, so LibVLC stops posting events here.
		em.removeHandler(eventHandler);

		mAudioManager = null;
		// Marks the app inactive. onCreate sets the flag back to true on the next launch.
		AppState.active = false;
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		// The command is resent on every restart, and the battery receiver is registered again
		// here, in place of the one registered before.
		new CommandTask(cmdHandler).execute(2015, 1);
		unregisterReceiver(activityReceiver);
		setReceiver();// 注册广播接收器
		// The player is null only if it failed to start earlier. A second attempt reads the RTSP
		// address rather than the HTTP one used by initVlc.
		if (mLibVLC == null) {
			try {
				mLibVLC = Util.getLibVlcInstance();
			} catch (LibVlcException e) {
				Log.d(TAG, "LibVLC initialisation failed");
				return;
			}
			mLibVLC.readMedia("rtsp://" + cameraHostName() + "/xxxx.mov");
		} else {
			// Resumes the player that onStop stopped.
			mLibVLC.play();
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Waits 500 ms and then pauses playback if the keyguard still restricts input.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				if (mLibVLC != null && mLibVLC.isPlaying()
						&& ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)) // 锁屏时暂停
								.inKeyguardRestrictedInputMode())
					mLibVLC.pause();
			}
		}, 500);

		// Each stored subtitle path is added to the player again on every resume.
		if (mSubtitleSelectedFiles.size() > 0) {
			for (String s : (ArrayList<String>) mSubtitleSelectedFiles) {
				Log.i(TAG, "Adding user-selected subtitle " + s);
				mLibVLC.addSubtitleTrack(s);
			}
		}
	}

	/**
	 * seekbar 显示信息的处理
	 * 
	 */
	private class PanelSeekBarListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// voiceorlight, set by the sysvoice and syslight buttons, decides whether each change
			// goes to volume or brightness.
			if (voiceorlight == 0) {
				changeVolume(progress);// 百分比
			} else {
				changeBrightness(progress);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Cancels the pending hide so the panel stays open during a volume drag. The
			// percentage is only logged.
			if (voiceorlight == 0) {
				uiHandler.removeMessages(15);
				int percent = VolumeHelper.getVolume(VideoPlayerActivity.this)
						* 100 / mMaxVolume;// 百分比
				Log.i(TAG, "获取当前媒体音量：" + percent);
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (voiceorlight == 0) {
				Log.i(TAG, "设置结束音量：" + seekBar.getProgress());
			} else {
				Log.i(TAG, "设置结束亮度：" + seekBar.getProgress());
				// Only brightness is persisted, and only when the drag ends, so it is restored by
				// getSavedBrightness on the next launch.
				saveBrightness(seekBar.getProgress());// 保存当前亮度
			}
			// After a drag, the panel hides 2 seconds later instead of the 3 seconds used by the
			// buttons.
			uiHandler.removeMessages(15);
			uiHandler.sendEmptyMessageDelayed(15, 2000);
		}
	}

	/**
	 * 显示选项对话框
	 * 
	 * @param lv
	 *            选项列表
	 * @param selectedItem
	 *            当前选中项
	 * @param title
	 *            对话框标题
	 */
	public void showSelectDialog(String[] lv, int selectedItem, String title) {
		// The array passed in is kept by reference, and its first entry later decides which
		// command a click sends.
		final String[] selectValues = lv;
		final int selectedOption = selectedItem;

		final Dialog dialog = new Dialog(this, R.style.Dialog);
		dialog.setContentView(R.layout.select_dialog);
		final ListView selectedList = (ListView) dialog
				.findViewById(R.id.sizeList);

		final TextView selectedTitle = (TextView) dialog
				.findViewById(R.id.dialogTitle);
		selectedTitle.setText(title);

		// 传值
		final OptionAdapter adapter = new OptionAdapter(selectValues,
				getApplicationContext());
		// OptionAdapter keeps its selectable flag and selected row in static fields, so every open
		// option dialog shares this one selection.
		OptionAdapter.selectable = true;
		OptionAdapter.selectedIndex = selectedOption;
		// The adapter reads the static selection set just above, so it must be set before the list
		// is attached.
		selectedList.setAdapter(adapter);

		// 点击选项的处理，找到是第几行: which setting changed is found by comparing the first
		// item with the known option arrays.
		selectedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					// 点击时，选项的选择框改变
					OptionAdapter.selectedIndex = position;
					adapter.notifyDataSetChanged();
					// Playback stops before the command, and the reply in cmdHandler restarts it.
					mLibVLC.stop();

					// The first entry is compared in a fixed order: cycle, G-sensor, video size,
					// photo size, preview size. A list that matches none sends nothing, but still
					// closes.
					if (selectValues[0].equals(CYCL[0])) {//录像时长
						new CommandTask(cmdHandler).execute(2003, position);
					} else if (selectValues[0].equals(GSEN[0])) {//重力感应灵敏度
						new CommandTask(cmdHandler).execute(2011, position);
					} else if (selectValues[0].equals(VIDEO[0])) {//录像分辨率设置
						new CommandTask(cmdHandler).execute(2002, position);
					} else if (selectValues[0].equals(PIC[0])) {//照片分辨率设置
						new CommandTask(cmdHandler).execute(1002, position);
					} else if (selectValues[0].equals(VIDEO_LIVE[0])) {//录像预览分辨率设置
						new CommandTask(cmdHandler).execute(2015, 0);
						// Pauses 300 ms on the UI thread between command 2015 with 0 and the
						// preview size command.
						Thread.sleep(300);
						// The preview list is shown one lower than the stored status
						// (liveSizeStatus-1 at the call site), so row 0 goes out as 1.
						new CommandTask(cmdHandler).execute(2010, position + 1);
					}
				} catch (Exception e) {
					Log.i(TAG, "--" + e);
				}
				// The dialog closes after every click, even when sending the command threw.
				dialog.dismiss();
			}
		});

		// The close image only dismisses the dialog and sends nothing.
		ImageView closeBtn = (ImageView) dialog.findViewById(R.id.closeImg);

		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Shown without a cancel-on-outside-touch setting. Only a row click or the close image
		// closes it.
		dialog.show();
	}
}
