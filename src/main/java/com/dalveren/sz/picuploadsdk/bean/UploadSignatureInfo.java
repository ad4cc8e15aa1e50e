/*
 * Carries a signature response: image ids, upload services, an expiry and a token start time, plus
 * optional extra image ids and fingerprint records that Gson fills. Call decrypt with a key before
 * using the services' token and accessKey as plaintext. generateLocalEntity packs the extra ids
 * and the services into a LocalUploadSignatureInfo, and getHitFingerPrintInfoHashMap indexes hit
 * fingerprints by md5.
 */
package com.dalveren.sz.picuploadsdk.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.dalveren.shopeexlog.config.LogUtils;
import com.dalveren.sz.picuploadsdk.utils.AesDecryptor;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@Keep
public class UploadSignatureInfo implements Serializable {

    private final static String TAG = "UploadSignatureInfo";

    @SerializedName("additional_img_ids")
    private final String[] additionalImgIds;
    @SerializedName("img_ids")
    private final String[] mImgIds;
    @SerializedName("fingerprint_infos")
    private final List<FingerPrintInfo> fingerPrintInfos;
    /**
     * services and expire have no SerializedName, so their JSON keys are the field names.
     */
    private final List<SignatureBean> services;
    private final long expire;
    private long tokenStartTime;
    /**
     * Filled lazily by getHitFingerPrintInfoHashMap and kept once it is non-null.
     */
    private HashMap<String, FingerPrintInfo> hitFingerPrintInfoHashMap;

    /**
     * Objects built here have no extra ids or fingerprints, so generateLocalEntity and
     * getHitFingerPrintInfoHashMap both return null for them.
     */
    public UploadSignatureInfo(@NonNull String[] imgIds, @NonNull List<SignatureBean> seviecs, long expire, long tokenStartTime) {
        this.mImgIds = imgIds;
        this.services = seviecs;
        this.expire = expire;
        this.tokenStartTime = tokenStartTime;
        this.fingerPrintInfos = null;
        this.additionalImgIds = null;
    }

    /**
     * Decrypts each service's token and accessKey with one key and stores the results in place.
     * Returns false if any token decrypts to null, but still goes on to the rest; a null accessKey
     * does not change the result. An exception from AesDecryptor stops the loop, and services
     * already handled stay changed.
     */
    public boolean decrypt(String key) throws Exception {
        boolean result = true;
        for (int i = 0; i < services.size(); i++) {
            String token = services.get(i).getToken();
            LogUtils.debug(TAG, "TOKEN: " + token);
            String after = AesDecryptor.decryptAes(token, key);
            LogUtils.debug(TAG, "TOKEN new: " + (after == null ? "null" : "***"));
            if (after == null) {
                result = false;
            }
            services.get(i).setToken(after);
            String accessKey = services.get(i).getAccessKey();
            String afterAccessKey = AesDecryptor.decryptAes(accessKey, key);
            LogUtils.info(TAG, "s3 accessKey: " + accessKey + ", after decrypt: "
                    + (afterAccessKey == null ? "null" : "***"));
            services.get(i).setAccessKey(afterAccessKey);

        }
        return result;
    }

    //additionalImgIds或services为空时返回null
    public LocalUploadSignatureInfo generateLocalEntity() {
        if (additionalImgIds != null && additionalImgIds.length > 0
                && services != null && services.size() > 0) {
            // The services list is passed along, so tokens already decrypted appear in the local
            // entity; tokenStartTime becomes startTime and expire becomes expireTime.
            return new LocalUploadSignatureInfo(Arrays.asList(additionalImgIds), services,
                    tokenStartTime, expire);
        } else {
            return null;
        }
    }

    public HashMap<String, FingerPrintInfo> getHitFingerPrintInfoHashMap() {
        if (fingerPrintInfos == null || fingerPrintInfos.isEmpty()) {
            return null;
        }
        // If no record qualifies, the map stays null and each later call scans the list again.
        if (hitFingerPrintInfoHashMap == null) {
            for (int j = 0; j < fingerPrintInfos.size(); j++) {
                FingerPrintInfo fingerPrintInfo = fingerPrintInfos.get(j);
                if (fingerPrintInfo == null) {
                    continue;
                }
                // A record is kept only when hitStatus is nonzero and both md5 and imgId are
                // non-empty. When two records share an md5, the later one in the list wins.
                if (fingerPrintInfo.getHitStatus() == 0
                        || TextUtils.isEmpty(fingerPrintInfo.getMd5())
                        || TextUtils.isEmpty(fingerPrintInfo.getImgId())) {
                    continue;
                }
                if (hitFingerPrintInfoHashMap == null) {
                    hitFingerPrintInfoHashMap = new HashMap<>();
                }
                hitFingerPrintInfoHashMap.put(fingerPrintInfos.get(j).getMd5(), fingerPrintInfos.get(j));
            }
        }
        return hitFingerPrintInfoHashMap;
    }

    @Override
    public String toString() {
        return "UploadSignatureInfo{" +
                "mImgIds=" + Arrays.toString(mImgIds) +
                ", services=" + services +
                ", expire=" + expire +
                ", tokenStartTime=" + tokenStartTime +
                '}';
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

    public String[] getmImgIds() {
        return mImgIds;
    }

    public void setTokenStartTime(long tokenStartTime) {
        this.tokenStartTime = tokenStartTime;
    }
}
