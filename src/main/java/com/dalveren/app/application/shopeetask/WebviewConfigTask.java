/*
 * Startup task that, on Android 9 (API 28) and above, gives WebView a data directory suffix taken
 * from the cached process name. When the webview_get_default_ua_flag launch flag is on, it also
 * starts a thread named getWebUA built from the WebViewLockHelper singleton and that suffix. Any
 * exception in this path is swallowed.
 */
package com.dalveren.app.application.shopeetask;

import android.os.Build;
import android.webkit.WebView;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.asm.fix.androidx.AndroidxFixer;
import com.dalveren.app.ui.home.WebViewLockHelper;
import com.dalveren.app.util.ProcessUtils;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class WebviewConfigTask extends StartupTask {
  public WebviewConfigTask(boolean active, ShopeeApplication sa) {
    super("ShopeeWebviewConfigTask", active, sa);
  }

  @Override
  public void execute(@NotNull String processName) {
    try {
      // WebView.setDataDirectorySuffix exists only from API 28, and it must be called before any
      // WebView use in the process.
      if (Build.VERSION.SDK_INT >= 28) {
        String suffix = ProcessUtils.getCachedProcessName();
        if (suffix == null) {
          suffix = "";
        }
        AppLogger.debug("webview set dir suffix===" + suffix);
        WebView.setDataDirectorySuffix(suffix);
        boolean getDefaultUa =
            AlphaLaunchConfig.getInstance(ShopeeApplication.getInstance())
                .isEnabled("webview_get_default_ua_flag");

        AppLogger.debug("open webview preload get UA toggle ==" + getDefaultUa);
        if (getDefaultUa) {
          WebViewLockHelper helper =
              WebViewLockHelper.Companion.getInstance();
          Objects.requireNonNull(helper);
          Thread thread =
              new Thread(new com.google.android.exoplayer2.drm.i(helper, suffix, 3), "getWebUA");
          try {
            // AndroidxFixer may adjust the thread before it starts; a failure there is reported as
            // non-fatal and the thread still starts.
            if (AndroidxFixer.shouldFix()) {
              AndroidxFixer.fixThread(thread);
            }
          } catch (Throwable e) {
            LuBanMgr.getNonFatalTracker().reportException(e);
          }
          thread.start();
        }
      }
    } catch (Exception e) {
      // do nothing
    }
  }
}
