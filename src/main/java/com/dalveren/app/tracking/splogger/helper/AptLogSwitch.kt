package com.dalveren.app.tracking.splogger.helper

import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.luban.api.aptlog.AptLogRecord

/**
 * Where the monitor's requests to upload the app's logs land: a request is passed to the log
 * upload only for a logged-in user (the uploaded logs are tied to the account).
 */
object AptLogSwitch {
    @JvmField
    val instance: AptLogSwitch = this

    /** Whether a user was logged in, read once per process. */
    @JvmField
    val loggedIn: Lazy<Boolean> = lazy { SppAuthManager.getInstance().isLoggedIn() }

    @JvmStatic
    fun handle(record: AptLogRecord) {
        if (SppAuthManager.getInstance().isLoggedIn()) {
            LogUploadHelper().upload(listOf(record))
        }
    }
}
