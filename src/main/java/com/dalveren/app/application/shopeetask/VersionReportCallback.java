/*
 * Firebase action holding a WebView version string that it passes to ExceptionTracker when
 * executed; VersionInfoTask queues it until Firebase finishes.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.util.ExceptionTracker;
import com.dalveren.app.util.firebase.FirebaseAction;

public final class VersionReportCallback implements FirebaseAction {

  public final String version;

  public VersionReportCallback(String version) {
    this.version = version;
  }

  @Override
  public void execute() {
    ExceptionTracker.INSTANCE.setWebViewVersion(version);
  }
}
