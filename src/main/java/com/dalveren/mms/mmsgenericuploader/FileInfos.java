/*
 * Plain holder grouping several FileInfo entries of one media type with a count; fileCount is
 * stored on its own and is not derived from the list.
 */
package com.dalveren.mms.mmsgenericuploader;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class FileInfos {
    public int fileCount;
    public MimeType mimeType;
    public ArrayList<FileInfo> fileInfos;

    @NonNull
    @Override
    public final String toString() {
        return "FileInfos{" +
            "fileCount=" + fileCount +
            ", mimeType=" + mimeType +
            ", fileInfos=" + fileInfos +
            '}';
    }
}
