/*
 * Handles the OkHttp reply to the pre-upload request that fetches upload signatures. Every outcome
 * writes a code and message into reportTracker through UploadNetworkUtils.reportError. If a
 * callback is set, each outcome then calls callback.onSignatureFailed followed by
 * callback.onPublishSuccess. The success path passes the built UploadSignatureInfo with code 0,
 * and every failure path passes null with 1021. On success each service's token, access key and
 * non-empty cover token are decrypted with decryptKey, and the biz from bizJson is applied.
 */
package com.dalveren.video.feedvideolibrary.upload;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;
import com.dalveren.video.feedvideolibrary.upload.util.PublishResultFactory;
import com.dalveren.video.feedvideolibrary.upload.util.SignatureInfoHelper;
import com.dalveren.video.feedvideolibrary.upload.util.UploadUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreUploadCallback implements Callback {
	public final com.airbnb.lottie.value.UploadReportFields reportTracker;
	/**
	 * Used only inside the error messages built by buildErrorMsg.
	 */
	public final int retryCount;
	public final VideoUploadSdkManager.SignatureCallback callback;
	public final String decryptKey;
	public final String bizJson;

	@Override
	public final void onFailure(@NonNull Call call, @NonNull IOException e) {
		// The stack trace text is used twice: it is logged, and it becomes the message of the
		// PublishResult. The report gets the buildErrorMsg JSON instead, with response code 0.
		String errorLog = Log.getStackTraceString(e);
		SdkUtil.logVerboseFormatted("UploadNetworkWorker", "getPreUpload, onFailure, e:\n" + errorLog);
		UploadNetworkUtils.reportError(reportTracker, 2001,
				UploadNetworkUtils.buildErrorMsg(0, null, e, retryCount));
		if (callback != null) {
			callback.onSignatureFailed(null, 1021);
			UploadErrorCodes.PublishResult result = PublishResultFactory.create(
					1021,
					3001,
					-1,
					errorLog,
					null);
			callback.onPublishSuccess(result);
		}
	}

	@Override
	public final void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
		final ResponseBody responseBody = response.body();
		// Without a body the HTTP status still goes into the error message and the result.
		if (responseBody == null) {
			SdkUtil.logVerboseFormatted("UploadNetworkWorker", "getPreUpload, onResponse, but responseBody is null.");
			String errorMsg = UploadNetworkUtils.buildErrorMsg(response.code(), null, null, retryCount);
			UploadNetworkUtils.reportError(reportTracker, 2001, errorMsg);
			if (callback != null) {
				callback.onSignatureFailed(null, 1021);
				UploadErrorCodes.PublishResult result = PublishResultFactory.create(
						1021,
						response.code(),
						-1,
						errorMsg,
						null);
				callback.onPublishSuccess(result);
			}
			return;
		}
		// An IOException while reading the body propagates out of onResponse, and no callback
		// runs.
		String msg = responseBody.string();
		XLog.info("UploadNetworkWorker", "getPreUpload, onResponse, bodyString: " + msg);

		// If the body is not JSON, code stays -1 and data stays null, which sends flow to the
		// code/data check. parseError is kept so it appears in the error message.
		JSONObject bodyJson = null;
		int code = -1;
		JSONObject data = null;
		Throwable parseError = null;
		try {
			 bodyJson = new JSONObject(msg);
			 data = bodyJson.optJSONObject("data");
			 code = bodyJson.optInt("code", -1);
		} catch (JSONException e) {
			parseError = e;
			SdkUtil.logVerboseFormatted("UploadNetworkWorker", "getPreUpload, onResponse, parse bodyString failed, e:\n" + Log.getStackTraceString(e));
		}
		// The body is parsed before this check, so an HTTP error still reports the server's body
		// code and msg.
		if (!response.isSuccessful()) {
			SdkUtil.logVerboseFormatted("UploadNetworkWorker", "getPreUpload, onResponse, but response not successful.");
			String errorMsg = UploadNetworkUtils.buildErrorMsg(response.code(), bodyJson, parseError, retryCount);
			UploadNetworkUtils.reportError(reportTracker, 2001, errorMsg);
			if (callback != null) {
				callback.onSignatureFailed(null, 1021);
				UploadErrorCodes.PublishResult result = PublishResultFactory.create(
						1021,
						response.code(),
						code,
						errorMsg,
						null);
				callback.onPublishSuccess(result);
			}
			return;
		}

		// code -1 (missing or unparsable) and code 0 without data are reported as 2002, any other
		// value as itself. The result carries the server code when nonzero and 1012 when code is 0
		// but data is missing.
		if (code != 0 || data == null) {
			String errorMsg = UploadNetworkUtils.buildErrorMsg(response.code(), bodyJson, parseError, retryCount);
			UploadNetworkUtils.reportError(reportTracker, (code != -1 && code != 0) ? code : 2002, errorMsg);
			if (callback != null) {
				callback.onSignatureFailed(null, 1021);
				// For example, {"code":0} with no "data" is reported as 2002, while the result
				// carries 1012.
				UploadErrorCodes.PublishResult result = (code != 0) ? PublishResultFactory.create(
						1021,
						response.code(),
						code,
						errorMsg,
						null) : PublishResultFactory.create(
						1021,
						response.code(),
						1012,
						errorMsg,
						null);
				callback.onPublishSuccess(result);
			}
			return;
		}

		//build UploadSignatureInfo by data
		UploadSignatureInfo signatureInfo = null;
		Throwable t = null;
		try {
			// Any throw after fromJson returns clears signatureInfo in the catch below, so the
			// failure branch runs.
			signatureInfo = new Gson().fromJson(data.toString(), UploadSignatureInfo.class);
			//记录过期时间
			signatureInfo.setTokenStartTime(System.currentTimeMillis());
			//token解码
			for (int i = 0; i < signatureInfo.getServices().size(); i++) {
				// getServices() is read again on every pass, including for the size in the loop
				// test.
				SignatureBean signatureBean = signatureInfo.getServices().get(i);
				String token = signatureBean.getToken();
				String token1 = UploadUtil.decrypt(token, decryptKey);
				signatureBean.setToken(token1);

				String coverToken = signatureBean.getCovertoken();
				// The token and access key are always decrypted, but the cover token only when it
				// is non-empty.
				if (!TextUtils.isEmpty(coverToken)) {
					String coverToken1 = UploadUtil.decrypt(coverToken, decryptKey);
					signatureBean.setCovertoken(coverToken1);
					XLog.info("UploadNetworkWorker", "getPreUpload, onResponse, coverToken decrypted");
				}

				String accessKey = signatureBean.getAccesskey();
				String accessKey1 = UploadUtil.decrypt(accessKey, decryptKey);
				signatureBean.setAccesskey(accessKey1);
				XLog.info("UploadNetworkWorker", "getPreUpload, onResponse, accessKey decrypted");
			}
			// getInt throws when "biz" is missing or not a number. The catch then turns the whole
			// response into the 2002/1012 failure.
			Integer bizId = new JSONObject(bizJson).getInt("biz");

			if(bizId != null) SignatureInfoHelper.applyBiz(signatureInfo, bizId);

		} catch (Throwable e) {
			t = e;
			signatureInfo = null;
			SdkUtil.logVerboseFormatted("UploadNetworkWorker", "getPreUpload, onResponse, build signatureInfo failed, t:\n" + Log.getStackTraceString(e));
		}
		if (signatureInfo != null) {
			// A null message is stored as "" by reportError.
			UploadNetworkUtils.reportError(reportTracker, 0, null);
			if (callback != null) {
				// On success, onSignatureFailed is also called, with the built info and code 0.
				callback.onSignatureFailed(signatureInfo, 0);
				UploadErrorCodes.PublishResult result = PublishResultFactory.create(
						0,
						response.code(),
						code,
						"",
						signatureInfo);
				callback.onPublishSuccess(result);
			}
		} else {
			String errorMsg = UploadNetworkUtils.buildErrorMsg(response.code(), bodyJson, t, retryCount);
			UploadNetworkUtils.reportError(reportTracker, 2002, errorMsg);
			if (callback != null) {
				callback.onSignatureFailed(null, 1021);
				UploadErrorCodes.PublishResult result = PublishResultFactory.create(
						1021,
						response.code(),
						1012,
						errorMsg,
						null);
				callback.onPublishSuccess(result);
			}
		}

	}

	public PreUploadCallback(
			com.airbnb.lottie.value.UploadReportFields reportTracker,
			int retryCount,
			VideoUploadSdkManager.SignatureCallback callback,
			String decryptKey,
			String bizJson
	) {
		this.reportTracker = reportTracker;
		this.retryCount = retryCount;
		this.callback = callback;
		this.decryptKey = decryptKey;
		this.bizJson = bizJson;
	}
}
