/*
 * Handles progress, failure and success callbacks for the first file of a two-part upload, fills
 * in the shared WsUploadTask.publishResult and notifies uploadTask.uploadListener. j records the
 * video size that this class and WsCoverUploadListener both use for the combined total. On failure
 * in k, or on a hash mismatch in l, the result is delivered at once and the listener is cleared.
 * On a match, the result is delivered at once only when videoPath is empty; otherwise a
 * WsCoverUploadListener on the same task finishes it.
 */
package com.dalveren.video.feedvideolibrary.wscloud;

import android.text.TextUtils;

import androidx.biometric.b0;

import com.chinanetcenter.wcs.android.api.d;
import com.chinanetcenter.wcs.android.listener.c;
import com.dalveren.shopeexlog.config.XLog;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class WsVideoUploadListener extends c {
    public final WsUploadTask uploadTask;
    public final File videoFile;

    public WsVideoUploadListener(WsUploadTask uploadTask, File videoFile) {
        super(0);
        this.uploadTask = uploadTask;
        this.videoFile = videoFile;
    }

    @Override
    public final void j(long uploaded, long mVideoFileSize) {//上传进度回调
        // The size is stored before the total is computed, so the total below and the cover
        // listener's offset both use the current video size; for example, 300 bytes of 800 with
        // coverSize 200 reports 300 of 1000.
        uploadTask.videoSize = mVideoFileSize;
        XLog.info("WSUploadVideoManager", "uploaded: " + uploaded + ", mVideoFileSize: " + mVideoFileSize  + ", videoandcover size: " + (uploadTask.videoSize + uploadTask.coverSize) + "\r\n");
        if (uploadTask.uploadListener != null) {
            uploadTask.uploadListener.onPublicProgress(uploaded, uploadTask.videoSize + uploadTask.coverSize);
        }
    }

    @Override
    public final synchronized void k(HashSet<String> errorMessage) {//上传失败回调
        XLog.error("WSUploadVideoManager", "errorMessage : " + errorMessage.toString());
        try {
            String msg = "";
            // HashSet iteration order is unspecified, so when there are several non-empty messages
            // the one chosen can vary; if all are empty, msg ends empty and no code is parsed.
            if (errorMessage.size() > 0) {
                // take the first non-empty message
                Iterator iterator = errorMessage.iterator();

                while (iterator.hasNext()) {
                    String element = (String) iterator.next();
                    msg = element;
                    if (!TextUtils.equals(element, "")) {
                        break;
                    }
                }
            }

            if (!TextUtils.equals(msg, "")) {
                // The text is taken from the first '{' through the first '}', for example "[400]
                // {"code":"7"}" yields {"code":"7"} and sdkCode 7; a missing '}' gives endIndex 0,
                // which fails the check below.
                int beginIndex = msg.indexOf("{");
                int endIndex = msg.indexOf("}") + 1;
                if (endIndex > beginIndex && beginIndex >= 0 && endIndex >= 0) {
                    String err = msg.substring(beginIndex, endIndex);
                    XLog.error("WSUploadVideoManager", "msg jsonStr : " + err);
                    JSONObject jsonObject = new JSONObject(err);
                    String errCode = jsonObject.getString("code");
                    if (errCode != null && errCode.length() > 0) {
                        uploadTask.publishResult.sdkCode = Integer.parseInt(errCode);
                    }
                }
            }
        } catch (Throwable e) {
            XLog.error("WSUploadVideoManager", "e : " + e);
        }

        new com.google.gson.internal.LinkedTreeMap<>();
        uploadTask.publishResult.serverId = uploadTask.serviceInfo.getServiceid();
        uploadTask.publishResult.videoURL = "";
        // retCode 1003 is set here and on the hash-mismatch path of l, against 0 on a match, and
        // descMsg keeps the whole message set.
        uploadTask.publishResult.retCode = 1003;
        uploadTask.publishResult.descMsg = errorMessage.toString();
        uploadTask.publishResult.videoSize = uploadTask.videoSize;
        if (!TextUtils.isEmpty(uploadTask.vid)) {
            uploadTask.publishResult.videoId = uploadTask.vid;
        } else if (!TextUtils.isEmpty(uploadTask.smid)) {
            uploadTask.publishResult.videoId = uploadTask.smid + "";
        }

        uploadTask.publishResult.vid = uploadTask.vid;
        uploadTask.publishResult.mid = uploadTask.mid;
        uploadTask.publishResult.smid = uploadTask.smid;
        // Clearing the listener after notifying means only the first terminal callback reaches the
        // caller.
        if (uploadTask.uploadListener != null) {
            uploadTask.uploadListener.onPublishSuccess(uploadTask.publishResult);
            uploadTask.uploadListener = null;
        }

    }

    @Override
    public final void l(JSONObject response) {//上传成功回调
        String key = response.optString("key");
        String hash = response.optString("hash");
        String fileHash = b0.i(videoFile);
        XLog.info("WSUploadVideoManager", "responseJSON : " + response.toString() + " fileHash: " + fileHash);
        // The hash must exactly equal the value returned for videoFile; otherwise the result takes
        // the 1003/1009 path with descMsg "[[-1] err video hash verification]".
        if (!TextUtils.equals(fileHash, hash)) {
            HashSet ss = new HashSet();
            ss.add(String.format("[%s] %s", -1, "err video hash verification"));

            uploadTask.publishResult.serverId = uploadTask.serviceInfo.getServiceid();
            uploadTask.publishResult.videoURL = "";
            uploadTask.publishResult.retCode = 1003;
            uploadTask.publishResult.sdkCode = 1009;
            uploadTask.publishResult.descMsg = ss.toString();
            uploadTask.publishResult.videoSize = uploadTask.videoSize;
            if (!TextUtils.isEmpty(uploadTask.vid)) {
                uploadTask.publishResult.videoId = uploadTask.vid;
            } else if (!TextUtils.isEmpty(uploadTask.smid)) {
                uploadTask.publishResult.videoId = uploadTask.smid + "";
            }

            uploadTask.publishResult.vid = uploadTask.vid;
            uploadTask.publishResult.mid = uploadTask.mid;
            uploadTask.publishResult.smid = uploadTask.smid;
            if (uploadTask.uploadListener != null) {
                uploadTask.uploadListener.onPublishSuccess(uploadTask.publishResult);
                uploadTask.uploadListener = null;
            }
        } else {

            uploadTask.publishResult.serverId = uploadTask.serviceInfo.getServiceid();
            // videoURL joins playDomain and the returned key with a slash, and videoId here
            // becomes the returned hash rather than vid or smid as on the other paths.
            uploadTask.publishResult.videoURL = "" + uploadTask.playDomain + "/" + key;
            uploadTask.publishResult.playDomain = uploadTask.playDomain;
            uploadTask.publishResult.retCode = 0;
            uploadTask.publishResult.sdkCode = -1;
            uploadTask.publishResult.videoId = hash;
            uploadTask.publishResult.videoSize = uploadTask.videoSize;
            uploadTask.publishResult.vid = uploadTask.vid;
            uploadTask.publishResult.mid = uploadTask.mid;
            uploadTask.publishResult.smid = uploadTask.smid;
            // With no videoPath the result is delivered now; otherwise uploadListener stays set,
            // and WsCoverUploadListener later adds its cover fields to this same publishResult
            // before notifying.
            if (!TextUtils.isEmpty(uploadTask.videoPath)) {
                // upload the second file next; its listener reports the final result
                WsUploadTask uploadTask = this.uploadTask;
                String path = uploadTask.videoPath;
                XLog.debug("WSUploadVideoManager", "test slice path " + path);
                File f = new File(path);
                // Existence and readability are only logged, and the call below runs either way.
                XLog.debug("WSUploadVideoManager", "file exists " + f.exists() + " can read " + f.canRead());
                this.uploadTask.setCoverKey(this.uploadTask.coverKey);
                d.k(this.uploadTask.uploadToken, this.uploadTask.uploadKey, f, new WsCoverUploadListener(this.uploadTask, f));
            } else {
                if (uploadTask.uploadListener != null) {
                    uploadTask.uploadListener.onPublishSuccess(uploadTask.publishResult);
                    uploadTask.uploadListener = null;
                }

            }
        }
    }
}
