/*
 * Startup task that warms up heavier objects in a fixed order. It starts the SPS SDK and notifies
 * plugins, then runs the login bundle preload when not warmed up. Next it fills ConfigManager's
 * config map from CCMS modules, copies feature toggles into AlphaLaunchConfig and installs the
 * React logging delegate. Failures in the last two steps are swallowed, so a failed toggle sync
 * does not stop the logger setup.
 */
package com.dalveren.app.application.shopeetask;

import com.facebook.common.logging.FLog;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.plugin.PluginRegistry;
import com.dalveren.app.react.util.ReactLoggingDelegate;
import com.dalveren.app.util.ConfigManager;
import com.dalveren.app.util.tongdun.SPSSDKDelegate;
import com.dalveren.ccms.CcmsManager;
import com.dalveren.sdk.util.SdkUtil;

import org.jetbrains.annotations.NotNull;

public final class HeavyObjectTask extends StartupTask {
  public static long warmUpTimestamp = 0L;
  /**
   * Null means not yet checked; isWarmedUp turns null into FALSE.
   */
  public static Boolean warmedUp = null;

  public HeavyObjectTask(ShopeeApplication sa) {
    super("ShopeeHeavyObjectTask", true, sa);
  }

  /**
   * On the first call it makes sure the AlphaLaunchConfig singleton exists and stores FALSE; later
   * calls return the stored value.
   */
  public static boolean isWarmedUp() {
    if (warmedUp == null) {
      AlphaLaunchConfig.getInstance(ShopeeApplication.getInstance());
      warmedUp = Boolean.FALSE;
    }
    return warmedUp;
  }

  @Override
  public void execute(@NotNull String source) {
    SdkUtil.logInfoService("ShopeeHeavyObjectTask", "heavy object task start run");
    // start sps sdk
    SPSSDKDelegate.INSTANCE.initSDK();
    PluginRegistry.INSTANCE.onWarmUpHeavyObjects();

    // The preload runs synchronously on this task's thread, since run() is called directly.
    if (!isWarmedUp()) {
      LaunchPreloadTask.loginBundleTask.run();
    }

    ConfigManager configManager = ShopeeApplication.getInstance().appComponent.miscUtil();
    // The CCMS manager is created lazily; if its init leaves it null, the config map is left
    // unchanged.
    if (configManager.ccmsManager == null) {
      configManager.initCcmsManager();
    }
    CcmsManager ccmsManager = configManager.ccmsManager;
    if (ccmsManager != null) {
      // putAll overwrites entries already in the map under the same module key.
      configManager.configs.putAll(ccmsManager.getApi().getAllModules());
    }

    // sync feature toggle
    AlphaLaunchConfig launchConfig = AlphaLaunchConfig.getInstance(ShopeeApplication.getInstance());
    try {
      launchConfig.syncFeatureToggles();
    } catch (Exception ex) {
      // do nothing
    }

    // set react-native logging delegate
    try {
      FLog.setLoggingDelegate(new ReactLoggingDelegate());
    } catch (Throwable ex) {
      // do nothing
    }
  }
}
