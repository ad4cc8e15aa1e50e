/*
 * Reports whether the app may draw over other apps. Below Android M it reads the app-op through
 * AppOpsManager's hidden checkOp, found by reflection, when t.l of the given system property is
 * non-empty, when t.h() is true, or when the manufacturer name matches one of the listed makers;
 * other pre-M devices fall through to a final step. That step uses the reflective check when t.h()
 * is true, otherwise Settings.canDrawOverlays on M and later and true below it.
 */
package com.dalveren.livechat.chatcore.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.play.core.splitinstall.internal.t;

import java.lang.reflect.Method;

public final class OverlayPermissionChecker {

  public static boolean isOverlayPermissionGranted(Context mContext) {
    boolean result = false;
    // A null context is reported as not granted.
    if (null == mContext) {
      return false;
    }
    int sdkInt = Build.VERSION.SDK_INT;
    if (sdkInt < Build.VERSION_CODES.M) {
      if (!TextUtils.isEmpty(t.l("ro.miui.ui.version.name"))) {
        AppOpsManager manager = (AppOpsManager) mContext
            .getSystemService(Context.APP_OPS_SERVICE);

        // checkOp takes an op, a uid and a package name and is looked up by exact signature; a
        // device without it throws, the exception is logged, and the answer stays false.
        try {
          Method dispatchMethod = AppOpsManager.class
              .getDeclaredMethod("checkOp", int.class, int.class, String.class);
          // 24 is the app-op for drawing over other apps
          int invokeResult = (int) dispatchMethod
              .invoke(manager, 24, Binder.getCallingUid(), mContext.getPackageName());

          // Only MODE_ALLOWED counts; ignored, errored or default modes all report false.
          if (AppOpsManager.MODE_ALLOWED == invokeResult) {
            result = true;
          }
        } catch (Exception e) {
          Log.w("OverlayPermissionChecker", Log.getStackTraceString(e));
        }

        return result;
      }
      if (t.h()) {
        return isOverlayOpAllowed(mContext);
      }
      String manufacturer = Build.MANUFACTURER;
      // String.contains is case-sensitive, so a manufacturer reported as "Huawei" misses this
      // branch and falls through.
      if (manufacturer.contains("HUAWEI")) {
        AppOpsManager manager = (AppOpsManager) mContext
            .getSystemService(Context.APP_OPS_SERVICE);

        try {
          Method dispatchMethod = AppOpsManager.class
              .getDeclaredMethod("checkOp", int.class, int.class, String.class);
          // 24 is the app-op for drawing over other apps
          int invokeResult = (int) dispatchMethod
              .invoke(manager, 24, Binder.getCallingUid(), mContext.getPackageName());

          if (AppOpsManager.MODE_ALLOWED == invokeResult) {
            result = true;
          }
        } catch (Exception e) {
          Log.w("OverlayPermissionChecker", Log.getStackTraceString(e));
        }

        return result;
      }

      if (manufacturer.contains("QiKU") || manufacturer.contains("360")) {
        AppOpsManager manager = (AppOpsManager) mContext
            .getSystemService(Context.APP_OPS_SERVICE);

        try {
          Method dispatchMethod = AppOpsManager.class
              .getDeclaredMethod("checkOp", int.class, int.class, String.class);
          // 24 is the app-op for drawing over other apps
          int invokeResult = (int) dispatchMethod
              .invoke(manager, 24, Binder.getCallingUid(), mContext.getPackageName());

          if (AppOpsManager.MODE_ALLOWED == invokeResult) {
            result = true;
          }
        } catch (Exception e) {
          Log.w("OverlayPermissionChecker", Log.getStackTraceString(e));
        }

        return result;
      }

      // Both spellings are listed because the match is case-sensitive; "Oppo" would match neither.
      if (manufacturer.contains("OPPO") || manufacturer.contains("oppo")) {
        AppOpsManager manager = (AppOpsManager) mContext
            .getSystemService(Context.APP_OPS_SERVICE);

        try {
          Method dispatchMethod = AppOpsManager.class
              .getDeclaredMethod("checkOp", int.class, int.class, String.class);
          // 24 is the app-op for drawing over other apps
          int invokeResult = (int) dispatchMethod
              .invoke(manager, 24, Binder.getCallingUid(), mContext.getPackageName());

          if (AppOpsManager.MODE_ALLOWED == invokeResult) {
            result = true;
          }
        } catch (Exception e) {
          Log.w("OverlayPermissionChecker", Log.getStackTraceString(e));
        }

        return result;
      }
    }

    boolean result2;
    if (t.h()) {
      result2 = isOverlayOpAllowed(mContext);
    } else {
      // Settings.canDrawOverlays exists only from M, so below it a device that reached here is
      // treated as granted.
      result2 = sdkInt >= Build.VERSION_CODES.M ? Settings.canDrawOverlays(mContext) : true;
    }

    return result2;
  }

  /**
   * Shared reflective app-op check used by the t.h() branches; the caller must pass a non-null
   * context.
   */
  public static boolean isOverlayOpAllowed(Context mContext) {
    AppOpsManager manager = (AppOpsManager) mContext
        .getSystemService(Context.APP_OPS_SERVICE);
    boolean result = false;

    try {
      // Binder.getCallingUid returns the app's own uid when not handling a binder transaction, so
      // the op is checked for this app.
      Method dispatchMethod = AppOpsManager.class
          .getDeclaredMethod("checkOp", int.class, int.class, String.class);
      // 24 is the app-op for drawing over other apps
      int invokeResult = (int) dispatchMethod
          .invoke(manager, 24, Binder.getCallingUid(), mContext.getPackageName());

      if (AppOpsManager.MODE_ALLOWED == invokeResult) {
        result = true;
      }
    } catch (Exception e) {
      Log.w("OverlayPermissionChecker", Log.getStackTraceString(e));
    }

    return result;
  }
}
