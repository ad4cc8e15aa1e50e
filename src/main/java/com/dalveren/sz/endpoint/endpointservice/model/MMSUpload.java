package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * The upload part of the endpoint config: the A/B group, the video/audio upload services and the
 * image services' protocols.
 */
@Keep
public class MMSUpload implements Serializable {
    @SerializedName("ab_test")
    public String abTest;
    @SerializedName("data")
    public Data data;

    @Keep
    public static class Data implements Serializable {
        @SerializedName("vod_upload")
        public VodUpload vodUpload;
        /** The protocol of each image upload service by name ("quic" or not). */
        @SerializedName("protocol")
        public Map<String, String> protocol;
    }
}
