/*
 * Returns either the user info held by an AppUserModule or a new BundleSyncTrackReporter,
 * depending on classId.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.react.dagger2.ReactModuleHolder;
import com.dalveren.app.react.sync.BundleSyncTrackReporter;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

public final class UserInfoProvider2 implements Provider {
    /**
     * The holder's type must follow classId: AppUserModule for 0 and ReactModuleHolder for any
     * other value, or get() throws ClassCastException.
     */
    public final Object holder;
    public final int classId;

    public UserInfoProvider2(Object holder, int classId) {
        this.classId = classId;
        this.holder = holder;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        if (this.classId == 0) {
            UserInfo userInfo = ((AppUserModule) this.holder).userInfo;
            // A null userInfo is rejected here, at retrieval time.
            Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable @Provides method");
            return userInfo;
        }
        Objects.requireNonNull((ReactModuleHolder) this.holder);
        return new BundleSyncTrackReporter();
    }
}
