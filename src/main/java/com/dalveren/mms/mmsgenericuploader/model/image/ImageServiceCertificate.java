/*
 * Describes one upload service entry of an image certificate and checks it against an env string.
 * The check requires the service id, both domains and a token, then replaces the token with what
 * c.c returns for it and env. When useS3 is set, it also requires both keys and replaces the
 * access key the same way. The check overwrites these fields, so running it again would pass the
 * already replaced values through c.c a second time.
 */
package com.dalveren.mms.mmsgenericuploader.model.image;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.chinanetcenter.wcs.android.entity.c;
import com.google.gson.annotations.SerializedName;
import com.dalveren.mms.mmsgenericuploader.model.ServiceCertificate;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class ImageServiceCertificate implements Serializable, ServiceCertificate {

    @SerializedName("service_id")
    private String serviceId;

    @SerializedName("play_domain")
    private String playDomain;

    @SerializedName("upload_domain")
    private String uploadDomain;

    @SerializedName("quic_domain")
    private String quicUploadDomain;

    @SerializedName("token")
    private String token;

    @SerializedName("bucket")
    private String bucket;

    @SerializedName("s3")
    private boolean useS3;

    @SerializedName("access_key")
    private String accessKey;

    @SerializedName("secret_key")
    private String secretKey;

    /**
     * For useS3 entries, validation clears this flag when s3Metadata is null or empty. A true
     * value after a pass therefore comes with metadata.
     */
    @SerializedName("break_notify")
    private boolean breakNotify;

    @SerializedName("s3_metadata")
    private HashMap<Object, Object> s3Metadata;

    /**
     * quicUploadDomain and bucket are not checked. The method returns false at the first failure,
     * and a field replaced before that stays replaced. For example, a useS3 entry with an empty
     * secret key has already had its token swapped when it is rejected.
     */
    public boolean checkCertificateValidity(String env) {
        if (!TextUtils.isEmpty(serviceId)
                && !TextUtils.isEmpty(playDomain)
                && !TextUtils.isEmpty(uploadDomain)
                && !TextUtils.isEmpty(token)) {
            String tmpToken = c.c(token, env);
            // The result is stored only when non-empty, so a failed transform leaves the original
            // token in place.
            if (TextUtils.isEmpty(tmpToken)) {
                return false;
            } else {
                token = tmpToken;
                if (useS3) {
                    if (TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(secretKey)) {
                        return false;
                    }

                    String tmptAccessKey = c.c(accessKey, env);
                    if (TextUtils.isEmpty(tmptAccessKey)) {
                        return false;
                    }

                    accessKey = tmptAccessKey;

                    if (breakNotify && (s3Metadata == null || s3Metadata.size() == 0)) {
                        breakNotify = false;
                    }
                }

            return true;
            }
        } else {
            return false;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "ImageServiceCertificate{" +
                "serviceId='" + serviceId + '\'' +
                ", playDomain='" + playDomain + '\'' +
                ", \nuploadDomain='" + uploadDomain + '\'' +
                ", \nquicUploadDomain='" + quicUploadDomain + '\'' +
                ", \ntoken='" + token + '\'' +
                ", bucket='" + bucket + '\'' +
                ", useS3=" + useS3 +
                ", \naccessKey='" + accessKey + '\'' +
                ", secretKey='" + secretKey + '\'' +
                ", \nbreakNotify=" + breakNotify +
                ", \ns3MetaData=" + s3Metadata +
                '}';
    }

    @Override
    public String getAccessKey() {
        return this.accessKey;
    }

    @Override
    public String getBucket() {
        return this.bucket;
    }


    /**
     * Image services carry no key format, so an empty string is returned rather than null.
     */
    @Override
    public String getKeyFormat() {
        return "";
    }

    @Override
    public String getPlayDomain() {
        return this.playDomain;
    }

    public String getQuicUploadDomain() {
        return this.quicUploadDomain;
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

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public String getUploadDomain() {
        return this.uploadDomain;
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
