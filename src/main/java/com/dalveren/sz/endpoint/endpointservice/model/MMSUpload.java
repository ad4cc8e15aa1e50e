package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The upload part of the endpoint config: the A/B group and the upload services per media kind. */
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
    }
}
