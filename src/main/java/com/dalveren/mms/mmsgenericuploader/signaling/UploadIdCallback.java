/*
 * Handles each attempt of an upload id request for an UploadIdClient. Failures and non-2xx replies
 * re-enqueue the same request while the client's shared retryCount stays within
 * uploadOption.retryCount, and a 2xx JSON reply is checked before an upload id is handed on. Every
 * outcome goes to the listener cast to CallbackDispatcher3 as postResult(success, code, message,
 * uploadId), with uploadId null on failure.
 */
package com.dalveren.mms.mmsgenericuploader.signaling;

import android.text.TextUtils;

import com.renreren.login.ui.activity.CallbackDispatcher3;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class UploadIdCallback implements Callback {
    public final UploadIdClient client;
    public final Request request;

    public UploadIdCallback(UploadIdClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Raised before the check: with a limit of 1, the first failure retries and the second is
        // reported, two attempts in all.
        client.retryCount++;
        client.logger.writeLog("debug", "MMSGU_UploadIdClient", "GetUploadIdClient",
                "doSendRequest, onFailure", "e:" + e + ", mRetryCount:" + client.retryCount + "," +
                        "mUploadOption.retryCount:" + client.uploadOption.retryCount, Thread.currentThread().getName());
        if (client.retryCount <= client.uploadOption.retryCount) {
            client.httpClient.newCall(request).enqueue(new UploadIdCallback(client, request));
        } else {
            if (client.listener != null) {
                String msg = e.toString();
                // 91001: host not resolved, 91002: timeout, 99999: anything else
                int errorCode = 99999;
                // The text is lowercased first, so a message containing "Unable to resolve host"
                // matches and yields 91001.
                if (msg.toLowerCase().contains("unable to resolve host")) {
                    errorCode = 91001;
                } else if (msg.toLowerCase().contains("timeout")) {
                    errorCode = 91002;
                }
                ((CallbackDispatcher3) client.listener).postResult(false, errorCode, msg, null);
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        client.logger.writeLog("debug", "MMSGU_UploadIdClient", "GetUploadIdClient",
                "doSendRequest, onResponse", "response:" + response, Thread.currentThread().getName());
        if (!response.isSuccessful()) {
            client.retryCount++;
            client.logger.writeLog("debug", "MMSGU_UploadIdClient", "GetUploadIdClient",
                    "doSendRequest, onResponse", "mRetryCount:" + client.retryCount + "," +
                            " mUploadOption.retryCount:" + client.uploadOption.retryCount, Thread.currentThread().getName());
            if (client.retryCount <= client.uploadOption.retryCount) {
                client.httpClient.newCall(request).enqueue(new UploadIdCallback(client, request));
            } else {
                // The final non-2xx report carries the HTTP status and reason phrase; the response
                // is closed after either branch.
                if (client.listener != null) ((CallbackDispatcher3) client.listener).postResult(false, response.code(), response.message(), null);
            }
            response.close();
            return;
        }
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            try {
                String body = responseBody.string();
                client.logger.writeLog("debug", "MMSGU_UploadIdClient", "GetUploadIdClient",
                        "doSendRequest, onResponse", "responseBody:" + body, Thread.currentThread().getName());
                JSONObject root = new JSONObject(body);
                // A missing code becomes -1 and so counts as an error below.
                int code = root.optInt("code", -1);
                JSONObject data = root.optJSONObject("data");
                // Any nonzero code, or a missing data object, is a failure whose message is the
                // whole body.
                if (code != 0 || data == null) {
                    if (client.listener != null) ((CallbackDispatcher3) client.listener).postResult(false, code, body, null);
                } else {
                    String objectName = data.optString("objectName", "");
                    String uploadId = data.optString("uploadId", "");
                    // The server must echo the requested fileId as objectName and give a non-empty
                    // uploadId; code 0 with objectName equal to fileId and uploadId "u1" posts
                    // true, 0, "Ok", "u1".
                    boolean validResult = TextUtils.equals(objectName, client.uploader.fileId)
                            && !TextUtils.isEmpty(uploadId);
                    if (validResult) {
                        ((CallbackDispatcher3) client.listener).postResult(true, code, "Ok", uploadId);
                    } else {
                        ((CallbackDispatcher3) client.listener).postResult(false, 99999,
                                "object name no match, objectName:" + objectName + ", fileId:" + client.uploader.fileId, null);
                    }
                }
            } catch (Exception e) {
                // Covers unreadable bodies and invalid JSON, reported as 99999 with the exception
                // text.
                if (client.listener != null)
                    ((CallbackDispatcher3) client.listener).postResult(false, 99999, e.toString(), null);
            }
        } else {
            if (client.listener != null)
                ((CallbackDispatcher3) client.listener).postResult(false, 99999, "response body is null!", null);
        }
    }
}
