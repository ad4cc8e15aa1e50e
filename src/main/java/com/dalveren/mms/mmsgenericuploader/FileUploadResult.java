/*
 * Per-file upload outcome with public fields for a main file and an attached file, plus the
 * fingerprint lookup status; toString prints every field, most of them on their own line.
 */
package com.dalveren.mms.mmsgenericuploader;

import androidx.annotation.NonNull;

public class FileUploadResult {
    public int sdkCode = 99999; // sdk error code
    public long cost; // 耗时cost
    public MimeType mimeType;

    /**
     * String fields start empty rather than null, so callers and toString read empty text for
     * anything never filled in.
     */
    public String errMsg = "";

    //normal file info (video and other)
    public String serviceId = "";
    public String filePath = "";
    public String fileId = "";
    public String fileMd5 = "";
    /**
     * Sizes stay 0 until an upload fills them in, for both the main and the attach file.
     */
    public long fileSize = 0;
    public String filePlayUrl = "";

    public String attachFilePath = "";
    public String attachFileId = "";
    public String attachFileMd5 = "";
    public long attachFileSize = 0;
    public String attachFilePlayUrl = "";

    public FingerprintHit hitStatus;

    public FileUploadResult() {
        // A new result counts as not found in the fingerprint library until something sets
        // hitStatus.
        hitStatus = FingerprintHit.NO_HIT;
    }

    @NonNull
    @Override
    public String toString() {
        return "\nFileUploadResult{" +
                "sdkCode=" + sdkCode +
                ", cost=" + cost +
                ", mimeType=" + mimeType +
                ", errMsg='" + errMsg + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", \nfilePath='" + filePath + '\'' +
                ", \nfileId='" + fileId + '\'' +
                ", \nfileMd5='" + fileMd5 + '\'' +
                ", \nfilePlayUrl='" + filePlayUrl + '\'' +
                ", \nfileSize='" + fileSize + '\'' +
                ", \nattachFilePath='" + attachFilePath + '\'' +
                ", \nattachFileId='" + attachFileId + '\'' +
                ", \nattachFileMd5='" + attachFileMd5 + '\'' +
                ", \nattachFilePlayUrl='" + attachFilePlayUrl + '\'' +
                ", \nattachFileSize='" + attachFileSize + '\'' +
                ", \nhitStatus=" + hitStatus +
                '}';
    }
}
