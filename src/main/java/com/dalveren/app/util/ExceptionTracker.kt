package com.dalveren.app.util

import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Reports non-fatal exceptions to the crash reporter, tagged with the feature they came from, and
 * keeps the reporter's context (the user, the WebView version) up to date. Does nothing while the
 * crash reporter is not set up.
 */
object ExceptionTracker {

    private fun crashlytics(): FirebaseCrashlytics? =
        runCatching { FirebaseCrashlytics.getInstance() }.getOrNull()

    /** Records the WebView version with later reports. */
    fun setWebViewVersion(version: String?) {
        crashlytics()?.setCustomKey("webview_version", version ?: "")
    }

    /** Records the signed-in user (id and name) with later reports. */
    @JvmStatic
    fun setUserInfo(userInfo: UserInfo?) {
        val reporter = crashlytics() ?: return
        if (userInfo == null) {
            reporter.setUserId("")
            reporter.setCustomKey("username", "")
            return
        }
        reporter.setUserId(userInfo.userId.toString())
        reporter.setCustomKey("username", userInfo.username ?: "")
    }

    /** Reports the exception as non-fatal, under the feature key when one is given. */
    @JvmStatic
    fun report(e: Throwable, feature: String?) {
        val reporter = crashlytics() ?: return
        if (feature != null) {
            reporter.setCustomKey("feature", feature)
        } else {
            reporter.setCustomKey("feature", "")
        }
        reporter.recordException(e)
    }
}
