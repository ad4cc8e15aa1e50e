/*
 * Starts and stops periodic event sending as the app moves between foreground and background, and
 * ignores every per-activity callback. Both app-level paths do nothing until TrackerSdk reports
 * that it is initialized. Each then sets EventDispatcher2.foreground and passes any exception to
 * EventDispatcher2.handler when one is set.
 */
package com.dalveren.luban.trackerinternal.base.callbacks;

import androidx.constraintlayout.widget.h;

import com.dalveren.luban.trackerinternal.TrackerSdk;
import com.dalveren.luban.trackerinternal.base.eventHandler.EventDispatcher2;
import com.dalveren.luban.trackerinternal.base.manager.ThreadPools;
import com.dalveren.luban.trackerinternal.base.utils.ErrorCallback;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class TrackerAppStateCallback implements TrackerLifecycleCallbacks.LifecycleListener {
  @Override
  public final void onActivityResumed2() {
  }

  @Override
  public final void onActivityPaused2() {
  }

  @Override
  public final void onActivityStopped2() {
  }

  @Override
  public final void onActivityStarted2() {
  }

  @Override
  public final void onActivityDestroyed2() {
  }

  @Override
  public final void onActivityCreated2() {
  }

  @Override
  public final void onAppInForeground() {
    if (TrackerSdk.isInitialized()) {
      // The flag is set before scheduling, so it stays true even if scheduling throws.
      EventDispatcher2.foreground = true;

      try {
        int lifecycleVersion = h.l;
        ThreadPools pools = ThreadPools.INSTANCE;
        // Runs sendTask first after 3 seconds, then every periodSeconds seconds. The future is
        // kept in a shared static so onAppInBackground can cancel it, which relies on each
        // foreground call being followed by a background call, as the started count in
        // TrackerLifecycleCallbacks provides.
        EventDispatcher2.scheduledFuture = ThreadPools.getNetworkService()
                .scheduleAtFixedRate(EventDispatcher2.sendTask, 3L,
                        EventDispatcher2.periodSeconds, TimeUnit.SECONDS);
      } catch (Exception e) {
        ErrorCallback errorCallback = EventDispatcher2.handler;
        if (errorCallback != null) {
          errorCallback.onError(e);
        }
      }
    }
  }

  @Override
  public final void onAppInBackground() {
    if (TrackerSdk.isInitialized()) {
      EventDispatcher2.foreground = false;

      try {
        int lifecycleVersion = h.l;
        Future<?> scheduledFuture = EventDispatcher2.scheduledFuture;
        if (scheduledFuture != null) {
          // Passing false stops later runs but lets a send already in progress finish.
          scheduledFuture.cancel(false);
        }
      } catch (Exception e) {
        ErrorCallback errorCallback = EventDispatcher2.handler;
        if (errorCallback != null) {
          errorCallback.onError(e);
        }
      }
    }
  }
}
