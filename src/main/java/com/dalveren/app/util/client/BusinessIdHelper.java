/*
 * Reads the stored business id preference and maps -1, the default passed to get, to null for
 * callers. Loading the class first runs AppManager.init().
 */
package com.dalveren.app.util.client;

import com.dalveren.app.data.store.PrefStores;
import com.dalveren.app.react.modules.app.appmanager.AppManager;

import org.jetbrains.annotations.NotNull;

public final class BusinessIdHelper {
  @NotNull public static final BusinessIdHelper INSTANCE = null;

  static {
    AppManager.init();
  }

  public static final Integer getTobBusinessId() {
    Integer v =
        (Integer) PrefStores.getInstance().getPref("tobBusinessId").get(-1);
    if (v != null && v.intValue() == -1) {
      v = null;
    }
    return v;
  }
}
