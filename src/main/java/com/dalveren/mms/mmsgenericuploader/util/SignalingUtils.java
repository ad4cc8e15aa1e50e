/*
 * Builds the addresses and tokens used for the signaling calls around an upload. getPreUploadUrl
 * parses the "upload" endpoint config into an API domain set plus its abTest value.
 * getSignalingUrl picks a domain by index from that pair, falls back to an environment-built base
 * URL, and appends a path chosen by step and media type. generateUploadToken produces a
 * random-prefixed, MD5-signed token, and extractHost pulls the host out of a URL.
 */
package com.dalveren.mms.mmsgenericuploader.util;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.log.UploadLogger;
import com.dalveren.mms.mmsgenericuploader.model.UploadCloudConfig;
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointConfigManager;
import com.dalveren.sz.mmsendpointcommon.env.util.EnvUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class SignalingUtils {

    static {
        "0123456789abcdef".toCharArray();
    }

    public SignalingUtils() {
    }

    @Nullable
    public static Pair<UploadCloudConfig.APIDomain, String> getPreUploadUrl() {
        // Malformed JSON, a missing config and any other throwable are all logged and turned into
        // null. Callers therefore see "no domain config" and "broken config" the same way.
        try {
            String data = EndpointConfigManager.getInstance().getConfig("upload");
            Gson gson = new Gson();
            UploadCloudConfig config = gson.fromJson(data, UploadCloudConfig.class);
            if (config != null && config.hasAPIDomain()) {
                return new Pair<>(config.data.apiDomain, config.abTest);
            } else {
                return null;
            }
        } catch (Throwable error) {
            UploadLogger.getInstance().writeLog("error", "MMSGU_SignalingUrlUtils", "SignalingUtils", "getPreUploadUrl", "getApiDomainConfig error: " + error, Thread.currentThread().getName());
            return null;
        }
    }

    @NonNull
    public static Pair<String, String> getSignalingUrl(int step, MimeType fileType, @Nullable Pair<UploadCloudConfig.APIDomain, String> apiDomainConfig, int apiDomainIndex) {
        String ip = null;
        String signalingUrl;
        UploadCloudConfig.Domain domain = null;
        // With no config, or when getDomain returns null for this index, the domain stays null and
        // the environment URL is used.
        if (apiDomainConfig != null && apiDomainConfig.first != null) {
            domain = apiDomainConfig.first.getDomain(apiDomainIndex);
        }

        // with a header host the request goes to the domain address and the host is sent in the header
        String baseUrl;
        if (domain != null) {
            if (TextUtils.isEmpty(domain.headerHost)) {
                baseUrl = "https://" + domain.domain + "/";
            } else {
                ip = domain.domain;
                baseUrl = "https://" + domain.headerHost + "/";
            }
        } else {
            baseUrl = EnvUtils.buildUrl("api.mms");
        }

        UploadLogger.getInstance().writeLog("info", "MMSGU_SignalingUrlUtils", "SignalingUtils", "getSignalingUrl-" + step, "BaseUrl: " + baseUrl + ", apiDomainConfig: " + apiDomainConfig + ", apiDomainIndex: " + apiDomainIndex, Thread.currentThread().getName());
        // VIDEO and AUDIO share the vod paths, and IMAGE has its own. Step 1 selects pre-upload
        // and step 2 notify or report. Any other type or step returns the bare base URL.
        if (step == 1) {
            if (fileType != MimeType.VIDEO && fileType != MimeType.AUDIO) {
                if (fileType == MimeType.IMAGE) {
                    baseUrl = baseUrl + "uploadapi/api/v1/image/preupload";
                }
            } else {
                baseUrl = baseUrl + "uploadapi/api/v1/vod/preupload";
            }
        } else if (step == 2) {
            if (fileType != MimeType.VIDEO && fileType != MimeType.AUDIO) {
                if (fileType == MimeType.IMAGE) {
                    baseUrl = baseUrl + "uploadapi/api/v1/image/notify";
                }
            } else {
                baseUrl = baseUrl + "uploadapi/api/v1/vod/reportupload";
            }
        }

        signalingUrl = baseUrl;
        UploadLogger.getInstance().writeLog("info", "MMSGU_SignalingUrlUtils", "SignalingUtils", "getSignalingUrl-" + step, "SignalingUrl: " + signalingUrl + ", ip: " + ip, Thread.currentThread().getName());
        // first is the full URL; second is the address to connect to, which is null unless a
        // header host was configured.
        return new Pair<>(signalingUrl, ip);
    }

    @NonNull
    public static String generateUploadToken(long timeStamp, int groupId, String userId) {
        // The prefix is six characters drawn uniformly by SecureRandom from 36 digits and
        // lowercase letters.
        SecureRandom random = new SecureRandom();
        StringBuilder randomTkBuilder = new StringBuilder(6);
        for (int i = 0; i < 6; i = i + 1) {
            randomTkBuilder.append("0123456789qwertyuiopasdfghjklzxcvbnm".charAt(random.nextInt(36)));
        }

        String randomTk = randomTkBuilder.toString();
        // The signed string joins the prefix, userId, groupId, a fixed constant and the timestamp
        // with "@". userId and groupId reach the result only through the digest.
        String tk = randomTk
                + "@"
                + userId
                + "@"
                + groupId
                + "@"
                + "examplecorp"
                + "@"
                + timeStamp;

        String md5Info = "";
        if (!TextUtils.isEmpty(tk)) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] digByte = md5.digest(tk.getBytes());
                for (byte b : digByte) {
                    // Each byte is zero-padded to two hex digits, so 0x0a becomes "0a" and the
                    // full digest is 32 characters.
                    String num = Integer.toHexString(b & 0xFF);
                    if (num.length() == 1) {
                        num = "0" + num;
                    }

                    md5Info = md5Info + num;
                }

                md5Info = md5Info.toLowerCase();
            } catch (NoSuchAlgorithmException e) {
            }
        }

        // The result has the form prefix-digest-timestamp. If MD5 is unavailable, the middle part
        // is empty.
        return randomTk + "-" + md5Info + "-" + timeStamp;
    }

    @Nullable
    public static String extractHost(String url) {
        try {
            int startPos = url.indexOf("://");
            return url.substring(startPos + 3, url.indexOf("/", startPos + 3));
        } catch (Throwable e) {
            return null;
        }
    }
}
