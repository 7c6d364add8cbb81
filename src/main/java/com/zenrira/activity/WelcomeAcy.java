/*
 * Shows the start screen and prepares shared state before handing over to ContentActivity.
 * onCreate resets AppState flags and then calls setWifi, which records whether Wi-Fi is on and, if
 * it is, stores the current network id. It then posts SplashHandler with a one-second delay and
 * applies the saved language. The language index comes from PrefsHelper, defaulting to
 * ContentActivity.deviceLanguage(), and switchLanguage writes it back on each call.
 */
package com.zenrira.activity;

import Method.AppState;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.zenrira.wifilist.WifiAdmin;

import cyhy.hkk.R;

import java.util.Locale;

import ui_method.PrefsHelper;

public class WelcomeAcy extends Activity {
    private TextView appName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.welcome_acy);

        // Reset on each creation of this screen, before the Wi-Fi check and the handover are
        // scheduled.
        AppState.isStartupPending = true;
        AppState.isLoginRequired = false;
        AppState.isSplashShown = true;
        setWifi();

        // appName must be found before setLanguage, which sets its text after the locale changes.
        appName = (TextView) findViewById(R.id.appName);
        new Handler().postDelayed(new SplashHandler(this), 1000);

        // Runs on the main thread before the delayed runnable can fire, so the splash text is
        // already in the chosen language.
        setLanguage();
    }

    public void setLanguage() {

        try {
            // init must precede getInt; if either throws, the locale is left as is but the app
            // name is still set below.
            PrefsHelper.init(this);
            switchLanguage(PrefsHelper.getInt("language", ContentActivity.deviceLanguage()));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        appName.setText(getResources().getString(R.string.app_namenew));
    }


    /**
     * Maps the index 0 to 10 onto a locale, e.g. 2 gives English and 4 builds Spanish from the
     * code "es"; any other value leaves config.locale unchanged and is still stored.
     */
    protected void switchLanguage(int language) {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        switch (language) {
            case 0:
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 1:
                config.locale = Locale.TAIWAN;
                break;
            case 2:
                config.locale = Locale.ENGLISH;
                break;
            case 3:
                config.locale = Locale.FRENCH;
                break;
            case 4:
                config.locale = new Locale("es");
                break;
            case 5:
                config.locale = new Locale("ar");
                break;
            case 6:
                config.locale = Locale.KOREAN;
                break;
            case 7:
                config.locale = Locale.JAPANESE;
                break;
            case 8:
                config.locale = Locale.ITALIAN;
                break;
            case 9:
                config.locale = Locale.GERMAN;
                break;
            case 10:
                config.locale = new Locale("ru");
                break;
        }
        // Applies the change to this Resources object, so later getString calls, such as the one
        // in setLanguage, use the new locale.
        resources.updateConfiguration(config, dm);

        Preference pref = new Preference(getApplicationContext());
        PrefsHelper.putInt("language", language);
    }

    private void setWifi() {
        WifiAdmin admin = new WifiAdmin(getApplicationContext());
        int state = admin.getWifiState();
        // 3 = wifi enabled, 1 = wifi disabled
        if(state == 3){
            AppState.isWifiEnabled = true;
            int netid = admin.getNetworkId();
            saveCurrentWifi(netid);
            System.out.println("WelcomeAcy---HhHH保存成功"+netid);
        } else if(state == 1){
            AppState.isWifiEnabled = false;
        }
    }

    private void saveCurrentWifi(int id) {
        // Stores the id under "network_id" in the "current_wifi" preferences; commit writes
        // synchronously.
        SharedPreferences preferences = getSharedPreferences("current_wifi", 0);
        preferences.getAll().clear();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("network_id", id);
        editor.commit();
    }

}
