/*
 * Holds the fingerprint match for a video or audio upload and, for a normal hit, checks that the
 * matched media is complete. For that hit, video needs a vid and audio a positive mid. In both
 * cases the extend JSON string must yield a non-empty media_url. The parsed media_url and
 * cover_url are cached in fields that only checkFingerprintValidity sets. So getMediaUrl and
 * getCoverUrl return null until it has run on a normal hit.
 */
package com.dalveren.mms.mmsgenericuploader.model.vod;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dalveren.mms.mmsgenericuploader.FingerprintHit;
import com.dalveren.mms.mmsgenericuploader.MimeType;

import org.json.JSONObject;

@Keep
public class VodFingerprintInfo {

    @SerializedName("mid")
    private long mid;

    @SerializedName("vid")
    private String vid;

    @SerializedName("md5")
    private String md5;

    @SerializedName("fsize")
    private long fsize;

    @SerializedName("img_id")
    private String imgId;

    @SerializedName("extend")
    private String extend;

    @SerializedName("hit_status")
    private int hitStatus;

    private String coverUrl;
    private String mediaUrl;

    /**
     * Hit statuses other than normal pass with no check. For a MimeType other than VIDEO or AUDIO,
     * only extend is parsed. A null or malformed extend throws, and any exception counts as
     * invalid. Example: extend {"media_url":"u"} sets mediaUrl to "u" and coverUrl to "", because
     * optString returns empty for a missing key.
     */
    public boolean checkFingerprintValidity(MimeType type) {
        if (getHitStatus() == FingerprintHit.NORMAL_FINGERPRINT_HIT) {
            if (type == MimeType.VIDEO) {
                if (TextUtils.isEmpty(vid)) {
                    return false;
                }
            } else if (type == MimeType.AUDIO) {
                if (mid <= 0) {
                    return false;
                }
            }
            try {
                JSONObject jsonObject = new JSONObject(extend);
                mediaUrl = jsonObject.optString("media_url");
                if (TextUtils.isEmpty(mediaUrl)) {
                    return false;
                }
                coverUrl = jsonObject.optString("cover_url");
            } catch (Exception e) {
                return false;
            }
        }

        return true;
    }

    public FingerprintHit getHitStatus() {
        // Same mapping as the image fingerprint: 1 is normal, 2 is black, and anything else is
        // NO_HIT.
        switch(hitStatus) {
            case 2:
                return FingerprintHit.BLACK_FINGERPRINT_HIT;
            case 1:
                return FingerprintHit.NORMAL_FINGERPRINT_HIT;
            default:
                return FingerprintHit.NO_HIT;
        }
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public long getFsize() {
        return this.fsize;
    }

    public String getImgId() {
        return this.imgId;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getMediaUrl() {
        return this.mediaUrl;
    }

    /**
     * Returns mid as text, so an unset mid gives "0" rather than null or empty.
     */
    public String getSmid() {
        return String.valueOf(this.mid);
    }

    public String getVid() {
        return this.vid;
    }

}
