/*
 * Provides helpers for the pre-upload request. buildErrorMsg packs the response code, body code
 * and msg, a DNS flag, the retry count and the stack trace into one JSON string. reportError
 * writes a code and message into a report tracker, and createHttpClient supplies the HTTP client.
 */
package com.dalveren.video.feedvideolibrary.upload;

import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.sz.mmsendpointcommon.env.Env;
import com.dalveren.video.feedvideolibrary.upload.util.PublishResultFactory;

public final class UploadNetworkUtils {
	public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

	/**
	 * Returns null if building the JSON fails. With a null bodyJson, responseBodyCode is -1 and
	 * responseBodyMsg is left out, because JSONObject.put drops null values. With a null
	 * throwable, trace is "".
	 */
	public static String buildErrorMsg(int responseCode, JSONObject bodyJson, Throwable t, int retryCount) {
		String errorMsg = null;
		try {
			JSONObject errorMsgJson = new JSONObject();
			errorMsgJson.put("responseCode", responseCode);
			errorMsgJson.put("responseBodyCode", bodyJson != null ? bodyJson.optInt("code", -1) : -1);
			errorMsgJson.put("responseBodyMsg", bodyJson != null ? bodyJson.optString("msg") : null);
			errorMsgJson.put("isDnsUnresolved", PublishResultFactory.isDnsUnresolved(t));
			errorMsgJson.put("retryCount", retryCount);
			String trace = Log.getStackTraceString(t);
			errorMsgJson.put("trace", trace);
			errorMsg = errorMsgJson.toString();
		} catch (JSONException e) {
			SdkUtil.logVerboseFormatted("UploadNetworkWorker", "buildErrorMsgByPreUpload, e:\n" + Log.getStackTraceString(e));
		}
		return errorMsg;
	}

	public static void reportError(com.airbnb.lottie.value.UploadReportFields reportTracker, int code, String errorMsg) {
		// A null tracker ignores the call. A null or empty message is stored as "".
		if (reportTracker != null) {
			reportTracker.putInt(9, code);
			reportTracker.putString(11, !TextUtils.isEmpty(errorMsg) ? errorMsg : "");
		}
	}

	public static OkHttpClient createHttpClient() {
		OkHttpClient client = Env.client.httpClient;
		// The shared Env client is preferred. Without it, every call builds a new client with
		// 60-second connect, read and write timeouts.
		return client != null ? client : new OkHttpClient.Builder()
				.connectTimeout(60L, TimeUnit.SECONDS)
				.readTimeout(60L, TimeUnit.SECONDS)
				.writeTimeout(60L, TimeUnit.SECONDS)
				.build();
	}
}
