/*
 * Checks a video or audio upload certificate from Gson and fills in derived ids. mediaType picks
 * the media kind: 0 and 1 need a vid, and 2 needs an smid or a positive mid. These id checks run
 * only when there is no fingerprint or its hit status is not normal. Services are then filtered by
 * env, and at least one must remain.
 */
package com.dalveren.mms.mmsgenericuploader.model.vod;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dalveren.mms.mmsgenericuploader.FingerprintHit;
import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.model.HasMimeType;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

@Keep
public class VodCertificate implements Serializable, HasMimeType {

    @SerializedName("mediatype")
    private int mediaType;

    @SerializedName("biz")
    private int biz;

    @SerializedName("expire")
    private long expire;

    @SerializedName("services")
    private List<VodServiceCertificate> services;

    @SerializedName("fingerprint_info")
    private VodFingerprintInfo fingerprintInfo;

    @SerializedName("img_id")
    private String imgId;

    @SerializedName("additional_ids")
    private AdditionalIds additionalIds;

    @SerializedName("smid")
    private String smid;

    @SerializedName("vid")
    private String vid;

    @SerializedName("mid")
    private long mid;

    //用于计算是否过期
    private long tokenStartTime;

    /**
     * Example: mediaType 2, empty smid, mid 42 and no fingerprint passes the id checks, and smid
     * becomes "42". Services are pruned only after the expire, services and id checks have passed.
     */
    public boolean checkCertificateIsValid(String env, int needImagesCount) {
        if (expire <= 0) {
            return false;
        }

        if (services == null || services.size() == 0) {
            return false;
        }

        if (fingerprintInfo != null) {
            if (!fingerprintInfo.checkFingerprintValidity(getMimeType())) {
                // VodFingerprintInfo fails only for normal hits. So this drops a normal-hit
                // fingerprint whose vid, mid or extend is unusable, and the id checks below are
                // not reached.
                fingerprintInfo = null;
            } else if (fingerprintInfo.getHitStatus() != FingerprintHit.NORMAL_FINGERPRINT_HIT) {
                if (TextUtils.isEmpty(imgId)) {
                    return false;
                }

                // Any mediaType other than 0, 1 or 2 fails here, although getMimeType treats such
                // values as video.
                switch (mediaType) {
                    case 0:
                    case 1:
                        if (TextUtils.isEmpty(vid)) {
                            return false;
                        }
                        break;
                    case 2:
                        if (TextUtils.isEmpty(smid) && mid <= 0) {
                            return false;
                        } else if (TextUtils.isEmpty(smid)) {
                            // On this path a successful check leaves smid non-empty for audio.
                            smid = String.valueOf(mid);
                        }
                        break;
                    default:
                        return false;
                }
            }
        } else {
            if (TextUtils.isEmpty(imgId)) {
                return false;
            }

            // Same id rules as above, applied when no fingerprint was sent.
            switch (mediaType) {
                case 0:
                case 1:
                    if (TextUtils.isEmpty(vid)) {
                        return false;
                    }
                    break;
                case 2:
                    if (TextUtils.isEmpty(smid) && mid <= 0) {
                        return false;
                    } else if (TextUtils.isEmpty(smid)) {
                        smid = String.valueOf(mid);
                    }
                    break;
                default:
                    return false;
            }
        }

        // Each service runs its own env check, which may rewrite its token or access key. Failing
        // services are removed from the list in place.
        Iterator<VodServiceCertificate> iterator = services.iterator();

        while(iterator.hasNext()) {
            VodServiceCertificate certificate = iterator.next();
            if (!certificate.checkCertificateValidity(env)) {
                iterator.remove();
            }
        }

        if (services.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the ids only when img ids is non-empty and vids or smids has an entry, otherwise
     * null. Example: img_ids [a], vids [], smids [s] is returned, and img_ids [] gives null. Blank
     * entries are not filtered.
     */
    public AdditionalIds getAdditionalIds() {
        if (additionalIds == null || additionalIds.imgIds == null) {
            return null;
        }
        boolean hasVids = additionalIds.vids != null && additionalIds.vids.size() > 0;
        boolean hasSmids = additionalIds.smids != null && additionalIds.smids.size() > 0;
        return additionalIds.imgIds.size() > 0 && (hasVids || hasSmids) ? additionalIds : null;
    }

    @Override
    public MimeType getMimeType() {
        // This result is the type passed to the fingerprint check, so unknown media types are
        // checked as video there.
        switch (mediaType) {
            case 0:
            case 1:
                return MimeType.VIDEO;
            case 2:
                return MimeType.AUDIO;
            default:
                return MimeType.VIDEO;
        }
    }

    public long getExpiredTime() {
        return this.tokenStartTime + this.expire;
    }

    public VodFingerprintInfo getFingerprintInfo() {
        return this.fingerprintInfo;
    }

    public String getImgId() {
        return this.imgId;
    }

    public List<VodServiceCertificate> getServiceCertificate() {
        return this.services;
    }

    public String getSmid() {
        return this.smid;
    }

    public String getVid() {
        return this.vid;
    }

    public void setTokenStartTime(long tokenStartTime) {
        this.tokenStartTime = tokenStartTime;
    }

    /**
     * Plain holder filled by Gson; nothing in this class checks its lists for blank entries.
     */
    public static final class AdditionalIds {
        @SerializedName("img_ids")
        public List<String> imgIds;

        @SerializedName("vids")
        public List<String> vids;

        @SerializedName("smids")
        public List<String> smids;
    }
}
