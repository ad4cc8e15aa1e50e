/*
 * Holds the inputs for one upload as plain mutable fields that the uploaders and tasks in this
 * package read, and renders every field for logging.
 */
package com.dalveren.mms.mmsgenericuploader.ussupload;

import outline.text.MessageFormatter;
import outline.text.StringUtils;
import outline.text.builder.StringBuilderFactory;

import com.dalveren.mms.mmsgenericuploader.MimeType;

public final class UploadParams {
    public int biz;
    public MimeType fileType;
    /**
     * Path of the file that SliceUploader reads into slices.
     */
    public String filePath;
    /**
     * Used as the progress denominator, not to size slices; the slice count comes from the file's
     * length on disk.
     */
    public long fileSize;
    public String fileId;
    /**
     * uploadDomain, quicDomain and bucket are copied into every UploadResult.
     */
    public String uploadDomain;
    public String token;
    public String bucket;
    /**
     * Bytes per slice. It must be positive, because buildSlices divides by it.
     */
    public int sliceSize;
    /**
     * Copied onto each slice. With an IMAGE fileType, false means the server's data object is not
     * read.
     */
    public boolean attachFile;
    public boolean quicDomain;

    @Override
    public final String toString() {
        StringBuilder builder = StringBuilderFactory.create("USSUploadParams{biz=");
        builder.append(this.biz);
        builder.append(", mimeType=");
        builder.append(this.fileType);
        builder.append(", filePath='");
        MessageFormatter.appendField(builder, this.filePath, '\'', ", fileSize=");
        builder.append(this.fileSize);
        builder.append(", fileId='");
        MessageFormatter.appendField(builder, this.fileId, '\'', ", uploadDomain='");
        MessageFormatter.appendField(builder, this.uploadDomain, '\'', ", token='");
        MessageFormatter.appendField(builder, this.token, '\'', ", bucket='");
        MessageFormatter.appendField(builder, this.bucket, '\'', ", sliceSize=");
        builder.append(this.sliceSize);
        builder.append(", isAttachFile=");
        builder.append(this.attachFile);
        builder.append(", isQuicDomain=");
        return StringUtils.appendAndClose(builder, this.quicDomain, '}');
    }
}
