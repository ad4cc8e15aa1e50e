/*
 * Supplies the tracker with per-user and per-device values by reading app-wide singletons: login
 * state, cached A/B test config, user id, AppsFlyer id, device fingerprint, React Native version
 * and a short token. Only the fingerprint uses the stored context; every other getter reaches
 * shared instances directly, so each call reflects their current state.
 */
package com.dalveren.app.application;

import android.content.Context;

import com.dalveren.app.network.http.data.ABTestingConfigResponseData;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.ui.auth2.spp.SppAuthManager;
import com.dalveren.app.util.AbTestManager;
import com.dalveren.app.util.appsFlyers.AppsFlyerHelper;
import com.dalveren.app.util.diff.RegionApiHolder;
import com.dalveren.app.util.diff.SpaAuthBridge;
import com.dalveren.app.util.tongdun.SPSSDKDelegate;
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerConfigInterface;
import com.dalveren.shopeetracker.model.AbtestExperimentsData;
import com.dalveren.shpssdk.SHPSSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public final class TrackerConfigImpl implements ShopeeTrackerConfigInterface {
  public final Context context;

  public TrackerConfigImpl(Context context) {
    this.context = context;
  }

  /**
   * Returns an empty string when logged out, the cached config's signature when logged in, or null
   * if no config is cached. A failure while reading the cache is swallowed and leaves the empty
   * string, but a null AbTestManager still throws.
   */
  @Override
  public final String getAbtestSignature() {
      boolean loggedIn = SppAuthManager.getInstance().isLoggedIn();
    String signature = "";
      if (loggedIn) {
      AbTestManager abTestManager = ShopeeApplication.getInstance().appComponent.appUtil();
      Objects.requireNonNull(abTestManager);
      try {
        ABTestingConfigResponseData value = (ABTestingConfigResponseData) abTestManager.getCachedAbConfig();
          signature = value != null ? value.getSignature() : null;
      } catch (Exception ex) {}
    }
    return signature;
  }

  @Override
  public final AbtestExperimentsData getExpData(@NotNull String key) {
    AbtestExperimentsData abtestExperimentsData;
    try {
      JSONObject ex = ShopeeApplication.getInstance().appComponent.appUtil().getAbTestJson(key);
      long version = ex.optLong("version", -1);
      JSONArray groupIds = ex.optJSONArray("groupId");

      if (groupIds != null && version != -1) {
        List<Long> groupIdList = new ArrayList<>();
        int length = groupIds.length();

        for (int index = 0; index < length; index++) {
          groupIdList.add(groupIds.getLong(index));
        }

        abtestExperimentsData = new AbtestExperimentsData(
          version, groupIdList
        );
          return abtestExperimentsData;
      } else {
        abtestExperimentsData = new AbtestExperimentsData(null, null);
          return abtestExperimentsData;
      }
    } catch (Throwable thrown) {
      // Any failure, such as a non-numeric group id or a null JSON object, is rethrown unchecked;
      // writing throw lets the compiler treat this path as ending.
      throw rethrow(thrown);
    }
  }

  @Override
  public final Long getUserId() {
    long userId = ((SpaAuthBridge) RegionApiHolder.getApi()).getUserId();
    return userId != 0 ? userId : null;
  }

  @Override
  @NotNull
  public final String getAppsflyerId() {
      AppsFlyerHelper instance = AppsFlyerHelper.INSTANCE;
    return instance.getAppsFlyerUid();
  }

  @Override
  public final String getFingerPrint() {
    return SPSSDKDelegate.getDeviceFingerPrint(this.context);
  }

  @Override
  @NotNull
  public final String getRNVersion() {
    return ReactManager.getInstance().getRnVersion();
  }

  @Override
  public final String getShortDfpToken() {
    return SHPSSDK.getInstance().getShortToken();
  }

  // Rethrows any throwable, including checked ones, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
