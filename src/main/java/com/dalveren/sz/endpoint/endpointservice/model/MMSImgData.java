package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The endpoint config the server sends: its version, the image endpoints, the upload services and
 * when to pull again.
 */
@Keep
public class MMSImgData implements Serializable {
    @SerializedName("ver")
    public int ver;
    @SerializedName("mms_img")
    public EndPointVid mmsImg;
    /** A config without an "endpoint" (the default, or a server's that names none) pulls at once: pull time 0. */
    @SerializedName("endpoint")
    public EndPointData endPointData = new EndPointData();
    @SerializedName("upload")
    public MMSUpload mmsUpload;

    @Keep
    public static class EndPointData implements Serializable {
        /** Seconds until the next pull. */
        @SerializedName("pull_time")
        public long pull_time;
    }
}
