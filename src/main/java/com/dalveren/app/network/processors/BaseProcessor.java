/*
 * Base for command processors. handleData wraps the subclass's processPayload with burst detection
 * and timing while strict mode is on. It catches any exception, so a bad packet is logged and
 * possibly reported instead of propagating. handleText decodes the bytes and passes them to
 * processText, logging any failure. Subclasses supply getCommand and override the two hooks, which
 * do nothing by default.
 */
package com.dalveren.app.network.processors;

import com.renvemex.network.app.support.CommandHandler;
import com.renvemex.network.app.support.PacketHandler;
import com.renvemex.network.app.support.RequestTracker;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.util.strictmode.StrictModeConfig;
import com.dalveren.app.util.strictmode.StrictModeTracker;
import com.dalveren.arch.network.CrashReporting;

import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

public abstract class BaseProcessor implements PacketHandler, CommandHandler {

  public final StrictModeTracker strictModeCheck;

  public BaseProcessor() {
    Locale locale = Locale.ENGLISH;
    // getCommand is virtual and runs here before subclass fields are set, so overrides must return
    // a constant. Example: BackendResponseProcessor gets the name "CMD:211 |
    // BackendResponseProcessor".
    this.strictModeCheck = new StrictModeTracker(
        String.format(locale, "CMD:%03d | ", Integer.valueOf(getCommand())) + getClass().getSimpleName());
  }

  @Override
  @Deprecated
  public final void handleData(byte[] data, int length) {
    StrictModeTracker tracker = this.strictModeCheck;
    Objects.requireNonNull(tracker);
    // Warn when the same command runs repeatedly within short intervals
    if (StrictModeConfig.enabled) {
      long currentTimeMillis = System.currentTimeMillis();
      long lastRun = tracker.lastRunTime;
      // The first call only records its time and counts nothing.
      if (lastRun == 0) {
        tracker.lastRunTime = currentTimeMillis;
      } else {
        long interval = currentTimeMillis - lastRun;
        // Gaps under 500 ms add one and gaps over 2000 ms reset the count; gaps of 500–2000 ms
        // leave it unchanged. Example: calls 100 ms apart reach 7 on the eighth call, which warns
        // and resets.
        if (interval < 500) {
          tracker.runCount++;
        } else if (interval > 2000) {
          tracker.runCount = 0;
        }
        if (tracker.runCount >= 7) {
          tracker.runCount = 0;
          AppLogger.warn(tracker.name, new RuntimeException(
              tracker.name + " has run multiple times in a short interval. You may want to check it."));
        }
        tracker.lastRunTime = currentTimeMillis;
      }
    }
    try {
      StrictModeTracker timingTracker = this.strictModeCheck;
      Objects.requireNonNull(timingTracker);
      if (StrictModeConfig.enabled) {
        timingTracker.startTime = System.currentTimeMillis();
      }
      processPayload(data, length);
      // finish runs only when processing succeeds; a thrown exception skips it.
      this.strictModeCheck.finish();
    } catch (Exception e) {
      AppLogger.logException(e);
      Objects.requireNonNull(this.strictModeCheck);
      if (StrictModeConfig.enabled) {
        AppLogger.logError("ProcessorStrictMode", e);
      }
      // Exceptions that StrictModeConfig.isHandled accepts skip crash reporting; all others go to
      // onCrash with the "crash_from:Processor" tag.
      if (!StrictModeConfig.isHandled(e)) {
        boolean reportingEnabled = CrashReporting.enabled;
        CrashReporting.onCrash.invoke(e, "crash_from:Processor");
      }
    }
  }

  @Override
  public final void handleText(byte[] data) {
    try {
      // new String(byte[]) decodes with the platform default charset.
      processText(new String(data));
    } catch (Exception e) {
      AppLogger.logException(e);
    }
  }

  public final void acknowledge(String requestId) {
    // Marks the request id as received in the global RequestTracker.
    RequestTracker.getInstance().markReceived(requestId);
  }

  public void processPayload(byte[] data, int length) throws IOException {
  }

  public void processText(String text) {
  }
}
