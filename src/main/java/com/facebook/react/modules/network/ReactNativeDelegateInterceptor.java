/*
 * Routes each OkHttp request either to an optional delegate interceptor or straight down the
 * chain. The delegate is used only when one was passed to the constructor, a listener exists, and
 * the listener's cronetEnabled returns true for that request.
 */
package com.facebook.react.modules.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.InterceptorNames;

public class ReactNativeDelegateInterceptor implements Interceptor {

  private final OnCronetListener listener;

  public interface OnCronetListener {
    boolean cronetEnabled(Request request);
  }

  @Nullable
  private Interceptor delegateInterceptor = null;

  public ReactNativeDelegateInterceptor(OnCronetListener listener) {
    this.listener = listener;
  }

  public ReactNativeDelegateInterceptor(OnCronetListener listener, Interceptor delegateInterceptor) {
    this.listener = listener;
    this.delegateInterceptor = delegateInterceptor;
  }

  public OnCronetListener getListener() {
    return listener;
  }


  @Override
  public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
    // The checks run left to right, so the listener is never asked when no delegate was set. When
    // all three pass, the delegate's response is returned as is.
    if(delegateInterceptor!=null && listener!=null && listener.cronetEnabled(chain.request())) {
      return delegateInterceptor.intercept(chain);
    }

    return chain.proceed(chain.request());
  }

  public final String getName() {
    return InterceptorNames.of(this);
  }
}
