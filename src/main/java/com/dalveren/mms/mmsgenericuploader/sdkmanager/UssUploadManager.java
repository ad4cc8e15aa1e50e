/*
 * Builds InnerFileUploadResult records and play URLs for uploads done by UssUploader, and holds
 * the shared state its listeners and tasks read: params, option, logger, handler and listener.
 * upload only stores these fields, so it must run before buildUploadResult, buildUrl or
 * setListener, which read them. A result combines the main file's UploadResult with an optional
 * attach result, and the attach result, when given, decides transport, message and code.
 */
package com.dalveren.mms.mmsgenericuploader.sdkmanager;

import android.os.Handler;

import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.log.UploadLogger;
import com.dalveren.mms.mmsgenericuploader.model.image.ImageServiceCertificate;
import com.dalveren.mms.mmsgenericuploader.model.vod.VodServiceCertificate;
import com.dalveren.mms.mmsgenericuploader.thread.WorkHandlerHolder;
import com.dalveren.mms.mmsgenericuploader.ussupload.UploadResult;
import com.dalveren.mms.mmsgenericuploader.ussupload.UploadStage;
import com.dalveren.mms.mmsgenericuploader.uploader.InnerFileUploadResult;

import okhttp3.Protocol;

public final class UssUploadManager extends BaseUploader {

  public Handler handler;
  public BaseUploader.UploadListener listener;
  public UploadParams params;
  public UploadOption option;
  public long startTime;
  public UploadLogger logger;

  /**
   * Fills identity and size fields from params, then transport, message and code from the upload
   * results. fileResult must be non-null, since its bucket, domain and code are read
   * unconditionally.
   */
  public static InnerFileUploadResult buildUploadResult(UssUploadManager ussUploadManager, UploadResult fileResult, UploadResult attachFileResult, boolean isFileUpload) {
    String transport;
    InnerFileUploadResult innerResult = new InnerFileUploadResult();
    innerResult.fileIndex = ussUploadManager.params.fileIndex;
    innerResult.mimeType = ussUploadManager.params.mimeType;
    innerResult.serviceId = ussUploadManager.params.serviceId;
    innerResult.fileId = ussUploadManager.params.fileId;
    innerResult.fileSize = ussUploadManager.params.fileSize;
    innerResult.filePath = ussUploadManager.params.filePath;

    innerResult.attachFilePath = ussUploadManager.params.attachFilePath;
    innerResult.attachFileSize = ussUploadManager.params.attachFileSize;
    innerResult.fileMd5 = ussUploadManager.params.fileMd5;
    innerResult.attachFileMd5 = ussUploadManager.params.attachFileMd5;

    innerResult.cost = System.currentTimeMillis() - ussUploadManager.startTime;

    // Bucket and upload domain always come from the main file result, even when an attach result
    // is given.
    innerResult.bucket = fileResult.bucket;

    // Other mime types leave storageApiVersion unset.
    if (innerResult.mimeType == MimeType.IMAGE) {
      innerResult.storageApiVersion = "v3";
    } else if (innerResult.mimeType == MimeType.VIDEO || innerResult.mimeType == MimeType.AUDIO) {
      innerResult.storageApiVersion = "v2";
    }

    innerResult.serviceIndex = 0;
    innerResult.uploadDomain = fileResult.uploadDomain;
    // protocol reflects only whether a QUIC domain was used, while transport prefers the
    // negotiated OkHttp protocol: a QUIC domain served over HTTP/2 gives protocol "quic" and
    // transport "http".
    if (fileResult.quicDomain) {
      innerResult.protocol = "quic";
    } else {
      innerResult.protocol = "http";
    }
    if (fileResult.protocol != null) {
      if (fileResult.protocol == Protocol.QUIC) {
        transport = "quic";
      } else {
        transport = "http";
      }
    } else if (fileResult.quicDomain) {
      transport = "quic";
    } else {
      transport = "http";
    }
    innerResult.transport = transport;

    innerResult.errMsg = "fileUploadMsg:" + fileResult.errMsg;

    // the attach file result, when present, overrides transport, message and code
    if (attachFileResult != null) {
      if (attachFileResult.protocol != null) {
        if (attachFileResult.protocol == Protocol.QUIC) {
          transport = "quic";
        } else {
          transport = "http";
        }
      } else if (attachFileResult.quicDomain) {
        transport = "quic";
      } else {
        transport = "http";
      }
      innerResult.transport = transport;
      innerResult.errMsg = "attachFileUploadMsg:" + attachFileResult.errMsg;
    }

    // When an attach result is given, its errCode alone decides sdkCode: a main code of 5 and an
    // attach code of 0 yield 0.
    innerResult.sdkCode = fileResult.errCode;
    if (attachFileResult != null) {
      innerResult.sdkCode = attachFileResult.errCode;
    }
    // On success errMsg becomes "OK", replacing the prefixed messages set above.
    if (innerResult.sdkCode == 0) {
      innerResult.errMsg = "OK";
      innerResult.filePlayUrl = ussUploadManager.buildUrl(innerResult.mimeType, fileResult.fid, false);

      innerResult.fileMd5 = ussUploadManager.params.fileMd5;

      // Attach id, URL and md5 are set only for an attach report that carries an attach result.
      if (!isFileUpload && attachFileResult != null) {
        innerResult.attachFileId = ussUploadManager.params.attachFileId;
        innerResult.attachFilePlayUrl = ussUploadManager.buildUrl(innerResult.mimeType, attachFileResult.fid, true);
        innerResult.attachFileMd5 = ussUploadManager.params.attachFileMd5;
      }
    }

    return innerResult;
  }

  @Override
  public final void upload(UploadParams params, UploadOption option) {
    this.params = params;
    this.option = option;
    this.handler = WorkHandlerHolder.getInstance().getHandler();
    this.logger = UploadLogger.getInstance();
  }

  /**
   * IMAGE URLs are the play domain, "/" and params.fileId, ignoring fid; VOD URLs place the
   * result's fid under the bucket. Other types return null. The certificate is cast to match the
   * mime type, so a mismatch throws ClassCastException.
   */
  public final String buildUrl(MimeType mimeType, String fid, boolean isCompressedImage) {
    String playUrl = null;
    if (mimeType == MimeType.IMAGE) {
      ImageServiceCertificate imageServiceCertificate = (ImageServiceCertificate)params.serviceCertificate;
      playUrl = "{domain}/{fileId}";
      playUrl = playUrl.replace("{domain}", imageServiceCertificate.getPlayDomain());
      playUrl = playUrl.replace("{fileId}", params.fileId);
    } else if (mimeType == MimeType.AUDIO || mimeType == MimeType.VIDEO) {
      VodServiceCertificate vodServiceCertificate = (VodServiceCertificate)params.serviceCertificate;
      if (isCompressedImage) {
        playUrl = "{domain}/{bucket}/{fid}";
        playUrl = playUrl.replace("{domain}", vodServiceCertificate.getPlayDomain());
        playUrl = playUrl.replace("{bucket}", vodServiceCertificate.getBucket());
        playUrl = playUrl.replace("{fid}", fid);
      } else {
        String suffix;
        if (mimeType == MimeType.VIDEO) {
          suffix = "mp4";
        } else {
          suffix = "aac";
        }
        // Domain "d", bucket "b" and fid "f" for a video give "d/b/f.mp4"; the cover form above
        // omits the suffix and gives "d/b/f".
        playUrl = "{domain}/{bucket}/{fid}.{suffix}";
        playUrl = playUrl.replace("{domain}", vodServiceCertificate.getPlayDomain());
        playUrl = playUrl.replace("{bucket}", vodServiceCertificate.getBucket());
        playUrl = playUrl.replace("{fid}", fid);
        playUrl = playUrl.replace("{suffix}", suffix);
      }
    }
    return playUrl;
  }

  /**
   * Maps a failing UploadStage to the error that is reported; any other stage gives null.
   */
  public final BaseUploader.UploadError toErrorType(UploadStage uploadStage) {
    BaseUploader.UploadError uploadError = null;
    if (uploadStage == UploadStage.GetUploadId) {
      uploadError = BaseUploader.UploadError.GetUploadIdFailed;
    } else if (uploadStage == UploadStage.UploadFailed) {
      uploadError = BaseUploader.UploadError.UploadFileFailed;
    } else if (uploadStage == UploadStage.MergeFailed) {
      uploadError = BaseUploader.UploadError.MergeFileFailed;
    } else if (uploadStage == UploadStage.Cancel) {
      uploadError = BaseUploader.UploadError.UploadCancel;
    }
    return uploadError;
  }

  @Override
  public final void setListener(UploadListener listener) {
    // Posts a task holding this manager and the listener to the work handler, so it runs after
    // result and progress tasks already queued there.
    handler.post(new androidx.core.content.res.g(this, listener, 8));
  }
}
