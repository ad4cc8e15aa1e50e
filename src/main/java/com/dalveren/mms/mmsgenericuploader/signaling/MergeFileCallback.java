/*
 * Handles the outcome of each asynchronous merge request for a MergeFileClient and turns it into
 * one MergeResult for the client's listener. Transport failures and non-2xx replies both raise the
 * client's shared retryCount and re-enqueue the same Request with a new callback while the count
 * stays within uploadOption.retryCount. A 2xx reply is read as JSON with code, message and data
 * fields. The counter lives on the client and is never reset here, so all attempts for that client
 * draw on one budget.
 */
package com.dalveren.mms.mmsgenericuploader.signaling;

import android.text.TextUtils;

import com.dalveren.mms.mmsgenericuploader.MimeType;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class MergeFileCallback implements Callback {
    public final MergeFileClient client;
    public final Request request;

    public MergeFileCallback(MergeFileClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Raised before the check, so with uploadOption.retryCount of 2 the first and second
        // failures retry and the third is reported: three attempts in all.
        client.retryCount++;
        client.logger.writeLog("debug", "MMSGU_MergeClient", "MergeFileClient",
                "doSendRequest, onFailure", "e:" + e + ", mRetryCount:" + client.retryCount
                        + ", mUploadOption:" + client.uploadOption, Thread.currentThread().getName());
        if (client.retryCount <= client.uploadOption.retryCount) {
            if (client.httpClient != null) {
                // Each retry sends the unchanged request with a fresh callback bound to the same
                // client, so the shared counter keeps growing.
                client.httpClient.newCall(request).enqueue(new MergeFileCallback(client, request));
            }
        } else {
            MergeFileClient.MergeResult result = new MergeFileClient.MergeResult();
            // 91001: host not resolved, 91002: timeout, 99999: anything else
            result.code = 99999;
            result.message = e.toString();
            // Checks run on the lowercased exception text in this order; a message such as
            // "java.net.SocketTimeoutException: timeout" contains "timeout" and yields 91002.
            if (result.message.toLowerCase().contains("unable to resolve host")) {
                result.code = 91001;
            } else if (result.message.toLowerCase().contains("timeout")) {
                result.code = 91002;
            }
            if (client.listener != null) client.listener.postSignal(result);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        client.logger.writeLog("debug", "MMSGU_MergeClient", "MergeFileClient",
                "doSendRequest, onResponse", "response:" + response, Thread.currentThread().getName());
        if (!response.isSuccessful()) {
            // The body of a failed status is never read, so the response is closed before retrying
            // or reporting.
            response.close();
            client.retryCount++;
            client.logger.writeLog("debug", "MMSGU_MergeClient", "MergeFileClient",
                    "doSendRequest, onResponse", "mRetryCount:" + client.retryCount + "," +
                            "mUploadOption.retryCount:" + client.uploadOption.retryCount, Thread.currentThread().getName());
            if (client.retryCount <= client.uploadOption.retryCount) {
                if (client.httpClient != null) {
                    client.httpClient.newCall(request).enqueue(new MergeFileCallback(client, request));
                }
            } else {
                MergeFileClient.MergeResult result = new MergeFileClient.MergeResult();
                // After the last retry the HTTP status and reason phrase are reported, not a code
                // from the server's JSON.
                result.code = response.code();
                result.message = response.message();
                if (client.listener != null) client.listener.postSignal(result);
            }
            return;
        }
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            try {
                // string() reads the whole body and closes it; read or JSON errors below end in
                // the catch as code 99999.
                String body = responseBody.string();
                client.logger.writeLog("debug", "MMSGU_MergeClient", "MergeFileClient", "doSendRequest, onResponse", "responseBody:" + body, Thread.currentThread().getName());
                JSONObject root = new JSONObject(body);
                // A body without a numeric code gives -1, which is passed on as the result code.
                int code = root.optInt("code", -1);
                String msg = root.optString("message");
                JSONObject data = root.optJSONObject("data");
                MergeFileClient.MergeResult result = new MergeFileClient.MergeResult();
                result.message = msg;
                // A fid is required when skipFid is set or the media is audio or video; other
                // media take the server code as is and leave fid null.
                if (client.params.skipFid || client.params.mediaType == MimeType.AUDIO || client.params.mediaType == MimeType.VIDEO) {
                    String fid = null;
                    if (data != null) {
                        fid = data.optString("fid", "");
                    }
                    boolean validFid = !TextUtils.isEmpty(fid);
                    if (validFid) {
                        result.code = code;
                    } else {
                        // An empty fid turns even a successful server code into 99999, while the
                        // empty fid is still stored in the result.
                        result.code = 99999;
                        result.message += "However fid filed is empty!!!";
                    }
                    result.fid = fid;
                } else {
                    result.code = code;
                }
                if (client.listener != null) client.listener.postSignal(result);
            } catch (Exception e) {
                MergeFileClient.MergeResult result = new MergeFileClient.MergeResult();
                result.code = 99999;
                result.message = ("http body parse exception, e:" + e);
                if (client.listener != null) client.listener.postSignal(result);
                client.logger.writeLog("debug", "MMSGU_MergeClient", "MergeFileClient", "doSendRequest, onResponse", "parse exception:" + e, Thread.currentThread().getName());
            }
        } else {
            MergeFileClient.MergeResult result = new MergeFileClient.MergeResult();
            result.code = 99999;
            result.message = "http body is null";
            if (client.listener != null) client.listener.postSignal(result);
        }
    }
}
