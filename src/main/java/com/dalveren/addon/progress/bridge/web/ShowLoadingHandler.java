/*
 * Web bridge handler for the "showLoading" module. It passes the whole LoadingRequest to the
 * ProgressCallback given at construction, then answers with a success result.
 */
package com.dalveren.addon.progress.bridge.web;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalveren.addon.common.BaseResponse;
import com.dalveren.addon.common.BridgeResult;
import com.dalveren.addon.progress.ProgressCallback;
import com.dalveren.addon.progress.proto.LoadingRequest;
import com.dalveren.web.sdk.bridge.internal.BridgeHandler;

public final class ShowLoadingHandler
    extends BridgeHandler<LoadingRequest, BridgeResult<BaseResponse>> {

  public final ProgressCallback loadingController;

  public ShowLoadingHandler(Context context, ProgressCallback loadingController) {
    super(
        context,
        LoadingRequest.class,
        (Class<BridgeResult<BaseResponse>>) (Class) BaseResponse.class);
    this.loadingController = loadingController;
  }

  @Override
  public void onBridgeCalled(LoadingRequest request) {
    // The request goes through unchanged, so the callback reads its options, such as getTitle(),
    // itself.
    loadingController.show(request);

    // This runs only after show() returns, so a failure in show() means the page gets no reply.
    sendResponse(BridgeResult.success());
  }

  @NonNull
  @Override
  public String getModuleName() {
    return "showLoading";
  }
}
