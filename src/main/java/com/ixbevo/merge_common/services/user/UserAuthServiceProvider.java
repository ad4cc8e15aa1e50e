/*
 * Looks up the UserAuthService through ServiceRouter on every call, keeping no cached copy here.
 */
package com.ixbevo.merge_common.services.user;

import com.dalveren.core.servicerouter.ServiceRouter;

public final class UserAuthServiceProvider {
    public static UserAuthService getUserAuthService() {
        return ServiceRouter.INSTANCE.get(UserAuthService.class);
    }
}
