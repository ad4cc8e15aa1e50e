/*
 * Thread-pool task that reads the current WebView package's version name and hands it to
 * ExceptionTracker. It passes it directly if Firebase setup has finished, or through a
 * VersionReportCallback run when it finishes. A missing package or version becomes an empty
 * string, and any exception sets an empty version and is reported as non-fatal.
 */
package com.dalveren.app.application.shopeetask;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.webkit.WebViewCompat;

import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.util.ExceptionTracker;
import com.dalveren.app.util.firebase.FirebaseHelper;
import com.dalveren.threadpool.TaskWorker;

public final class VersionInfoTask implements TaskWorker<Object> {
  public final Context context;

  public VersionInfoTask(Context context) {
    this.context = context;
  }

  @Override
  public Object onDoTask() {
    try {
      PackageInfo packageInfo = WebViewCompat.getCurrentWebViewPackage(context);
      String versionName = packageInfo != null ? packageInfo.versionName : null;
      if (versionName == null) versionName = "";
      if (FirebaseHelper.isFinished()) {
        ExceptionTracker.INSTANCE.setWebViewVersion(versionName);
      } else {
        FirebaseHelper.whenFinished(new VersionReportCallback(versionName));
      }
    } catch (Exception e) {
      ExceptionTracker.INSTANCE.setWebViewVersion("");
      LuBanMgr.getNonFatalTracker().reportException(e);
    }
    return null;
  }
}
