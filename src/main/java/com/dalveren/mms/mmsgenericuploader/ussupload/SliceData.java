/*
 * Describes one slice of a file uploaded in pieces: its bytes and their hash, its position, its
 * retry count, and the file id the server returns for it.
 */
package com.dalveren.mms.mmsgenericuploader.ussupload;

import outline.text.MessageFormatter;
import outline.text.StringUtils;
import outline.text.builder.StringBuilderFactory;

import com.dalveren.mms.mmsgenericuploader.MimeType;

public final class SliceData {
    /**
     * Set from the count returned by the file read when slices are built, not from data.length.
     */
    public long sliceSize;
    public byte[] data;
    /**
     * FileHashUtil hash of data, computed once when slices are built.
     */
    public String eTag;
    public String fileId;
    public MimeType fileType;
    public boolean attachFile = false;
    public int sliceIndex;
    /**
     * Counts failed attempts for this slice; the failure and response tasks compare it with
     * UploadOption.retryCount.
     */
    public int retryCount;

    /**
     * The index set here is set again by buildSlices, and the retry count starts at zero.
     */
    public SliceData(int i) {
        this.sliceIndex = i;
        this.retryCount = 0;
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringBuilderFactory.create("\nSliceData{sliceSize=");
        builder.append(this.sliceSize);
        builder.append(", sliceIndex=");
        builder.append(this.sliceIndex);
        builder.append(", eTag=");
        builder.append(this.eTag);
        builder.append(", fid='");
        MessageFormatter.appendField(builder, this.fileId, '\'', ", mimeType='");
        builder.append(this.fileType);
        builder.append('\'');
        builder.append(", isAttachFile='");
        return StringUtils.appendAndClose(builder, this.attachFile, '}');
    }
}
