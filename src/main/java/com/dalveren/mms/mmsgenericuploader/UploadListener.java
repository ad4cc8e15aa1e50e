/*
 * Callback contract an uploader reports to: progress and chunk completion per file id, raw
 * responses, errors, and the final UploadResult.
 */
package com.dalveren.mms.mmsgenericuploader;

import com.dalveren.sz.mmsendpointcommon.env.EnvClient;

public interface UploadListener {
    void onProgress(long fileId, long progress);
    void onError(String errMsg);
    void onResponse(EnvClient.Header responseHeader, byte[] responseData);
    void onChunkDone(long fileId, long size, int code);
    void onUploadResult(UploadResult result);
}
