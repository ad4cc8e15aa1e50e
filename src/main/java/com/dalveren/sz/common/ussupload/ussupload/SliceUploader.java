package com.dalveren.sz.common.ussupload.ussupload;

import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.ussupload.UploadParams;
import com.dalveren.mms.mmsgenericuploader.ussupload.UploadResult;
import com.dalveren.mms.mmsgenericuploader.ussupload.UssUploader;
import com.dalveren.sz.common.ussupload.parser.UploadResponse;

import java.io.File;

/**
 * Uploads one file of an upload chain through the generic uploader's USS client and reports to
 * the chain's callback: l the progress, n the finished upload (videoId the stored file's id), m a
 * failure (sdkCode and descMsg from the uploader).
 */
public final class SliceUploader {
    public final SliceConfig sliceConfig = new SliceConfig();
    public String vid;
    public long mid;

    /** Bytes per slice, and the caller's count of parallel slices (the USS client sends them one by one). */
    public static final class SliceConfig {
        public int sliceSize = 1024 * 1024;
        public int poolSize = 1;
    }

    public void upload(String uploadDomain, String token, String bucket, String path, String type,
                       final io.reactivex.e callback) {
        UploadParams params = new UploadParams();
        params.fileType = "image".equals(type) ? MimeType.IMAGE
                : "audio".equals(type) ? MimeType.AUDIO : MimeType.VIDEO;
        params.filePath = path;
        params.fileSize = new File(path).length();
        params.uploadDomain = uploadDomain;
        params.token = token;
        params.bucket = bucket;
        // the file's id is the vid the upload's init (pre-upload) answer gave the chain
        params.fileId = vid;
        params.sliceSize = sliceConfig.sliceSize;
        // the chain's only picture is the cover: an attach file, so the answer carries its own id
        params.attachFile = params.fileType == MimeType.IMAGE;
        new UssUploader(params, null).upload(new UssUploader.UploadListener() {
            @Override
            public void onResult(UploadResult result) {
                UploadResponse response = new UploadResponse();
                response.sdkCode = result.errCode;
                response.descMsg = result.errMsg;
                response.videoId = result.fid;
                response.protocol = result.protocol;
                if (result.errCode == 0) {
                    callback.n(response);
                } else {
                    callback.m(response);
                }
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
                callback.l(currentSize, totalSize);
            }
        });
    }
}
