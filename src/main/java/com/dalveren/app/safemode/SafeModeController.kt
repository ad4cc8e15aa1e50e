/*
 * Routes each crash either to a quick fix or to a crash counter that can switch the app into safe
 * mode. Both handlers check the enable flag first and then ask quickFixStrategy; only handleCrash
 * goes on to recordCrash when no fix applies. recordCrash persists the crash count and crash
 * version through SafeModeDao, and calls SafeModeHelper.enterSafeMode once the count reaches the
 * threshold. shouldEnterSafeMode reads the persisted count once into cachedCrashCount and compares
 * it with the threshold, which both paths re-read from the safemode_condition config before use.
 */
package com.dalveren.app.safemode

import android.content.Context
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.react.modules.app.appmanager.AppManager
import com.dalveren.app.safemode.data.dao.SafeModeDao
import com.dalveren.app.safemode.data.repo.SafeModeRepository
import com.dalveren.app.safemode.domain.model.CrashType
import com.dalveren.app.safemode.domain.strategy.dispatcher.ActionDispatcher
import com.dalveren.app.safemode.domain.strategy.quickfix.QuickFixStrategy
import com.dalveren.app.safemode.util.SafeModeHelper
import com.dalveren.app.safemode.util.VersionComparator
import com.dalveren.luban.base.gson.getBoolean
import com.dalveren.luban.base.gson.getInt
import com.dalveren.luban.base.gson.getLong
import me.lwn.library.globalcontext.GlobalContext

object SafeModeController {

/**
 * Read again on every access; a missing component, object or key each gives true.
 */
val isSafeModeEnabled
    get() = ShopeeApplication
            .getInstance().appComponent?.miscUtil()
            ?.getJsonObject("spp_performance-android", "safemode_condition", null)
            ?.getBoolean("safemode_enable", defaultValue = true)
            ?:true

private val quickFixStrategy = QuickFixStrategy(SafeModeRepository(), ActionDispatcher())

@JvmStatic
fun handleCrash(throwable: Throwable, crashType: CrashType) {
    if(!isSafeModeEnabled) {
        return
    }
    // Failures while handling are reported as non-fatal and as a flow event instead of escaping
    // the crash handler.
    runCatching {
        if (!quickFixStrategy.handleIssue(throwable, crashType)) {
            recordCrash()
        }
    }.onFailure { exception->
        LuBanMgr.getNonFatalTracker().reportException(exception)
        FlowTracker.recordFlowEvent("safemode_app", "safemode_app_exception", exception.toString())
    }
}

@JvmStatic
fun handleCrashWithCallback(throwable: Throwable, crashType: CrashType, callback: ((Boolean)->Unit)?) {
    if(!isSafeModeEnabled) {
        return
    }
    runCatching {
        if (!quickFixStrategy.handleIssue(throwable, crashType)) {
            callback?.invoke(false)
        } else {
            callback?.invoke(true)
        }
    }.onFailure { exception->
        LuBanMgr.getNonFatalTracker().reportException(exception)
        FlowTracker.recordFlowEvent("safemode_rn", "safemode_rn_exception", exception.toString())
    }
}

private var crashCountThreshold: Int = 3
private var minCrashIntervalMs: Int = 60 * 1000
/**
 * shouldEnterSafeMode loads the stored count only while this still holds Int.MIN_VALUE.
 */
var cachedCrashCount: Int = Int.MIN_VALUE

private fun recordCrash() {
    val context = GlobalContext.getContext()
    val interval = SafeModeHelper.timeSinceLastCrash()
    minCrashIntervalMs = ShopeeApplication.getInstance().appComponent?.miscUtil()
            ?.getJsonObject("spp_performance-android", "safemode_condition", null)
            ?.getLong("safemode_min_crashtime", defaultValue = 60 * 1000L)?.toInt()
            ?:60 * 1000
    // A crash more than minCrashIntervalMs after the last one restarts the count at 1, otherwise
    // the stored count grows: with the default 60000 ms, crashes 10 s apart give 1, 2, 3.
    val crashCount = if (interval > minCrashIntervalMs) {
        1
    } else {
        SafeModeDao.initPreferences(context)
        (SafeModeDao.preferences?.getInt("crashCount", 0) ?: 0) + 1
    }
    SafeModeDao.saveCrashCount(context, crashCount)
    val currentVersion = AppManager.getAppVersion()

    // Stored so shouldEnterSafeMode can ignore counts saved under another app version.
    SafeModeDao.initPreferences(context)
    SafeModeDao.preferences
            ?.edit()
            ?.putString("crashVersion", currentVersion)
            ?.commit()

    SafeModeDao.initPreferences(context)
    val lastestVersion = AppManager.getAppVersion()
    val newVersionReleased = ShopeeApplication
            .getInstance()
            ?.appComponent
            ?.miscUtil()
            ?.getString("spp_performance-android", "latest_version_for_safemode", null)
    SafeModeDao
            .preferences
            ?.edit()
            ?.let {
                // With no configured latest version true is stored; otherwise true only when the
                // comparison returns a negative value.
                if(newVersionReleased == null) {
                    it.putBoolean("latestAppVersion", true)
                } else {
                    val check = VersionComparator.compare(lastestVersion, newVersionReleased)
                    it.putBoolean("latestAppVersion", check < 0)
                }
            }
            ?.commit()

    crashCountThreshold = ShopeeApplication.getInstance().appComponent?.miscUtil()
            ?.getJsonObject("spp_performance-android", "safemode_condition", null)
            ?.getInt("safemode_min_crashcount", defaultValue = 3)?:3
    // Reaching the threshold is enough: with the default 3, the third crash within the window
    // enters safe mode.
    if (crashCount >= crashCountThreshold) {
        SafeModeHelper.enterSafeMode(context)
    }
}

fun shouldEnterSafeMode(context: Context): Boolean {
    if (cachedCrashCount == Int.MIN_VALUE) {
        SafeModeDao.initPreferences(context)
        val crashCount = SafeModeDao.preferences?.getInt("crashCount", 0) ?: 0
        SafeModeDao.initPreferences(context)
        val prevVersion = SafeModeDao.preferences?.getString("crashVersion", null)
        val currentVersion = AppManager.getAppVersion()
        // A count saved under a version other than the current one is treated as 0.
        cachedCrashCount = if(currentVersion != prevVersion) {
            0
        } else {
            crashCount
        }
    }
    // Re-read on every call, so a config change applies even when the count is cached.
    crashCountThreshold =ShopeeApplication.getInstance().appComponent?.miscUtil()
        ?.getJsonObject("spp_performance-android", "safemode_condition", null)
        ?.getInt("safemode_min_crashcount", defaultValue = 3)?:3
    return cachedCrashCount >= crashCountThreshold
}
}
