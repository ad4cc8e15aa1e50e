/*
 * Fans every Android activity lifecycle event out to a fixed list of listeners and derives
 * app-level foreground and background events from a count of started activities. Listeners run in
 * the order the constructor adds them: session, background-task, then app-state. onAppInForeground
 * reaches every listener before onActivityStarted2 when the count leaves zero. onAppInBackground
 * reaches every listener before onActivityStopped2 when the count returns to zero.
 */
package com.dalveren.luban.trackerinternal.base.callbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalveren.monitor.trace.TraceLogger;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Iterator;

public final class TrackerLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

  /**
   * Number of activities between onStart and onStop. This must be registered before any activity
   * starts, since a stop with no counted start takes the count below zero. Example: A starts (0 to
   * 1, foreground), B starts (2), A stops (1), B stops (0, background).
   */
  public int startedCount = 0;
  /**
   * Raw list read by every dispatch loop. Listeners must not add or remove entries during a
   * callback, since the ArrayList iterator would throw ConcurrentModificationException.
   */
  public final ArrayList callbacks = new ArrayList<LifecycleListener>();

  /**
   * These two listeners are kept as fields as well as in the list, while the SessionCallbacks
   * instance lives only in the list.
   */
  public BackgroundTaskCallbacks activityTracker;
  public TrackerAppStateCallback appStateCallback;

  public interface LifecycleListener {

    void onActivityCreated2();

    void onActivityStarted2();

    void onActivityResumed2();

    void onActivityPaused2();

    void onActivityStopped2();

    void onAppInForeground();

    void onAppInBackground();

    void onActivityDestroyed2();
  }

  public TrackerLifecycleCallbacks() {
    SessionCallbacks sessionTracker = new SessionCallbacks();
    this.activityTracker = new BackgroundTaskCallbacks();
    this.appStateCallback = new TrackerAppStateCallback();

    this.callbacks.add(sessionTracker);
    this.callbacks.add(this.activityTracker);
    this.callbacks.add(this.appStateCallback);
  }

  @Override
  public final void onActivityCreated(@NotNull Activity activity, Bundle bundle) {
    // Created, started and resumed are bracketed by TraceLogger start and end calls; paused,
    // stopped and destroyed dispatch without tracing.
    TraceLogger.start("onActivityCreated","com/dalveren/luban/trackerinternal/base/callbacks/TrackerLifecycleCallbacks","lifecycle");
    Iterator localIterator = this.callbacks.iterator();

    while(localIterator.hasNext()) {
      LifecycleListener callback = (LifecycleListener)localIterator.next();
      callback.onActivityCreated2();
    }

    TraceLogger.end("onActivityCreated","com/dalveren/luban/trackerinternal/base/callbacks/TrackerLifecycleCallbacks","lifecycle");
  }

  @Override
  public void onActivityStarted(@NotNull Activity activity) {
    TraceLogger.start("onActivityStarted","com/dalveren/luban/trackerinternal/base/callbacks/TrackerLifecycleCallbacks","lifecycle");
    // Any crossing of zero, even a brief one between one activity stopping and the next starting,
    // yields a background-then-foreground pair.
    if (this.startedCount == 0) {
      Iterator localIterator = this.callbacks.iterator();

      while(localIterator.hasNext()) {
        LifecycleListener callback = (LifecycleListener)localIterator.next();
        callback.onAppInForeground();
      }
    }

    ++this.startedCount;
    Iterator localIterator = this.callbacks.iterator();

    while(localIterator.hasNext()) {
      LifecycleListener callback = (LifecycleListener)localIterator.next();
      callback.onActivityStarted2();
    }

    TraceLogger.end("onActivityStarted","com/dalveren/luban/trackerinternal/base/callbacks/TrackerLifecycleCallbacks","lifecycle");
  }

  @Override
  public final void onActivityResumed(@NotNull Activity activity) {
    TraceLogger.start("onActivityResumed","com/dalveren/luban/trackerinternal/base/callbacks/TrackerLifecycleCallbacks","lifecycle");
    Iterator localIterator = this.callbacks.iterator();

    while(localIterator.hasNext()) {
      LifecycleListener callback = (LifecycleListener)localIterator.next();
      callback.onActivityResumed2();
    }

    TraceLogger.end("onActivityResumed","com/dalveren/luban/trackerinternal/base/callbacks/TrackerLifecycleCallbacks","lifecycle");
  }

  @Override
  public void onActivityPaused(@NotNull Activity activity) {
    Iterator localIterator = this.callbacks.iterator();

    while(localIterator.hasNext()) {
      LifecycleListener callback = (LifecycleListener)localIterator.next();
      callback.onActivityPaused2();
    }

  }

  @Override
  public void onActivityStopped(@NotNull Activity activity) {
    // The decrement comes first, so the last stop reads zero and raises background before
    // listeners see that stop.
    --this.startedCount;
    if (this.startedCount == 0) {
      Iterator localIterator = this.callbacks.iterator();

      while(localIterator.hasNext()) {
        LifecycleListener callback = (LifecycleListener)localIterator.next();
        callback.onAppInBackground();
      }
    }

    Iterator localIterator = this.callbacks.iterator();

    while(localIterator.hasNext()) {
      LifecycleListener callback = (LifecycleListener)localIterator.next();
      callback.onActivityStopped2();
    }

  }

  @Override
  public void onActivitySaveInstanceState(@NotNull Activity activity,@ NotNull Bundle bundle) {
  }

  @Override
  public void onActivityDestroyed(@NotNull Activity activity) {
    Iterator localIterator = this.callbacks.iterator();

    while(localIterator.hasNext()) {
      LifecycleListener callback = (LifecycleListener)localIterator.next();
      callback.onActivityDestroyed2();
    }

  }
}
