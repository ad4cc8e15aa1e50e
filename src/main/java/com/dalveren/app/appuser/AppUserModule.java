/*
 * Holds the logged-in user's info for the per-user factories and turns base names into
 * login-scoped preference names.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ProviderSupplier;
import com.dalveren.app.ui.auth2.spp.SppAuthManager;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;


public final class AppUserModule {
    public final UserInfo userInfo;

    public AppUserModule(UserInfo userInfo) {
        this.userInfo = userInfo;
        // Each new module registers its own UserInfo supplier with the service router during
        // construction.
        ServiceRouter.INSTANCE.register(UserInfo.class, new ProviderSupplier(this, 1));
    }

    public final String userScopedKey(String str) {
        // For example, "react_job_config_store" with login timestamp 42 becomes
        // "react_job_config_store_42".
        return new StringBuilder(str).append("_").append(SppAuthManager.getInstance().getLoginTimestamp()).toString();
    }
}
