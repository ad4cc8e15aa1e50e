/*
 * Holds the state shared by every UploadIdCallback attempt: the parameters whose fileId the reply
 * must match, the retry option, the HTTP client, the logger and the listener.
 */
package com.dalveren.mms.mmsgenericuploader.signaling;

import com.dalveren.mms.mmsgenericuploader.log.UploadLogger;
import com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader;
import com.dalveren.mms.mmsgenericuploader.ussupload.UploadParams;

import okhttp3.OkHttpClient;

public final class UploadIdClient {
    public final UploadParams uploader;
    public final BaseUploader.UploadOption uploadOption;
    /**
     * Starts at 0 and counts failed attempts across retries.
     */
    public int retryCount;
    public OkHttpClient httpClient;
    public final UploadLogger logger;
    public UploadIdClient.UploadIdListener listener;

    public UploadIdClient(final UploadParams uploader, final BaseUploader.UploadOption uploadOption) {
        this.uploader = uploader;
        this.uploadOption = uploadOption;
        this.retryCount = 0;
        this.logger = UploadLogger.getInstance();
    }

    public interface UploadIdListener {
    }
}
