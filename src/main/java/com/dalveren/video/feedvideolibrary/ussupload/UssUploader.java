package com.dalveren.video.feedvideolibrary.ussupload;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.sz.common.ussupload.UploadTask;
import com.dalveren.sz.common.ussupload.VideoUploadCallback;
import com.dalveren.sz.common.ussupload.VoiceUploadCallback;
import com.dalveren.sz.common.ussupload.ussupload.SliceUploader;
import com.dalveren.video.feedvideolibrary.upload.UploadWorker;
import com.dalveren.video.feedvideolibrary.upload.VideoUploadSdkManager;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

/**
 * Uploads through the USS slice client: the video (pre-upload with a vid) or the audio (upload with
 * a mid/smid) first, then the cover; client.listener gets progress and the one result.
 */
public final class UssUploader extends UploadWorker {
  public final UploadTask client;
  public String smid;
  public String uploadDomain;

  public UssUploader(Context context) {
    this.client = new UploadTask(context);
  }

  /** The service as the slice client reads it; both beans carry the pre-upload response's fields. */
  static com.dalveren.sz.common.ussupload.bean.SignatureBean toUssSign(SignatureBean signatureBean) {
    Gson gson = new Gson();
    return gson.fromJson(gson.toJson(signatureBean),
        com.dalveren.sz.common.ussupload.bean.SignatureBean.class);
  }

  /** QUIC uploads go to the domain the endpoint config named; others to the service's own. */
  void setDomain(VideoUploadSdkManager.QuicConfig quicConfig) {
    uploadDomain = quicConfig != null && quicConfig.useQuic
        ? quicConfig.uploadDomain : client.signature.getUploaddomain();
  }

  @Override
  public void requestPreUpload(SignatureBean signatureBean, String videoLocalUrl,
      String coverLocalUrl, String vendorPara, String paraObject, String vid,
      VideoUploadSdkManager.QuicConfig quicConfig) {
    client.setParams(toUssSign(signatureBean), videoLocalUrl, null, coverLocalUrl,
        null, null, null, vid, 0);
    setDomain(quicConfig);
  }

  @Override
  public void requestUpload(SignatureBean signatureBean, String uploadUrl, String uploadCoverUrl,
      String vendorPara, String paraObject, long mid, String smid,
      VideoUploadSdkManager.QuicConfig quicConfig) {
    this.smid = smid;
    client.setParams(toUssSign(signatureBean), null, uploadUrl, uploadCoverUrl,
        null, null, null, smid, mid);
    setDomain(quicConfig);
  }

  @Override
  public void startUpload() {
    SliceUploader slice = new SliceUploader();
    if (client.signature.getSlicesize() > 0 && client.signature.getAndroidpoolsize() > 0) {
      slice.sliceConfig.sliceSize = client.signature.getSlicesize();
      slice.sliceConfig.poolSize = client.signature.getAndroidpoolsize();
    }
    slice.vid = client.vodId;
    slice.mid = client.taskId;
    if (!TextUtils.isEmpty(client.videoPath)) {
      slice.upload(uploadDomain, client.token, client.signature.getBucket(), client.videoPath,
          "video", new VideoUploadCallback(client));
    } else {
      slice.upload(uploadDomain, client.token, client.signature.getBucket(), client.voicePath,
          "audio", new VoiceUploadCallback(client));
    }
  }

  /** The slice callbacks report only while the client has a listener. */
  @Override
  public void cancel() {
    client.listener = null;
  }
}
