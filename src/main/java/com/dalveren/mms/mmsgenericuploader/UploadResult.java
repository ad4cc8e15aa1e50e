/*
 * Overall outcome of one upload request: a return code, the media type, error text and one
 * FileUploadResult per file.
 */
package com.dalveren.mms.mmsgenericuploader;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class UploadResult {
    /**
     * retCode starts at 99999 and uploadResults stays null until a caller fills them in.
     */
    public int retCode = 99999;
    public MimeType mimeType;
    public String errMsg = "";
    public ArrayList<FileUploadResult> uploadResults;

    public UploadResult() {
        // do nothing
    }

    @NonNull
    @Override
    public final String toString() {
        return "UploadResult{" +
            "retCode=" + retCode +
            ", mimeType=" + mimeType +
            ", errMsg='" + errMsg + '\'' +
            ", uploadResults=" + uploadResults +
            '}';
    }
}
