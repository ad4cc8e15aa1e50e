/*
 * Carries the outcome of an upload attempt: error code and message, the protocol used, the stage
 * reached, the domain, the QUIC flag, the bucket and the file id, with a toString for logs.
 */
package com.dalveren.mms.mmsgenericuploader.ussupload;

import outline.text.MessageFormatter;
import outline.text.builder.StringBuilderFactory;

import okhttp3.Protocol;

public final class UploadResult {
    public int errCode;
    public String errMsg;
    public Protocol protocol;
    /**
     * NormalUploader results carry Done or UploadFailed; SliceUploader results may also carry
     * GetUploadId.
     */
    public UploadStage stage;
    public String uploadDomain;
    public boolean quicDomain;
    /**
     * fid and bucket start as empty strings rather than null. SliceUploader.buildResult still
     * overwrites fid with the value passed in, which may be null.
     */
    public String fid = "";
    public String bucket = "";

    @Override
    public final String toString() {
        StringBuilder builder = StringBuilderFactory.create("USSFileUploadResult{errCode=");
        builder.append(this.errCode);
        builder.append(", errMsg='");
        MessageFormatter.appendField(builder, this.errMsg, '\'', ", fid='");
        MessageFormatter.appendField(builder, this.fid, '\'', ", protocol=");
        builder.append(this.protocol);
        builder.append(", stage=");
        builder.append(this.stage);
        builder.append(", uploadDomain='");
        MessageFormatter.appendField(builder, this.uploadDomain, '\'', ", isQuicDomain='");
        builder.append(this.quicDomain);
        builder.append('\'');
        builder.append(", bucket='");
        return androidx.room.util.d.a(builder, this.bucket, '\'', '}');
    }
}
