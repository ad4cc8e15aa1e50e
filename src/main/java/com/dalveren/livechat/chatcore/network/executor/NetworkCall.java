/*
 * Performs one request synchronously on a background thread and folds its outcome into a
 * NetworkData value for ResultHandler. The Call comes from the executor's createCall and is also
 * stored in the executor's shared call field, so a later run replaces it.
 */
package com.dalveren.livechat.chatcore.network.executor;

import com.renreren.common.util.screen.Logger2;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Response;

public final class NetworkCall implements Callable<Object> {

  public final NetworkExecutor executor;
  public final Object argument;
  public final ResultCallback callback;

  public NetworkCall(NetworkExecutor executor, Object argument, ResultCallback callback) {
    this.executor = executor;
    this.argument = argument;
    this.callback = callback;
  }

  @Override
  public final Object call() throws IOException {
    NetworkExecutor executor = this.executor;
    Object obj = null;
    executor.call = executor.createCall(argument, callback);
    Call retrofitCall
        = executor.call;
    executor.call.request().headers().toString();

    Response response = null;
    // Only failures inside this try become code -99 with the exception message; an exception from
    // createCall or from the request() line escapes call().
    try {
      response = retrofitCall.execute();
      if (response.isSuccessful()) {
        NetworkData body = (NetworkData) response.body();
        // A 2xx response splits three ways: a body with code 0 keeps its data and message, no body
        // gives the HTTP code with "No body!", and any other code is passed on with its message.
        // Example: HTTP 503 skips all three and yields 503 with "Network error!".
        if (body != null && body.getCode() == 0) {
          obj = new NetworkData(body.getData(), body.getMsg());
        } else if (body == null) {
          Logger2.logFailedCall(retrofitCall);
          obj = new NetworkData(response.code(), "No body!");
        } else {
          body.getCode();
          Objects.toString(body.getData());
          Logger2.logFailedCall(retrofitCall);
          obj = new NetworkData(body.getCode(), body.getMsg());
        }
      } else {
        Logger2.logFailedCall(retrofitCall);
        obj = new NetworkData(response.code(), "Network error!");
      }

    } catch (Throwable ex) {
      Logger2.logFailedCall(retrofitCall);
      obj = new NetworkData(-99, ex.getMessage());
    }

    return obj;
  }
}
