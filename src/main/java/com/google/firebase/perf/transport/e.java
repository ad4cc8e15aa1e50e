package com.google.firebase.perf.transport;

import com.dalveren.mms.mmsgenericuploader.ussupload.NormalUploadCallback;
import com.dalveren.mms.mmsgenericuploader.ussupload.NormalUploader;
import com.dalveren.mms.mmsgenericuploader.ussupload.UploadResult;
import com.dalveren.mms.mmsgenericuploader.ussupload.UssUploader;
import com.google.android.exoplayer2.audio.MultiTaskRunnable;

import java.io.IOException;

import okhttp3.Request;

/**
 * A task posted to a handler: which job it runs is picked by the int it is made with.
 * 1: a NormalUploader request (c) failed with b, seen from its NormalUploadCallback (a). The
 * request is sent again while the retry budget lasts; after that the failure is reported, coded
 * 91001 for an unresolved host, 91002 for a timeout, else 99999.
 */
public final class e implements Runnable {
    private final Object a;
    private final Object b;
    private final Object c;
    private final int d;

    public e(Object a, Object b, Object c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        switch (d) {
            case 1: {
                NormalUploader uploader = ((NormalUploadCallback) a).mUploader;
                IOException exception = (IOException) b;
                uploader.mReUploadCount++;
                uploader.mLogger.writeLog("debug", "MMSGU_NormalUploader", "NormalUploader", "upload_onFailure",
                        "retryCount:" + uploader.mReUploadCount + ", mUploadOption.retryCount:" + uploader.config.retryCount,
                        Thread.currentThread().getName());
                if (uploader.mReUploadCount <= uploader.config.retryCount) {
                    uploader.handler.post(new MultiTaskRunnable(uploader, (Request) c,
                            MultiTaskRunnable.TYPE_USS_UPLOAD_CALL_AND_ENQUEUE));
                    return;
                }
                String message = "uss normal upload request connection failed, e:" + exception;
                int code = 99999;
                if (message.toLowerCase().contains("unable to resolve host")) {
                    code = 91001;
                } else if (message.toLowerCase().contains("timeout")) {
                    code = 91002;
                }
                UploadResult result = uploader.buildResult(code, message, null);
                UssUploader.UploadListener listener = uploader.mListener;
                if (listener != null) {
                    listener.onResult(result);
                }
                return;
            }
            default:
                throw new IllegalStateException("no task " + d);
        }
    }
}
