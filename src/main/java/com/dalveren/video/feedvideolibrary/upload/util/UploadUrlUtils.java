package com.dalveren.video.feedvideolibrary.upload.util;

import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.util.SignalingUtils;

/** The addresses the video upload talks to. */
public final class UploadUrlUtils {
    private UploadUrlUtils() {
    }

    /**
     * Where a new upload signature is asked for: the video pre-upload request of the signaling
     * service (the business goes in the request's body).
     */
    public static String getSignatureUrl(int biz) {
        return SignalingUtils.getSignalingUrl(1, MimeType.VIDEO, SignalingUtils.getPreUploadUrl(), 0).first;
    }
}
