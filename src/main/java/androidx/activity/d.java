package androidx.activity;

import com.dalveren.mms.mmsgenericuploader.sdkmanager.FileUploadListener;
import com.dalveren.mms.mmsgenericuploader.sdkmanager.WsUploadManager;

import java.io.File;

/**
 * One Runnable for several posted tasks. b picks the branch and fixes what a must be, since each
 * branch casts a and a mismatch throws ClassCastException.
 */
public final class d implements Runnable {
    public final Object a;
    public final int b;

    public d(Object target, int taskType) {
        this.a = target;
        this.b = taskType;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 10: {
                // The WS upload of the main file, posted once the client settings, listener and
                // start time are in place; its listener posts the results back to the handler.
                WsUploadManager manager = (WsUploadManager) this.a;
                File file = new File(manager.uploadParams.filePath);
                com.chinanetcenter.wcs.android.api.FileUploader.sliceUpload(
                        manager.serviceCertificate.getToken(), file, new FileUploadListener(manager, file));
                return;
            }
            default:
                throw new IllegalArgumentException("unknown task type " + this.b);
        }
    }
}
