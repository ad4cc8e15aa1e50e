/*
 * Runs a fixed sequence of startup steps for the application process. It adjusts the FLog level,
 * then preloads the React host unless HeavyObjectTask reports it already warmed up. Next it loads
 * the Phoenix account sync time from SettingConfigStore and runs doSyncAccount between the
 * reporter's beforeSyncAccount and afterSyncAccount hooks. Finally it cancels the WorkScheduler
 * schedule, issues calls for the "DataPointService" and "BundleSyncService" names, and disables
 * RescheduleReceiver. The logging, preload and cancellation blocks each catch Throwable and report
 * it as non-fatal, so a failure in one does not stop the next.
 */
package com.dalveren.app.application.shopeetask

import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.work.impl.background.systemalarm.RescheduleReceiver
import com.facebook.common.logging.FLog
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.reactpush.util.DebugLogger
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.react.ReactManager
import com.dalveren.phoenix.PhoenixConfig
import com.dalveren.phoenix.PhoenixManager
import com.dalveren.phoenix.account.doSyncAccount
import com.dalveren.phoenix.worker.WorkScheduler

class FixAnrTaskV2(application: ShopeeApplication) : StartupTask("ShopeeFixAnrTaskV2", true, application) {
    val taskName = "ShopeeFixAnrTaskV2"
    /**
     * The account sync steps in the middle are outside any try block. An exception there leaves
     * execute before the cancellation block runs, and it is not reported through the non-fatal
     * tracker.
     */
    override fun execute(processName: String) {
        try {
            FLog.setMinimumLoggingLevel(7)
        }catch (error:Throwable){
            LuBanMgr.getNonFatalTracker().reportException(error)
        }
        try {
            // The preload is skipped when HeavyObjectTask says warm-up already happened, so the
            // host is not preloaded a second time.
            if(!HeavyObjectTask.isWarmedUp()){
                AppLogger.info("$taskName preload")
                ReactManager.getInstance().host.preload()
            }

        }catch (error:Throwable){
            LuBanMgr.getNonFatalTracker().reportException(error)
        }

        val configAbility = okio.v()
        DebugLogger.enableLogCallback = false
        // This must be assigned before the beforeSyncAccount and afterSyncAccount calls below,
        // because they are made through PhoenixConfig.enableReporter rather than through the local
        // value.
        PhoenixConfig.enableReporter = configAbility
        // messages are only formatted while debug logging is switched on
        val initArgs = arrayOf<Any>()
        if (DebugLogger.enableLogCallback) {
            String.format("doSyncAccount", *initArgs)
        }
        // The stored sync time is copied into PhoenixManager first. It is then read back and
        // passed to doSyncAccount, so both see the same value.
        PhoenixManager.syncAccount = SettingConfigStore.getInstance().phoenixSyncAccountTime
        val context = ShopeeApplication.getInstance()
        val syncAccount = PhoenixManager.syncAccount
        val message = "PhoenixManager doSyncAccount syncAccount = $syncAccount"
        val syncArgs = arrayOf<Any>()
        if (DebugLogger.enableLogCallback) {
            String.format(message, *syncArgs)
        }
        // The before and after hooks run around the sync in a fixed order. If doSyncAccount
        // throws, afterSyncAccount is not called.
        PhoenixConfig.enableReporter.beforeSyncAccount()
        doSyncAccount(context, false, syncAccount, true)
        PhoenixConfig.enableReporter.afterSyncAccount()
        WorkScheduler.cancelSchedule(context)
        try {
            AppLogger.info("$taskName cancel data pointtasks")
            androidx.work.impl.l.c(application).a("DataPointService")
            AppLogger.info("$taskName unregister RescheduleReceiver")
            // Disabling the receiver through PackageManager persists across restarts.
            // DONT_KILL_APP keeps the running process alive while the change is applied.
            ShopeeApplication.getInstance().packageManager
                .setComponentEnabledSetting(
                    ComponentName(application, RescheduleReceiver::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            AppLogger.info("$taskName enableBundleSyncService false")
            AppLogger.info("$taskName cancel bundle sync tasks")
            androidx.work.impl.l.c(application).a("BundleSyncService")
        }catch (error:Throwable){
            // Any failure in this block stops the remaining cancellation steps, but it is only
            // reported as non-fatal.
            LuBanMgr.getNonFatalTracker().reportException(error)
        }
    }
}
