package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.JsonPreference;
import com.dalveren.core.datastore.KeyValueStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import org.jetbrains.annotations.NotNull;

/**
 * The signed-in user's info kept in the "loginStore" datastore, as JSON under "userInfo" ("{}", an
 * empty UserInfo, until a login writes it). Clearing a login writes an empty UserInfo, so the
 * store then reads as logged out.
 */
public final class LoginStore extends BaseDataStore {
    @NotNull
    public final JsonPreference<UserInfo> userInfo;

    public LoginStore(@NotNull KeyValueStore store) {
        super(store);
        this.userInfo = new JsonPreference<>(store, "userInfo", "{}", new UserInfoTypeToken());
    }

    /**
     * True while the stored user info has a user id (an empty UserInfo has 0).
     */
    public final boolean isLoggedIn() {
        UserInfo info = userInfo.getValue();
        return info != null && info.getUserId() != 0L;
    }

    public final void setUserInfo(@NotNull UserInfo info) {
        userInfo.setValue(info);
    }
}
