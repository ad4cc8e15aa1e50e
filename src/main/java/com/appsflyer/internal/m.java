package com.appsflyer.internal;

import com.ixbevo.message_center.model.MessageModel;
import com.ixbevo.notification.IntCallbackOwner;

/**
 * A task posted to a thread pool: which job it runs is picked by the int it is made with.
 * 3: the signed-in user (b) gets its session in the application (a): a new login, or a changed user id.
 * 7: the attach file's upload failed (b, the WCS error): logged, and reported to the uploader's
 * (a's) listener with the failure's message.
 * 10: hands the unread count of a message-center response (b) to its owner (a).
 */
public final class m implements Runnable {
    private final Object a;
    private final Object b;
    private final int c;

    public m(Object a, Object b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        switch (c) {
            case 3:
                ((com.dalveren.app.application.ShopeeApplication) a)
                        .initUserSession((com.dalveren.plugins.accountfacade.data.model.UserInfo) b);
                return;
            case 7:
                com.dalveren.mms.mmsgenericuploader.sdkmanager.WsUploadManager uploader =
                        ((com.dalveren.mms.mmsgenericuploader.sdkmanager.WsAttachUploadListener) a).uploader;
                com.chinanetcenter.wcs.android.entity.a_2 error = (com.chinanetcenter.wcs.android.entity.a_2) b;
                uploader.logger.writeLog("debug", "MMSGU_WSManager", "WSUploadManager", "uploadAttachFile_onUploadFailured",
                        "errorCode:" + error.a + ", " + error.a(), Thread.currentThread().getName());
                java.util.HashSet<String> errors = new java.util.HashSet<>();
                errors.add(String.valueOf(error.a()));
                uploader.request = com.dalveren.mms.mmsgenericuploader.sdkmanager.WsUploadManager.buildRequest(uploader, false, false, errors);
                if (uploader.listener != null) {
                    uploader.listener.onUploadResult(
                            uploader.request, com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader.UploadError.UploadAttachFileFailed);
                }
                return;
            case 10:
                ((IntCallbackOwner) a).handleCode(((MessageModel) b).unread);
                return;
            default:
                throw new IllegalStateException("no task " + c);
        }
    }
}
