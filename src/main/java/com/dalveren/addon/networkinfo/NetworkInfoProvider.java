/*
 * requestNetworkInfo returns nothing and instead hands a non-null BaseResponse2 to the
 * single-method NetworkInfoCallback.
 */
package com.dalveren.addon.networkinfo;

import android.content.Context;

import com.dalveren.addon.common.BaseResponse2;

import org.jetbrains.annotations.NotNull;

public interface NetworkInfoProvider {

  void requestNetworkInfo(Context context, @NotNull NetworkInfoCallback callback);

  interface NetworkInfoCallback {
    void onNetworkInfo(@NotNull BaseResponse2 response);
  }

}
