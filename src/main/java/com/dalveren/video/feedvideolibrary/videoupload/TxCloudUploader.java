package com.dalveren.video.feedvideolibrary.videoupload;

import android.content.Context;

import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.video.feedvideolibrary.upload.UploadErrorCodes;
import com.dalveren.video.feedvideolibrary.upload.UploadListenerWrapper;
import com.dalveren.video.feedvideolibrary.upload.UploadWorker;
import com.dalveren.video.feedvideolibrary.upload.VideoUploadSdkManager;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

/**
 * The "txcloud" service, which uploads through the Tencent cloud VOD upload SDK. That SDK is not
 * served and this build does not carry it (the manager makes this uploader only when the SDK's COS
 * classes load): an upload ends at once in a video failure (1003) through the callback's listener.
 */
public final class TxCloudUploader extends UploadWorker {
    public final Context context;
    public UploadListenerWrapper uploadCallback;
    public String vid;
    public long mid;
    public String smid = "";

    public TxCloudUploader(Context context) {
        this.context = context;
    }

    @Override
    public void requestPreUpload(SignatureBean signatureBean, String videoLocalUrl, String coverLocalUrl,
            String vendorPara, String paraObject, String vid, VideoUploadSdkManager.QuicConfig quicConfig) {
        this.vid = vid;
    }

    @Override
    public void requestUpload(SignatureBean signatureBean, String uploadUrl, String uploadCoverUrl,
            String vendorPara, String paraObject, long mid, String smid,
            VideoUploadSdkManager.QuicConfig quicConfig) {
        this.mid = mid;
        this.smid = smid;
    }

    @Override
    public void startUpload() {
        UploadListenerWrapper callback = uploadCallback;
        uploadCallback = null;
        if (callback == null || callback.listener == null) {
            return;
        }
        UploadErrorCodes.PublishResult result = new UploadErrorCodes.PublishResult();
        result.serverId = callback.signatureBean.getServiceid();
        result.retCode = 1003;
        result.sdkCode = 1003;
        result.descMsg = "no Tencent cloud VOD upload SDK in this build";
        result.vid = vid;
        result.mid = mid;
        result.smid = smid;
        XLog.error("TxCloudUploader", result.descMsg);
        callback.listener.onPublishSuccess(result);
    }

    @Override
    public void cancel() {
        uploadCallback = null;
    }
}
