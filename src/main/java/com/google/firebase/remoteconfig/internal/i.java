package com.google.firebase.remoteconfig.internal;

import com.dalveren.mms.mmsgenericuploader.ussupload.NormalUploadCallback;
import com.dalveren.mms.mmsgenericuploader.ussupload.NormalUploader;
import com.dalveren.mms.mmsgenericuploader.ussupload.UploadResult;
import com.dalveren.mms.mmsgenericuploader.ussupload.UssUploader;
import com.dalveren.app.dynamic.DynamicPageManager;
import com.dalveren.shpssdk.device.RiskTokenManager;
import com.dalveren.shpssdk.device.analytics.RiskRequest;
import com.google.android.exoplayer2.audio.MultiTaskRunnable;
import com.google.gson.JsonObject;
import com.ixbevo.network.gateway.api.GatewayCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A task posted to a handler: which job it runs is picked by the int it is made with.
 * 1: the page module list (b) of page a, as PageModuleCallback posts it: the page manager refreshes
 * the page with it, then the wrapped callback (c, may be null) gets the page's data.
 * 5: the answer (b) to a NormalUploader request (c), seen from its NormalUploadCallback (a). A
 * non-2xx status is retried while the retry budget lasts, then reported with the status as code.
 * A 2xx body's "code" and "message" make the result (0 is success, "data.fid" the file id); a
 * missing or unreadable body is 99999.
 * 6: one risk request (a) run timed by RiskTokenManager, counting down its latch (b) and keeping the
 * finish time (c).
 */
public final class i implements Runnable {
    private final Object a;
    private final Object b;
    private final Object c;
    private final int d;

    public i(Object a, Object b, Object c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        switch (d) {
            case 1: {
                JsonObject page = DynamicPageManager.INSTANCE.refreshPage((String) a, (String) b).getSecond();
                if (c != null) {
                    ((GatewayCallback<JsonObject>) c).onSuccess(page);
                }
                return;
            }
            case 5: {
                NormalUploader uploader = ((NormalUploadCallback) a).mUploader;
                Response response = (Response) b;
                uploader.mLogger.writeLog("debug", "MMSGU_NormalUploader", "NormalUploader", "upload_onResponse",
                        "response:" + response + ", protocol:" + response.protocol(), Thread.currentThread().getName());
                UploadResult result;
                if (!response.isSuccessful()) {
                    response.close();
                    uploader.mReUploadCount++;
                    if (uploader.mReUploadCount <= uploader.config.retryCount) {
                        uploader.handler.post(new MultiTaskRunnable(uploader, (Request) c,
                                MultiTaskRunnable.TYPE_USS_UPLOAD_CALL_AND_ENQUEUE));
                        return;
                    }
                    result = uploader.buildResult(response.code(), "uss normal upload request failed", response.protocol());
                } else {
                    ResponseBody body = response.body();
                    if (body == null) {
                        result = uploader.buildResult(99999, "response body is null", response.protocol());
                    } else {
                        try {
                            JSONObject json = new JSONObject(body.string());
                            result = uploader.buildResult(json.optInt("code"), json.optString("message"), response.protocol());
                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                result.fid = data.optString("fid");
                            }
                        } catch (Exception e) {
                            result = uploader.buildResult(99999, "parse responseBody e:" + e, response.protocol());
                        }
                    }
                }
                UssUploader.UploadListener listener = uploader.mListener;
                if (listener != null) {
                    listener.onResult(result);
                }
                return;
            }
            case 6:
                RiskTokenManager.runTaskAndCount((RiskRequest) a, (CountDownLatch) b, (AtomicLong) c);
                return;
            default:
                throw new IllegalStateException("no task " + d);
        }
    }
}
