/*
 * Holds the user's chosen notification sound id and an on/off switch for notification sounds, each
 * as a typed preference with a default. Each getter reads its preference when it is called.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.BooleanPreference;
import com.dalveren.app.util.datastore.StringPreference;
import com.dalveren.core.datastore.KeyValueStore;

import org.jetbrains.annotations.NotNull;

public final class NotiSoundPrefs extends BaseDataStore {
  @NotNull public final StringPreference soundIdPref;

  @NotNull
  public final String getSoundIdPref() {
    return this.soundIdPref.getValue();
  }

  @NotNull public final BooleanPreference soundEnablePref;

  public final boolean getSoundEnablePref() {
    return this.soundEnablePref.getValue();
  }

  public NotiSoundPrefs(KeyValueStore keyValueStore) {
    super(keyValueStore);
    // The id is stored as a string, and "-1" is returned while no sound has been chosen.
    this.soundIdPref =
        new StringPreference(keyValueStore, "notification_sound_id_pref", "-1");
    // Sounds count as enabled until this key is explicitly set to false.
    this.soundEnablePref = new BooleanPreference(keyValueStore, "notification_sound_enable_pref", true);
  }
}
