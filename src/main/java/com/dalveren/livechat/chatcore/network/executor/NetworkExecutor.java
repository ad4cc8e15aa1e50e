package com.dalveren.livechat.chatcore.network.executor;

import bolts.Task;

import java.io.IOException;

import retrofit2.Call;

public abstract class NetworkExecutor<D, T> {

  public Call<NetworkData<T>> call;

  public abstract Call<NetworkData<T>> createCall(D argument, ResultCallback<T> callback)
      throws IOException;

  /**
   * Runs a NetworkCall in the background and hands its result to ResultHandler on the UI thread.
   */
  public final void execute(D argument, ResultCallback<T> callback) {
    Task.callInBackground(new NetworkCall(this, argument, callback))
        .continueWith(new ResultHandler(callback), Task.UI_THREAD_EXECUTOR);
  }
}
