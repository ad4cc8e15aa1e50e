package com.dalveren.video.feedvideolibrary.upload.util;

import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

/** Fills in what the pre-upload answer leaves out of the upload signature. */
public final class SignatureInfoHelper {
    private SignatureInfoHelper() {
    }

    /** Marks the signature with the business (biz id) it was asked for. */
    public static void applyBiz(UploadSignatureInfo signatureInfo, Integer biz) {
        signatureInfo.setBiz(biz);
    }
}
