package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * The video/audio upload services by name ("shopeeuss"...): each with its protocol ("quic" or
 * not) and the domain uploads go to.
 */
@Keep
public class VodUpload implements Serializable {
    @SerializedName("services")
    public Map<String, CloudService> services;

    @Keep
    public static class CloudService implements Serializable {
        @SerializedName("protocol")
        public String protocol;
        @SerializedName("upload_domain")
        public String upload_domain;
    }
}
