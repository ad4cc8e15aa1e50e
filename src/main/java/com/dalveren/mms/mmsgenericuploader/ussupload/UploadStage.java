package com.dalveren.mms.mmsgenericuploader.ussupload;

/**
 * The step an upload ended in; UssUploadManager maps each failing stage to its UploadError.
 */
public enum UploadStage {
    GetUploadId,
    UploadFailed,
    MergeFailed,
    Cancel,
    Done
}
