/*
 * Uploads one video or audio file, then an optional cover image, to an S3 bucket through two
 * TransferUtility clients built from the signature's credentials and endpoints. requestPreUpload
 * and requestUpload store paths and ids. startUpload validates the files and starts the main
 * transfer, and its completion starts the cover transfer under CoverUploadListener. The final
 * completion or any error goes to the listener's onPublishSuccess with retCode 0 or an error code.
 * After that terminal result the callback field is nulled, so later transfer events report
 * nothing.
 */
package com.dalveren.video.feedvideolibrary.awscloud;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.video.feedvideolibrary.upload.UploadErrorCodes;
import com.dalveren.video.feedvideolibrary.upload.UploadWorker;
import com.dalveren.video.feedvideolibrary.upload.VideoUploadSdkManager;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** awss3上传管理器 */
public final class AwsS3UploadManager extends UploadWorker {

    /**
     * Supplies the bucket, service id, URL templates, play domain and extra S3 metadata for both
     * transfers.
     */
    public final SignatureBean signatureBean2;

    public String filePath;
    public String coverFilePath;
    /**
     * True when the path came only from requestUpload, which switches the object key and content
     * type to AAC.
     */
    public boolean isAudio;
    public long fileSize;
    public long coverSize;
    /**
     * Names the audio object, e.g. 42 gives the key "42.aac", and is reported as mid.
     */
    public long audioId;
    public String vid;
    public String mid;
    /**
     * Used as the cover's object key and substituted into the {img_id} cover URL template.
     */
    public String imgId;

    /**
     * Set to null after a success or error is delivered, which silences any later events.
     */
    public UploadErrorCodes.UploadListener callback;

    public TransferUtility transferUtility;
    public TransferUtility coverTransferUtility;
    /**
     * Kept so cancel can stop the transfers and so a new upload can detach the previous listener.
     */
    public TransferObserver transferObserver;
    public TransferObserver coverTransferObserver;

    public AwsS3UploadManager(
            @NonNull Context context, SignatureBean signatureBean, UploadErrorCodes.UploadListener callback) {
        // The callback is assigned before validation so the 1012 error below can reach it.
        this.callback = callback;
        this.signatureBean2 = signatureBean;
        // Missing credentials or bucket leave both utilities null, so startVideoUpload later
        // returns without uploading or reporting.
        if (signatureBean.getAccesskey() == null
                || signatureBean.getSecretkey() == null
                || signatureBean.getBucket() == null) {
            XLog.error("AWSS3UploadVideoManager", "Invalid signatureBean! " + signatureBean);
            sendErrorCallback(1012, "Error: signatureBean is invalid");
            return;
        }
        // Either client comes back null if its own endpoint is missing, and each null sends its
        // own 1012 error.
        transferUtility = createTransferUtility(context, signatureBean, false);
        coverTransferUtility = createTransferUtility(context, signatureBean, true);
    }

    public final TransferUtility createTransferUtility(
            @NonNull Context context, @NonNull SignatureBean signatureBean, boolean isCoverUpload) {
        String accesskey = signatureBean.getAccesskey();
        String secretkey = signatureBean.getSecretkey();
        String bucket = signatureBean.getBucket();
        String endPoint;
        if (isCoverUpload) {
            endPoint = signatureBean.getCoverUploadDomain();
        } else {
            endPoint = signatureBean.getUploaddomain();
        }
        if (endPoint == null) {
            XLog.error(
                    "AWSS3UploadVideoManager",
                    "createTransferUtility failed! " + "isCoverUpload " + isCoverUpload + ", endpoint is null. ");
            sendErrorCallback(1012, "Error: signatureBean is invalid");
            return null;
        }
        BasicAWSCredentials awsCredential = new BasicAWSCredentials(accesskey, secretkey);
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // Socket and connection timeouts are 30 seconds each, and a failed request is retried at
        // most twice.
        clientConfiguration.setSocketTimeout(30 * 1000);
        clientConfiguration.setMaxErrorRetry(2);
        clientConfiguration.setConnectionTimeout(30 * 1000);

        AmazonS3Client awss3 =
                new AmazonS3Client(new StaticCredentialsProvider(awsCredential), clientConfiguration);
        awss3.setEndpoint(endPoint);

        S3ClientOptions.Builder clientOptionsBuilder = S3ClientOptions.builder();
        // Path-style access addresses objects as endpoint/bucket/key rather than
        // bucket.endpoint/key.
        clientOptionsBuilder.setPathStyleAccess(true);
        S3ClientOptions clientOptions = clientOptionsBuilder.build();
        awss3.setS3ClientOptions(clientOptions);

        return TransferUtility.builder().s3Client(awss3).context(context.getApplicationContext()).defaultBucket(bucket).build();
    }

    @Override
    public void requestPreUpload(
            SignatureBean signatureBean,
            String videoLocalUrl,
            String coverLocalUrl,
            String vendorPara,
            String paraObject,
            String vid,
            VideoUploadSdkManager.QuicConfig quicConfig) {
        // Only a non-empty path is taken, and it marks the upload as video. requestUpload later
        // keeps this path and does not switch to audio.
        if (!TextUtils.isEmpty(videoLocalUrl)) {
            this.filePath = videoLocalUrl;
            isAudio = false;
        }
        this.coverFilePath = coverLocalUrl;
        this.vid = vid;
        // quicConfig is dereferenced, so it must be non-null. Cover path and imgId are overwritten
        // by whichever request method runs last.
        this.imgId = quicConfig.imgId;
    }

    @Override
    public void requestUpload(
            SignatureBean signatureBean,
            String uploadVideoUrl,
            String uploadCoverUrl,
            String vendorPara,
            String paraObject,
            long audioId,
            String mid,
            VideoUploadSdkManager.QuicConfig quicConfig) {
        if (TextUtils.isEmpty(this.filePath)) {
            this.filePath = uploadVideoUrl;
            isAudio = true;
        }
        this.coverFilePath = uploadCoverUrl;
        this.audioId = audioId;
        this.mid = mid;
        this.imgId = quicConfig.imgId;
    }

    @Override
    public void cancel() {
        // Cancels by transfer id and detaches the listener, so a cancelled transfer sends no
        // further progress or result.
        if (transferUtility != null && transferObserver != null) {
            transferUtility.cancel(transferObserver.getId());
            transferObserver.cleanTransferListener();
            int transferId = transferObserver.getId();
        }
        if (coverTransferUtility != null && coverTransferObserver != null) {
            coverTransferUtility.cancel(coverTransferObserver.getId());
            coverTransferObserver.cleanTransferListener();
        }
    }

    @Override
    public void startUpload() {
        // 默认开始上传视频
        startVideoUpload();
    }

    public final File getValidFile(String filePathStr, boolean isCoverFile) {
        if (TextUtils.isEmpty(filePathStr)) {
            // An empty cover path returns null silently because the cover is optional. An empty
            // video path reports 1013.
            if (!isCoverFile) { // cover为选填字段，当不传cover，且视频不传时，回调错误；
                sendErrorCallback(1013, "Error: filePathStr is null");
            }
            return null;
        }
        File file = new File(filePathStr);
        // A missing or non-regular file reports 1016 for the cover or 1014 for the video.
        if (!file.exists() || !file.isFile() || file.isDirectory()) {
            if (isCoverFile) {
                sendErrorCallback(1016, "Error: coverFile not exists");
            } else {
                sendErrorCallback(1014, "Error: file not exists");
            }
            return null;
        }
        return file;
    }

    private void startVideoUpload() {
        if (signatureBean2 == null || transferUtility == null) {
            return;
        }
        // Both files are checked before either result is tested, so a missing video and a missing
        // cover each send their own error.
        File file = getValidFile(filePath, false);
        // A missing cover file reports 1016 and stops the upload; an empty cover path uploads
        // the video without a cover.
        File coverFile = getValidFile(coverFilePath, true);
        if (file == null) {
            return;
        }
        if (coverFile == null && !TextUtils.isEmpty(coverFilePath)) {
            return;
        }
        fileSize = file.length();
        if (coverFile != null) {
            coverSize = coverFile.length();
        }
        // Progress is measured against video plus cover bytes. With fileSize 1000 and coverSize
        // 100, halfway through the video reports 500 of 1100.
        long totalSize = fileSize + coverSize;

        if (callback != null) {
            callback.onStartPublish(signatureBean2.getServiceid());
            callback.onPublicProgress(0L, totalSize);
        }

        // The object key is the id plus extension, e.g. audioId 42 gives "42.aac" and vid "abc"
        // gives "abc.mp4".
        String uploadKey = isAudio ? audioId + "." + "aac" : vid + "." + "mp4";
        // The earlier observer's listener is removed before the field is replaced, so an older
        // transfer cannot drive this upload's callbacks.
        if (transferObserver != null) {
            transferObserver.cleanTransferListener();
        }
        ObjectMetadata objectMetadata = new ObjectMetadata();
        if (isAudio) {
            objectMetadata.setContentType("audio/aac");
        } else {
            objectMetadata.setContentType("video/mp4");
        }
        // Keys and values are stringified with String.valueOf, so a null entry becomes the text
        // "null".
        HashMap<?, ?> s3metadata = signatureBean2.getS3Metadata();
        if (s3metadata != null && s3metadata.size() > 0) {
            HashMap<String, String> stringMap = new HashMap<>();
            for (Map.Entry<?, ?> entry : s3metadata.entrySet()) {
                Object key = entry.getKey();
                Object val = entry.getValue();
                stringMap.put(String.valueOf(key), String.valueOf(val));
            }
            XLog.debug("AWSS3UploadVideoManager", "S3TransferUtility, s3metadata=" + s3metadata);
            objectMetadata.setUserMetadata(stringMap);
        }
        transferObserver =
                transferUtility.upload(signatureBean2.getBucket(), uploadKey, file, objectMetadata);

        XLog.info(
                "AWSS3UploadVideoManager",
                "S3TransferUtility Start Upload " + (isAudio ? "Audio" : "Video") + ", uploadKey=" + uploadKey);
        transferObserver.setTransferListener(
                new TransferListener() {
                    @Override
                    public void onStateChanged(int transferId, TransferState transferState) {
                        XLog.info(
                                "AWSS3UploadVideoManager",
                                "uploadId=" + transferId + ", onStateChanged, state=" + transferState);
                        // Only COMPLETED is acted on. Other states are just logged, and failures
                        // arrive through onError.
                        if (transferState == TransferState.COMPLETED) { // 音频（视频）上传结束
                            if (coverFile != null) {
                                // fileSize becomes the cover listener's offset, so cover progress
                                // continues from where the main file finished.
                                sendCoverRequest(coverFile, fileSize);
                            } else {
                                sendSuccessCallback(AwsS3UploadManager.this, false);
                                // Cleared after success so any late event from this transfer
                                // reports nothing.
                                callback = null;
                            }
                        }
                    }

                    @Override
                    public void onProgressChanged(int transferId, long bytesCurrent, long bytesTotal) {
                        XLog.debug(
                                "AWSS3UploadVideoManager",
                                "uploadId=" + transferId
                                        + " onProgressChanged"
                                        + ", bytesCurrent="
                                        + bytesCurrent
                                        + ", bytesTotal="
                                        + bytesTotal);
                        if (callback != null) {
                            long currentProgress = bytesCurrent;
                            // The main file's bytes are shown against the combined total, so the
                            // bar stays below 100 percent while a cover is still pending.
                            callback.onPublicProgress(currentProgress, totalSize);
                        }
                    }

                    @Override
                    public void onError(int transferId, Exception e) {
                        XLog.error(
                                "AWSS3UploadVideoManager",
                                "uploadId=" + transferId + ", onError" + e.toString());
                        // Main-file transfer errors use 1003. Cover errors use 1004.
                        sendErrorCallback(1003, e.toString());
                        callback = null;
                    }
                });
    }

    private void sendCoverRequest(File file, long offset) {
        // The cover key is imgId exactly as given, with no extension appended.
        String uploadKey = imgId;
        if (signatureBean2 == null || coverTransferUtility == null) {
            return;
        }

        if (coverTransferObserver != null) {
            coverTransferObserver.cleanTransferListener();
        }
        try {
            ObjectMetadata objectMetadata = new ObjectMetadata();
            objectMetadata.setContentType("image/jpeg");
            HashMap<?, ?> s3metadata = signatureBean2.getS3Metadata();
            if (s3metadata != null && s3metadata.size() > 0) {
                HashMap<String, String> stringMap = new HashMap<>();
                for (Map.Entry<?, ?> entry : s3metadata.entrySet()) {
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    stringMap.put(String.valueOf(key), String.valueOf(val));
                }
                XLog.debug("AWSS3UploadVideoManager", "S3TransferUtility, cover s3metadata=" + s3metadata);
                objectMetadata.setUserMetadata(stringMap);
            }

            coverTransferObserver =
                    coverTransferUtility.upload(signatureBean2.getBucket(), uploadKey, file, objectMetadata);

            XLog.info("AWSS3UploadVideoManager", "S3TransferUtility Start Upload Cover, uploadKey=" + uploadKey);

            coverTransferObserver.setTransferListener(new CoverUploadListener(this, offset));
        } catch (Exception e) {
            XLog.debug("AWSS3UploadVideoManager", "exception before upload, e:" + e.toString());
            sendErrorCallback(1004, e.toString());
            callback = null;
        }
    }

    /**
     * Static so both the main-file listener and CoverUploadListener can finish the upload with the
     * same result fields.
     */
    public static void sendSuccessCallback(AwsS3UploadManager self, boolean isCoverUpload) {
        if (self.callback != null) {
            UploadErrorCodes.PublishResult result = new UploadErrorCodes.PublishResult();
            SignatureBean signatureBean = self.signatureBean2;
            if (signatureBean != null) {
                result.serverId = signatureBean.getServiceid();
                // coverURL is filled only when the cover was actually uploaded, from the cover
                // template with {img_id} replaced.
                if (isCoverUpload) {
                    result.coverURL =
                            self.formatUrl(self.signatureBean2.getCoverFormat(), self.imgId, null);
                }
                String videoId = self.isAudio ? String.valueOf(self.audioId) : self.vid;
                // 判断上传类型
                String videoExtension = self.isAudio ? "aac" : "mp4";
                // For example, template "{vid}.{extend}" with vid "abc" and a video upload gives
                // "abc.mp4".
                result.videoURL = self.formatUrl(self.signatureBean2.getUrlFormat(), videoId, videoExtension);
            }

            result.retCode = 0;
            result.videoSize = self.fileSize;
            result.playDomain = self.signatureBean2.getDomain();
            result.vid = self.vid;
            result.mid = self.audioId;
            result.smid = self.mid;
            // videoId falls back to mid when vid is empty.
            result.videoId = TextUtils.isEmpty(self.vid) ? self.mid : self.vid;

            XLog.info(
                    "AWSS3UploadVideoManager",
                    "sendSuccessCallback "
                            + "videoPlayUrl:"
                            + result.videoURL
                            + ", coverPlayUrl:"
                            + result.coverURL);
            self.callback.onPublishSuccess(result);
        }
    }

    /**
     * Errors are delivered through onPublishSuccess with retCode and sdkCode both set to
     * errorCode. PublishCallbackAdapter sends any nonzero retCode on to onUploadFailed.
     */
    public final void sendErrorCallback(int errorCode, String errorMsg) {
        if (callback != null) {
            UploadErrorCodes.PublishResult result = new UploadErrorCodes.PublishResult();
            result.retCode = errorCode;
            result.descMsg = errorMsg;
            result.sdkCode = errorCode;
            if (signatureBean2 != null) {
                result.serverId = signatureBean2.getServiceid();
            }
            result.videoSize = fileSize;
            result.vid = vid;
            result.mid = audioId;
            result.smid = mid;
            result.videoId = TextUtils.isEmpty(vid) ? mid : vid;

            XLog.error("AWSS3UploadVideoManager", "sendErrorCallback errorCode:" + errorCode + ", errorMsg:" + errorMsg);
            callback.onPublishSuccess(result);
        }
    }

    /**
     * An empty template gives null. A null extension selects the cover form with {img_id};
     * otherwise {vid} and {extend} are filled in. String.replace substitutes every occurrence.
     */
    public final String formatUrl(String url, String id, String extension) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (extension == null) {
            url = url.replace("{img_id}", id);
        } else {
            // 处理vid格式
            url = url.replace("{vid}", id).replace("{extend}", extension);
        }
        return url;
    }
}
