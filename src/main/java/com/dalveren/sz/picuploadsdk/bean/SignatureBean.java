/*
 * Describes one upload service as read by Gson: a service id, play, upload and QUIC domains, an S3
 * protocol flag, S3 key pair and metadata, and a break-notify flag. token and bucket have no
 * SerializedName, so Gson maps them by their own field names. UploadSignatureInfo.decrypt reads
 * token and accessKey, decrypts them and writes the results back through the setters. After that
 * call those two fields hold the decrypted text, or null where decryption returned null.
 */
package com.dalveren.sz.picuploadsdk.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class SignatureBean implements Serializable {

    @SerializedName("service_id")
    private String serviceid;
    @SerializedName("play_domain")
    private String playdomain;
    @SerializedName("upload_domain")
    private String uploaddomain;
    @SerializedName("quic_domain")
    private String quicdomain;
    /**
     * The JSON key is s3; the matching getter and setter drop the "is" prefix from the field name.
     */
    @SerializedName("s3")
    private boolean isStorageProtocolS3;
    /**
     * Holds the encrypted form until decrypt replaces it, and is null afterwards if decryption
     * returned null.
     */
    @SerializedName("access_key")
    private String accessKey;
    @SerializedName("secret_key")
    private String secretKey;
    @SerializedName("break_notify")
    private boolean isBreakNotify;
    /**
     * Declared as a raw HashMap of Object, so Gson keeps nested values in its generic forms, such
     * as Double for numbers.
     */
    @SerializedName("s3_metadata")
    private HashMap<Object, Object> s3Metadata;

    /**
     * Its JSON key is "token"; decrypt overwrites it in place with the decrypted value.
     */
    private String token;
    private String bucket;


    @Override
    public String toString() {
        return "SignatureBean{" +
                "serviceid='" + serviceid + '\'' +
                ", playdomain='" + playdomain + '\'' +
                ", uploaddomain='" + uploaddomain + '\'' +
                ", quicdomain='" + quicdomain + '\'' +
                ", token='" + token + '\'' +
                ", bucket='" + bucket + '\'' +
                ", isStorageProtocolS3=" + isStorageProtocolS3 +
                ", accessKey='" + accessKey + '\'' +
                ", secretKey='" + secretKey + '\'' +
                ", isBreakNotify=" + isBreakNotify +
                ", s3Metadata=" + s3Metadata +
                '}';
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getBucket() {
        return bucket;
    }

    public String getPlaydomain() {
        return playdomain;
    }

    public String getQuicdomain() {
        return quicdomain;
    }

    public HashMap<Object, Object> getS3Metadata() {
        return s3Metadata;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getServiceid() {
        return serviceid;
    }

    public String getToken() {
        return token;
    }

    public String getUploaddomain() {
        return uploaddomain;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setPlaydomain(String playdomain) {
        this.playdomain = playdomain;
    }

    public void setQuicdomain(String quicdomain) {
        this.quicdomain = quicdomain;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    public void setStorageProtocolS3(boolean storageProtocolS3) {
        isStorageProtocolS3 = storageProtocolS3;
    }

    public boolean isStorageProtocolS3() {
        return isStorageProtocolS3;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUploaddomain(String uploaddomain) {
        this.uploaddomain = uploaddomain;
    }

    /**
     * Has no setter, so the flag comes only from deserialization.
     */
    public boolean isBreakNotify() {
        return isBreakNotify;
    }
}
