/*
 * Web bridge handler for the "hideLoading" module. It hides the loading indicator through the
 * ProgressCallback passed in at construction, then replies with a success result whatever the
 * request held.
 */
package com.dalveren.addon.progress.bridge.web;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalveren.addon.common.BaseResponse;
import com.dalveren.addon.common.BridgeResult;
import com.dalveren.addon.progress.ProgressCallback;
import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.dalveren.web.sdk.bridge.protocol.loading.HideLoadingRequest;

public final class HideLoadingHandler
    extends BridgeHandler<HideLoadingRequest, BridgeResult<BaseResponse>> {

  public final ProgressCallback loadingController;

  public HideLoadingHandler(Context context, ProgressCallback loadingController) {
    // BaseResponse.class is double-cast to the declared result class type; generics are erased at
    // runtime, so the cast compiles unchecked.
    super(
        context,
        HideLoadingRequest.class,
        (Class<BridgeResult<BaseResponse>>) (Class) BaseResponse.class);
    this.loadingController = loadingController;
  }

  @Override
  public void onBridgeCalled(HideLoadingRequest request) {
    loadingController.hide();

    // The reply is sent only after hide() returns, so if hide() throws, no reply goes out.
    sendResponse(BridgeResult.success());
  }

  @NonNull
  @Override
  public String getModuleName() {
    return "hideLoading";
  }
}
