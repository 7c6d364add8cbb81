package Method;

/**
 * Flags shared by the screens, and the camera network that is saved on the phone.
 */
public class AppState {
	/** The saved camera network's name, null when no camera is saved. */
	public static String ssid;
	/** The saved camera network's password. */
	public static String password;
	/** Set while the live view (VideoPlayerActivity) is running. */
	public static boolean active;
	/** Whether the phone's Wi-Fi was on when the app started. */
	public static boolean isWifiEnabled;
	/** Stops ContentActivity's connect thread when set. */
	public static volatile boolean stopConnect;
	public static boolean autoConnect;
	public static boolean connected;
	public static boolean isScanning;
	public static boolean isStartupPending;
	public static boolean isLoginRequired;
	public static boolean isSplashShown;
	public static boolean playRequested;
}
