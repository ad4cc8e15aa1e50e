package com.dalveren.livechat.chatcore.network.executor;

import bolts.Task;

import java.io.IOException;

import retrofit2.Call;

public abstract class NetworkExecutor<D, T> {

  public Call<NetworkData<T>> call;

  public abstract Call<NetworkData<T>> createCall(D argument, ResultCallback<T> callback)
      throws IOException;

  /**
   * Builds a NetworkCall and hands its result to ResultHandler through Task.i.
   */
  public final void execute(D argument, ResultCallback<T> callback) {
    Task.b(new NetworkCall(this, argument, callback)).d(new ResultHandler(callback), Task.i);
  }
}
