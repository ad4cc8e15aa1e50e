/*
 * Uploads a file and an optional attach file to S3-compatible storage through the AWS
 * TransferUtility, and turns transfer outcomes into InnerFileUploadResult records. upload only
 * stores the params, option, logger and work handler, so it must run before buildPlayUrl,
 * buildUploadResult, createTransferUtility or setListener, which all read those fields. The
 * transfer listeners in this package read params, logger, handler and listener straight from the
 * manager, and the attach-file listener clears listener on failure. setListener posts a task
 * carrying the new listener onto the same handler that transfer events are posted to.
 */
package com.dalveren.mms.mmsgenericuploader.sdkmanager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.logging.Log;
import com.amazonaws.logging.LogFactory;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.log.UploadLogger;
import com.dalveren.mms.mmsgenericuploader.model.image.ImageServiceCertificate;
import com.dalveren.mms.mmsgenericuploader.model.vod.VodServiceCertificate;
import com.dalveren.mms.mmsgenericuploader.thread.WorkHandlerHolder;
import com.dalveren.mms.mmsgenericuploader.uploader.InnerFileUploadResult;

public final class S3UploadManager extends BaseUploader {

  public UploadParams params;
  public Context context;
  public UploadOption option;
  public UploadLogger logger;
  /**
   * Start of the upload in milliseconds; buildUploadResult subtracts it from the current time to
   * get cost.
   */
  public long startTime;
  public TransferUtility transferUtility;
  public Handler handler;
  public BaseUploader.UploadListener listener;
  public TransferObserver transferObserver;

  @Override
  public final void upload(UploadParams params, UploadOption option) {
    this.params = params;
    this.context = params.context;
    this.logger = UploadLogger.getInstance();
    this.handler = WorkHandlerHolder.getInstance().getHandler();
    this.option = option;
  }

  /**
   * Returns null when the certificate is neither image nor VOD, or for a VOD main file whose
   * mimeType is neither VIDEO nor AUDIO.
   */
  public final String buildPlayUrl(boolean isCover) {
    String playUrl = null;
    if (params.serviceCertificate instanceof ImageServiceCertificate) {
      ImageServiceCertificate imageServiceCertificate = (ImageServiceCertificate)params.serviceCertificate;
      playUrl = imageServiceCertificate.getPlayDomain();
      // The image URL is the play domain, "/" and the file id: domain "d" and id "abc" give
      // "d/abc". isCover is ignored for image certificates.
      playUrl = playUrl + "/" + params.fileId;
    } else if (params.serviceCertificate instanceof VodServiceCertificate) {
      VodServiceCertificate vodServiceCertificate = (VodServiceCertificate)params.serviceCertificate;
      if (isCover) {
        playUrl = vodServiceCertificate.getCoverFormat();
        // The cover URL comes from the certificate's cover format with {img_id} replaced by the
        // attach file id.
        playUrl = playUrl.replace("{img_id}", params.attachFileId);
      } else {
        if (params.mimeType == MimeType.VIDEO) {
          playUrl = vodServiceCertificate.getUrlFormat();
          playUrl = playUrl.replace("{vid}", params.fileId);
          // In the VOD template {vid} becomes the file id and {extend} the suffix, mp4 for video
          // and aac for audio.
          playUrl = playUrl.replace("{extend}", "mp4");
        } else if (params.mimeType == MimeType.AUDIO) {
          playUrl = vodServiceCertificate.getUrlFormat();
          playUrl = playUrl.replace("{vid}", params.fileId);
          playUrl = playUrl.replace("{extend}", "aac");
        }
      }
    }
    return playUrl;
  }

  /**
   * Copies identity and size fields from params, then sets success or failure fields from the
   * transfer state, and finally refines errMsg and sdkCode from the error text. Later steps
   * override earlier ones, so a matching error text replaces the 99999 failure code.
   */
  public final InnerFileUploadResult buildUploadResult(TransferState state, String errMsg, boolean isFileUpload) {
    InnerFileUploadResult uploadResult = new InnerFileUploadResult();
    uploadResult.fileIndex = params.fileIndex;
    uploadResult.mimeType = params.mimeType;
    uploadResult.serviceId = params.serviceId;
    uploadResult.fileId = params.fileId;
    uploadResult.fileSize = params.fileSize;
    uploadResult.filePath = params.filePath;
    uploadResult.cost = System.currentTimeMillis() - startTime;

    // These values are the same for every S3 result: API version "s3", service index 0, http
    // transport and protocol.
    uploadResult.storageApiVersion = "s3";
    uploadResult.serviceIndex = 0;
    uploadResult.uploadDomain = params.serviceCertificate.getUploadDomain();
    uploadResult.transport = "http";
    uploadResult.protocol = "http";
    uploadResult.bucket = params.serviceCertificate.getBucket();

    uploadResult.attachFilePath = params.attachFilePath;
    uploadResult.attachFileSize = params.attachFileSize;

    // A null state, as passed from onError, leaves sdkCode at its default and errMsg unset until
    // the text checks below.
    if (state != null) {
      if (state == TransferState.COMPLETED) {
        uploadResult.sdkCode = 0;
        uploadResult.errMsg = "OK";
        uploadResult.filePlayUrl = buildPlayUrl(false);

        uploadResult.fileMd5 = params.fileMd5;

        // Attach file id, cover URL and md5 are added only when reporting the attach upload, that
        // is when isFileUpload is false.
        if (!isFileUpload) {
          uploadResult.attachFileId = params.attachFileId;
          uploadResult.attachFilePath = params.attachFilePath;
          uploadResult.attachFilePlayUrl = buildPlayUrl(true);

          uploadResult.attachFileMd5 = params.attachFileMd5;
        }
      } else  if (state == TransferState.FAILED) {
        // 99999 marks a FAILED transfer whose message matches none of the network patterns below.
        uploadResult.sdkCode = 99999;
      }
    }

    // Empty or null text leaves errMsg as set above, so a COMPLETED result keeps "OK";
    // TextUtils.isEmpty accepts null.
    if (!TextUtils.isEmpty(errMsg)) {
      if (isFileUpload) {
        uploadResult.errMsg = "fileUploadMsg:" + errMsg;
      } else {
        uploadResult.errMsg = "attachFileUploadMsg:" + errMsg;
      }
      // The checks run in order and each match overwrites sdkCode, so text containing both
      // "timeout" and "failed to connect to" ends with 91003. Matching is case-insensitive through
      // toLowerCase.
      if (errMsg.toLowerCase().contains("unable to resolve host")) {
        uploadResult.sdkCode = 91001;
      }

      if (errMsg.toLowerCase().contains("timeout")) {
        uploadResult.sdkCode = 91002;
      }

      if (errMsg.toLowerCase().contains("failed to connect to")) {
        uploadResult.sdkCode = 91003;
      }
    }


    return uploadResult;
  }

  /**
   * Builds a TransferUtility whose S3 client points at the certificate's upload domain, or at the
   * cover upload domain for a VOD attach file. Returns null when no endpoint is found, including
   * for other certificate types, so callers must handle null.
   */
  public final TransferUtility createTransferUtility(Context context, boolean isAttachFile) {
    TransferUtility transferUtility = null;
    String endpoint = null;
    if (params.serviceCertificate instanceof ImageServiceCertificate) {
      ImageServiceCertificate imageServiceCertificate = (ImageServiceCertificate)params.serviceCertificate;
      endpoint = imageServiceCertificate.getUploadDomain();
    } else if (params.serviceCertificate instanceof VodServiceCertificate) {
      VodServiceCertificate vodServiceCertificate = (VodServiceCertificate)params.serviceCertificate;
      if (isAttachFile) {
        endpoint = vodServiceCertificate.getCoverUploadDomain();
      } else  {
        endpoint = vodServiceCertificate.getUploadDomain();
      }
    }
    if (TextUtils.isEmpty(endpoint)) {
      logger.writeLog("debug", "MMSGU_S3Manager", "S3UploadManager", "createTransferUtility", "endpoint is null:", Thread.currentThread().getName());
      return transferUtility;
    }

    logger.writeLog("debug", "MMSGU_S3Manager", "S3UploadManager", "createTransferUtility", "getAccessKey:" + params.serviceCertificate.getAccessKey(), Thread.currentThread().getName());
    BasicAWSCredentials credentials = new BasicAWSCredentials(params.serviceCertificate.getAccessKey(), params.serviceCertificate.getSecretKey());
    ClientConfiguration clientConfiguration = new ClientConfiguration();
    // option.timeout serves as both the connection and the socket timeout, in the milliseconds
    // ClientConfiguration expects.
    clientConfiguration.setConnectionTimeout(option.timeout);
    int maxErrorRetry = option.retryCount;
    // A negative retry count is rejected with IllegalArgumentException before any client is built;
    // zero turns SDK retries off.
    if (maxErrorRetry < 0) {
      throw new IllegalArgumentException("maxErrorRetry shoud be non-negative");
    }
    clientConfiguration.setMaxErrorRetry(maxErrorRetry);
    clientConfiguration.setSocketTimeout(option.timeout);

    logger.writeLog("debug", "MMSGU_S3Manager", "S3UploadManager", "createTransferUtility", "mUploadOption.retryCount:" + option.retryCount, Thread.currentThread().getName());
    AmazonS3Client s3Client = new AmazonS3Client(new StaticCredentialsProvider(credentials), clientConfiguration);
    s3Client.setEndpoint(endpoint);
    S3ClientOptions.Builder optionsBuilder = S3ClientOptions.builder();
    // Path-style access addresses objects as endpoint/bucket/key instead of bucket.endpoint/key.
    optionsBuilder.setPathStyleAccess(true);
    s3Client.setS3ClientOptions(optionsBuilder.build());

    // reads TransferUtility's static logger; the value is unused
    Log log = LogFactory.getLog(TransferUtility.class);
    TransferUtility.Builder builder = TransferUtility.builder();
    builder.s3Client(s3Client);
    // The application context is passed so the utility does not keep a shorter-lived context
    // alive.
    builder.context(context.getApplicationContext());
    // Uploads that name no bucket go to the certificate's bucket.
    builder.defaultBucket(params.serviceCertificate.getBucket());
    transferUtility = builder.build();

    return transferUtility;
  }

  @Override
  public final void setListener(final UploadListener listener) {
    // A task holding this manager and the new listener is posted to the work handler, so it runs
    // after tasks already queued there.
    handler.post(new com.google.android.exoplayer2.drm.h(this, listener, 6));
  }

}
