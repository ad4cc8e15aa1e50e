package com.dalveren.app.safemode.util

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.safemode.SafeModeController
import com.dalveren.app.safemode.data.dao.SafeModeDao
import com.dalveren.app.safemode.presentation.ui.SafeModeActivity
import com.dalveren.app.util.ExceptionTracker
import me.lwn.library.globalcontext.GlobalContext

/**
 * The safe-mode state of the app: whether the app is in safe mode (the stored crash count has
 * reached the threshold), showing the safe-mode page, and leaving safe mode once the app has
 * started again or the home page has loaded.
 */
object SafeModeHelper {

    /** The crash count read for this process; Int.MIN_VALUE makes the next check read it again. */
    var crashCount: Int
        get() = SafeModeController.cachedCrashCount
        set(value) {
            SafeModeController.cachedCrashCount = value
        }

    fun isInSafeMode(context: Context): Boolean = SafeModeController.shouldEnterSafeMode(context)

    /** Makes the next isInSafeMode read the count that the crash just stored. */
    fun enterSafeMode(context: Context) {
        SafeModeDao.initPreferences(context)
        crashCount = Int.MIN_VALUE
    }

    /** Opens the safe-mode page in a task of its own. */
    fun showSafeModePage(context: Context) {
        val intent = Intent(context, SafeModeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    /** The app came back up after safe mode: the crashes are forgiven. */
    fun onAppRestarted() {
        reset(GlobalContext.getContext())
    }

    /** The home page has loaded, so this launch did not crash: the crashes are forgiven. */
    fun onHomePageLoaded() {
        reset(GlobalContext.getContext())
    }

    /** Milliseconds since the last counted crash; Long.MAX_VALUE when none was counted. */
    fun timeSinceLastCrash(): Long {
        SafeModeDao.initPreferences(GlobalContext.getContext())
        val last = SafeModeDao.preferences?.getLong("lastCrashTime", 0L) ?: 0L
        return if (last <= 0L) Long.MAX_VALUE else System.currentTimeMillis() - last
    }

    /** Milliseconds since the process started. */
    fun getAppLaunchDuration(): Long = SystemClock.uptimeMillis() - ShopeeApplication.startUptimeMillis

    /** Empties the app's internal and external cache folders. */
    fun clearCache() {
        val context = GlobalContext.getContext()
        for (dir in listOf(context.cacheDir, context.externalCacheDir)) {
            dir?.listFiles()?.forEach { it.deleteRecursively() }
        }
    }

    /** Sets the stored crash count back to 0 and drops the count read for this process. */
    fun reset(context: Context) {
        SafeModeDao.clear(context, 0)
        crashCount = Int.MIN_VALUE
    }

    /** Reads the safe-mode state of the application again after a reset. */
    fun reinit(application: Application) {
        SafeModeDao.initPreferences(application)
        crashCount = Int.MIN_VALUE
        isInSafeMode(application)
    }

    /** The running Application is not (yet) the app's own: reported as a non-fatal issue. */
    fun onInvalidApplication() {
        ExceptionTracker.report(IllegalStateException("application is not ShopeeApplication"), "safemode")
    }
}
