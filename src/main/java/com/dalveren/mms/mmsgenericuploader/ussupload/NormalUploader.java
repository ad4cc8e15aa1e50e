/*
 * Holds the state of a single-request upload: parameters, options, client, in-flight call and
 * listener. It also keeps a work handler taken from WorkHandlerHolder at construction. buildResult
 * turns an error code and message into an UploadResult, stamps it with the domain, QUIC flag and
 * bucket from the parameters, and logs it before returning it.
 */
package com.dalveren.mms.mmsgenericuploader.ussupload;

import android.os.Handler;

import java.util.HashMap;

import com.dalveren.mms.mmsgenericuploader.log.UploadLogger;
import com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader.UploadOption;
import com.dalveren.mms.mmsgenericuploader.thread.WorkHandlerHolder;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public final class NormalUploader {
    public UssUploader.UploadListener mListener;
    public HashMap<String, String> headers;
    public OkHttpClient mClient;
    public Call mCall;
    public final UploadParams params;
    public final UploadOption config;
    public final Handler handler;
    public int mReUploadCount;
    public final UploadLogger mLogger;
    /**
     * Bytes reported so far. UploadRequestBody reads and updates this field to decide which
     * progress milestones to report for this uploader.
     */
    public long uploadedBytes;

    public NormalUploader(UploadParams uploadParams, UploadOption uploadOption) {
        this.params = uploadParams;
        this.config = uploadOption;
        this.handler = WorkHandlerHolder.getInstance().getHandler();
        this.mReUploadCount = 0;
        this.mLogger = UploadLogger.getInstance();
        this.uploadedBytes = 0L;
    }

    public final UploadResult buildResult(int errCode, String errMsg, Protocol protocol) {
        UploadResult result = new UploadResult();
        result.errCode = errCode;
        result.errMsg = errMsg;
        result.protocol = protocol;
        result.uploadDomain = this.params.uploadDomain;
        result.quicDomain = this.params.quicDomain;
        result.bucket = this.params.bucket;
        // Only errCode 0 counts as success. Any other value, negative ones included, marks the
        // stage UploadFailed.
        result.stage = errCode == 0 ? UploadStage.Done : UploadStage.UploadFailed;
        this.mLogger.writeLog("debug", "MMSGU_NormalUploader", "NormalUploader", "buildUSSFileUploadResult", "result:" + result, Thread.currentThread().getName());
        return result;
    }
}
