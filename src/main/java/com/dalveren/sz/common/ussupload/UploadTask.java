/*
 * Holds the state of one upload job: signature, paths, suffixes, size counters, listener and the
 * PublishResult. The video, voice and cover callbacks share and mutate this state. setParams must
 * run first, since it stores the signature and creates the result the callbacks write into.
 * startCoverUpload sends the cover through a SliceUploader with a CoverUploadCallback, and the
 * video and voice success handlers call it when a cover path is set.
 */
package com.dalveren.sz.common.ussupload;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalveren.sz.common.ussupload.bean.SignatureBean;
import com.dalveren.sz.common.ussupload.ussupload.SliceUploader;
import com.dalveren.sz.common.ussupload.utils.UssLog;
import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.log.LogPrinter;

import java.io.File;

public final class UploadTask {
    public String vodId;
    public String token;
    public String domain;
    public PublishResult result;
    public SignatureBean signature;

    public String videoSuffix;
    public String coverSuffix;
    public String voiceSuffix;

    public String videoPath;
    public String coverPath;
    public String voicePath;

    /**
     * The callbacks cast this to UssUploadCallback and null it after reporting, so null also means
     * a result was already delivered.
     */
    public UploadListener listener;
    /**
     * Progress handlers store the file's total size here, not the bytes sent. The cover stage uses
     * it as its offset.
     */
    public long videoUploadedSize = 0;
    public long coverFileSize = 0;
    public long taskId;


    public UploadTask(@NonNull Context context) {
        // reads the shared log printer before handing the log module its context
        LogPrinter printer = AppLog.printer;
        // The annotation is not enforced at runtime, so a null context only skips setting
        // AppLog.appContext.
        if (context != null) {
            AppLog.appContext = context.getApplicationContext();
        }
    }


    /**
     * Requires setParams to have run: signature is dereferenced, and a null coverPath makes new
     * File throw NullPointerException.
     */
    public static void startCoverUpload(UploadTask task) {
        String curl = task.coverPath;
        UssLog.log("test slice path " + curl);
        File imageFile = new File(curl);
        UssLog.log("file exists " + imageFile.exists() + " can read " + imageFile.canRead());

        SliceUploader slice = new SliceUploader();
        // Both values must be positive. If either is 0 or less, the uploader keeps both of its own
        // defaults.
        if (task.signature.getSlicesize() > 0 && task.signature.getAndroidpoolsize() > 0) {
            //调用者传入自己的分片大小和并发数时覆盖默认值
            int slicesize = task.signature.getSlicesize();
            int poolsize = task.signature.getAndroidpoolsize();

            slice.sliceConfig.sliceSize = (slicesize);
            slice.sliceConfig.poolSize = (poolsize);
        }

        String vid = task.vodId;
        long mid = task.taskId;
        slice.vid = vid;
        slice.mid = mid;

        // The upload goes to the signature's upload domain. task.domain is used only to build
        // result URLs.
        slice.upload(task.signature.getUploaddomain(), task.token,
                task.signature.getBucket(),
                curl,
                "image",
                new CoverUploadCallback(task));

    }


    /**
     * videoName and coverName are only logged, and taskDir becomes vodId. voiceSuffix starts as
     * voiceName and becomes .aac only when the videoPath check fails the first branch and the
     * voicePath check passes, so the video branch takes precedence.
     */
    public final void setParams(SignatureBean ussSign, String videoPath, String voicePath, String coverPath, String videoName, String voiceName, String coverName, String taskDir, long taskId) {
        this.signature = ussSign;
        this.voiceSuffix = voiceName;
        this.voicePath = voicePath;
        this.taskId = taskId;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        // The signature must be non-null here.
        token = signature.getToken();
        domain = signature.getDomain();
        vodId = taskDir;

        if (!androidx.collection.d.n(videoPath)) {
            videoSuffix = ".mp4";
        } else if (!androidx.collection.d.n(voicePath)) {
            voiceSuffix = ".aac";
        }

        if (!androidx.collection.d.n(coverPath)) {
            // Otherwise coverSuffix keeps its previous value, null on a fresh task.
            coverSuffix = ".jpg";
        }
        UssLog.info("USSUploadManager",
                "mVideoName   mCoverName   mVoiceName: " + videoName + "   " + coverName + "  " + voiceName);
        // Each call replaces the result with a new object, and later callbacks write into this
        // one.
        result = new PublishResult();
    }


}
