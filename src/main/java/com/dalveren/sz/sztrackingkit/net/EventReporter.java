/*
 * Sends an already-serialized tracking payload as the body of one synchronous HTTP POST to the
 * configured URL and reports the outcome through a callback. The call blocks the calling thread
 * until a response or an I/O error arrives. Success is reported only when OkHttp considers the
 * status successful, which means 200 to 299.
 */
package com.dalveren.sz.sztrackingkit.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.dalveren.sz.log.AppLog;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.e;

public final class EventReporter {
    public static final MediaType MULTIPART_MEDIA_TYPE = MediaType.parse("multipart/form-data");
    public String baseUrl;
    public OkHttpClient httpClient;

    public EventReporter(String baseUrl, OkHttpClient httpClient) {
        this.baseUrl = baseUrl;
        this.httpClient = httpClient;
    }

    public final void send(@NonNull e bts, @NonNull ReportCallback callback) {
        // Missing configuration is reported as a failure without making any request.
        if (TextUtils.isEmpty(baseUrl) || httpClient == null) {
            AppLog.e("baseUrl or httpclient is null");
            callback.onReportFailed();
            return;
        }
        // The payload is sent as-is under the multipart/form-data content type, with no boundary
        // or form parts built around it.
        RequestBody requestBody = RequestBody.create(MULTIPART_MEDIA_TYPE, bts);
        Request request = new Request.Builder()
            .url(baseUrl)
            .post(requestBody)
            .build();
        try {
            Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
            // Closing the response before the status check does no harm, because isSuccessful
            // reads only the status code and not the body.
            response.close();
            if (response.isSuccessful()) {
                callback.onReportSuccess();
            }else {
                callback.onReportFailed();
            }
        } catch (IOException e) {
            // Only IOException is caught here, and it is both reported to the callback and logged.
            callback.onReportFailed();
            AppLog.f(e, "post sz tracking request failed.", false, false);
        }
    }

    public interface ReportCallback {
        void onReportSuccess();

        void onReportFailed();
    }
}
