/*
 * Receives batches of log records as an AptLogUploader and sends the first record on to
 * SpLoggerHelper.uploadLog with both other arguments null, logging a message and returning early
 * when the list is null or empty.
 */
package com.dalveren.app.tracking.splogger.helper;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.luban.api.aptlog.AptLogRecord;
import com.dalveren.luban.api.aptlog.AptLogUploader;
import com.dalveren.luban.base.logger.LLog;

import java.util.List;

public final class LogUploadHelper implements AptLogUploader {
    @Override
    public final void upload(List<AptLogRecord> list) {
        boolean isEmpty;
        if (list != null && !list.isEmpty()) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        if (isEmpty) {
            AppLogger.log("LogUploadHelper, taskLists is null or empty");
            return;
        }
        // The record is logged before the upload, so it shows in the log even if uploadLog fails.
        LLog.INSTANCE.log("LogUploadHelper", "LogUploadHelper, task: " + list.get(0));
        // Only the first task of the list is uploaded
        SpLoggerHelper.uploadLog(list.get(0), null, null);
    }
}
