/*
 * Deferred Firebase action that, when executed, reads the current Firebase token and passes it to
 * sendTokenToServer with the stored DataStore.
 */
package com.dalveren.app.pushnotification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.util.firebase.FirebaseAction;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public final class PushTokenUploader implements FirebaseAction {
    public final UserInfo userInfo;
    public final DataStore store;
    /**
     * Despite its name, holds the platform label, which sendTokenToServer receives as machineCode.
     */
    public final String token;

    public PushTokenUploader(UserInfo userInfo, DataStore store, String token) {
        this.userInfo = userInfo;
        this.store = store;
        this.token = token;
    }

    @Override
    public final void execute() {
        PushTokenManager.sendTokenToServer(FirebaseInstanceId.getInstance().getToken(), store, token);
    }
}
