package com.dalveren.video.feedvideolibrary.ussupload;

import com.dalveren.sz.common.ussupload.PublishResult;
import com.dalveren.sz.common.ussupload.UploadListener;

/**
 * Receives the progress of an upload chain (bytes so far of all its files) and its one result.
 */
public interface UssUploadCallback extends UploadListener {
    void onProgress(long uploadedSize, long totalSize);

    void onResult(PublishResult result);
}
