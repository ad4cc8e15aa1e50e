/*
 * Provides one shared EventStore whose three send callbacks only write a line to LLog under the
 * tag "TrackerHelper". Each line carries the given tag and, on error, the exception's toString;
 * the store itself stores and sends nothing.
 */
package com.dalveren.luban.trackerinternal;

import com.dalveren.luban.base.logger.LLog;
import com.dalveren.luban.trackerinternal.base.utils.EventStore;

import org.jetbrains.annotations.NotNull;

public final class TrackerLogger  {
  @NotNull
  public static final EventStore logger = new EventStore() {
    @Override
    public final void onStartSendEvents(@NotNull String tag) {
      LLog.INSTANCE.log("TrackerHelper", "onStartSendEvents, tag: " + tag);
    }

    @Override
    public final void onSuccessSendEvents(@NotNull String tag) {
      LLog.INSTANCE.log("TrackerHelper", "onSuccessSendEvents, tag: " + tag);
    }

    @Override
    public final void onErrorSendEvents(@NotNull String tag, @NotNull Exception e) {
      LLog.INSTANCE.log("TrackerHelper", "onErrorSendEvents, tag: " + tag + ", e: " + e);
    }
  };
}
