package com.dalveren.app.ui.setting.notificationsound;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.beeasy.renreren.R;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.NotiSoundPrefs;
import com.dalveren.app.pushnotification.ShopeeNotificationSound;
import com.dalveren.app.pushnotification.notificationui.group.NotificationTask;

import java.util.List;

/**
 * The app's notification sound settings: the switch of the sound (soundEnablePref) and the enabled
 * sounds of the sound store, the chosen one (soundIdPref; none chosen: the first, as the
 * notification task takes it) marked. A choice is stored and the notification task puts it on the
 * app's notification channel.
 */
public class NotificationSoundsActivity_ extends Activity {
    public Switch soundSwitch;
    public RadioGroup soundList;
    public TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_sounds);
        AppUserComponent component = ShopeeApplication.getInstance().appComponent;
        NotiSoundPrefs prefs = component.notiSoundPrefs();
        List<ShopeeNotificationSound> sounds = component.notiSoundConfigStore().getEnabledSoundConfigs();
        soundSwitch = findViewById(R.id.noti_sound_switch);
        soundList = findViewById(R.id.noti_sound_list);
        emptyText = findViewById(R.id.noti_sound_empty);

        soundSwitch.setChecked(prefs.getSoundEnablePref());
        soundSwitch.setOnCheckedChangeListener((button, on) -> prefs.soundEnablePref.setValue(on));
        emptyText.setVisibility(sounds.isEmpty() ? View.VISIBLE : View.GONE);
        String chosen = prefs.getSoundIdPref();
        int marked = 0;
        for (int i = 0; i < sounds.size(); i++) {
            ShopeeNotificationSound sound = sounds.get(i);
            if (sound.id.equals(chosen)) {
                marked = i;
            }
            RadioButton row = new RadioButton(this);
            row.setId(View.generateViewId());
            String name = sound.getLocalizedName();
            row.setText(name != null ? name : sound.getEnglishName());
            row.setOnClickListener(v -> {
                prefs.soundIdPref.setValue(sound.id);
                NotificationTask.SOUND_SYNC.run();
            });
            soundList.addView(row);
        }
        if (!sounds.isEmpty()) {
            soundList.check(soundList.getChildAt(marked).getId());
        }
    }
}
