/*
 * Entry points for reporting React Native crashes and for deciding whether to show the crash
 * dialog. Both report methods record the throwable with the LuBan non-fatal tracker and then hand
 * it to SafeModeController. reportSafeModeError records a critical issue with the caller's extras
 * and a code chosen from the crash type. reportReactPushCrash records a plain exception and passes
 * no callback. maybeShowCrashDialog uses remote config flags and the activity type to choose
 * between the newer error dialog, showCrashDialog, or nothing.
 */
package com.dalveren.app.safemode;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.widget.d1;

import com.ixtefen.android.appkit.thread.ThreadManager;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.apm.nonfatal.NonFatalRecorder;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.safemode.domain.model.CrashType;
import com.dalveren.app.util.ConfigManager;
import com.dalveren.luban.api.custom.CustomEvent;
import com.dalveren.app.ui.home.HomeActivity;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class SafeMode {
  public static final void reportSafeModeError(
      @NotNull Throwable ex,
      @NotNull CrashType crashType,
      @NotNull Map<String, String> extras,
      Function1<? super Boolean, Unit> callback) {

    NonFatalRecorder recorder = LuBanMgr.getNonFatalTracker();
    String errorCode;
    switch(crashType){
      case RN_CRITICAL_ERROR_REACT_PUSH:
        errorCode = "00000023";
        break;
      case RN_CRITICAL_ERROR_FRAMEWORK:
        errorCode = "00000001";
        break;
      case RN_CRITICAL_ERROR_PLATFORM:
        errorCode = "00000028";
        break;
      // Crash types without their own case share this default code.
      default:
        errorCode = "00000024";
    }
    recorder.reportCriticalIssue(ex, errorCode, extras);
    SafeModeController.handleCrashWithCallback(ex, crashType, callback);
  }

  public static final void reportReactPushCrash(@NotNull Throwable ex) {

    NonFatalRecorder recorder = LuBanMgr.getNonFatalTracker();

    recorder.reportException(ex);

    SafeModeController.handleCrashWithCallback(ex, CrashType.RN_CRITICAL_ERROR_REACT_PUSH, null);
  }

  public static final void showCrashDialog(Activity activity) {
    boolean unavailable;
    if(activity != null && !activity.isFinishing()) {
      unavailable = false;
    } else {
      unavailable = true;
    }

    if(!unavailable) {
      // A new Exception captures the stack of the caller that asked for the dialog; it is only
      // printed to standard output, never thrown.
      String stackTrace = Log.getStackTraceString(new Exception());
      System.out.println(stackTrace);

      CustomEvent event = LuBanMgr.getCustomTracker().getApi().newEvent(9059);
      // The custom event is reported, tagged with the current page URL, only when the tracker
      // returns one; the dialog is posted either way.
      if(event != null) {
        String url = LuBanMgr.getPageTracker().get().getPageUrl();
        event.setPage(url);
        event.report();
      }

      ThreadManager.getInstance().post(new d1(activity, 10));
    }

  }

  public static final void maybeShowCrashDialog(Activity activity) {
    if(activity == null) {
      return;
    }

    ConfigManager config = ShopeeApplication.getInstance().appComponent.miscUtil();
    boolean enabled = false;
    // When enable_new_js_error_popup is on, it overrides both other flags and showCrashDialog is
    // not called.
    if(config.getBoolean(null, "enable_new_js_error_popup", false)) {
      ShopeeApplication.getInstance().appComponent.commonErrorHandlerAddon().safeMode.showErrorDialog(activity);
    } else if(activity instanceof HomeActivity) {
      // On the home screen the dialog is opt-in: it shows only when
      // android_rn_crash_protect_in_home_page is true, and a missing app, component or config
      // leaves it off.
      ShopeeApplication app = ShopeeApplication.getInstance();
      if(app != null) {
        AppUserComponent component = app.appComponent;
        if(component != null) {
          ConfigManager configManager = component.miscUtil();
          if(configManager != null) {
            enabled = configManager.getBoolean(null, "android_rn_crash_protect_in_home_page", false);
          }
        }
      }

      if(enabled) {
        showCrashDialog(activity);
      }
    } else {
      // On other screens the dialog is opt-out: it shows unless
      // android_rn_crash_disable_error_dialog is true, so a missing app, component or config still
      // shows it.
      ShopeeApplication app = ShopeeApplication.getInstance();
      if(app != null) {
        AppUserComponent component = app.appComponent;
        if(component != null) {
          ConfigManager configManager = component.miscUtil();
          if(configManager != null) {
            enabled = configManager.getBoolean(null, "android_rn_crash_disable_error_dialog", false);
          }
        }
      }

      if(!enabled) {
        showCrashDialog(activity);
      }
    }

  }

}
