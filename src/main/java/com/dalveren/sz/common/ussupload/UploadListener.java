package com.dalveren.sz.common.ussupload;

/**
 * The listener an UploadTask reports to; the upload callbacks hand it progress and the result as a
 * UssUploadCallback.
 */
public interface UploadListener {
}
