/*
 * Holds the state of one upload in public fields that its listener classes and their posted tasks
 * read. upload stores the params and option and picks up the shared work handler and logger, and
 * each callback is re-posted to that handler. buildRequest turns an outcome into an
 * InnerFileUploadResult with timing, play URLs and a numeric code. removeCache and setMimeCache
 * set up state on the external library classes, keyed from the token and from a given name.
 */
package com.dalveren.mms.mmsgenericuploader.sdkmanager;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.dalveren.mms.mmsgenericuploader.log.UploadLogger;
import com.dalveren.mms.mmsgenericuploader.model.ServiceCertificate;
import com.dalveren.mms.mmsgenericuploader.thread.WorkHandlerHolder;
import com.dalveren.mms.mmsgenericuploader.uploader.InnerFileUploadResult;
import com.dalveren.sz.picuploadsdk.PicUploadUtils;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class WsUploadManager extends BaseUploader {

    public UploadListener listener;
    public UploadParams uploadParams;
    /**
     * Replaced with a new, empty object on each upload call; FileProgressTask reads its
     * attachFileSize for the progress total.
     */
    public InnerFileUploadResult request;
    public UploadOption option;
    public Handler handler;
    public UploadLogger logger;
    public long startTime;
    /**
     * This is separate from uploadParams.serviceCertificate: buildRequest takes the upload domain
     * from the params copy and the play domains from this field, so both must be set.
     */
    public ServiceCertificate serviceCertificate;
    public boolean uploading;

    @Override
    public final void upload(UploadParams params, UploadOption option) {
        this.uploadParams = params;
        this.request = new InnerFileUploadResult();
        handler = WorkHandlerHolder.getInstance().getHandler();
        logger = UploadLogger.getInstance();

        this.option = option;
        uploading = false;
    }

    // Builds the upload report; on failure a numeric "code" is taken from the first non-empty server message when present.
    public static InnerFileUploadResult buildRequest(
            WsUploadManager uploader,
            boolean isSuccess,
            boolean isUploadFile,
            HashSet errorPairs
    ) {

        final InnerFileUploadResult request = new InnerFileUploadResult();
        request.fileIndex = uploader.uploadParams.fileIndex;
        request.mimeType = uploader.uploadParams.mimeType;
        request.serviceId = uploader.uploadParams.serviceId;
        request.fileId = uploader.uploadParams.fileId;
        request.fileSize = uploader.uploadParams.fileSize;

        request.filePath = uploader.uploadParams.filePath;
        request.attachFilePath = uploader.uploadParams.attachFilePath;
        request.attachFileSize = uploader.uploadParams.attachFileSize;

        // Milliseconds since startTime; a start at 10000 and a build at 12500 give 2500.
        request.cost = System.currentTimeMillis() - uploader.startTime;
        request.serviceIndex = 0;

        request.protocol = "http";
        request.transport = "http";
        request.uploadDomain = uploader.uploadParams.serviceCertificate.getUploadDomain();
        if (isSuccess) {
            request.sdkCode = 0;
            // The play URL is the play domain, a slash, then the name; play domain host and
            // fileName a.jpg give host/a.jpg.
            request.filePlayUrl = "{domain}/{fileId}"
                    .replace("{domain}",
                            uploader.serviceCertificate.getPlayDomain())
                    .replace("{fileId}", uploader.uploadParams.fileName);

            request.fileMd5 = uploader.uploadParams.fileMd5;
            // Even on success, a non-null errorPairs is recorded through the set's toString.
            if (errorPairs != null) {
                request.errMsg = errorPairs.toString();
            }
            if (!isUploadFile) {
                request.attachFileId = uploader.uploadParams.attachFileId;
                request.attachFilePlayUrl = "{domain}/{fileId}"
                        .replace("{domain}",
                                uploader.serviceCertificate.getPlayDomain())
                        .replace("{fileId}", uploader.uploadParams.attachFileName);
                request.attachFileMd5 = uploader.uploadParams.attachFileMd5;
            }

        } else {
            // 99999 is the fallback code. It is kept when errorPairs is null, which returns with
            // no errMsg, and when none of the rules below matches.
            request.sdkCode = 99999;
            if (errorPairs == null) {
                return request;
            }

            Pair<Integer, String> pair = null;

            try {
                String fileUploadMsg = "";
                // Stops at the first non-empty string in HashSet order, which is unspecified, so
                // with several messages any non-empty one may be chosen. An all-empty set leaves
                // the empty string, and nothing is parsed.
                if (errorPairs.size() > 0) {
                    Iterator iterator = errorPairs.iterator();

                    while (iterator.hasNext()) {
                        String item = (String) iterator.next();
                        fileUploadMsg = item;
                        if (!TextUtils.equals(item, "")) {
                            break;
                        }
                    }
                }

                String fileUploadErrStr = fileUploadMsg;
                if (!TextUtils.equals(fileUploadMsg, "")) {
                    // Takes the text from the first '{' through the first '}', so only a flat
                    // object parses; a nested one is cut short and throws, and the catch logs it.
                    int start = fileUploadErrStr.indexOf("{");
                    int end = fileUploadErrStr.indexOf("}") + 1;

                    if (end > start && start >= 0) {
                        String fileUploadMsgJson = fileUploadErrStr.substring(start, end);
                        JSONObject jsonObject = new JSONObject(fileUploadMsgJson);
                        if (jsonObject.has("code")) {
                            String codeStr = jsonObject.getString("code");
                            if (codeStr.length() > 0) {
                                // A message such as upload fail {"code":"403"} yields 403, paired
                                // with the whole string. A non-numeric code throws
                                // NumberFormatException, which is logged, and the keyword rules
                                // are used instead.
                                int code = Integer.parseInt(codeStr);
                                String msg = fileUploadErrStr;

                                pair = new Pair<>(code, msg);
                            }
                        }

                    }

                }

            } catch (Throwable e) {
                uploader.logger.writeLog(
                        "debug",
                        "MMSGU_WSManager",
                        "WSUploadManager",
                        "parseErrMsg",
                        "e:" + e,
                        Thread.currentThread().getName()
                );
            }

            // A parsed code replaces 99999, and errMsg holds only the chosen string, prefixed
            // according to which stage failed.
            if (pair != null) {
                request.sdkCode = pair.first;
                String e = pair.second;
                if (isUploadFile) {
                    request.errMsg = "fileUploadMsg:" + e;
                } else {
                    request.errMsg = "attachFileUploadMsg:" + e;
                }
            } else {
                if (isUploadFile) {
                    request.errMsg = "fileUploadMsg:" + errorPairs;
                } else {
                    request.errMsg = "attachFileUploadMsg:" + errorPairs;
                }
                // The keyword checks run in order and each later match overwrites the code, so a
                // message containing both "timeout" and "failed to connect to" ends as 91003.
                if (errorPairs.toString().toLowerCase().contains("unable to resolve host")) {
                    request.sdkCode = 91001;
                }
                if (errorPairs.toString().toLowerCase().contains("timeout")) {
                    request.sdkCode = 91002;
                }
                if (errorPairs.toString().toLowerCase().contains("failed to connect to")) {
                    request.sdkCode = 91003;
                }
            }
        }

        return request;
    }

    public final void removeCache(String accessKey) {
        // The key is the access key, a colon, then the scope read from the token; access key ak
        // with scope b gives ak:b.
        String scope = accessKey + ":";
        // The token is read only when it has exactly three colon-separated parts; the third part
        // is decoded from URL-safe Base64 and parsed as JSON.
        String[] split = serviceCertificate.getToken().split(":");
        if (split.length == 3) {
            String encodedSign = split[2];
            String decodedSign = PicUploadUtils.decodeUrlSafeBase64(encodedSign);
            try {
                JSONObject obj = new JSONObject(decodedSign);
                scope = scope + obj.optString("scope", "");
            } catch (Exception ignored) {
                // the key then ends with an empty scope
            }
        }


        String fileHash = scope;
        // The key is passed to g on the instance e returns, and whatever comes back is passed to o
        // and logged, null included.
        com.chinanetcenter.wcs.android.entity.b_2 cache = com.chinanetcenter.wcs.android.entity.c.e().g(fileHash);
        com.chinanetcenter.wcs.android.entity.c.e().o(cache);
        logger.writeLog(
                "debug",
                "MMSGU_WSManager",
                "WSUploadManager",
                "removeCache",
                "fileHash:" + fileHash + "sliceCache:" + cache,
                Thread.currentThread().getName()
        );
    }

    public final void setMimeCache(String mineCache) {
        com.chinanetcenter.wcs.android.api.e e = new com.chinanetcenter.wcs.android.api.e(0);
        e.a = mineCache;
        // These are substring checks run in order, so a name containing both ".mp4" and ".aac"
        // gets video/mp4, and every other name is given image/jpeg.
        if (mineCache.contains(".mp4")) {
            e.c = "video/mp4";
        } else if (mineCache.contains(".aac")) {
            e.c = "audio/aac";
        } else {
            e.c = "image/jpeg";
        }
        // The object goes into static field b of d, so each call replaces the one set by the
        // previous call, from any uploader.
        com.chinanetcenter.wcs.android.api.d.b = e;

    }

    @Override
    public final void setListener(UploadListener listener) {
        // Registration is posted rather than done inline, so it runs after tasks already queued on
        // the handler. handler is assigned only in upload, so upload must run first.
        this.handler.post(new com.google.android.exoplayer2.source.ads.MultiTaskRunnable(this, listener, 5));
    }
}
