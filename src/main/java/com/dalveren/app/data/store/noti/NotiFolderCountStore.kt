/*
 * Keeps notification folder counts as a map from Int folder key to Int count. The map is stored as
 * JSON under "noti_folder_count" and starts empty from "{}". JsonMapPreference exposes it as a
 * map.
 */
package com.dalveren.app.data.store.noti

import com.google.gson.reflect.TypeToken
import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.app.util.datastore.JsonMapPreference
import com.dalveren.app.util.datastore.JsonPreference
import com.dalveren.core.datastore.KeyValueStore

class NotiFolderCountStore(preferences: KeyValueStore) : BaseDataStore(preferences) {
  val folderCountStore: JsonMapPreference<Int, Int> =
      JsonMapPreference(
          JsonPreference(preferences, "noti_folder_count", "{}", NotiFolderCountType()),
      )

  /**
   * JSON object keys are strings, so the Int key type here is what lets Gson turn them back into
   * Int keys.
   */
  class NotiFolderCountType : TypeToken<Map<Int, Int>>()
}
