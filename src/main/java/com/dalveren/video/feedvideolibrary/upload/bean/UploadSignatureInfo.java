package com.dalveren.video.feedvideolibrary.upload.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The video pre-upload response: the ids the server gave the video and the services that may take
 * it. expire is compared with the time since tokenStartTime, which PreUploadCallback stamps.
 */
@Keep
public class UploadSignatureInfo implements Serializable {
    @SerializedName("vid")
    private String vid;
    @SerializedName("mid")
    private long mid;
    @SerializedName("smid")
    private String smid;
    @SerializedName("img_id")
    private String imgId;
    @SerializedName("expire")
    private long expire;
    @SerializedName("services")
    private List<SignatureBean> services;
    private long tokenStartTime;
    /** The business (biz id) the signature was asked for. */
    private Integer biz;

    public String getVid() {
        return vid;
    }

    public long getMid() {
        return mid;
    }

    public String getSmid() {
        return smid;
    }

    public String getImgId() {
        return imgId;
    }

    public long getExpire() {
        return expire;
    }

    public List<SignatureBean> getServices() {
        return services;
    }

    public long getTokenStartTime() {
        return tokenStartTime;
    }

    public void setBiz(Integer biz) {
        this.biz = biz;
    }

    public void setTokenStartTime(long tokenStartTime) {
        this.tokenStartTime = tokenStartTime;
    }

    @Override
    public String toString() {
        return "UploadSignatureInfo{vid='" + vid + '\'' + ", mid=" + mid + ", smid='" + smid + '\''
                + ", imgId='" + imgId + '\'' + ", expire=" + expire + ", services=" + services
                + ", tokenStartTime=" + tokenStartTime + '}';
    }
}
