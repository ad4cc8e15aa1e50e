/*
 * Reports a fixed tag and takes its props from a JSON string that the shared Gson instance parses
 * into PushData; it never requests a retry.
 */
package com.dalveren.app.tracking.autotrack;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.react.protocol.PushData;
import com.dalveren.app.web.WebRegister;
import com.dalveren.autotracker.interfaces.TagProvider;

public final class WebPropsTrackInfo implements TagProvider {
  public final String tagName;
  public final String dataUrl;

  public WebPropsTrackInfo(String tag, String url) {
    this.tagName = tag;
    this.dataUrl = url;
  }

  @Override
  public String getProps() {
    // Despite its name, dataUrl is parsed as JSON; a parse failure is logged, and both a failure
    // and a null parse result fall through to an empty string.
    try {
      final PushData pushData = WebRegister.GSON.fromJson(dataUrl, PushData.class);
      if (pushData != null) {
        return pushData.getPropsString();
      }
    } catch (Exception e) {
      AppLogger.logException(e);
    }
    return "";
  }

  @Override
  public boolean needsRetry() {
    return false;
  }

  @Override
  public String tag() {
    return tagName;
  }
}
