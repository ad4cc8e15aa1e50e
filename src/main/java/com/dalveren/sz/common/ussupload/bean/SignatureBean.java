package com.dalveren.sz.common.ussupload.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The upload service's signature for one upload chain: where to upload (uploaddomain, bucket,
 * token), where the files are then served (domain), and the caller's slice size and pool size
 * (0 keeps the uploader's own).
 */
@Keep
public class SignatureBean implements Serializable {
    @SerializedName("serviceid")
    private String serviceid;
    @SerializedName("uploaddomain")
    private String uploaddomain;
    @SerializedName("domain")
    private String domain;
    @SerializedName("token")
    private String token;
    @SerializedName("bucket")
    private String bucket;
    @SerializedName("slicesize")
    private int slicesize;
    @SerializedName("androidpoolsize")
    private int androidpoolsize;

    public String getServiceid() {
        return serviceid;
    }

    public String getUploaddomain() {
        return uploaddomain;
    }

    public String getDomain() {
        return domain;
    }

    public String getToken() {
        return token;
    }

    public String getBucket() {
        return bucket;
    }

    public int getSlicesize() {
        return slicesize;
    }

    public int getAndroidpoolsize() {
        return androidpoolsize;
    }
}
