/*
 * Describes one video or audio upload service entry and checks it against an env string. The
 * service id and both domains are required in every case. Without useS3, a token is required and
 * replaced by what c.c returns. With useS3, both keys are required and only the access key is
 * replaced that way. The check also fills coverUploadDomain from uploadDomain when it is missing,
 * and requires a bucket for two listed service ids. It rewrites fields, so the getters read the
 * changed values afterwards.
 */
package com.dalveren.mms.mmsgenericuploader.model.vod;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.chinanetcenter.wcs.android.entity.c;
import com.google.gson.annotations.SerializedName;
import com.dalveren.mms.mmsgenericuploader.model.ServiceCertificate;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class VodServiceCertificate implements Serializable, ServiceCertificate {
    @SerializedName("serviceid")
    private String serviceId;

    @SerializedName("domain")
    private String playDomain;

    @SerializedName("uploaddomain")
    private String uploadDomain;

    @SerializedName("coveruploaddomain")
    private String coverUploadDomain;

    @SerializedName("access_key")
    private String accessKey;

    @SerializedName("secret_key")
    private String secretKey;

    @SerializedName("token")
    private String token;

    @SerializedName("covertoken")
    private String coverToken;

    @SerializedName("urlformat")
    private String urlFormat;

    @SerializedName("coverformat")
    private String coverFormat;

    @SerializedName("bucket")
    private String bucket;

    @SerializedName("s3")
    private boolean useS3;

    @SerializedName("break_notify")
    private boolean breakNotify;

    @SerializedName("s3_metadata")
    private HashMap<Object, Object> s3Metadata;

    /**
     * mode, sliceSize and androidPoolSize are only exposed through getters and are not checked, so
     * they stay 0 when missing from the JSON.
     */
    @SerializedName("mode")
    private int mode;

    @SerializedName("slicesize")
    private int sliceSize;

    @SerializedName("androidpoolsize")
    private int androidPoolSize;

    @SerializedName("keyformat")
    private String keyFormat;

    /**
     * Returns at the first failing rule, and fields replaced before that stay changed. Example:
     * useS3 false, a token for which c.c returns non-empty, and an empty coverUploadDomain.
     * coverUploadDomain then takes uploadDomain, and any serviceId other than the two listed
     * passes without a bucket.
     */
    public boolean checkCertificateValidity(String env) {
        if (!TextUtils.isEmpty(serviceId)
                && !TextUtils.isEmpty(playDomain)
                && !TextUtils.isEmpty(uploadDomain)) {
            // The token is needed only when useS3 is off. With useS3 on, token and coverToken are
            // not checked, and coverToken is never passed through c.c in either mode.
            if (!useS3) {
                if (TextUtils.isEmpty(token)) {
                    return false;
                }

                String tmpToken = c.c(token, env);
                if (TextUtils.isEmpty(tmpToken)) {
                    return false;
                }
                token = tmpToken;
            } else {
                if (TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(secretKey)) {
                    return false;
                }

                String tmptAccessKey = c.c(accessKey, env);
                if (TextUtils.isEmpty(tmptAccessKey)) {
                    return false;
                }

                accessKey = tmptAccessKey;

                // Only for useS3 entries: a true breakNotify is cleared when there is no metadata.
                if (breakNotify && (s3Metadata == null || s3Metadata.size() == 0)) {
                    breakNotify = false;
                }
            }

            // uploadDomain was already required, so after this fallback getCoverUploadDomain is
            // non-empty for any entry that passes.
            if (TextUtils.isEmpty(coverUploadDomain)) {
                coverUploadDomain = uploadDomain;
            }

            // These two service ids also need a non-empty bucket; every other id passes here.
            if (TextUtils.equals(serviceId, "shopeeuss") || TextUtils.equals(serviceId, "txcloud")) {
                return !TextUtils.isEmpty(bucket);
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "VodSignature{" +
                "serviceId='" + serviceId + '\'' +
                ", accessKey='" + accessKey + '\'' +
                ", secretKey='" + secretKey + '\'' +
                ", token='" + token + '\'' +
                ", coverToken='" + coverToken + '\'' +
                ", playDomain='" + playDomain + '\'' +
                ", uploadDomain='" + uploadDomain + '\'' +
                ", coverUploadDomain='" + coverUploadDomain + '\'' +
                ", bucket='" + bucket + '\'' +
                ", urlFormat='" + urlFormat + '\'' +
                ", coverFormat='" + coverFormat + '\'' +
                ", useS3=" + useS3 +
                ", breakNotify=" + breakNotify +
                ", s3MetaData=" + s3Metadata +
                ", mode=" + mode +
                ", sliceSize=" + sliceSize +
                ", androidPoolSize=" + androidPoolSize +
                '}';
    }

    @Override
    public String getAccessKey() {
        return this.accessKey;
    }

    public int getAndroidPoolSize() {
        return this.androidPoolSize;
    }

    @Override
    public String getBucket() {
        return this.bucket;
    }

    public String getCoverFormat() {
        return this.coverFormat;
    }

    public String getCoverToken() {
        return this.coverToken;
    }

    public String getCoverUploadDomain() {
        return this.coverUploadDomain;
    }

    /**
     * Passed through as given and not checked, so it may be null.
     */
    @Override
    public String getKeyFormat() {
        return this.keyFormat;
    }

    public int getMode() {
        return this.mode;
    }

    @Override
    public String getPlayDomain() {
        return this.playDomain;
    }

    /**
     * Video services here have no quic domain field, so this always returns null.
     */
    public String getQuicUploadDomain() {
        return null;
    }

    @Override
    public HashMap<Object, Object> getS3Metadata() {
        return this.s3Metadata;
    }

    @Override
    public String getSecretKey() {
        return this.secretKey;
    }

    @Override
    public String getServiceId() {
        return this.serviceId;
    }

    public int getSliceSize() {
        return this.sliceSize;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public String getUploadDomain() {
        return this.uploadDomain;
    }

    public String getUrlFormat() {
        return this.urlFormat;
    }

    @Override
    public boolean isBreakNotify() {
        return this.breakNotify;
    }

    @Override
    public boolean isUseS3() {
        return this.useS3;
    }
}
