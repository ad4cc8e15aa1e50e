/*
 * Checks an image upload certificate parsed by Gson and trims it in place, so the getters return
 * only usable entries afterwards. checkCertificateIsValid runs its steps in a fixed order. It
 * rejects a non-positive expire, then keeps only the service certificates that pass for the env,
 * then drops blank additional ids. Last, it checks the fingerprint infos and counts the remaining
 * image ids against a limit. Each valid normal fingerprint hit lowers that limit by one. The
 * checks remove list entries and may set fields to null, so calling them changes the object.
 */
package com.dalveren.mms.mmsgenericuploader.model.image;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.dalveren.mms.mmsgenericuploader.FingerprintHit;
import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.model.HasMimeType;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

@Keep
public class ImageCertificate implements Serializable, HasMimeType {

    @SerializedName("img_ids")
    private List<String> imgIds;

    @SerializedName("expire")
    private long expire;

    @SerializedName("services")
    private List<ImageServiceCertificate> serviceCertificates;

    @SerializedName("fingerprint_infos")
    private List<ImageFingerprintInfo> fingerprintInfos;

    @SerializedName("additional_img_ids")
    private List<String> additionalImgIds;

    /**
     * Has no SerializedName. Here it is only set through setTokenStartTime and added to expire in
     * getExpiredTime, so it is 0 until set.
     */
    private long tokenStartTime;

    /**
     * TextUtils.isEmpty treats null as empty, so null and "" ids are both removed. A list left
     * empty becomes null, so callers see null rather than an empty list.
     */
    private void checkAdditionalImgIdValidity() {
        if (additionalImgIds != null) {
            Iterator<String> iterator = additionalImgIds.iterator();

            while(iterator.hasNext()) {
                if (TextUtils.isEmpty(iterator.next())) {
                    iterator.remove();
                }
            }

            if (additionalImgIds.size() <= 0) {
                additionalImgIds = null;
            }
        }
    }

    /**
     * A single null or invalid entry discards the whole fingerprint list and restores the full
     * count, including decrements already made. Example: need 3 with infos [normal, no-hit,
     * normal] all valid gives a limit of 1. If the third entry were invalid, the limit goes back
     * to 3 and fingerprintInfos becomes null.
     */
    private boolean checkFingerprintValidity(int normalFingerprintHitCount) {
        final int needImagesCount = normalFingerprintHitCount;
        if (fingerprintInfos != null && fingerprintInfos.size() > 0) {
            Iterator iterator = fingerprintInfos.iterator();

            while(iterator.hasNext()) {
                ImageFingerprintInfo fingerprintInfo = (ImageFingerprintInfo)iterator.next();
                if (fingerprintInfo != null && fingerprintInfo.checkFingerprintValidity()) {
                    if (fingerprintInfo.getHitStatus() == FingerprintHit.NORMAL_FINGERPRINT_HIT) {
                        --normalFingerprintHitCount;
                    }
                } else {
                    normalFingerprintHitCount = needImagesCount;
                    fingerprintInfos = null;
                    break;
                }
            }
        }

        return checkImgIdValidity(normalFingerprintHitCount);
    }

    /**
     * Strips empty ids in place and passes when at least imgsCountLimit remain. A null list fails,
     * while a limit of zero or below passes even with no ids.
     */
    private boolean checkImgIdValidity(int imgsCountLimit) {
        if (imgIds == null) {
            return false;
        } else {
            Iterator<String> iterator = imgIds.iterator();

            while(iterator.hasNext()) {
                if (TextUtils.isEmpty(iterator.next())) {
                    iterator.remove();
                }
            }

            return imgIds.size() >= imgsCountLimit;
        }
    }

    /**
     * Each entry runs its own env check, which may rewrite its token and access key, and failing
     * entries are removed. A null or empty list fails before any entry is checked.
     */
    private boolean checkServiceCertificateValidity(String env) {
        if (serviceCertificates == null || serviceCertificates.size() == 0) {
            return false;
        }

        Iterator<ImageServiceCertificate> iterator = serviceCertificates.iterator();

        while(iterator.hasNext()) {
            ImageServiceCertificate serviceCertificate = iterator.next();
            if (!serviceCertificate.checkCertificateValidity(env)) {
                iterator.remove();
            }
        }

        if (serviceCertificates.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The early returns mean additional ids and fingerprints are only pruned for certificates that
     * pass the expire and service checks.
     */
    public boolean checkCertificateIsValid(String env, int needImagesCount) {
        if (expire <= 0) {
            return false;
        } else if (!checkServiceCertificateValidity(env)) {
            return false;
        } else {
            checkAdditionalImgIdValidity();
            return checkFingerprintValidity(needImagesCount);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "ImageCertificate{" +
                "imgIds=" + imgIds +
                ", expire=" + expire +
                ", \nserviceCertificates=" + serviceCertificates +
                ", \nfingerprintInfos=" + fingerprintInfos +
                ", \nadditionalImgIds=" + additionalImgIds +
                ", tokenStartTime=" + tokenStartTime +
                '}';
    }

    public List<String> getAdditionalImgIds() {
        return this.additionalImgIds;
    }

    /**
     * Returns expire alone if setTokenStartTime was never called.
     */
    public long getExpiredTime() {
        return this.tokenStartTime + this.expire;
    }

    public List<ImageFingerprintInfo> getFingerprintInfos() {
        return this.fingerprintInfos;
    }

    public List<String> getImgIds() {
        return this.imgIds;
    }

    @Override
    public MimeType getMimeType() {
        return MimeType.IMAGE;
    }

    public List<ImageServiceCertificate> getServiceCertificates() {
        return this.serviceCertificates;
    }

    public void setTokenStartTime(long tokenStartTime) {
        this.tokenStartTime = tokenStartTime;
    }
}
