package com.dalveren.video.feedvideolibrary.upload.util;

import com.dalveren.video.feedvideolibrary.upload.UploadErrorCodes;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

import java.net.UnknownHostException;

/**
 * Results of the signature request, and the failure kind that its error report names.
 */
public final class PublishResultFactory {

    private PublishResultFactory() {
    }

    /**
     * statusCode is the HTTP status, or 3001 when the request failed before one came. serverCode is
     * the code in the response body, -1 when there is none; the status then stands as sdkCode.
     */
    public static UploadErrorCodes.PublishResult create(int retCode, int statusCode, int serverCode,
            String descMsg, UploadSignatureInfo signatureInfo) {
        UploadErrorCodes.PublishResult result = new UploadErrorCodes.PublishResult();
        result.retCode = retCode;
        result.sdkCode = serverCode != -1 ? serverCode : statusCode;
        result.descMsg = descMsg != null ? descMsg : "";
        result.signatureInfo = signatureInfo;
        return result;
    }

    /** True when the failure, or one of its causes, is a host name that could not be resolved. */
    public static boolean isDnsUnresolved(Throwable t) {
        for (Throwable cause = t; cause != null; cause = cause.getCause()) {
            if (cause instanceof UnknownHostException) {
                return true;
            }
            if (cause.getCause() == cause) {
                break;
            }
        }
        return false;
    }
}
