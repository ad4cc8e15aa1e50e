/*
 * Single Runnable used for several unrelated UI-thread jobs, chosen by the kind code given at
 * construction; target and payload are cast to the types that case expects. Kind 0 hides a captcha
 * dialog's loading view and shows a decoded image. Kind 1 dispatches an event through a pipeline,
 * and kind 3 finishes an upload result. Kind 4 delivers a close-biometric response, and any other
 * kind, including 2, delivers a change-pin response. Objects of the wrong types for the kind throw
 * ClassCastException.
 */
package com.renreren.login.core.captcha;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.renreren.login.model.bean.ImageRequest;
import com.renreren.login.ui.widget.CaptchaDialog;
import com.ixtefen.reactpush.v0.SerialSyncPipeline;
import com.ixtefen.reactpush.v0.EventPayload;
import com.dalveren.app.util.DispatchRunnable;
import com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader;
import com.dalveren.mms.mmsgenericuploader.sdkmanager.ServiceUploadListenerA;
import com.dalveren.mms.mmsgenericuploader.sdkmanager.UssUploadManager;
import com.dalveren.mms.mmsgenericuploader.ussupload.UploadResult;
import com.dalveren.mms.mmsgenericuploader.uploader.InnerFileUploadResult;
import com.dalveren.mms.mmsgenericuploader.uploader.UploadCallback;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.network.gateway.api.GatewayCallback;
import com.dalveren.dalnezo.auth.biometric.model.param.CloseBiometricResponse;
import com.dalveren.dalnezo.auth.password.model.param.ChangePinResponse;

import java.util.concurrent.atomic.AtomicBoolean;

final public class CaptchaDispatchTask implements Runnable {
	public final int kind;
	public final Object target;
	public final Object payload;

	/**
	 * The parameter order is target, payload, kind, unlike the field order. Example:
	 * CaptchaSubmitCallback passes (dialog, image, 0) to get the image case.
	 */
	public CaptchaDispatchTask(Object target, Object payload, int kind) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				CaptchaDialog dialog = (CaptchaDialog) target;
				ImageRequest request = (ImageRequest) payload;
				View loadingView = dialog.loadingView;
				if (loadingView != null) {
					// 8 is View.GONE, so the spinner leaves the layout before the image appears.
					loadingView.setVisibility(8);
				}

				dialog.setCaptchaImage(SdkUtil.decodeBase64Bitmap(request));
				break;

			case 1:
				SerialSyncPipeline dispatcher = (SerialSyncPipeline) target;
				EventPayload eventPayload = (EventPayload) payload;
				AtomicBoolean initialized = SerialSyncPipeline.isInitialized;
				dispatcher.dispatch(eventPayload);
				break;

			case 3:
				ServiceUploadListenerA listener = (ServiceUploadListenerA) target;
				UploadResult result = (UploadResult) payload;

				// An upload with errCode 0 and a non-empty attach file path is handed on to the
				// manager's handler as a kind-2 DispatchRunnable. Any other result is turned into
				// a failure result and an error type and reported directly.
				if (result.errCode == 0 &&
						!TextUtils.isEmpty(listener.manager.params.attachFilePath)) {
					UssUploadManager manager = listener.manager;
					manager.handler.post(new DispatchRunnable(manager, result, 2));
				} else {
					InnerFileUploadResult fileResult = UssUploadManager.buildUploadResult(listener.manager, result, null, true);
					BaseUploader.UploadError error = listener.manager.toErrorType(result.stage);
					BaseUploader.UploadListener uploadListener = listener.manager.listener;
					// With no upload listener set, the failure result is built but no one is told
					// of it.
					if (uploadListener != null) {
						UploadCallback callback = (UploadCallback) uploadListener;
						callback.onUploadResult(fileResult, error);
					}
				}
				break;

			case 4:
				GatewayCallback gatewayCallback = (GatewayCallback) target;
				CloseBiometricResponse closeResponse = (CloseBiometricResponse) payload;
				gatewayCallback.onSuccess(closeResponse);
				break;

			// Every kind not matched above lands here, so the target must be a GatewayCallback and
			// the payload a ChangePinResponse.
			default:
				gatewayCallback = (GatewayCallback) target;
				ChangePinResponse changePinResponse = (ChangePinResponse) payload;
				gatewayCallback.onSuccess(changePinResponse);
				break;
		}

	}
}
