/*
 * Holds one image fingerprint record from Gson and decides whether it is usable. An md5 is
 * required in every case, and an img id is also required whenever the hit status is anything but
 * NO_HIT.
 */
package com.dalveren.mms.mmsgenericuploader.model.image;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.dalveren.mms.mmsgenericuploader.FingerprintHit;

import java.io.Serializable;

@Keep
public class ImageFingerprintInfo implements Serializable {

    @SerializedName("md5")
    private String md5;

    @SerializedName("fsize")
    private long fileSize;

    @SerializedName("img_id")
    private String imgId;

    @SerializedName("hit_status")
    private int hitStatus;

    /**
     * Example: with an md5 present, hit_status 1 and an empty img_id fails, while hit_status 0
     * with an empty img_id passes.
     */
    public boolean checkFingerprintValidity() {
        if (TextUtils.isEmpty(md5)) {
            return false;
        } else if (getHitStatus() != FingerprintHit.NO_HIT) {
            return !TextUtils.isEmpty(imgId);
        } else {
            return true;
        }
    }

    public FingerprintHit getHitStatus() {
        // Codes 1 and 2 map to normal and black hits. Code 0 and any unknown code map to NO_HIT,
        // so unexpected codes count as no match.
        switch (hitStatus) {
            case 2:
                return FingerprintHit.BLACK_FINGERPRINT_HIT;
            case 1:
                return FingerprintHit.NORMAL_FINGERPRINT_HIT;
            default:
                return FingerprintHit.NO_HIT;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "ImageFingerprintInfo{" +
                "md5='" + md5 + '\'' +
                ", totalFileSize=" + fileSize +
                ", imgId='" + imgId + '\'' +
                ", hitStatus=" + hitStatus +
                '}';
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public String getImgId() {
        return this.imgId;
    }

    public String getMd5() {
        return this.md5;
    }
}
