/*
 * Processes one file slot of a dispatcher's sequential upload, picked by index from the
 * dispatcher's fileInfos list. An index past the end logs every non-null entry of uploadedList and
 * hands uploadParams to the dispatcher's callback as the final result. A file whose fingerprint
 * was already hit gets a result built without uploading, and the dispatcher is asked to post the
 * next index. A file with no hit is handed to an UploadFileTask on mainHandler. uploadedList and
 * uploadParams are shared dispatcher state that each step appends to or overwrites.
 */
package com.dalveren.mms.mmsgenericuploader.uploader;

import java.util.ArrayList;

import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.FingerprintHit;
import com.dalveren.mms.mmsgenericuploader.model.FileUploadInfo;
import com.dalveren.mms.mmsgenericuploader.report.olduploadreport.event.MMSPreUploadEvent;
import com.dalveren.sz.mmsendpointcommon.env.EnvClient;

/**
 * Runnable bound to a dispatcher and one file index; it does nothing until an instance is posted
 * and run.
 */
public final class FileUploadRunnable implements Runnable {
    public final UploadDispatcher dispatcher;
    public final int index;

    @Override
    public final void run() {
        UploadDispatcher uploadDispatcher = dispatcher;
        int index = this.index;
        uploadDispatcher.logger.writeLog(
                "debug", "MMSGU_Dispatcher", "UploadDispatcher",
                "uploadFile", "try to uploadFile, index:" + index + ", all file size:" + uploadDispatcher.fileInfos.size(),
                Thread.currentThread().getName()
        );
        // An index of size or more means every file has been visited; with an empty fileInfos
        // list, index 0 takes this branch at once and reports straight away.
        if (index > uploadDispatcher.fileInfos.size() - 1) {
            // 最后一个文件上传完成, 回调结束
            StringBuilder uploadResult = new StringBuilder();
            // uploadedList is cast to ArrayList for iteration, and null entries are skipped so the
            // log shows only recorded results.
            for (InnerFileUploadResult result : (ArrayList<InnerFileUploadResult>) uploadDispatcher.uploadedList) {
                if (result != null) {
                    uploadResult.append("\n").append(result);
                }
            }
            uploadDispatcher.logger.writeLog(
                    "debug", "MMSGU_Dispatcher", "UploadDispatcher",
                    "uploadFile", "all upload end, result:" + uploadResult,
                    Thread.currentThread().getName()
            );
            // The final result goes out only if a callback is set; otherwise the run ends after
            // logging.
            if (uploadDispatcher.fileUploadCallback != null) {
                uploadDispatcher.fileUploadCallback.onUploadResult(uploadDispatcher.uploadParams);
            }
        } else {
            // Bounds guard: a negative index yields null here instead of throwing from get.
            FileUploadInfo fileUploadInfo = (index >= 0 && index <= uploadDispatcher.fileInfos.size() - 1)
                    ? uploadDispatcher.fileInfos.get(index) : null;
            // A null slot (negative index or a null list entry) records an error result and
            // reports at once, and no further index is posted.
            if (fileUploadInfo == null) {
                InnerFileUploadResult result = new InnerFileUploadResult();
                result.errMsg = "fileUploadInfo is null!";
                uploadDispatcher.uploadedList.add(result);
                if (uploadDispatcher.fileUploadCallback != null) {
                    uploadDispatcher.fileUploadCallback.onUploadResult(uploadDispatcher.uploadParams);
                }
            } else {
                final FingerprintHit hitStatus = fileUploadInfo.hitStatus;
                // Any status other than NO_HIT skips the upload and builds a result from fields
                // already on the FileUploadInfo; cost is zero because nothing was transferred.
                if (hitStatus != FingerprintHit.NO_HIT) {
                    // 指纹信息已存在
                    InnerFileUploadResult cacheResult = new InnerFileUploadResult();
                    cacheResult.fileIndex = index;
                    cacheResult.filePath = fileUploadInfo.filePath;
                    cacheResult.fileId = fileUploadInfo.fileId;
                    cacheResult.mimeType = fileUploadInfo.mimeType;
                    cacheResult.fileMd5 = fileUploadInfo.fileMd5;
                    cacheResult.hitStatus = fileUploadInfo.hitStatus;
                    cacheResult.cost = 0L;
                    // Only a normal hit is marked as success with sdkCode 0; where the play URL
                    // comes from depends on the media type.
                    if (cacheResult.hitStatus == FingerprintHit.NORMAL_FINGERPRINT_HIT) {
                        cacheResult.fileSize = fileUploadInfo.fileSize;
                        // 上传是否成功
                        cacheResult.sdkCode = 0;
                        if (cacheResult.mimeType == MimeType.IMAGE) {
                            // For images the URL is the next certificate's play domain, a slash
                            // and the file id, so domain "d" and id "x" give "d/x".
                            cacheResult.filePlayUrl = fileUploadInfo.nextServiceCertificate().getPlayDomain() + "/" + fileUploadInfo.fileId;
                        } else if (cacheResult.mimeType == MimeType.AUDIO || cacheResult.mimeType == MimeType.VIDEO) {
                            cacheResult.attachFileSize = fileUploadInfo.attachFileSize;
                            cacheResult.filePlayUrl = fileUploadInfo.filePlayUrl;
                            cacheResult.attachFilePlayUrl = fileUploadInfo.attachFilePlayUrl;
                            cacheResult.attachFilePath = null;
                        }
                    } else if (cacheResult.hitStatus == FingerprintHit.BLACK_FINGERPRINT_HIT) {
                        // A blacklisted file keeps its sizes but gets code 31005 and empty file
                        // and attachment ids, so no file reference is returned.
                        cacheResult.fileSize = fileUploadInfo.fileSize;
                        cacheResult.attachFileSize = fileUploadInfo.attachFileSize;
                        cacheResult.sdkCode = 31005;
                        cacheResult.fileId = "";
                        cacheResult.attachFileId = "";
                    }
                    uploadDispatcher.uploadedList.add(cacheResult);
                    // retCode sticks at 31005: a black hit sets it, and a later normal hit resets
                    // it to 0 only when it is not already 31005. For hits NORMAL, BLACK, NORMAL
                    // the code goes 0, 31005, 31005.
                    if (hitStatus == FingerprintHit.BLACK_FINGERPRINT_HIT) {
                        uploadDispatcher.uploadParams.retCode = 31005;
                    } else {
                        if (uploadDispatcher.uploadParams.retCode != 31005) {
                            uploadDispatcher.uploadParams.retCode = 0;
                        }
                    }
                    uploadDispatcher.logger.writeLog(
                            "debug", "MMSGU_Dispatcher", "UploadDispatcher",
                            "uploadFile", "hit fingerprint, index:" + index + ", hit status:" + hitStatus,
                            Thread.currentThread().getName()
                    );
                    // The hit path advances by itself through postTask(index + 1); the upload path
                    // leaves advancing to the upload tasks.
                    uploadDispatcher.postTask(index + 1);
                } else {
                    // 无指纹信息, 执行上传逻辑
                    if (index == 0
                            && (fileUploadInfo.mimeType == MimeType.AUDIO || fileUploadInfo.mimeType == MimeType.VIDEO)) {
                        // 上传第一个视频文件上报
                        String vid = fileUploadInfo.fileId;
                        // Only the first file, and only when it is audio or video, emits this
                        // pre-upload event before its upload starts.
                        MMSPreUploadEvent.Builder builder = new MMSPreUploadEvent.Builder();
                        builder.action_id = 0;
                        builder.vid = vid;
                        builder.cost = 0L;
                        // file_type is 1 for video and 2 for audio; the enclosing condition
                        // already limits mimeType to these two.
                        if (fileUploadInfo.mimeType == MimeType.VIDEO) {
                            builder.file_type = 1;
                        } else if (fileUploadInfo.mimeType == MimeType.AUDIO) {
                            builder.file_type = 2;
                        }
                        // The built event is serialized and passed to the callback's onResponse
                        // with a header whose id is 30003, and only when a callback is set.
                        byte[] data = builder.build().toByteArray();
                        if (uploadDispatcher.fileUploadCallback != null) {
                            EnvClient.Header header2 = new EnvClient.Header();
                            header2.id = 30003;
                            uploadDispatcher.fileUploadCallback.onResponse(header2, data);
                        }
                    }
                    // A first attempt is posted with a null status and a null cached result, which
                    // UploadFileTask treats as having no earlier failure.
                    uploadDispatcher.mainHandler.post(
                            new UploadFileTask(uploadDispatcher, null, index, null, fileUploadInfo)
                    );
                }
            }
        }
    }

    public FileUploadRunnable(UploadDispatcher uploadDispatcher, int index) {
        this.dispatcher = uploadDispatcher;
        this.index = index;
    }
}
