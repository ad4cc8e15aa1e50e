/*
 * Handles the callbacks for the second file of a two-part upload and writes the outcome into the
 * shared WsUploadTask.publishResult. Progress from a is shifted past the video bytes so that one
 * total covers video plus cover. d and f fill in the result fields, pass publishResult to
 * uploadTask.uploadListener and then clear that listener so it is notified once. The video fields
 * that WsVideoUploadListener already put into publishResult are left untouched.
 */
package com.dalveren.video.feedvideolibrary.wscloud;

import android.text.TextUtils;

import androidx.biometric.b0;

import com.chinanetcenter.wcs.android.internal.d;
import com.dalveren.shopeexlog.config.XLog;

import java.io.File;
import java.util.HashSet;

import org.json.JSONObject;

public final class WsCoverUploadListener extends com.chinanetcenter.wcs.android.listener.a_2 {
   public final WsUploadTask uploadTask;
    public final File coverFile;

    public WsCoverUploadListener(WsUploadTask uploadTask, File coverFile) {
        this.uploadTask = uploadTask;
        this.coverFile = coverFile;
    }

    @Override
    public final void d(com.chinanetcenter.wcs.android.entity.a_2 error) {
        uploadTask.publishResult.serverId = uploadTask.serviceInfo.getServiceid();
        uploadTask.publishResult.coverURL = "";
        uploadTask.publishResult.retCode = 1004;
        // sdkCode and descMsg both come from the error object, and retCode is 1004 here against 0
        // on the matching-hash path of f.
        uploadTask.publishResult.sdkCode = error.a;
        uploadTask.publishResult.descMsg = error.a();
        // videoId prefers vid and falls back to smid, and it keeps its earlier value when both are
        // empty.
        if (!TextUtils.isEmpty(uploadTask.vid)) {
            uploadTask.publishResult.videoId = uploadTask.vid;
        } else if (!TextUtils.isEmpty(uploadTask.smid)) {
            uploadTask.publishResult.videoId = uploadTask.smid + "";
        }

        uploadTask.publishResult.vid = uploadTask.vid;
        uploadTask.publishResult.mid = uploadTask.mid;
        uploadTask.publishResult.smid = uploadTask.smid;
        // Clearing the listener after the call makes any later callback on this task skip
        // notification, so the caller gets one result.
        if (uploadTask.uploadListener != null) {
            uploadTask.uploadListener.onPublishSuccess(uploadTask.publishResult);
            uploadTask.uploadListener = null;
        }

    }

    @Override
    public final void a(d form, long uploaded, long mCoverFileSize) {
        XLog.info("WSUploadVideoManager", "cover uploaded: " + uploaded + ", mCoverFileSize: " + mCoverFileSize + ", videoandcover size: " + (uploadTask.videoSize + uploadTask.coverSize) + "\r\n");
        if (uploadTask.uploadListener != null) {
            // Cover bytes are counted after the video: with videoSize 800, coverSize 200 and 50
            // bytes sent, this reports 850 of 1000.
            uploadTask.uploadListener.onPublicProgress(uploaded + uploadTask.videoSize, uploadTask.videoSize + uploadTask.coverSize);
        }

    }

    @Override
    public final void f(JSONObject response) {
        String hash = response.optString("hash");
        // The response's hash field is compared with the value returned for coverFile, and
        // optString gives an empty string when that field is absent; only an exact match takes the
        // success branch.
        String fileHash = b0.i(coverFile);
        XLog.info("WSUploadVideoManager", "responseCoverJSON : " + response.toString() + " fileHash: " + fileHash);
        if (!TextUtils.equals(fileHash, hash)) {
            HashSet ss = new HashSet();
            // descMsg ends up as the set's toString, "[[-1] err cover hash verification]".
            ss.add(String.format("[%s] %s", -1, "err cover hash verification"));

            uploadTask.publishResult.serverId = uploadTask.serviceInfo.getServiceid();
            uploadTask.publishResult.coverURL = "";
            uploadTask.publishResult.retCode = 1004;
            uploadTask.publishResult.sdkCode = 1010;
            if (!TextUtils.isEmpty(uploadTask.vid)) {
                uploadTask.publishResult.videoId = uploadTask.vid;
            } else if (!TextUtils.isEmpty(uploadTask.smid)) {
                uploadTask.publishResult.videoId = uploadTask.smid + "";
            }

            uploadTask.publishResult.vid = uploadTask.vid;
            uploadTask.publishResult.mid = uploadTask.mid;
            uploadTask.publishResult.smid = uploadTask.smid;
            uploadTask.publishResult.descMsg = ss.toString();
            if (uploadTask.uploadListener != null) {
                uploadTask.uploadListener.onPublishSuccess(uploadTask.publishResult);
                uploadTask.uploadListener = null;
            }

        } else {
            uploadTask.publishResult.serverId = uploadTask.serviceInfo.getServiceid();
            // coverURL joins playDomain and coverKey with a slash, and sdkCode is -1 on this path.
            uploadTask.publishResult.coverURL = "" + uploadTask.playDomain + "/" + uploadTask.coverKey;
            uploadTask.publishResult.playDomain = uploadTask.playDomain;
            uploadTask.publishResult.retCode = 0;
            uploadTask.publishResult.sdkCode = -1;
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
        }

    }
}
