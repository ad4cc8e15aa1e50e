/*
 * Holds the state shared by every MergeFileCallback attempt of one merge request: its parameters,
 * retry option, logger, HTTP client and listener.
 */
package com.dalveren.mms.mmsgenericuploader.signaling;

import androidx.annotation.NonNull;

import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.log.UploadLogger;
import com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public final class MergeFileClient {
    public static final class MergeParams {
        public int code;
        public String bucket;
        public String fileId;
        public String objectKey;
        public ArrayList extras;
        public String uploadToken;
        public String message;
        public MimeType mediaType;
        /**
         * When set, the callback demands a non-empty fid in the reply, as it does for audio and
         * video.
         */
        public boolean skipFid;
    }

    public static final class MergeResult {
        public int code;
        public String message;
        public String fid;
    }

    public interface MergeListener {
        void postSignal(MergeFileClient.MergeResult result);
    }

    public final MergeFileClient.MergeParams params;
    public final BaseUploader.UploadOption uploadOption;
    /**
     * Starts at 0 and is raised by each failed attempt; retries continue while it is at or below
     * uploadOption.retryCount.
     */
    public int retryCount;
    /**
     * A retry happens only while this is set.
     */
    public OkHttpClient httpClient;
    public final UploadLogger logger;
    public MergeFileClient.MergeListener listener;

    public MergeFileClient(MergeFileClient.MergeParams params, @NonNull BaseUploader.UploadOption uploadOption) {
        this.params = params;
        this.uploadOption = uploadOption;
        this.retryCount = 0;
        this.logger = UploadLogger.getInstance();
    }
}
