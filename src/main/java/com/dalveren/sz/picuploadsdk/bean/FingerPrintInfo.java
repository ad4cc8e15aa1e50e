/*
 * Holds one fingerprint record filled by Gson from JSON: a content hash, a size, an image id and
 * two hit fields; UploadSignatureInfo indexes these records by hash when their hit status is
 * nonzero.
 */
package com.dalveren.sz.picuploadsdk.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Has no constructor or setters, so values arrive only through deserialization.
 */
@Keep
public class FingerPrintInfo implements Serializable {
    @SerializedName("md5")
    private String md5;
    @SerializedName("fsize")
    private long fsize;
    @SerializedName("img_id")
    private String imgId;
    @SerializedName("hit")
    private boolean hit;
    @SerializedName("hit_status")
    private int hitStatus;

    @Override
    public String toString() {
        return "FingerPrintInfo{" +
                "md5='" + md5 + '\'' +
                ", fsize=" + fsize +
                ", imgId='" + imgId + '\'' +
                ", hit=" + hit +
                ", hitStatus" + hitStatus +
                '}';
    }

    public long getFsize() {
        return fsize;
    }

    public String getImgId() {
        return imgId;
    }

    public String getMd5() {
        return md5;
    }

    public int getHitStatus() {
        return hitStatus;
    }

    /**
     * hit is separate from hitStatus, and only hitStatus decides whether a record is indexed as a
     * hit.
     */
    public boolean isHit() {
        return hit;
    }


}
