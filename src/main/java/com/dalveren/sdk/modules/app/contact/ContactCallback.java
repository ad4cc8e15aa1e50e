package com.dalveren.sdk.modules.app.contact;

/** Hears how one contact sync request of an SDK module ended; error is the response's error code. */
public interface ContactCallback {
    void onSyncContactSuccess();

    void onSyncContactError(int error);
}
