package com.dalveren.app.ui.setting.notificationsound;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

/**
 * The notification sound settings. The app's notifications play the device's notification sound
 * (domain RingtoneManager), which the system's notification settings of the app choose: this
 * screen opens them and closes.
 */
public class NotificationSoundsActivity_ extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivity(settingsIntent(getPackageName()));
        } catch (ActivityNotFoundException e) {
            // No settings screen for it on this device.
        }
        finish();
    }

    /** The app's notification settings from Android 8 on, the sound settings before. */
    static Intent settingsIntent(String packageName) {
        if (Build.VERSION.SDK_INT >= 26) {
            return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        }
        return new Intent(Settings.ACTION_SOUND_SETTINGS);
    }
}
