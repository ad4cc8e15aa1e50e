/*
 * Sends a Luna request built from the React template version, the app data version, the stored
 * device cookie and the caller's params, and wraps the reply string. Any exception along the way
 * leaves the reply as "", so callers always receive a LunaResponse and must check its content
 * rather than catch errors.
 */
package com.dalveren.app.util.luna;

import com.google.gson.JsonObject;
import com.lib.luna.LunaClient;
import com.lib.luna.LunaRequest;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.react.modules.app.appmanager.AppManager;
import com.dalveren.app.util.StringUtil;

import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public final class LunaRequestHelper {

  @NotNull
  public static final LunaResponse requestLuna(@NotNull JsonObject params) {
    Pattern pattern = StringUtil.PATTERN;
    String responseStr = "";
    try {
      ShopeeApplication application = ShopeeApplication.getInstance();
      DataStore dataStore = application.appComponent.deviceStore();
      // parseInt throws NumberFormatException on a null or non-numeric version string. The catch
      // below turns that into an empty response, and the request is never sent.
      final int dataVersion = Integer.parseInt(AppManager.getDataVersion());
      final int templateVersion = Integer.parseInt(ReactManager.getInstance().getTemplateVersion());
      final String cookie = dataStore.getCookie();
      // create request
      final LunaRequest request = new LunaRequest(templateVersion, dataVersion, "0", 0, cookie, params);
      final LunaClient client = LunaClient.getInstance(application);
      responseStr = client.request(request);
    } catch (Exception ignore) {
    }
    // Reached both on success and after any swallowed exception.
    return new LunaResponse(responseStr);
  }
}
