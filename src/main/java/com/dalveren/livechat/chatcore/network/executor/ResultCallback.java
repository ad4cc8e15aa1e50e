/*
 * Receives the outcome of one NetworkExecutor run on the UI thread.
 */
package com.dalveren.livechat.chatcore.network.executor;

public interface ResultCallback<T> {

  void onError(int code, String msg);

  void onSuccess(T data);
}
