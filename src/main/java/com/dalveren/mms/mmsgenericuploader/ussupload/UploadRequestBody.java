/*
 * Supplies an OkHttp request body whose bytes are one slice's data, with an optional media type.
 * writeTo copies the data into the sink in steps of at most 2048 bytes. When a progress listener
 * is attached, it reports progress for a NormalUploader once a quarter to a third of the slice is
 * written, again past half, and again when the slice is complete.
 */
package com.dalveren.mms.mmsgenericuploader.ussupload;

import android.text.TextUtils;

import com.google.android.exoplayer2.p0;
import com.dalveren.mms.mmsgenericuploader.log.UploadLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class UploadRequestBody extends RequestBody {
    public final SliceData slice;
    public final String mimeType;
    /**
     * Holds an instance of an interface with no methods; writeTo casts it to obtain the uploader.
     */
    public ProgressListener2 listener;

    public interface ProgressListener2 {
    }

    public UploadRequestBody(SliceData sliceData, String mimeType, ProgressListener2 progressListener2) {
        this.slice = sliceData;
        this.mimeType = mimeType;
        this.listener = progressListener2;
    }

    @Override // okhttp3.RequestBody
    public final long contentLength() {
        UploadLogger.getInstance().writeLog("debug", "MMSGU_USSRequestBody", "USSHttpRequestBody", "contentLength", "contentLength:" + this.slice.data.length, Thread.currentThread().getName());
        return this.slice.data.length;
    }

    @Override // okhttp3.RequestBody
    public final MediaType contentType() {
        // A null or empty mimeType leaves the body without a content type.
        if (!TextUtils.isEmpty(this.mimeType)) {
            return MediaType.parse(this.mimeType);
        }
        return null;
    }

    @Override // okhttp3.RequestBody
    public final void writeTo(BufferedSink sink) throws IOException {
        SliceData sliceData = this.slice;
        Source source;
        // With no slice or no data, nothing is written and the sink is not flushed.
        if (sliceData != null && sliceData.data != null) {
            source = Okio.source(new ByteArrayInputStream(this.slice.data));
            long readBytes = 0L;
            while (true) {
                byte[] data = this.slice.data;
                if (readBytes >= data.length) {
                    break;
                }
                // Each step asks for at most 2048 bytes, so a 6,144-byte slice is written in three
                // steps.
                long byteCount = Math.min(2048L, data.length - readBytes);
                Buffer buffer = sink.buffer();
                long read = source.read(buffer, byteCount);
                if (read == -1L) {
                    break;
                }
                readBytes += read;
                ProgressListener2 progressListener = this.listener;
                if (progressListener != null) {
                    byte[] sliceBytes = this.slice.data;
                    long total = sliceBytes.length;
                    boolean finished = readBytes == sliceBytes.length;
                    // The listener must be a p0 whose target is a NormalUploader. Any other type fails
                    // this cast.
                    NormalUploader uploader = (NormalUploader) ((p0) progressListener).getTarget();
                    UssUploader.UploadListener uploadListener = uploader.mListener;
                    if (uploadListener != null) {
                        // Progress is only reported at a few milestones and on completion
                        long ratio = total / readBytes;
                        // The first milestone fires only while the uploader has recorded nothing
                        // yet.
                        if (ratio < 4L && ratio >= 3L && uploader.uploadedBytes == 0L) {
                            uploader.uploadedBytes = readBytes;
                            uploadListener.onProgress(readBytes, uploader.params.fileSize);
                            continue;
                        }
                        // The second milestone fires only while recorded progress is below half of
                        // this slice.
                        if (ratio < 2L && uploader.uploadedBytes < total / 2L) {
                            uploader.uploadedBytes = readBytes;
                            uploadListener.onProgress(readBytes, uploader.params.fileSize);
                            continue;
                        }
                        // Steps that reach no milestone report nothing, except the final one.
                        if (readBytes != total && !finished) {
                            continue;
                        }
                        long fileSize = uploader.params.fileSize;
                        // Completion reports the whole file size for both values, however many
                        // bytes this slice held.
                        uploadListener.onProgress(fileSize, fileSize);
                    }
                }
            }
            UploadLogger.getInstance().writeLog("debug", "MMSGU_USSRequestBody", "USSHttpRequestBody", "writeTo",
                    outlined.MessageBuilder.concat("okhttp read bytes:", readBytes, ", total bytes:").append((long) this.slice.data.length).toString(),
                    Thread.currentThread().getName());
            // Flushing pushes the buffered bytes out before the source is closed.
            sink.flush();
        } else {
            source = null;
        }
        if (source != null) {
            source.close();
        }
    }
}
