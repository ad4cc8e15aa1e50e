package com.dalveren.app.util.diff

import android.app.Application
import com.ixbevo.loginservice.core.LoginController
import com.ixbevo.merge_common.regiondiff.RegionDiffMarker

/**
 * What the app asks of its region: set-up, login state, the login controller, logout and push.
 */
interface RegionApi : RegionDiffMarker {
    fun initialize(application: Application)

    fun isLoggedIn(): Boolean

    fun getUserId(): Long

    fun getLoginCore(): LoginController

    fun sendLoginResult(code: String?)

    fun logout()

    fun isPushEnabled(): Boolean

    fun connectPush()

    fun disconnectPush()

    /** Home has shown its page to the user on [activity]. */
    fun reportHomepageShown(activity: android.app.Activity)
}
