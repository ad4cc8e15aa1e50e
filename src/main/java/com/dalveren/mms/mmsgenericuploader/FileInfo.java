package com.dalveren.mms.mmsgenericuploader;

import androidx.annotation.NonNull;

/**
 * One local file queued for upload: its media type and its path on the device.
 */
public final class FileInfo {
    public MimeType mimeType;
    public String filePath;

    @NonNull
    @Override
    public final String toString() {
        // no attach file path is kept here, so it always prints null
        return "FileInfo{" +
            "mimeType=" + mimeType +
            ", filePath='" + filePath + '\'' +
            ", attachFilePath='" + (String) null + '\'' +
            '}';
    }
}
