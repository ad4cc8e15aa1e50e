/*
 * Pulls the core_player section out of a JSON config string and, when its status is 0 and its data
 * is non-empty, stores that data string in app-private SharedPreferences. The single INSTANCE is
 * created when SingletonHolder is first initialized.
 */
package com.dalveren.sz.endpoint.extra;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.d;

import com.dalveren.luban.common.utils.context.AppContextHolder;

import org.json.JSONObject;

public final class CorePlayerConfigSaver {

  public static final class SingletonHolder {

    public static final CorePlayerConfigSaver INSTANCE = new CorePlayerConfigSaver();
  }

  public final void saveCorePlayerConfig(String edpConfigStr) {
    // The substring test is a cheap filter, so strings without core_player are never parsed as
    // JSON.
    if (!TextUtils.isEmpty(edpConfigStr) && edpConfigStr.contains("core_player")) {
      String key = "mmc-edp-config-coreplayer";
      String spName = "mmc-sp-core-player";
      boolean isTrue = false;
      String data = "";
      try {
        JSONObject mmcObj = new JSONObject(edpConfigStr);
        JSONObject jsonObject = mmcObj.getJSONObject("data").getJSONObject("core_player");
        // Only status 0 counts as success; any other value leaves isTrue false and nothing is
        // saved.
        isTrue = jsonObject.getInt("status") == 0;
        data = jsonObject.getString("data");
      } catch (Throwable e) {
        e.toString();
        d.F();
        // If getString throws after status was already read as 0, isTrue is still true, so
        // clearing data here is what blocks the save.
        data = "";
      }
      if (isTrue && !TextUtils.isEmpty(data)) {
        Context context = AppContextHolder.context;
        // A null context skips the write silently.
        if (context != null) {
          try {
            // apply() replaces any earlier value under the same key and commits asynchronously.
            context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, data).apply();
          } catch (Exception e) {
          }
        }
      }
    }
  }
}
