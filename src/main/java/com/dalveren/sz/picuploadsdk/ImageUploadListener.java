/*
 * Receives the generic uploader's callbacks for one batch of images and forwards them to the
 * JS-facing callback, to logs and to tracking. Progress arrives two ways: onChunkDone reports
 * per-image bytes with the image's batch index, and onProgress reports byte totals. Both write
 * into the callback's val$a object before emitting a progress-v2 event. onUploadResult maps the
 * raw result through the converter and then either resolves val$b or hands the result to
 * onPublishComplete, while onError turns a JSON log record into a log line and onResponse wraps a
 * report header and payload into a tracking event tagged with the current AB test values.
 */
package com.dalveren.sz.picuploadsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.livetechtrackreport.LiveTechTrackReport;
import com.dalveren.mms.mmsgenericuploader.UploadListener;
import com.dalveren.mms.mmsgenericuploader.UploadResult;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils;
import com.dalveren.sz.mmsendpointcommon.env.EnvClient;
import com.dalveren.sz.picuploadsdk.report.ReportParams;
import com.dalveren.sz.picuploadsdk.report.UploadReport;
import com.dalveren.sz.picuploadsdk.rn.MMCUploadSDKModule;
import com.dalveren.sz.picuploadsdk.upload.ImagePublishResult;
import com.dalveren.sz.picuploadsdk.upload.ResultJsonSerializer;
import com.dalveren.sz.picuploadsdk.utils.GenericUploadAbTest;
import com.dalveren.sz.picuploadsdk.utils.MmsLogger;
import com.dalveren.sz.ssztracking.SszTracking;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;

import java.util.HashMap;
import java.util.Objects;

import okio.e;

import org.json.JSONObject;

/**
 * Bridges uploader callbacks to the JS module. Every use casts the callback to
 * MMCUploadSDKModule.UploadJsCallback, so any other UploadCallback implementation throws ClassCastException.
 */
public final class ImageUploadListener implements UploadListener {

    /**
     * Supplies the Context used for reporting and turns raw upload results into
     * ImagePublishResult.
     */
    public final UploadResultMapper converter;

    /**
     * May be null; then the progress and result callbacks skip all JS delivery and only log.
     */
    public final UploadResultMapper.UploadCallback callback;

    /**
     * Indexed by the chunk index passed to onChunkDone; its length is the batch size used for the
     * percent figure.
     */
    public final String[] imagePaths;

    /**
     * Passed into each UploadReport built in onResponse.
     */
    public final int bizType;

    public ImageUploadListener(UploadResultMapper converter, UploadResultMapper.UploadCallback callback, String[] imagePaths, int bizType) {
        this.converter = converter;
        this.callback = callback;
        this.imagePaths = imagePaths;
        this.bizType = bizType;
    }

    /**
     * Handles progress of one image inside the batch: it first emits a whole-batch percent, then,
     * if i is a valid index, a detailed per-image event.
     */
    @Override
    public final void onChunkDone(long uploadBytes, long totalSize, int i) {
        UploadResultMapper.UploadCallback callback;
        callback = this.callback;
        if (callback != null) {
            int length = imagePaths.length;
            MMCUploadSDKModule.UploadJsCallback module = (MMCUploadSDKModule.UploadJsCallback) callback;
            // Skips the percent event for an empty batch, so the expression below never divides by
            // a zero batch size.
            if (length > 0) {
                // overall progress of the batch in percent
                int progress = (int) ((uploadBytes * 1.0F / totalSize + i) / length * 100.0F);
                // A failing emit is logged and does not stop the per-image event below.
                try {
                    module.this$0.sendJSEvent(progress);
                } catch (Throwable e) {
                    XLog.error("MMCUploadSDKModule", "onPublishProgress, throwable:\n" + Log.getStackTraceString(e));
                }
            }

            MmsLogger.debug("SZUploadImage", "single progress v1, batch size:" + imagePaths.length  + ", curIndex:" + i + ", uploadBytes:" + uploadBytes + ", totalSize:" + totalSize);
            // Guards the array read below; an index past the last path skips the per-image event,
            // but the batch percent has already been sent.
            if (i <= imagePaths.length - 1) {
                String curPath = imagePaths[i];
                SdkUtil.logDebug("MMCUploadSDKModule", "upload, onPublishProgress, currentImagePath: " + curPath
                        + ", currentImageUploadedBytes: " + uploadBytes + ", currentImageSizeInBytes: " + totalSize);
                try {
                    // The same val$a object is also written by onProgress before its own emit.
                    module.val$a.put("currentImagePath", curPath);
                    module.val$a.put("currentImageUploadedBytes", (int) uploadBytes);
                    module.val$a.put("currentImageSizeInBytes", (int) totalSize);
                    // The last argument is true only when all of this image's bytes are uploaded.
                    module.this$0.emitSZUploadSDKImageProgressV2Event(module.val$a, null, uploadBytes == totalSize);
                } catch (Throwable e) {
                    XLog.error("MMCUploadSDKModule", "onPublishProgress, throwable:\n" + Log.getStackTraceString(e));
                }
                MmsLogger.debug("SZUploadImage", "single progress v2, curPath:" + imagePaths[i] + ", uploadBytes:" + uploadBytes + ", totalSize:" + totalSize);
            }
        }
    }

    /**
     * Treats the string as a JSON log record and writes it to MmsLogger; nothing reaches the
     * callback.
     */
    @Override
    public final void onError(String errorJson) {
        try {
            JSONObject errorJsonObject = new JSONObject(errorJson);
            // Defaults when a key is absent: tag MMSGU, level debug, and empty thread, class and
            // function values.
            String tag = "MMSGU";
            if (errorJsonObject.has("tag")) {
                tag = errorJsonObject.optString("tag");
            }
            String level = "debug";
            if (errorJsonObject.has("level")) {
                level = errorJsonObject.optString("level");
            }

            String threadName = "threadName:";
            if (errorJsonObject.has("thread_name")) {
                threadName += errorJsonObject.optString("thread_name");
            }
            String className = "className:";
            if (errorJsonObject.has("class_name")) {
                className += errorJsonObject.optString("class_name");
            }
            String functionName = "functionName:";
            if (errorJsonObject.has("function_name")) {
                functionName += errorJsonObject.optString("function_name");
            }
            // A missing timestamp prints as time:null.
            String timeStamp = errorJsonObject.has("timestamp") ? errorJsonObject.optString("timestamp") : null;
            String msg = errorJsonObject.has("msg") ? (" msg:" + errorJsonObject.optString("msg")) : " msg:";
            // Example: {"level":"warning","msg":"x"} gives a warn entry under MMSGU reading
            // time:null, threadName:, className:, functionName:,  msg:x.
            String log = "time:" + timeStamp + ", " + threadName + ", " + className + ", " + functionName + ", " + msg;
            // A level other than these four writes nothing.
            if (TextUtils.equals(level, "info")) {
                MmsLogger.info(tag, log);
            } else if (TextUtils.equals(level, "debug")) {
                MmsLogger.debug(tag, log);
            } else if (TextUtils.equals(level, "warning")) {
                MmsLogger.warn(tag, log);
            } else if (TextUtils.equals(level, "error")) {
                MmsLogger.error(tag, log);
            }
        } catch (Exception e) {
            // Malformed JSON ends here with a fixed debug entry rather than an exception.
            MmsLogger.debug("SZUploadImage", "parse ");
        }
    }

    /**
     * Turns a report from the uploader into a tracking event: it builds the AB test string,
     * creates an UploadReport, converts the header and payload into an Event, and tracks it.
     */
    @Override
    public final void onResponse(EnvClient.Header header, byte[] data) {
        MmsLogger.debug("SZUploadImage", "report message, eventId:" + header.id);

        // collects the AB test values present as "key:value" pairs joined by ';'
        String abTest;
        // Reads abTestCache while holding the GenericUploadAbTest class lock.
        synchronized (GenericUploadAbTest.class) {
            abTest = "";
            HashMap<String, String> abTestMap = GenericUploadAbTest.abTestCache;
            if (abTestMap.containsKey("mms_generic_upload_android")) {
                abTest = "mms_generic_upload_android:" + abTestMap.get("mms_generic_upload_android");
            }
            if (abTestMap.containsKey("mms_upload_timeout_android")) {
                String value = abTestMap.get("mms_upload_timeout_android");
                // A separator is added only after an earlier entry, so the string never starts
                // with ';'; e.g. with only the timeout and retry-count keys present it reads
                // mms_upload_timeout_android:A;mms_upload_retry_count_android:B.
                if (!TextUtils.isEmpty(abTest)) {
                    abTest = abTest + ";";
                }
                abTest = abTest + "mms_upload_timeout_android:" + value;
            }
            if (abTestMap.containsKey("mms_signaling_timeout_android")) {
                String value = abTestMap.get("mms_signaling_timeout_android");
                if (!TextUtils.isEmpty(abTest)) {
                    abTest = abTest + ";";
                }
                abTest = abTest + "mms_signaling_timeout_android:" + value;
            }
            if (abTestMap.containsKey("mms_upload_retry_count_android")) {
                String value = abTestMap.get("mms_upload_retry_count_android");
                if (!TextUtils.isEmpty(abTest)) {
                    abTest = abTest + ";";
                }
                abTest = abTest + "mms_upload_retry_count_android:" + value;
            }
            if (abTestMap.containsKey("mms_signaling_retry_count_android")) {
                String value = abTestMap.get("mms_signaling_retry_count_android");
                if (!TextUtils.isEmpty(abTest)) {
                    abTest = abTest + ";";
                }
                abTest = abTest + "mms_signaling_retry_count_android:" + value;
            }
            if (abTestMap.containsKey("mms_quic_cc_test_android")) {
                String value = abTestMap.get("mms_quic_cc_test_android");
                if (!TextUtils.isEmpty(abTest)) {
                    abTest = abTest + ";";
                }
                abTest = abTest + "mms_quic_cc_test_android:" + value;
            }
            MmsLogger.debug("IUABTestUtils", "getABTestForReport:" + abTest);
        }

        Context context = this.converter.context;
        UploadReport report = new UploadReport(context, this.bizType, abTest);
        Event event;
        // An exception while building the header or event logs a warning and returns, so nothing
        // is tracked.
        try {
            // Network type is added only when the converter has a Context.
            if (context != null) {
                report.reportParams.putInt(ReportParams.NETWORK, NetWorkUtils.getNetworkType(context));
            }

            Header trackingHeader = report.buildHeader(header);
            event = new Event(trackingHeader, e.k(data));
            // A null instance throws here and is handled by the same catch.
            Objects.requireNonNull(LiveTechTrackReport.getInstance(report.context));
        } catch (Exception e) {
            XLog.warn("ImageReport", e.toString());
            return;
        }
        try {
            SszTracking.track(event);
        } catch (Exception e) {
            // tracking failures are ignored
        }
    }

    /**
     * Maps the result before checking the callback, so the mapped result is logged even without
     * one.
     */
    @Override
    public final void onUploadResult(UploadResult uploadResult) {
        ImagePublishResult imagePublishResult = this.converter.toUploadResult(uploadResult);
        if (callback != null) {
            // A retCode of 0 is resolved as JSON through val$b; any other code goes to
            // onPublishComplete.
            if (uploadResult.retCode == 0) {
                MMCUploadSDKModule.UploadJsCallback module = (MMCUploadSDKModule.UploadJsCallback) callback;
                // With a null val$b, a successful result is only logged.
                if (module.val$b != null) {
                    String resultStr = ResultJsonSerializer.toJson(imagePublishResult);
                    SdkUtil.logInfo("MMCUploadSDKModule", " PublishComplete resultStr " + resultStr);
                    try {
                        module.val$b.resolve(resultStr);
                    } catch (Throwable e) {
                        XLog.error("MMCUploadSDKModule", "onImagePublishResult, throwable:\n" + Log.getStackTraceString(e));
                    }
                }
            } else {
                callback.onPublishComplete(imagePublishResult);
            }
        }
        MmsLogger.debug("SZUploadImage", "imagePublishResult:" + imagePublishResult);
    }

    /**
     * Reports byte totals for the whole upload, writing them into the same val$a object as the
     * per-image fields and then emitting with the final flag set once uploadBytes equals
     * totalSize.
     */
    @Override
    public final void onProgress(long uploadBytes, long totalSize) {
        if (callback != null) {
            MMCUploadSDKModule.UploadJsCallback module = (MMCUploadSDKModule.UploadJsCallback) callback;
            SdkUtil.logDebug("MMCUploadSDKModule", "upload, onPublishProgress, uploadedBytes: " + uploadBytes + ", totalSizeInBytes: " + totalSize);
            try {
                module.val$a.put("uploadedBytes", (int) uploadBytes);
                module.val$a.put("totalSizeInBytes", (int) totalSize);
                module.this$0.emitSZUploadSDKImageProgressV2Event(module.val$a, null, uploadBytes == totalSize);
            } catch (Throwable e) {
                XLog.error("MMCUploadSDKModule", "onPublishProgress, throwable:\n" + Log.getStackTraceString(e));
            }
            MmsLogger.debug("SZUploadImage", "total progress, uploadBytes:" + uploadBytes + ", totalSize:" + totalSize);
        }
    }
}
