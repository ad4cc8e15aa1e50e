/*
 * Reports whether a user is logged in, and registers or unregisters LoginStatusListener instances.
 */
package com.ixbevo.merge_common.services.user;

import androidx.annotation.Keep;

@Keep
public interface UserAuthService {
    boolean isLogin();

    void registerLoginStatusListener(LoginStatusListener loginStatusListener);

    void unregisterLoginStatusListener(LoginStatusListener loginStatusListener);
}
