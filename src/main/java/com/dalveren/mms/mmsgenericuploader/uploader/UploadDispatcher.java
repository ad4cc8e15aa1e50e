/*
 * Holds the state of one batch upload over a list of files and turns upload results into
 * serialized report events for an UploadListener. The constructor sets up the shared result list
 * and the total batch size. Each report method fills a Wire message builder, logs some of them,
 * serializes the message and passes the bytes to onResponse with an EnvClient.Header whose id
 * marks the event kind. Delivery is skipped when fileUploadCallback is null. Upload steps run as
 * FileUploadRunnable tasks posted to the handler from WorkHandlerHolder.
 */
package com.dalveren.mms.mmsgenericuploader.uploader;

import android.content.Context;
import android.os.Handler;

import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.UploadListener;
import com.dalveren.mms.mmsgenericuploader.UploadResult;
import com.dalveren.mms.mmsgenericuploader.log.UploadLogger;
import com.dalveren.mms.mmsgenericuploader.model.FileUploadInfo;
import com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event.MMSGenericUploadEventCommon;
import com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event.MMSGenericUploadFileTransferEvent;
import com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event.MMSGenericUploadNotifyEvent;
import com.dalveren.mms.mmsgenericuploader.report.olduploadreport.event.MMSFileTransferEvent;
import com.dalveren.mms.mmsgenericuploader.report.olduploadreport.event.MMSImgFileTransferEvent;
import com.dalveren.mms.mmsgenericuploader.report.olduploadreport.event.MMSImgNotifyEvent;
import com.dalveren.mms.mmsgenericuploader.report.olduploadreport.event.MMSReportUploadEvent;
import com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader;
import com.dalveren.mms.mmsgenericuploader.signaling.ReportUploadClient;
import com.dalveren.mms.mmsgenericuploader.thread.WorkHandlerHolder;
import com.dalveren.sz.mmsendpointcommon.env.EnvClient;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * All fields are public, so upload steps running elsewhere read and change this state directly
 * rather than through methods.
 */
public final class UploadDispatcher {
   
    /**
     * Files in upload order; calcOffset sums fileSize plus attachFileSize over them, so each
     * file's attachment counts toward offsets and totals.
     */
    public final List<FileUploadInfo> fileInfos;

    public final int bizType;
    /**
     * Computed once in the constructor, so later changes to fileInfos are not reflected here.
     */
    public final long totalFileSize;
    /**
     * Set at field initialization, before the constructor body runs. Tasks from postTask run on
     * whatever thread this handler's looper belongs to.
     */
    public final Handler mainHandler = WorkHandlerHolder.getInstance().getHandler();
    public final Context context;
    public final UploadResult uploadParams;
    /**
     * Raw ArrayList, so element types are not checked at compile time.
     */
    public final ArrayList uploadedList;
    public final UploadLogger logger;

    /**
     * May be null; each report method still builds the message, but calls onResponse only when
     * this is non-null.
     */
    public UploadListener fileUploadCallback;
    public ReportUploadClient signaling;
    public BaseUploader sdkManager;

    /**
     * Reset to 0 in the constructor. lastTimestamp is not assigned in this class and starts at the
     * default 0.
     */
    public long uploadedBytes;
    public long lastTimestamp;

    public UploadDispatcher(List<FileUploadInfo> fileInfos, Context context,
                               int bizType,
                               UploadListener callback) {
        this.bizType = bizType;
        this.fileInfos = fileInfos;
        this.context = context;
        this.fileUploadCallback = callback;
        this.uploadParams = new UploadResult();
        this.uploadedList = new ArrayList();
        // uploadParams.uploadResults holds the same list object as uploadedList, so entries later
        // added to uploadedList are also seen through uploadParams.
        this.uploadParams.uploadResults = this.uploadedList;
        this.uploadedBytes = 0L;
        // fileInfos must already be assigned and non-null, because calcOffset reads it. With files
        // of (100 + 10) and (200 + 0) bytes, index -1 takes the total branch and yields 310.
        this.totalFileSize = this.calcOffset(-1, 0L);
        this.logger = UploadLogger.getInstance();
    }

    /**
     * Adds the sizes of the files before index to offset. An index that is negative or
     * out of range gives the total size of all files instead; index 0 returns offset unchanged.
     */
    public final long calcOffset(int index, long offset) {
        long fileSize = 0L;
        int i;
        FileUploadInfo file;
        // Index 0 skips both loops, so the given offset comes back as is, because no files precede
        // the first one.
        if (index != 0) {
            // With sizes 110, 200 and 50, index 2 and offset 5 give 5 + 110 + 200 = 315. Index 3
            // equals the size and falls to the total branch, giving 360.
            if (index > 0 && index < this.fileInfos.size()) {
                for (i = 0; i < index; ++i) {
                    file = this.fileInfos.get(i);
                    fileSize = fileSize + file.fileSize + file.attachFileSize;
                }

                offset += fileSize;
            } else {
                // In the total branch the caller's offset is discarded, not added to.
                offset = 0L;

                for (i = 0; i < this.fileInfos.size(); ++i) {
                    file = this.fileInfos.get(i);
                    offset = offset + file.fileSize + file.attachFileSize;
                }
            }
        }
        return offset;
    }

    /**
     * Reports the file transfer event: 80004 for images, 30004 for audio and video.
     */
    public final void reportFileTransferEvent(int action_id, boolean breakNotify, InnerFileUploadResult fileUploadResult) {
        // Only IMAGE, AUDIO and VIDEO produce an event; any other mime type returns without
        // calling the listener.
        if (fileUploadResult.mimeType == MimeType.IMAGE) {
            final MMSImgFileTransferEvent.Builder event = new MMSImgFileTransferEvent.Builder();
            event.action_id = action_id;
            event.service_id = fileUploadResult.serviceId;
            event.service_idx = fileUploadResult.serviceIndex;
            // Both imgid and extend_id carry the same fileId.
            event.imgid = fileUploadResult.fileId;
            event.code = fileUploadResult.sdkCode;
            event.extend_id = fileUploadResult.fileId;
            // The cost and the combined size are narrowed to int here; values beyond int range
            // keep only their low 32 bits.
            event.cost = (int) fileUploadResult.cost;
            // fsize counts the attachment as well as the main file, matching the sums in
            // calcOffset.
            event.fsize = (int) (fileUploadResult.fileSize + fileUploadResult.attachFileSize);
            event.strategy_ver = 0;
            event.protocol = fileUploadResult.protocol;
            event.upload_domain = fileUploadResult.uploadDomain;
            event.error_msg = fileUploadResult.errMsg;
            event.transport = fileUploadResult.transport;
            event.storage_api_version = fileUploadResult.storageApiVersion;
            event.bucket = fileUploadResult.bucket;
            event.break_notify = breakNotify;
            // The builder is built and serialized before the null check, so the work happens even
            // when no listener is set.
            byte[] reportData = event.build().toByteArray();
            if (fileUploadCallback != null) {
                EnvClient.Header header2 = new EnvClient.Header();
                header2.id = 80004;
                fileUploadCallback.onResponse(header2, reportData);
            }
        }else if (fileUploadResult.mimeType == MimeType.AUDIO || fileUploadResult.mimeType == MimeType.VIDEO) {
            final MMSFileTransferEvent.Builder event = new MMSFileTransferEvent.Builder();
            event.action_id = action_id;
            event.service_id = fileUploadResult.serviceId;
            event.service_index = fileUploadResult.serviceIndex;
            event.vid = fileUploadResult.fileId;
            // sdk_code and code are both filled from the same sdkCode.
            event.sdk_code = fileUploadResult.sdkCode;
            event.code = fileUploadResult.sdkCode;
            event.extend_id = fileUploadResult.fileId;
            event.cost = fileUploadResult.cost;
            // Here cost and fsize are assigned without an int cast, unlike the image branch.
            event.fsize = fileUploadResult.fileSize + fileUploadResult.attachFileSize;
            event.upload_domain = fileUploadResult.uploadDomain;
            // Only AUDIO reaches the else branch here, so file_type is 1 for video and 2 for
            // audio.
            if (fileUploadResult.mimeType == MimeType.VIDEO) {
                event.file_type = 1;
            } else {
                event.file_type = 2;
            }
            event.error_msg = fileUploadResult.errMsg;
            event.protocol = fileUploadResult.protocol;
            event.transport = fileUploadResult.transport;
            event.storage_api_version = fileUploadResult.storageApiVersion;
            event.break_notify = breakNotify;

            byte[] reportData = event.build().toByteArray();
            if (fileUploadCallback != null) {
                EnvClient.Header header2 = new EnvClient.Header();
                header2.id = 30004;
                fileUploadCallback.onResponse(header2, reportData);
            }
        }
    }

    /**
     * Sends every mime type under one header id, 90013, instead of splitting image from audio and
     * video as reportFileTransferEvent does. The file_type code also tells the kinds apart.
     */
    public final void reportGenericUploadEvent(boolean breakNotify, int action_id, String uploadId, long totalFileSize, InnerFileUploadResult fileUploadResult) {
        MMSGenericUploadEventCommon.Builder common = new MMSGenericUploadEventCommon.Builder();
        common.action_id(action_id);
        common.cost((int) (fileUploadResult.cost));
        common.err_code(fileUploadResult.sdkCode);
        common.err_msg(fileUploadResult.errMsg);
        common.upload_id(uploadId);
        common.total_file_size(totalFileSize);
        // Mapping: VIDEO 1, AUDIO 2, IMAGE 3, anything else 0; reportGenericUploadNotifyEvent uses
        // the same mapping.
        if(fileUploadResult.mimeType == MimeType.VIDEO){
            common.file_type(1);
        } else if (fileUploadResult.mimeType == MimeType.AUDIO){
            common.file_type(2);
        } else if (fileUploadResult.mimeType == MimeType.IMAGE){
            common.file_type(3);
        } else {
            common.file_type(0);
        }
        MMSGenericUploadFileTransferEvent.Builder event = new MMSGenericUploadFileTransferEvent.Builder();
        event.common(common.build());
        event.service_id(fileUploadResult.serviceId);
        event.service_index(fileUploadResult.serviceIndex);
        // sdk_id and extend_id are sent as empty strings instead of being left unset.
        event.sdk_id("");
        event.file_id(fileUploadResult.fileId);
        event.protocol(fileUploadResult.protocol);
        event.transport(fileUploadResult.transport);
        event.upload_domain(fileUploadResult.uploadDomain);
        event.storage_api_version(fileUploadResult.storageApiVersion);
        event.bucket(fileUploadResult.bucket);
        // The combined size of file and attachment is narrowed to int, while
        // common.total_file_size keeps the long value.
        event.file_size((int) (fileUploadResult.fileSize + fileUploadResult.attachFileSize));
        event.break_notify(breakNotify);
        event.extend_id("");

        Message message = event.build();

        // The log line is written even when the callback is null, so the log shows events that
        // were never delivered.
        this.logger.writeLog("debug", "MMSGU_Dispatcher", "UploadDispatcher", "mFileUploadCallback = " + fileUploadCallback + "reportMMSGenericUploadFileTransferEvent:", message.toString(), Thread.currentThread().getName());
        byte[] reportData = message.toByteArray();
        if (fileUploadCallback != null) {
            EnvClient.Header header2 = new EnvClient.Header();
            header2.id = 90013;
            fileUploadCallback.onResponse(header2, reportData);
        }
    }

    /**
     * Unlike reportUploadNotifyEvent, breakNotify only sets the break_notify flag here;
     * resultCode, cost and error fields are sent either way.
     */
    public final void reportGenericUploadNotifyEvent(boolean breakNotify, String uploadId, long totalFileSize, ReportUploadClient.ReportInfo reportInfo) {
        EnvClient.Header header2 = new EnvClient.Header();
        // The header carries reportInfo.domain in its abTest field, and its id is set only after
        // the message is built.
        header2.abTest = reportInfo.domain;

        MMSGenericUploadEventCommon.Builder common = new MMSGenericUploadEventCommon.Builder();
        // action_id takes reportInfo.resultCode, and file_id below takes reportInfo.appId.
        common.action_id(reportInfo.resultCode);
        if (reportInfo.config == MimeType.VIDEO) {
            common.file_type(1);
        } else if (reportInfo.config == MimeType.AUDIO){
            common.file_type(2);
        } else if (reportInfo.config == MimeType.IMAGE){
            common.file_type(3);
        } else {
            common.file_type(0);
        }
        common.cost((int) reportInfo.elapsedTime);
        common.err_code(reportInfo.errorCode);
        common.err_msg(reportInfo.errorMessage);
        common.upload_id(uploadId);
        common.total_file_size(totalFileSize);

        MMSGenericUploadNotifyEvent.Builder event = new MMSGenericUploadNotifyEvent.Builder();
        event.common(common.build());
        event.file_id(reportInfo.appId);
        event.retry_count(reportInfo.retryCount);
        event.break_notify(breakNotify);

        Message message = event.build();

        // 90014 marks the generic notify event, as against 90013 for the generic transfer event.
        header2.id = 90014;
        this.logger.writeLog("debug", "MMSGU_Dispatcher", "UploadDispatcher", "mFileUploadCallback = " + this.fileUploadCallback + " #reportMMSGenericUploadNotifyEvent", header2 + " body:" + message.toString(), Thread.currentThread().getName());
        byte[] reportData = message.toByteArray();

        if (fileUploadCallback != null) {
            fileUploadCallback.onResponse(header2, reportData);
        }
    }

    /**
     * Reports the upload notify event: 80005 for images, 30005 for audio and video.
     */
    public final void reportUploadNotifyEvent(boolean breakNotify, ReportUploadClient.ReportInfo reportInfo) {
        EnvClient.Header header2 = new EnvClient.Header();
        header2.abTest = reportInfo.domain;
        // As in reportFileTransferEvent, a config other than IMAGE, AUDIO or VIDEO sends nothing.
        if (reportInfo.config == MimeType.IMAGE) {
            final MMSImgNotifyEvent.Builder event = new MMSImgNotifyEvent.Builder();
            event.strategy_ver = 0;
            event.imgid = reportInfo.appId;
            event.break_notify = breakNotify;
            // service_id is filled from reportInfo.env, and imgid from appId.
            event.service_id = reportInfo.env;
            // When breakNotify is set, action, cost and code are forced to 0, and retry_count and
            // error_msg are left unset.
            if (breakNotify) {
                event.action_id = 0;
                event.cost = 0;
                event.code = 0;
            } else {
                event.action_id = reportInfo.resultCode;
                event.code = reportInfo.errorCode;
                event.cost = (int) reportInfo.elapsedTime;
                event.retry_count = reportInfo.retryCount;
                event.error_msg = reportInfo.errorMessage;
            }
            Message message = event.build();
            header2.id = 80005;
            this.logger.writeLog("debug", "MMSGU_Dispatcher", "UploadDispatcher", "mFileUploadCallback = " + this.fileUploadCallback + " #reportReportUploadEvent", header2 + " body:" + message.toString(), Thread.currentThread().getName());
            byte[] reportData = message.toByteArray();
            if (fileUploadCallback != null) {
                fileUploadCallback.onResponse(header2, reportData);
            }
        } else if (reportInfo.config == MimeType.AUDIO || reportInfo.config == MimeType.VIDEO) {
            final MMSReportUploadEvent.Builder event = new MMSReportUploadEvent.Builder();
            event.vid = reportInfo.appId;
            event.service_id = reportInfo.env;
            event.break_notify = breakNotify;
            if (reportInfo.config == MimeType.VIDEO) {
                event.file_type = 1;
            } else {
                event.file_type = 2;
            }
            if (breakNotify) {
                event.action_id = 0;
                // In this message cost is a long and is assigned without a cast, unlike the int
                // cost of the image event.
                event.cost = 0L;
                event.sdk_code = 0;
                event.code = 0;
            } else {
                event.action_id = reportInfo.resultCode;
                event.cost = reportInfo.elapsedTime;
                event.sdk_code = reportInfo.errorCode;
                event.code = reportInfo.errorCode;
                event.error_msg = reportInfo.errorMessage;
            }
            Message message = event.build();
            // 30005 marks the audio and video notify event, and 80005 marks the image one.
            header2.id = 30005;
            this.logger.writeLog("debug", "MMSGU_Dispatcher", "UploadDispatcher", "mFileUploadCallback = " + this.fileUploadCallback + " #reportReportUploadEvent", header2 + " body:" + message.toString(), Thread.currentThread().getName());
            byte[] reportData = message.toByteArray();
            if (fileUploadCallback != null) {
                fileUploadCallback.onResponse(header2, reportData);
            }
        }
    }

    /**
     * Turns an uploader error into a numeric code: 31001 to 31004 for the failure stages, 51001
     * for cancel, and 99999 for any other constant. A null argument throws NullPointerException
     * when the switch runs.
     */
    public final int mapErrorCode(BaseUploader.UploadError code) {
        switch (code) {
            case GetUploadIdFailed:
                return 31001;
            case UploadFileFailed:
                return 31002;
            case UploadAttachFileFailed:
                return 31003;
            case MergeFileFailed:
                return 31004;
            case UploadCancel:
                return 51001;
            default:
                return 99999;
        }
    }

    /**
     * Returns right away; the FileUploadRunnable for the given step runs later on the handler's
     * thread, and the boolean result of post is ignored.
     */
    public final void postTask(int step) {
        this.mainHandler.post(new FileUploadRunnable(this, step));
    }

}
