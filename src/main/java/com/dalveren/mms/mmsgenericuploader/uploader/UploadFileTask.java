/*
 * Runs one upload attempt for a file or, when built with the view constructor, shows a drag bubble
 * on a floating view; the constructor chosen sets taskType and how the four Object fields are
 * cast. For an upload, a cancel status ends the sequence with the cached failure. Otherwise the
 * file's next service certificate picks an uploader, which is started with UploadParams and
 * UploadOption and given an UploadCallback. When no certificate remains or no uploader matches, a
 * failure result is appended to uploadedList, retCode and errMsg are set and the callback gets the
 * final result. UploadResultTask posts this task again after each failed attempt, with that
 * attempt's status and result.
 */
package com.dalveren.mms.mmsgenericuploader.uploader;

import android.text.TextUtils;

import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.model.FileUploadInfo;
import com.dalveren.mms.mmsgenericuploader.model.ServiceCertificate;
import com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader;
import com.dalveren.mms.mmsgenericuploader.sdkmanager.S3UploadManager;
import com.dalveren.mms.mmsgenericuploader.sdkmanager.UssUploadManager;
import com.dalveren.mms.mmsgenericuploader.sdkmanager.WsUploadManager;
import com.ixbevo.dynamic.base.ViewInfo;
import com.ixbevo.dynamic.render.FloatingNode;
import com.ixbevo.dynamic.render.view.floating.DynamicFloatingView;

import java.util.Map;

/**
 * taskType 0 is an upload step; every other value goes to the floating-view case.
 */
public final class UploadFileTask implements Runnable {
    /**
     * Set only by the constructors: 0 for the dispatcher constructor, 1 for the view constructor.
     */
    public final int taskType;
    /**
     * target, state, extra and payload hold, in order, the dispatcher, the previous UploadError,
     * the cached failure result and the FileUploadInfo for an upload, or the view, FloatingNode,
     * map and ViewInfo for the floating case.
     */
    public final Object target;
    public final Object state;
    public final Object extra;
    public final Object payload;
    /**
     * File index for uploads; in the floating case it is passed unchanged to showDragBubble.
     */
    public final int index;

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                UploadDispatcher uploadDispatcher = (UploadDispatcher)target;
                BaseUploader.UploadError status = (BaseUploader.UploadError) state;
                int index = this.index;
                InnerFileUploadResult cacheResult = (InnerFileUploadResult) extra;
                FileUploadInfo fileUploadInfo = (FileUploadInfo) payload;
                // Any status other than UploadCancel, including the null of a first attempt, goes
                // on to try an upload.
                if (status != BaseUploader.UploadError.UploadCancel) {
                    uploadDispatcher.logger.writeLog(
                            "debug", "MMSGU_Dispatcher", "UploadDispatcher",
                            "doUploadFile", "try to uploadFile, index:" + index,
                            Thread.currentThread().getName()
                    );
                    // A null certificate means no service is left to try for this file.
                    ServiceCertificate serviceCertificate = fileUploadInfo.nextServiceCertificate();
                    if (serviceCertificate == null) {
                        // 切换CDN上传失败
                        if (uploadDispatcher.fileUploadCallback != null) {
                            // A non-null cached result means an earlier attempt failed: its
                            // message is extended and retCode comes from mapErrorCode, or is 31002
                            // when status is null.
                            if (cacheResult != null) {
                                cacheResult.errMsg = cacheResult.errMsg + "\n extend msg: upload failed and switch cdn failed!";
                                uploadDispatcher.uploadedList.add(cacheResult);
                                if (status != null) {
                                    uploadDispatcher.uploadParams.retCode = uploadDispatcher.mapErrorCode(status);
                                } else {
                                    uploadDispatcher.uploadParams.retCode = 31002;
                                }
                                uploadDispatcher.uploadParams.errMsg = cacheResult.errMsg;
                            } else {
                                // With no cached result the file never started an upload, so a
                                // fresh failure result is recorded and retCode is 31002.
                                InnerFileUploadResult result = new InnerFileUploadResult();
                                result.filePath = fileUploadInfo.filePath;
                                result.attachFilePath = null;
                                result.mimeType = fileUploadInfo.mimeType;
                                result.errMsg = "No useful cdn to upload!";
                                uploadDispatcher.uploadedList.add(result);
                                uploadDispatcher.uploadParams.retCode = 31002;
                                uploadDispatcher.uploadParams.errMsg = result.errMsg;
                            }
                            // This reports the final result, and no later index is posted.
                            uploadDispatcher.fileUploadCallback.onUploadResult(uploadDispatcher.uploadParams);
                        }
                    } else {
                        // 创建上传SDK
                        final String serviceId = serviceCertificate.getServiceId();
                        final boolean useS3 = serviceCertificate.isUseS3();
                        BaseUploader uploadManager = null;
                        // The S3 flag takes priority over serviceId; otherwise only two exact
                        // service id strings map to an uploader, and any other id leaves it null.
                        if (useS3) {
                            uploadManager = new S3UploadManager();
                        } else {
                            if (TextUtils.equals(serviceId, "wscloud")) {
                                uploadManager = new WsUploadManager();
                            } else if (TextUtils.equals(serviceId, "shopeeuss")) {
                                uploadManager = new UssUploadManager();
                            }
                        }
                        uploadDispatcher.logger.writeLog(
                                "debug", "MMSGU_Dispatcher", "UploadDispatcher",
                                "createUploadManager", "createUploadManager, cdn:" + serviceCertificate.getServiceId()
                                        + "isS3:" + useS3 + ", uploadManager:" + uploadManager,
                                Thread.currentThread().getName()
                        );
                        // The uploader is kept in the dispatcher's sdkManager, which is assigned
                        // even when null and replaced on every attempt.
                        uploadDispatcher.sdkManager = uploadManager;
                        // For an unknown service id, the failure is recorded and reported here
                        // without posting another task.
                        if (uploadManager == null) {
                            InnerFileUploadResult result = new InnerFileUploadResult();
                            result.filePath = fileUploadInfo.filePath;
                            result.attachFilePath = null;
                            result.mimeType = fileUploadInfo.mimeType;
                            result.errMsg = "create upload manager failed!";
                            uploadDispatcher.uploadedList.add(result);
                            uploadDispatcher.uploadParams.retCode = 31002;
                            uploadDispatcher.uploadParams.errMsg = result.errMsg;
                            if (uploadDispatcher.fileUploadCallback != null) {
                                uploadDispatcher.fileUploadCallback.onUploadResult(uploadDispatcher.uploadParams);
                            }
                        } else {
                            // 上传含重试
                            // 构造UploadParams
                            BaseUploader.UploadParams uploadParams = new BaseUploader.UploadParams();
                            uploadParams.retryCount = uploadDispatcher.bizType;
                            uploadParams.fileIndex = index;
                            uploadParams.context = uploadDispatcher.context;
                            uploadParams.mimeType = fileUploadInfo.mimeType;

                            uploadParams.filePath = fileUploadInfo.filePath;
                            uploadParams.fileId = fileUploadInfo.fileId;
                            uploadParams.fileMd5 = fileUploadInfo.fileMd5;
                            uploadParams.fileSize = fileUploadInfo.fileSize;
                            // Uses the certificate at the file's current serviceIndex, or null
                            // when that index is outside serviceCertificates.
                            uploadParams.serviceCertificate =
                                    (fileUploadInfo.serviceIndex >= 0 && fileUploadInfo.serviceIndex < fileUploadInfo.serviceCertificates.size())
                                            ? fileUploadInfo.serviceCertificates.get(fileUploadInfo.serviceIndex)
                                            : null;
                            uploadParams.serviceId = uploadParams.serviceCertificate.getServiceId();
                            // fileName is fileId plus a media suffix: id "a1" becomes "a1.ori.mp4"
                            // for video, "a1.ori.aac" for audio, and stays "a1" for other types.
                            String fileName = uploadParams.fileId;
                            if (fileUploadInfo.mimeType == MimeType.VIDEO) {
                                fileName += ".ori.mp4";
                            } else if (fileUploadInfo.mimeType == MimeType.AUDIO){
                                fileName += ".ori.aac";
                            }
                            uploadParams.fileName = fileName;
                            // Attachment fields are filled only for audio and video;
                            // attachFileName reuses attachFileId and attachFilePath stays null.
                            if (fileUploadInfo.mimeType == MimeType.VIDEO
                                    || fileUploadInfo.mimeType == MimeType.AUDIO) {
                                uploadParams.attachFilePath = null;
                                uploadParams.attachFileId = fileUploadInfo.attachFileId;
                                uploadParams.attachFileName = uploadParams.attachFileId;
                                uploadParams.attachFileMd5 = fileUploadInfo.attachFileMd5;
                                uploadParams.attachFileSize = fileUploadInfo.attachFileSize;
                            }
                            uploadDispatcher.logger.writeLog(
                                    "debug", "MMSGU_Dispatcher", "UploadDispatcher",
                                    "buildUploadParams", "uploadParams:" + uploadParams,
                                    Thread.currentThread().getName()
                            );
                            // 构造UploadOption
                            BaseUploader.UploadOption option = new BaseUploader.UploadOption();
                            // Every attempt uses the same fixed retryCount and timeout on the
                            // option.
                            option.retryCount = 2;
                            option.timeout = 30000;
                            uploadDispatcher.logger.writeLog(
                                    "debug", "MMSGU_Dispatcher", "UploadDispatcher",
                                    "doUploadFile", "uploadOption:" + option,
                                    Thread.currentThread().getName()
                            );
                            // 开始上传
                            uploadDispatcher.sdkManager.upload(uploadParams, option);
                            // The UploadCallback created here routes this attempt's progress and
                            // result back through mainHandler to UploadProgressTask and
                            // UploadResultTask.
                            uploadDispatcher.sdkManager.setListener(
                                    new UploadCallback(uploadDispatcher, fileUploadInfo, index)
                            );
                        }
                    }
                } else {
                    uploadDispatcher.logger.writeLog(
                            "debug", "MMSGU_Dispatcher", "UploadDispatcher",
                            "doUploadFile", "try to uploadFile, index:" + index + ", but have been canceled!",
                            Thread.currentThread().getName()
                    );
                    // On cancel, the cached failure result is recorded, its message and mapped
                    // status become the final error, and no further attempt is made.
                    uploadDispatcher.uploadedList.add(cacheResult);
                    uploadDispatcher.uploadParams.retCode = uploadDispatcher.mapErrorCode(status);
                    uploadDispatcher.uploadParams.errMsg = cacheResult.errMsg;
                    if (uploadDispatcher.fileUploadCallback != null) {
                        uploadDispatcher.fileUploadCallback.onUploadResult(uploadDispatcher.uploadParams);
                    }
                }
                break;
            default:
                // Floating case: the stored values are cast back and passed to
                // FloatingNode.showDragBubble with the stored index.
                DynamicFloatingView view = (DynamicFloatingView) target;
                FloatingNode floatingNode = (FloatingNode) state;
                Map map = (Map) extra;
                ViewInfo viewInfo = (ViewInfo) payload;
                floatingNode.showDragBubble(view, map, viewInfo, this.index);
                break;
        }
    }

    /**
     * Upload constructor: status and cacheResult are null for a first attempt and carry the failed
     * attempt's values on a retry.
     */
    public UploadFileTask(UploadDispatcher uploadDispatcher, BaseUploader.UploadError status, int index,
                   InnerFileUploadResult cacheResult, FileUploadInfo fileUploadInfo) {
        this.taskType = 0;
        this.target = uploadDispatcher;
        this.state = status;
        this.index = index;
        this.extra = cacheResult;
        this.payload = fileUploadInfo;
    }

    /**
     * View constructor for the floating case; it sets taskType to 1.
     */
    public UploadFileTask(DynamicFloatingView view, FloatingNode floatingNode, Map map, ViewInfo viewInfo, int index) {
        this.taskType = 1;
        this.target = view;
        this.state = floatingNode;
        this.extra = map;
        this.payload = viewInfo;
        this.index = index;
    }
}
