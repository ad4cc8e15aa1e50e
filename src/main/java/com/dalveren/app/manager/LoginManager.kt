package com.dalveren.app.manager

import com.dalveren.app.application.ShopeeApplication

/**
 * Signs the current user out: the app's logout clears the session, the tokens and the stored user
 * info. It does not restart the app; callers that need a fresh start restart it themselves.
 */
class LoginManager {

    fun logout() {
        ShopeeApplication.getInstance().logout(false)
    }
}
