/*
 * Delivers a NetworkCall's NetworkData to its ResultCallback as a Bolts continuation on the UI
 * thread, choosing onError or onSuccess.
 */
package com.dalveren.livechat.chatcore.network.executor;

import bolts.Continuation;
import bolts.Task;

import java.util.Objects;

public final class ResultHandler implements Continuation {

  public final ResultCallback callback;

  public ResultHandler(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public final Object then(Task task) {
    ResultCallback callback = this.callback;
    NetworkData response = (NetworkData) task.getResult();
    if (callback != null) {
      // A task with no NetworkData result is reported as -99, "no result"; with a null callback
      // the outcome is dropped.
      if (response == null) {
        callback.onError(-99, "no result");
      } else if (response.hasError()) {
        callback.onError(response.code, response.msg);
        Objects.toString(response.data);
      } else {
        callback.onSuccess(response.data);
        Objects.toString(response.data);
      }
    }
    return null;
  }
}
