package com.dalveren.sz.loguploader.net.continuedtransmission;

import com.google.gson.annotations.SerializedName;

/** The upload info reported for one log config: its id, the upload's id (-1: none) and the file URL. */
public final class UploadBean {
    @SerializedName("config_id")
    private int configId;
    @SerializedName("upload_id")
    private long uploadId;
    @SerializedName("url")
    private String url;

    public final void setConfigId(int configId) {
        this.configId = configId;
    }

    public final void setUploadId(long uploadId) {
        this.uploadId = uploadId;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
