/*
 * Download callback that runs on pause when React runtime updates are not done in a new process.
 * It then schedules a preload of the React host five seconds later on the ReactPush scheduler,
 * wrapped in SafeRunnable. Every other callback keeps NoOpDownloadCallback's behaviour.
 */
package com.dalveren.app.application.shopeetask;

import com.ixtefen.reactpush.util.ReactPushExecutors;
import com.ixtefen.reactpush.util.SafeRunnable;
import com.dalveren.app.application.NoOpDownloadCallback;
import com.dalveren.app.react.config.ReactRuntimeConfig;
import com.dalveren.app.react.dagger2.ReactComponent;

import java.util.concurrent.TimeUnit;

public final class ReactPushDelayTask extends NoOpDownloadCallback {
  public final ReactComponent reactComponent;

  @Override
  public void onPause() {
    if (!ReactRuntimeConfig.getInstance().updateInNewProcess) {
      ReactComponent reactComponent2 = reactComponent;
      ReactPushExecutors.scheduler.schedule(
          new SafeRunnable(
              // The first React context is then made in the background, unless that has begun.
              () -> reactComponent2.getReactHelper().host.preload()),
          5000, TimeUnit.MILLISECONDS);
    }
  }

  public ReactPushDelayTask(ReactComponent reactComponent) {
    super();
    this.reactComponent = reactComponent;
  }
}
