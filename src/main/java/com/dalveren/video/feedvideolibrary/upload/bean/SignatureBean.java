package com.dalveren.video.feedvideolibrary.upload.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One video upload service from the pre-upload response. PreUploadCallback replaces token,
 * covertoken and accesskey in place with their decrypted values.
 */
@Keep
public class SignatureBean implements Serializable {
    @SerializedName("serviceid")
    private String serviceid;
    @SerializedName("uploaddomain")
    private String uploaddomain;
    @SerializedName("coveruploaddomain")
    private String coverUploadDomain;
    @SerializedName("token")
    private String token;
    @SerializedName("covertoken")
    private String covertoken;
    @SerializedName("accesskey")
    private String accesskey;
    @SerializedName("secretkey")
    private String secretkey;
    @SerializedName("bucket")
    private String bucket;
    @SerializedName("break_notify")
    private boolean breakNotify;
    /** True when the USS service takes the file over the S3 protocol rather than its own. */
    @SerializedName("s3")
    private boolean storageProtocolS3;
    /** Play URL templates: "{vid}" and "{extend}" for the video, "{img_id}" for the cover. */
    @SerializedName("urlformat")
    private String urlFormat;
    @SerializedName("coverformat")
    private String coverFormat;
    @SerializedName("domain")
    private String domain;
    /** S3 user metadata put on each uploaded object. */
    @SerializedName("s3metadata")
    private HashMap<String, Object> s3Metadata;

    public String getServiceid() {
        return serviceid;
    }

    public String getUploaddomain() {
        return uploaddomain;
    }

    /** Covers go to their own domain when one is given, else to the video upload domain. */
    public String getCoverUploadDomain() {
        return coverUploadDomain == null || coverUploadDomain.isEmpty() ? uploaddomain : coverUploadDomain;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCovertoken() {
        return covertoken;
    }

    public void setCovertoken(String covertoken) {
        this.covertoken = covertoken;
    }

    public String getAccesskey() {
        return accesskey;
    }

    public void setAccesskey(String accesskey) {
        this.accesskey = accesskey;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public String getBucket() {
        return bucket;
    }

    public boolean isStorageProtocolS3() {
        return storageProtocolS3;
    }

    public String getUrlFormat() {
        return urlFormat;
    }

    public String getCoverFormat() {
        return coverFormat;
    }

    public String getDomain() {
        return domain;
    }

    public HashMap<String, Object> getS3Metadata() {
        return s3Metadata;
    }

    public boolean getBreakNotify() {
        return breakNotify;
    }

    @Override
    public String toString() {
        return "SignatureBean{serviceid='" + serviceid + '\'' + ", uploaddomain='" + uploaddomain + '\''
                + ", bucket='" + bucket + '\'' + ", breakNotify=" + breakNotify + '}';
    }
}
