/*
 * Uploads a local video or audio file through a list of upload services and reports each attempt.
 * The caller fills the public fields and calls initReport, then startPublish. startPublish picks
 * the first service that yields a worker and starts it. Every worker reports back through
 * publishListener, which writes the report, forwards events to publishCallback and, after a
 * failure, moves to the next service. If the token has expired, it first asks for a new signature
 * through submitUpload and ResignatureCallback. sdkIndex, currentUploader, signatureList,
 * uploadSignatureInfo and quicConfig are shared by all these steps.
 */
package com.dalveren.video.feedvideolibrary.upload;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.shopeexlog.config.LogManager;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.sz.endpoint.endpointservice.EndPointServiceManager;
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointConfigManager;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.endpointservice.model.MMSUpload;
import com.dalveren.sz.endpoint.endpointservice.model.VodUpload;
import com.dalveren.sz.mmsendpointcommon.env.CommonExecutors;
import com.dalveren.sz.mmsendpointcommon.env.Env;
import com.dalveren.sz.picuploadsdk.utils.EndpointInteractUtil;
import com.dalveren.sz.picuploadsdk.utils.MmsLogger;
import com.dalveren.sz.picuploadsdk.utils.RecordSpeedTask;
import com.dalveren.szconfigurationcenter.ConfigUtils;
import com.dalveren.video.feedvideolibrary.awscloud.AwsUploader;
import com.dalveren.video.feedvideolibrary.awscloud.AwsS3UploadManager;
import com.dalveren.video.feedvideolibrary.report.UploadReport;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;
import com.dalveren.video.feedvideolibrary.upload.util.UploadUrlUtils;
import com.dalveren.sz.picuploadsdk.utils.GenericUploadAbTest;
import com.dalveren.video.feedvideolibrary.ussupload.UssUploadListener;
import com.dalveren.video.feedvideolibrary.ussupload.UssUploader;
import com.dalveren.video.feedvideolibrary.videoupload.TxCloudUploader;
import com.dalveren.video.feedvideolibrary.wscloud.WsCloudUploader;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Protocol;

/**
 * One instance drives one publish, and its public fields are its inputs. Set context, the file
 * paths, signatureList, uploadSignatureInfo, bizType and publishCallback before calling
 * startPublish.
 */
public final class VideoUploadSdkManager {

  private static final String TAG = "UploadVideoSDKManager";

  /**
   * Position in signatureList of the service behind currentUploader. It is -1 until selectUploader
   * runs, and switchToNextSdk moves it forward only when a worker can be built there.
   */
  public int sdkIndex = -1; // sdk切换索引
  public int bizType = -1;
  /**
   * Cleared only by a result with retCode 1014, which stops any later switch to another service.
   * startPublish and the audio branch of switchToNextSdk set it back to true.
   */
  public boolean useNextSdk = true; // 是否使用下一个Sdk上传
  /**
   * Set after the first successful result so that publishCallback gets at most one success and
   * cancel pair, even if another worker reports success later.
   */
  public boolean publishFinished = false; // 是否已经发布完成
  public int retryCount = 0;
  /**
   * Copied from the chosen SignatureBean in selectUploader and written into the success report
   * under key 1.
   */
  public boolean breakNotify = false;
  /**
   * The worker currently uploading. It stays non-null after selectUploader, so later
   * selectUploader calls keep it.
   */
  public UploadWorker currentUploader;
  /**
   * Elapsed-realtime mark taken in onStartPublish; both result handlers subtract it to get the
   * upload duration in milliseconds.
   */
  public long publishStartTime = 0;
  public UploadReport uploadReport;
  public List<Integer> ignoredErrorCodes = Arrays.asList(10033, 10001);
  //发布上传的回调
  public UploadErrorCodes.UploadListener publishCallback;

  /**
   * Audio file path, passed to requestUpload in the audio branch of switchToNextSdk. It is also
   * the fallback whenever sourceFilePath is empty.
   */
  public String filePath;
  public String coverFilePath; // 原生视频封面路径
  public String sourceFilePath; // 原生视频路径
  public List<SignatureBean> signatureList;
  /**
   * Server-side signature data: vid, mid/smid, imgId, token start and expiry, and the services
   * list used for report domains.
   */
  public UploadSignatureInfo uploadSignatureInfo;
  public Context context;
  public boolean isRnMode = false;

  /**
   * Answer channel for submitUpload. ResignatureCallback feeds a fetched signature back into this
   * manager.
   */
  public static interface SignatureCallback {

    public void onPublishSuccess(UploadErrorCodes.PublishResult result);

    public void onSignatureFailed(UploadSignatureInfo response, int signatureErrorCode);
  }

  /**
   * Takes the signature fetched again after the token expired: the new services replace the list,
   * and the upload moves on to the next one as with a valid token. Without new signature info the
   * first failed result goes to the caller.
   */
  final class ResignatureCallback implements SignatureCallback {

    /**
     * The result of the upload that failed because the token expired; it is what reaches
     * publishCallback once the resign step ends.
     */
    final UploadErrorCodes.PublishResult failedResult;

    ResignatureCallback(UploadErrorCodes.PublishResult failedResult) {
      this.failedResult = failedResult;
    }

    /**
     * Replaces the signature only for code 0 with a non-null response; otherwise the list stays as
     * it was, and any later switch still walks the old services.
     */
    @Override
    public void onSignatureFailed(UploadSignatureInfo response, int signatureErrorCode) {
      if (signatureErrorCode == 0 && response != null) {
        uploadSignatureInfo = response;
        signatureList = response.getServices();
      }
    }

    @Override
    public void onPublishSuccess(UploadErrorCodes.PublishResult result) {
      // A retCode of 0 together with a successful switch makes the failure an intermediate result.
      // Any other case, including a failed resign or no service left, hands failedResult over as
      // the final answer, followed by cancel.
      if (result.retCode == 0 && switchToNextSdk()) {
        if (publishCallback != null) {
          publishCallback.onPublishResult(failedResult);
        }
      } else if (publishCallback != null) {
        publishCallback.onPublishSuccess(failedResult);
        publishCallback.onPublishCancel();
      }
    }
  }

  /**
   * Shared by every worker this manager creates; createUploader rewrites useQuic on each call, and
   * startPublish and switchToNextSdk copy imgId from the signature.
   */
  public QuicConfig quicConfig = new QuicConfig();

  public static final class QuicConfig {

    public boolean useQuic = false;
    public String uploadDomain = "";
    public String imgId;
  }

  /**
   * isRnMode starts false; a caller that wants the RN report must set it before initReport.
   */
  public VideoUploadSdkManager(Context context) {
    this.context = context;
    this.isRnMode = false;
  }

  /**
   * Builds the report only once, while uploadReport is still null. It must run before startPublish
   * and the result handlers, which use uploadReport without a null check.
   */
  public void initReport(int bizType) {
    if (uploadReport == null) {
      if (isRnMode) {
        XLog.i(
            TAG, "init sszVideoUploadReport for rn");
        // In RN mode the report carries an empty A/B string instead of the cached test values.
        uploadReport = new UploadReport(context, bizType, "");
      } else {
        XLog.i(
            TAG, "init sszVideoUploadReport for no-rn");
        String abTest;
        // Reads the shared A/B map under the GenericUploadAbTest class lock. Present keys are joined in
        // fixed order as "key:value" separated by ";". For example, only timeout and retry count
        // give "mms_upload_timeout_android:x;mms_upload_retry_count_android:y".
        synchronized (GenericUploadAbTest.class) {
          abTest = "";
          HashMap<String, String> abTestMap = GenericUploadAbTest.abTestCache;
          if (abTestMap.containsKey("mms_generic_upload_android")) {
            abTest = "mms_generic_upload_android:" + abTestMap.get("mms_generic_upload_android");
          }
          if (abTestMap.containsKey("mms_upload_timeout_android")) {
            String value = abTestMap.get("mms_upload_timeout_android");
            if (!TextUtils.isEmpty(abTest)) {
              abTest = abTest + ";";
            }
            abTest = abTest + "mms_upload_timeout_android:" + value;
          }
          if (abTestMap.containsKey("mms_signaling_timeout_android")) {
            String value = abTestMap.get("mms_signaling_timeout_android");
            if (!TextUtils.isEmpty(abTest)) {
              abTest = abTest + ";";
            }
            abTest = abTest + "mms_signaling_timeout_android:" + value;
          }
          if (abTestMap.containsKey("mms_upload_retry_count_android")) {
            String value = abTestMap.get("mms_upload_retry_count_android");
            if (!TextUtils.isEmpty(abTest)) {
              abTest = abTest + ";";
            }
            abTest = abTest + "mms_upload_retry_count_android:" + value;
          }
          if (abTestMap.containsKey("mms_signaling_retry_count_android")) {
            String value = abTestMap.get("mms_signaling_retry_count_android");
            if (!TextUtils.isEmpty(abTest)) {
              abTest = abTest + ";";
            }
            abTest = abTest + "mms_signaling_retry_count_android:" + value;
          }
          if (abTestMap.containsKey("mms_quic_cc_test_android")) {
            String value = abTestMap.get("mms_quic_cc_test_android");
            if (!TextUtils.isEmpty(abTest)) {
              abTest = abTest + ";";
            }
            abTest = abTest + "mms_quic_cc_test_android:" + value;
          }
          MmsLogger.info("VUABTestUtils", "getABTestForReport:" + abTest);
        }
        uploadReport = new UploadReport(context, bizType, abTest);
      }
    }
  }

  //创建SDKManager
  public UploadWorker createUploader(List<SignatureBean> signatureList, int index) {
    // Returns null for an index outside the list, for a service id not handled below, and for
    // txcloud when the Tencent COS class cannot be loaded. Callers treat null as "try another
    // index".
    UploadWorker uploadWorker = null;
    if (signatureList.size() <= index || index <= -1) {
      return null;
    }

    SignatureBean signatureBean = signatureList.get(index);
    UploadErrorCodes.UploadListener listener = this.publishListener;
    // Breaking out of this labeled block leaves uploadWorker null, yet the QUIC check below still
    // runs.
    createUploader:
    {
      if ("txcloud".equals(signatureBean.getServiceid())) {
        // 腾讯云SDK不存在时不创建
        try {
          Class.forName("com.tencent.cos.xml.CosXmlService");
        } catch (Throwable e) {
          SdkUtil.info("SDKUploadManagerFactory", "createUploadManager  Serviceid  tx no sdk");
          break createUploader;
        }
        TxCloudUploader txUploader = new TxCloudUploader(this.context);
        uploadWorker = txUploader;
        uploadWorker.signatureBean = signatureBean;
        // The txcloud worker gets the listener wrapped together with its SignatureBean, while the
        // other workers get publishListener directly or through their own listener type.
        txUploader.uploadCallback = new UploadListenerWrapper(listener, signatureBean);
        SdkUtil.info("SDKUploadManagerFactory",
            "createUploadManager  Serviceid:" + uploadWorker.signatureBean.getServiceid());
      } else if ("wscloud".equals(signatureBean.getServiceid())) {
        WsCloudUploader wsUploader = new WsCloudUploader(this.context);
        uploadWorker = wsUploader;
        uploadWorker.signatureBean = signatureBean;
        wsUploader.publishListener = listener;
      } else if ("shopeeuss".equals(signatureBean.getServiceid())) {
        // For shopeeuss the bean's storage protocol picks the worker: S3 storage gets
        // AwsS3UploadManager, any other gets UssUploader with a UssUploadListener around the
        // listener.
        if (signatureBean.isStorageProtocolS3()) {
          uploadWorker = new AwsS3UploadManager(this.context, signatureBean, listener);
          uploadWorker.signatureBean = signatureBean;
        } else {
          UssUploader ussUploader = new UssUploader(this.context);
          uploadWorker = ussUploader;
          uploadWorker.signatureBean = signatureBean;
          ussUploader.client.listener = new UssUploadListener(ussUploader, listener);
        }
      } else if ("awscloud".equals(signatureBean.getServiceid())) {
        AwsUploader awsUploader = new AwsUploader();
        uploadWorker = awsUploader;
        uploadWorker.signatureBean = signatureBean;
        awsUploader.publishListener = listener;
      }
    }
    // Reset on every creation so a QUIC choice made for one service does not carry over to the
    // next. uploadDomain keeps its old value, but it is read only while useQuic is true.
    quicConfig.useQuic = false;
    // QUIC is considered only for UssUploader. It turns on when the endpoint config lists
    // shopeeuss with protocol "quic" (any case) and a non-empty upload_domain.
    if (uploadWorker instanceof UssUploader) {
      // The returned instance is discarded; only the call is made.
      EndPointServiceManager.getInstance();
      MMSImgData imgData = EndpointConfigManager.getInstance().imgData;
      // Without endpoint config the worker is returned at once with useQuic false, and the log
      // line below is skipped.
      if (imgData == null) {
        return uploadWorker;
      }
      MMSUpload mmsData = imgData.mmsUpload;
      if (mmsData != null && mmsData.data != null) {
        VodUpload vod = mmsData.data.vodUpload;
        if (vod != null && vod.services != null
            && vod.services.containsKey("shopeeuss")) {
          VodUpload.CloudService ussInfo = vod.services.get("shopeeuss");
          if (ussInfo != null && "quic".equalsIgnoreCase(ussInfo.protocol)
              && !TextUtils.isEmpty(ussInfo.upload_domain)) {
            quicConfig.useQuic = true;
            quicConfig.uploadDomain = ussInfo.upload_domain;
          }
        }
      }
    }
    XLog.i(TAG,
        "checkUseQuic, isUseQuic = " + quicConfig.useQuic + ", upload_domain = "
            + quicConfig.uploadDomain);

    return uploadWorker;
  }

  /**
   * The upload can start only with a local file (the video, else the audio path) and at least one
   * upload service.
   */
  public boolean checkUploadParams() {
    String path = !TextUtils.isEmpty(sourceFilePath) ? sourceFilePath : filePath;
    return !TextUtils.isEmpty(path) && new File(path).isFile()
        && signatureList != null && !signatureList.isEmpty();
  }

  //选择上传服务
  public void selectUploader(List<SignatureBean> signatureList) {
    // A null list leaves currentUploader unchanged, so startPublish then reports failure 1000.
    if (signatureList == null) {
      return;
    }

    // Runs only when no worker exists yet. A second startPublish, for example the one
    // switchToNextSdk makes, keeps the worker already chosen.
    if (currentUploader == null) { // 第一次初始化上传对象
      sdkIndex = 0;
      // Takes the first index that yields a worker. For example, with [txcloud without the COS
      // class, shopeeuss], index 0 gives null and index 1 gives a worker, so sdkIndex becomes 1.
      // If none works, currentUploader ends null and sdkIndex stays 0.
      for (int i = 0; i < signatureList.size(); i++) {
        currentUploader = createUploader(signatureList, i);
        if (currentUploader != null) {
          breakNotify = signatureList.get(i).getBreakNotify();
          sdkIndex = i;
          break;
        }
      }
    }
  }


  /**
   * Returns at once; the task runs on the shared CommonExecutors executor, so the callback comes
   * later.
   */
  public static void submitUpload(VideoUploadSdkManager manager, String domainUrl,
      String requestJson, String mimeType, SignatureCallback callback) {
    CommonExecutors.instance.executor
        .submit(new SubmitTask(manager, mimeType, callback, domainUrl, requestJson));
  }

  //开始上传
  public boolean startPublish() {
    // Both flags are reset so a new publish may switch services and report success again.
    useNextSdk = true;
    publishFinished = false;
    selectUploader(signatureList);
    if (currentUploader == null) {
      if (publishCallback != null) {
        // Code 1000 marks that no service in signatureList could produce a worker.
        publishCallback.onPublishFailure(1000);
        publishCallback.onPublishCancel();
      }
      return false;
    }

    String vid = null;
    String videoPublishFileName = null;
    String videoPublishFileCoverName = null;
    // Without a server vid, a local one is built from the clock read twice. For example, t=123
    // gives "shope_123_123", which names the video "shope_123_123.ori.mp4" and the cover
    // "shope_123_123.ori.jpg".
    if (uploadSignatureInfo == null || uploadSignatureInfo.getVid() == null) {
      vid = "shope" + "_" + System.currentTimeMillis() + "_" + System.currentTimeMillis();
      videoPublishFileName = vid + ".ori.mp4";
      videoPublishFileCoverName = vid + ".ori.jpg";
    } else {
      vid = uploadSignatureInfo.getVid();
      videoPublishFileName = vid + ".ori.mp4";
      videoPublishFileCoverName = vid + ".ori.jpg";
    }

    if (uploadSignatureInfo != null) {
      quicConfig.imgId = uploadSignatureInfo.getImgId();
    }

    // Uses uploadReport directly, so initReport must have run.
    uploadReport.reportParams.putString(14, vid);
    uploadReport.reportParams.putInt(16, sdkIndex);
    if (currentUploader.signatureBean != null) {
      uploadReport.reportParams.putString(13, currentUploader.signatureBean.getServiceid());
      // Key 30 holds "s3" or "v2" only for shopeeuss and is cleared to null for every other
      // service.
      if ("shopeeuss".equals(currentUploader.signatureBean.getServiceid())) {
        uploadReport.reportParams.putString(30,
            currentUploader.signatureBean.isStorageProtocolS3() ? "s3"
                : "v2");
      } else {
        uploadReport.reportParams.putString(30, null);
      }
    }
    // The video path is sent as sourceFilePath; filePath is used only on the audio branch of
    // switchToNextSdk.
    currentUploader.requestPreUpload(this.currentUploader.signatureBean, sourceFilePath,
        coverFilePath, videoPublishFileName, videoPublishFileCoverName, vid, quicConfig);
    // startUpload is called right after requestPreUpload returns.
    currentUploader.startUpload();
    return true;
  }

  //切换到下一个sdk
  public boolean switchToNextSdk() {
    // sdkIndex is moved before the attempt. Every failing level of the recursion subtracts one
    // again, so a failed switch leaves it where it started. For example, from 0 with three
    // services where 1 and 2 both fail: 1, then 2, then back to 1, then back to 0.
    sdkIndex = sdkIndex + 1;
    UploadWorker uploader = createUploader(this.signatureList, sdkIndex);
    if (uploader == null) {
      // Indices that yield no worker are skipped by recursing while a later index still exists.
      if (sdkIndex + 1 < this.signatureList.size()) {
        if (switchToNextSdk()) {
          return true;
        }
        --sdkIndex;
        return false;
      } else {
        XLog.w(TAG,
            "userNextUploadSDK Failure mSdkManagerIndex:" + sdkIndex + " mSignatureListSize:" + (
                this.signatureList == null ? "null" : this.signatureList.size()));
        --sdkIndex;
        return false;
      }
    }

    // The old worker is cancelled only after a replacement exists, so a failed switch leaves the
    // current upload untouched.
    this.currentUploader.cancel();

    this.currentUploader = uploader;

    XLog.w(TAG,
        "userNextUploadSDK Sucess mSdkManagerIndex:" + sdkIndex + " mSignatureListSize:" + (
            this.signatureList == null ? "null" : this.signatureList.size()));
    // No positive mid and no smid is taken as a video publish. It restarts through startPublish,
    // which keeps the new worker, but only when a vid is present.
    if (this.uploadSignatureInfo == null || (
        this.uploadSignatureInfo.getMid() <= 0 && TextUtils.isEmpty(
            this.uploadSignatureInfo.getSmid()))) {
      if (this.uploadSignatureInfo != null && !TextUtils
          .isEmpty(this.uploadSignatureInfo.getVid())) {
        startPublish();
      }
    } else {
      // Audio branch: the flags are reset as in startPublish. selectUploader finds currentUploader
      // already set and keeps it.
      this.useNextSdk = true;
      this.publishFinished = false;

      selectUploader(this.signatureList);
      if (currentUploader == null) {
        if (publishCallback != null) {
          publishCallback.onPublishFailure(1000);
          publishCallback.onPublishCancel();
        }
        return true;
      }
      long mid = -1;
      String smid = "";
      String videoPublishFileName = null;
      String videoPublishFileCoverName = null;
      // A non-empty smid names both files and is parsed as mid. If parsing fails, mid stays -1
      // while the smid-based names remain.
      if (this.uploadSignatureInfo != null && !TextUtils
          .equals(this.uploadSignatureInfo.getSmid(), "")) {
        smid = this.uploadSignatureInfo.getSmid();
        videoPublishFileName = smid + ".ori.aac";
        videoPublishFileCoverName = smid + ".ori.jpg";
        try {
          mid = Long.parseLong(this.uploadSignatureInfo.getSmid());
        } catch (NumberFormatException e) {
          XLog.e(TAG, "mid e" + e.toString());
        }
      }
      // Without smid, mid and the file names come from the clock. For example, t=123 gives mid 123
      // and "shope_123_123.ori.aac".
      if (TextUtils.equals(smid, "")) { // 无smid
        mid = System.currentTimeMillis();
        String generatedName =
            "shope" + "_" + System.currentTimeMillis() + "_" + System.currentTimeMillis();
        videoPublishFileName = generatedName + ".ori.aac";
        videoPublishFileCoverName = generatedName + ".ori.jpg";
      }
      if (this.uploadSignatureInfo != null) {
        quicConfig.imgId = uploadSignatureInfo.getImgId();
      }

      uploadReport.reportParams.putLong(20, mid);
      // The service id is read from signatureList at the new index, and from the worker's own bean
      // only if the index is out of range.
      if (this.signatureList != null && sdkIndex < this.signatureList.size()) {
        uploadReport.reportParams.putString(13, this.signatureList.get(sdkIndex).getServiceid());
      } else if (currentUploader.signatureBean != null) {
        uploadReport.reportParams.putString(13, currentUploader.signatureBean.getServiceid());
      }
      uploadReport.reportParams.putInt(16, sdkIndex);
      if (currentUploader.signatureBean != null) {
        if ("shopeeuss".equals(currentUploader.signatureBean.getServiceid())) {
          uploadReport.reportParams.putString(30,
              currentUploader.signatureBean.isStorageProtocolS3() ? "s3"
                  : "v2");
        } else {
          uploadReport.reportParams.putString(30, null);
        }
      }
      // This branch is reached only with uploadSignatureInfo non-null, so getSmid here is safe
      // from a null receiver.
      currentUploader.requestUpload(this.currentUploader.signatureBean, this.filePath,
          this.coverFilePath, videoPublishFileName, videoPublishFileCoverName, mid,
          this.uploadSignatureInfo.getSmid(), quicConfig);
      currentUploader.startUpload();
    }
    return true;
  }

  //发布回调
  public UploadErrorCodes.UploadListener publishListener = new UploadErrorCodes.UploadListener() {
    // Passed to every worker built by createUploader. It turns worker events into report entries
    // and service switches before forwarding them to publishCallback.
    @Override
    public void onStartPublish(String serviceId) {
      if (publishCallback != null) {
        publishCallback.onStartPublish(serviceId);
      }
      // Every later duration and the speed figure are measured from this mark.
      publishStartTime = SystemClock.elapsedRealtime(); // 记录上传到云端开始时间
      SdkUtil.info(TAG, "onStartPublish serviceid:" + serviceId);
    }

    @Override
    public void onPublicProgress(long uploadSize, long totalSize) {
      if (publishCallback != null) {
        publishCallback.onPublicProgress(uploadSize, totalSize);
      }
      // The guard avoids division by zero. For example, 512 of 2048 bytes logs 25%.
      if (totalSize > 0) {
        SdkUtil.info(TAG,
            "onPublicProgress:uploadBytes:" + uploadSize + " totalBytes: " + totalSize
                + "  progress:" + (uploadSize * 100 / totalSize) + "%");
      }
    }

    @Override
    public void onPublishFailure(int errorCode) {
      // Failures reported here never lead to a switch of service; only onPublishSuccess with a
      // non-zero retCode does.
      XLog.e(TAG, "onPublishFailure  publishCode:" + errorCode);

      if (publishCallback != null) {
        publishCallback.onPublishFailure(errorCode);
      }

      // Any exception inside this block, such as a null worker or bean at the next line, skips the
      // rest of the report and its send. The log flush below still runs.
      try {
        currentUploader.signatureBean.getServiceid();
        String vid = uploadSignatureInfo != null ? uploadSignatureInfo.getVid() : null;
        long mid = uploadSignatureInfo != null ? uploadSignatureInfo.getMid() : 0;
        if (uploadSignatureInfo != null) {
          uploadSignatureInfo.getSmid();
        }

        if (publishCallback != null) {
          publishCallback.onPublishCancel();
        }

        // Fixed status 1003 goes to keys 15 and 17, with the worker's code under 18. Key 20 is
        // written as 0 for a failure.
        uploadReport.reportParams.putString(15, "");
        long publishSpeed = SystemClock.elapsedRealtime() - publishStartTime;  // 上传到云端耗时
        uploadReport.reportParams.putInt(15, 1003);
        uploadReport.reportParams.putInt(17, 1003);
        uploadReport.reportParams.putInt(18, errorCode);
        uploadReport.reportParams.putString(27, UploadErrorCodes.getErrorMessage(errorCode));
        uploadReport.reportParams.putString(28,
            protocolName(VideoUploadSdkManager.this, quicConfig.useQuic));
        uploadReport.reportParams.putString(29,
            protocolName(VideoUploadSdkManager.this, quicConfig.useQuic));
        uploadReport.reportParams.putLong(19, publishSpeed);
        uploadReport.reportParams.putLong(20, 0L);

        // The report id is the vid with type 1, or else a non-zero mid with type 2. If both are
        // missing, neither key is written.
        if (!TextUtils.isEmpty(vid)) {
          uploadReport.reportParams.putString(14, vid);
          uploadReport.reportParams.putInt(26, 1);
        } else if (mid != 0) {
          uploadReport.reportParams.putString(14, mid + "");
          uploadReport.reportParams.putInt(26, 2);
        }

        try {
          if (uploadSignatureInfo != null && sdkIndex < uploadSignatureInfo.getServices().size()) {
            if (currentUploader instanceof AwsUploader) {
              String url = uploadSignatureInfo.getServices().get(sdkIndex).getToken();
              if (!TextUtils.isEmpty(url)) {
                String https = "http://";
                if (url.indexOf("https") > -1) {
                  https = "https://";
                }
                URI uri = new URI(url);
                uploadReport.reportParams.putString(22, https + uri.getHost());
              }
            } else {
              String uploadDomain;
              if (quicConfig.useQuic) {
                uploadDomain = quicConfig.uploadDomain;
              } else {
                uploadDomain = uploadSignatureInfo.getServices().get(sdkIndex).getUploaddomain();
              }
              uploadReport.reportParams.putString(22, uploadDomain);
            }
          }
        } catch (URISyntaxException e) {

        }
        uploadReport.send();
      } catch (Exception e) {

      }
      // Runs even when the report step threw, so logs are written for every failure.
      LogManager.Holder.INSTANCE.flush();
    }

    // Called for successful and for failed uploads alike; retCode decides which path is taken
    // below.
    @Override
    public void onPublishSuccess(UploadErrorCodes.PublishResult publishResult) {
      SdkUtil.info(TAG,
          "onPublishComplete " + "\nretCode:" + publishResult.retCode + "\nsdkCode:"
              + publishResult.sdkCode + "\nserverId:" + publishResult.serverId + "\ndescMsg:"
              + publishResult.descMsg + "\nvideoURL:" + publishResult.videoURL + "\ncoverURL:"
              + publishResult.coverURL + "\nvideoId:" + publishResult.videoId + "\nvid:"
              + publishResult.vid + "\nprotocol:" + publishResult.protocol + "\nmid:"
              + publishResult.mid);

      // The media type is decided before vid is replaced below: a non-empty vid means VIDEO, and a
      // mid other than -1 or a non-empty smid means AUDIO. Otherwise it stays empty, and the
      // resign request then carries no mediatype.
      String publishStatus = "";
      if (publishResult.vid != null && publishResult.vid.length() > 0) {
        publishStatus = "VIDEO";
      } else if (publishResult.mid != -1) {
        publishStatus = "AUDIO";
      } else if (!TextUtils.isEmpty(publishResult.smid)) {
        publishStatus = "AUDIO";
      }

      // 后台修改vid，将后台vid放到 publishResult
      if (uploadSignatureInfo != null) {
        // The vid from the signature replaces the worker's vid, even when the signature has none.
        publishResult.vid = uploadSignatureInfo.getVid();
        if (publishResult.mid == -1 && TextUtils
            .equals(publishResult.smid, "")) { // mid未获取到
          try {
            publishResult.mid = Long.parseLong(uploadSignatureInfo.getSmid());
          } catch (NumberFormatException e) {
            XLog.e(TAG, "onPublishComplete mid e:" + e.toString());
          }
        }
      }

      boolean isQuic = false;

      uploadReport.reportParams.putBoolean(1, breakNotify);
      uploadReport.reportParams.putString(15, publishResult.videoId);
      long publishSpeed = SystemClock.elapsedRealtime() - publishStartTime;  // 上传到云端耗时
      // 更新状态码
      uploadReport.reportParams.putInt(15, publishResult.retCode);
      uploadReport.reportParams.putInt(17, publishResult.retCode);
      // 更新返回码
      uploadReport.reportParams.putInt(18, publishResult.sdkCode);
      // 更新上传信息
      uploadReport.reportParams.putString(27, publishResult.descMsg != null ? publishResult.descMsg : "");
      uploadReport.reportParams.putString(28,
          protocolName(VideoUploadSdkManager.this, quicConfig.useQuic));
      // Key 28 records the configured protocol and key 29 the one actually used. A worker that
      // reports no protocol is counted as QUIC whenever QUIC was configured.
      isQuic = publishResult.protocol == Protocol.QUIC || (publishResult.protocol == null
          && quicConfig.useQuic);
      uploadReport.reportParams.putString(29, protocolName(VideoUploadSdkManager.this, isQuic));
      uploadReport.reportParams.putLong(19, publishSpeed);
      uploadReport.reportParams.putInt(25, bizType);

      // The size comes from the video file, else the audio file, and is filled only for an
      // existing regular file.
      File publishFile = new File(!TextUtils.isEmpty(sourceFilePath) ? sourceFilePath : filePath);
      // When the file is missing, videoSize keeps whatever the worker set, and that value is
      // reported under key 20.
      if (publishFile.exists() && publishFile.isFile()) { // 校验文件是否存在
        publishResult.videoSize = publishFile.length();
      }
      uploadReport.reportParams.putLong(20, publishResult.videoSize);
      if (!TextUtils.isEmpty(publishResult.vid)) {
        uploadReport.reportParams.putString(14, publishResult.vid);
        uploadReport.reportParams.putInt(26, 1);
      } else if (publishResult.mid != 0) {
        uploadReport.reportParams.putString(14, publishResult.mid + "");
        uploadReport.reportParams.putInt(26, 2);
      }

      // Speed in bits per second is size × 8 × 1000 / duration in ms. For example, 1,000,000 bytes
      // in 2000 ms gives 4,000,000. The speed is recorded only for a successful upload with a
      // positive size and duration.
      if (publishResult.retCode == 0 && publishSpeed > 0 && publishResult.videoSize > 0) {
        long speed = (publishResult.videoSize * 1000 * 8) / publishSpeed; // 计算上传速度
        MmsLogger.debug("EndpointInteractUtil", "updateSpeed, speed = " + speed);
        // The EndpointInteractUtil.syncUpdate flag chooses between saving on this thread and a
        // RecordSpeedTask on the shared executor.
        if (!EndpointInteractUtil.syncUpdate) {
          CommonExecutors.instance.executor.submit(new RecordSpeedTask((int) speed));
        } else {
          EndpointInteractUtil.saveSpeed((int) speed);
        }
      }

      try {
        if (uploadSignatureInfo != null && sdkIndex < uploadSignatureInfo.getServices().size()) {
          if (currentUploader instanceof AwsUploader) {
            String url = uploadSignatureInfo.getServices().get(sdkIndex).getToken();
            if (!TextUtils.isEmpty(url)) {
              String https = "http://";
              if (url.indexOf("https") > -1) {
                https = "https://";
              }
              URI uri = new URI(url);
              uploadReport.reportParams.putString(22, https + uri.getHost());
            }
          } else {
            String uploadDomain;
            if (quicConfig.useQuic) {
              uploadDomain = quicConfig.uploadDomain;
            } else {
              uploadDomain = uploadSignatureInfo.getServices().get(sdkIndex).getUploaddomain();
            }

            uploadReport.reportParams.putString(22, uploadDomain);
          }
        }
      } catch (URISyntaxException e) {

      }
      uploadReport.send();

      // A retCode of 1014 blocks any switch for the rest of this publish.
      if (publishResult.retCode == 1014) {
        SdkUtil.info(TAG, "  文件不存在，不用切换到下一个sdk ");
        useNextSdk = false;
      }

      if (publishResult.retCode == 0) {
        publishResult.uploadTime = publishSpeed;
        // publishFinished lets only the first success through to the caller.
        if (publishCallback != null && !publishFinished) {
          publishCallback.onPublishSuccess(publishResult);
          publishCallback.onPublishCancel();
        }
        publishFinished = true;
      } else {
        XLog.w(TAG, "upload failed! isUserNextSDK:" + useNextSdk + "cancelFlag:" + false);
        publishResult.uploadTime = 0;

        if (useNextSdk) { // useNextSdk==false,前面文件不存在，不执行切换
          MmsLogger.warn("UploadUtils",
              " currentTime:" + System.currentTimeMillis() + " TokenStartTime "
                  + uploadSignatureInfo.getTokenStartTime() + " Expire "
                  + uploadSignatureInfo.getExpire());
          boolean tokenValid = false;
          // The token counts as valid only when now lies strictly between tokenStartTime and
          // tokenStartTime + expire, so expire is used in milliseconds. For example, start 1000
          // and expire 500 are valid from 1001 to 1499. A start in the future counts as expired.
          if (System.currentTimeMillis() > uploadSignatureInfo.getTokenStartTime()) {
            long currentTime = System.currentTimeMillis();
            long tokenStartTime = uploadSignatureInfo.getTokenStartTime();
            tokenValid = currentTime < uploadSignatureInfo.getExpire() + tokenStartTime;
          }
          if (!tokenValid) {
            // token过期，重新向业务获取
            SdkUtil.info(TAG, "upload failed, need switch cdn, but token expired!");
            String signatureUrl = UploadUrlUtils.getSignatureUrl(bizType);
            HashMap<String, Object> requestMap = new HashMap<>();
            requestMap.put("biz", bizType);
            // The request asks for version 2. mediatype is 1 for VIDEO and 2 for AUDIO, and it is
            // left out when the status is empty.
            Integer version = 2;
            requestMap.put("ver", version);
            if (TextUtils.equals("VIDEO", publishStatus)) {
              requestMap.put("mediatype", 1);
            } else if (TextUtils.equals("AUDIO", publishStatus)) {
              requestMap.put("mediatype", version);
            }
            HashMap<String, Object> reportData = new HashMap<>();
            reportData.put("sdkversion", "1.5");
            reportData.put("ver", version);
            String appVersion = !TextUtils.isEmpty(ConfigUtils.getSecondaryEnvAltValue())
                ? ConfigUtils.getSecondaryEnvAltValue() : "";
            reportData.put("osversion", String.valueOf(Build.VERSION.SDK_INT));
            reportData.put("appversion", appVersion);
            reportData.put("ostype", "android");
            // userid is added only when the config value is not -1, and user_token with token_type
            // 0 only when the session token is non-empty.
            if (ConfigUtils.getEnvLongValue() != -1L) {
              reportData.put("userid", "" + ConfigUtils.getEnvLongValue());
            }
            reportData.put("reporttime", System.currentTimeMillis());
            String userToken = "";
            if (!TextUtils.isEmpty(Env.userInfo.token)) {
              userToken = Env.userInfo.token;
            }
            if (userToken != null && userToken.length() > 0) {
              reportData.put("user_token", userToken);
              reportData.put("token_type", 0);
            }
            requestMap.put("reportdata", reportData);
            // serializeNulls keeps null map values in the JSON instead of dropping them. The
            // outcome arrives later through ResignatureCallback, which holds this failed result.
            submitUpload(VideoUploadSdkManager.this, signatureUrl,
                new GsonBuilder().serializeNulls().create().toJson(requestMap), publishStatus,
                new ResignatureCallback(publishResult));
          } else if (!switchToNextSdk()) {
            if (publishCallback != null) {
              publishCallback.onPublishSuccess(publishResult);
              publishCallback.onPublishCancel();
            }
          } else {
            if (publishCallback != null) {
              publishCallback.onPublishResult(publishResult);
            }
          }
        }
      }

      LogManager.Holder.INSTANCE.flush();
    }

    @Override
    public void onPublishResult(UploadErrorCodes.PublishResult publishResult) {
      if (publishCallback != null) {
        publishCallback.onPublishResult(publishResult);
      }
      SdkUtil.info(TAG, "onPublicFailureCloud serviceid:" + publishResult.serverId);
    }

    // Cancel events from workers are not forwarded. The manager sends its own onPublishCancel to
    // publishCallback after each final result.
    @Override
    public void onPublishCancel() {

    }
  };

  /**
   * Maps the flag to the protocol label written under report keys 28 and 29.
   */
  public static String protocolName(VideoUploadSdkManager manager, boolean isQuic) {
    return isQuic ? "quic" : "http";
  }

}
