/*
 * Stores the notification sound list as JSON, along with an integer timestamp, in the given
 * key-value store. Callers read the whole list or only the entries whose isHidden is false.
 * getEnabledSoundConfigs is the hidden-excluded view. It builds a fresh list on every call, so
 * changing that result does not change the stored JSON.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.pushnotification.ShopeeNotificationSound;
import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.IntPreference;
import com.dalveren.app.util.datastore.JsonPreference;
import com.dalveren.core.datastore.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

public final class NotiSoundConfigStore extends BaseDataStore {

  /**
   * Defaults to the JSON "[]", so with nothing stored both getters return an empty list instead of
   * null.
   */
  public final JsonPreference<List<ShopeeNotificationSound>> soundConfigs;

  /**
   * Starts at -1 until a value is written under the "timestamp" key.
   */
  public final IntPreference timestamp;

  public NotiSoundConfigStore(KeyValueStore keyValueStore) {
    super(keyValueStore);
    this.soundConfigs =
        new JsonPreference<>(
            keyValueStore, "noti_sound_configs", "[]", new SoundConfigListTypeToken());
    new SoundConfigListCopyTypeToken();
    this.timestamp = new IntPreference(keyValueStore, "timestamp", -1);
  }

  public final List<ShopeeNotificationSound> getSoundConfigs(Boolean includeHidden) {
    // includeHidden is a boxed Boolean, so passing null throws NullPointerException when it is
    // unboxed here.
    if (includeHidden) {
      return soundConfigs.getValue();
    } else {
      List<ShopeeNotificationSound> result = new ArrayList<>();

      for (ShopeeNotificationSound config : soundConfigs.getValue()) {
        if (!config.isHidden()) {
          result.add(config);
        }
      }
      return result;
    }
  }

  public final List<ShopeeNotificationSound> getEnabledSoundConfigs() {
    return getSoundConfigs(false);
  }
}
