/*
 * Runs a sliced upload: it reads the file into fixed-size slices held in memory, then sends each
 * slice through tasks posted to a shared work handler. The upload id is set before slicing, and
 * slices go out one index at a time. The response and failure tasks update calls, uploadedBytes
 * and mProtocol as they go. buildResult stamps each outcome with the parameters' domain, QUIC flag
 * and bucket, plus the last recorded protocol.
 */
package com.dalveren.mms.mmsgenericuploader.ussupload;

import outline.text.MessageFormatter;

import android.os.Handler;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import com.dalveren.mms.mmsgenericuploader.log.UploadLogger;
import com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader.UploadOption;
import com.dalveren.mms.mmsgenericuploader.thread.WorkHandlerHolder;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public final class SliceUploader {
    /**
     * Null until buildSlices succeeds, and set back to null when it fails.
     */
    public ArrayList mSlices;
    public OkHttpClient mClient;
    public String mUploadId;
    public UssUploader.UploadListener mListener;
    public Protocol mProtocol;
    public final UploadParams params;
    public final UploadOption config;
    public final Handler handler;
    /**
     * OkHttp calls currently in flight; the response and failure tasks remove each call as it
     * completes.
     */
    public final ArrayList calls;
    public long uploadedBytes;
    public final UploadLogger mLogger;

    public SliceUploader(UploadParams uploadParams, UploadOption uploadOption) {
        this.params = uploadParams;
        this.config = uploadOption;
        this.handler = WorkHandlerHolder.getInstance().getHandler();
        this.calls = new ArrayList<>();
        this.uploadedBytes = 0L;
        this.mLogger = UploadLogger.getInstance();
    }

    public final UploadResult buildResult(int errCode, String errMsg, String fid, UploadStage stage) {
        UploadResult result = new UploadResult();
        result.errCode = errCode;
        result.errMsg = errMsg;
        result.fid = fid;
        result.protocol = this.mProtocol;
        result.stage = stage;
        result.uploadDomain = this.params.uploadDomain;
        result.quicDomain = this.params.quicDomain;
        result.bucket = this.params.bucket;
        this.mLogger.writeLog("debug", "MMSGU_SliceUploader", "SliceUploader", "buildFileUploadResult", "upload result:" + result, Thread.currentThread().getName());
        return result;
    }

    /**
     * Reads the whole file at params.filePath into memory, one byte array per slice.
     */
    public final void buildSlices() {
        RandomAccessFile randomAccessFile = null;
        try {
            File file = new File(this.params.filePath);
            randomAccessFile = new RandomAccessFile(file, "r");
            // Ceiling division: a 10,000,000-byte file with sliceSize 4,194,304 gives 2, plus 1
            // for the 1,611,392-byte remainder, so 3 slices. An empty file yields an empty list. A
            // sliceSize of 0 throws here, and the catch below handles it.
            int sliceCount = (int) (randomAccessFile.length() / this.params.sliceSize);
            if (randomAccessFile.length() % this.params.sliceSize != 0) {
                sliceCount++;
            }
            long remaining = randomAccessFile.length();
            this.mSlices = new ArrayList<>(sliceCount);
            for (int i = 0; i < sliceCount; i++) {
                int sliceSize = this.params.sliceSize;
                byte[] data;
                // Every slice except the last holds sliceSize bytes; the last holds what remains.
                if (remaining > sliceSize) {
                    data = new byte[sliceSize];
                } else {
                    data = new byte[(int) remaining];
                }
                int read = randomAccessFile.read(data);
                SliceData sliceData = new SliceData(i);
                sliceData.data = data;
                // Each slice is hashed once here, over exactly the bytes that will be uploaded.
                sliceData.eTag = FileHashUtil.hashBytes(data);
                long readBytes = sliceData.sliceSize = read;
                sliceData.sliceIndex = i;
                sliceData.attachFile = this.params.attachFile;
                sliceData.fileType = this.params.fileType;
                this.mSlices.add(sliceData);
                // remaining drops by the bytes actually read, not by the array length.
                remaining -= readBytes;
            }
            randomAccessFile.close();
        } catch (Exception e) {
            // Any failure, a missing file included, leaves mSlices null and closes the file.
            // UploadIdTask checks for null before starting the upload.
            this.mLogger.writeLog("debug", "MMSGU_SliceUploader", "SliceUploader", "buildSliceData", MessageFormatter.format("e:", e), Thread.currentThread().getName());
            this.mSlices = null;
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Posts the upload of slice i rather than running it, so response handling can call it without
     * nesting.
     */
    public final void uploadSlice(int i) {
        this.handler.post(new SliceUploadTask(this, i, 0));
    }
}
