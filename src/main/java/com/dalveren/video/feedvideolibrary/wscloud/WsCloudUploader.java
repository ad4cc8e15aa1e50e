package com.dalveren.video.feedvideolibrary.wscloud;

import android.content.Context;
import android.text.TextUtils;

import com.chinanetcenter.wcs.android.api.FileUploader;
import com.chinanetcenter.wcs.android.api.d;
import com.chinanetcenter.wcs.android.api.e;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.video.feedvideolibrary.upload.UploadErrorCodes;
import com.dalveren.video.feedvideolibrary.upload.UploadWorker;
import com.dalveren.video.feedvideolibrary.upload.VideoUploadSdkManager;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

import java.io.File;

/**
 * The "wscloud" service: the video (or audio) is sent in slices through the WCS SDK with the
 * service's token, then WsVideoUploadListener sends the cover with the cover token under the cover
 * key; WsCoverUploadListener reports the final result to publishListener.
 */
public final class WsCloudUploader extends UploadWorker {
    public final Context context;
    public UploadErrorCodes.UploadListener publishListener;
    public WsUploadTask uploadTask;

    public String filePath;
    public String coverFilePath;
    public String coverKey;
    public String vid;
    public long mid;
    public String smid = "";

    public WsCloudUploader(Context context) {
        this.context = context;
    }

    @Override
    public void requestPreUpload(SignatureBean signatureBean, String videoLocalUrl, String coverLocalUrl,
            String vendorPara, String paraObject, String vid, VideoUploadSdkManager.QuicConfig quicConfig) {
        this.filePath = videoLocalUrl;
        this.coverFilePath = coverLocalUrl;
        this.coverKey = paraObject;
        this.vid = vid;
    }

    @Override
    public void requestUpload(SignatureBean signatureBean, String uploadUrl, String uploadCoverUrl,
            String vendorPara, String paraObject, long mid, String smid,
            VideoUploadSdkManager.QuicConfig quicConfig) {
        this.filePath = uploadUrl;
        this.coverFilePath = uploadCoverUrl;
        this.coverKey = paraObject;
        this.mid = mid;
        this.smid = smid;
    }

    @Override
    public void startUpload() {
        WsUploadTask task = new WsUploadTask();
        task.serviceInfo = signatureBean;
        task.uploadListener = publishListener;
        task.vid = vid;
        task.mid = mid;
        task.smid = smid;
        task.playDomain = signatureBean.getDomain();
        task.uploadToken = signatureBean.getCovertoken();
        task.coverKey = coverKey;
        uploadTask = task;

        File video = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (video == null || !video.isFile()) {
            task.publishResult.serverId = signatureBean.getServiceid();
            task.publishResult.retCode = video == null ? 1013 : 1014;
            task.publishResult.sdkCode = task.publishResult.retCode;
            task.publishResult.descMsg = UploadErrorCodes.getErrorMessage(task.publishResult.retCode);
            task.publishResult.vid = vid;
            task.publishResult.mid = mid;
            task.publishResult.smid = smid;
            if (task.uploadListener != null) {
                task.uploadListener.onPublishSuccess(task.publishResult);
                task.uploadListener = null;
            }
            return;
        }
        File cover = TextUtils.isEmpty(coverFilePath) ? null : new File(coverFilePath);
        if (cover != null && cover.isFile() && !TextUtils.isEmpty(task.uploadToken)) {
            task.videoPath = coverFilePath;
            task.coverSize = cover.length();
        }
        task.videoSize = video.length();

        com.chinanetcenter.wcs.android.a_2 config = new com.chinanetcenter.wcs.android.a_2();
        config.a = 3;
        config.b = 30 * 1000;
        config.c = 30 * 1000;
        config.d = 2;
        d.h(config);
        d.i(signatureBean.getUploaddomain());
        e description = new e(0);
        description.a = video.getName();
        description.c = filePath.contains(".aac") ? "audio/aac" : "video/mp4";
        d.b = description;

        if (task.uploadListener != null) {
            task.uploadListener.onStartPublish(signatureBean.getServiceid());
        }
        XLog.info("WSUploadVideoManager", "start upload " + filePath + " to " + signatureBean.getUploaddomain());
        FileUploader.sliceUpload(signatureBean.getToken(), video, new WsVideoUploadListener(task, video));
    }

    @Override
    public void cancel() {
        if (uploadTask != null) {
            uploadTask.uploadListener = null;
        }
    }
}
