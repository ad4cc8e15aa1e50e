/*
 * Three Runnable enum constants for background jobs, each working through shared singletons.
 * SOUND_SYNC reconciles the saved sound id with the enabled sound configs and resets the custom
 * channel. LITE_WINDOW checks whether the tracked activity can still host a lite window, then
 * either stops monitoring or shows one window, counting shows per activity in
 * LiteWindowManager.pendingWindows. CLEAR_DATABASE calls ClearDatabaseListener.clearRcmdCache.
 */
package com.dalveren.app.pushnotification.notificationui.group

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.pushnotification.NotificationChannels
import com.dalveren.luban.common.utils.log.LogUtils
import com.dalveren.luban.litewindow.LiteWindow
import com.dalveren.luban.module.litewindow.business.LiteWindowManager
import com.dalveren.luban.module.litewindow.business.WindowRef
import com.dalveren.luban.module.litewindow.data.LiteWindowConfig
import com.dalveren.shopeetracker.callbacks.ClearDatabaseListener

enum class NotificationTask : Runnable {
    SOUND_SYNC {
        override fun run() {
            val ringtoneStore = ShopeeApplication.getInstance().appComponent!!.notiSoundConfigStore()
            val soundPref = ShopeeApplication.getInstance().appComponent!!.notiSoundPrefs()
            val soundList = ringtoneStore.enabledSoundConfigs
            // An empty list leaves both the preference and the channel untouched.
            if (soundList.isNotEmpty()) {
                var selectedId = soundPref.soundIdPref.value
                // "-1" means no sound is chosen. For example, a saved "7" missing from a list
                // starting with "3" removes the preference and resets the channel with "3".
                if (selectedId != "-1") {
                    // The saved sound is no longer in the list: clear it and fall back to the first sound
                    if (soundList.none { it.id == selectedId }) {
                        val selectedSoundPreference = soundPref.soundIdPref
                        selectedSoundPreference.store.remove(selectedSoundPreference.key)
                        selectedId = soundList[0].id
                    }
                    NotificationChannels.resetCustomChannel(selectedId)
                } else {
                    // With no selection the first enabled sound is used, and no preference is
                    // written.
                    NotificationChannels.resetCustomChannel(soundList[0].id)
                }
            }
        }
    },
    LITE_WINDOW {
        override fun run() {
            // When monitoring is off, the task only logs and returns, leaving handler callbacks as
            // they are.
            if (!LiteWindowManager.monitoring) {
                LogUtils.log("LiteWindowManager") { "Wait focus dismiss" }
                return
            }
            val activity = LiteWindowManager.currentActivityRef?.get()
            // The checks run in order, so focus is reported before finishing. A null reason means
            // the activity is alive and unfocused.
            val stopReason: String? = when {
                activity == null -> "activity is null"
                activity.window.peekDecorView()?.hasWindowFocus() == true -> "activity got focus"
                activity.isFinishing || activity.isDestroyed -> "activity is finished"
                else -> null
            }
            // Stopping also removes any posted dismissTask from the handler.
            if (activity == null || stopReason != null) {
                LogUtils.log("LiteWindowManager") { "stop monitor reason:$stopReason" }
                LogUtils.logEvent { "stop monitor" }
                LiteWindowManager.monitoring = false
                LiteWindowManager.handler.removeCallbacks(LiteWindowManager.dismissTask)
            } else {
                // Each activity gets at most showCountLimit windows
                val count = LiteWindowManager.pendingWindows[activity.hashCode()] ?: 0
                // Keys are activity hash codes, so the limit applies per activity instance. For
                // example, with maxShowTimes 2, counts 0 and 1 show a window and count 2 returns.
                if (count >= LiteWindowConfig.maxShowTimes.value) {
                    LogUtils.log("LiteWindowManager") { "reach show count limit: count:$count, activity:$activity" }
                    return
                }
                LiteWindowManager.pendingWindows[activity.hashCode()] = (count + 1)
                LogUtils.logEvent { "show lite window, count:$count, activity:$activity" }
                // The new window replaces currentWindowRef, and add receives the configured
                // display duration and the manager's shared listeners.
                LiteWindowManager.currentWindowRef =
                    WindowRef(
                        LiteWindow(
                            activity,
                            LiteWindowManager.handler
                        ).apply {
                            add(
                                LiteWindowManager.layoutParams,
                                LiteWindowConfig.displayDuration.value,
                                LiteWindowManager.inputListener,
                                LiteWindowManager.windowStatusListener
                            )
                        }
                    )
            }
        }
    },
    CLEAR_DATABASE {
        override fun run() {
            ClearDatabaseListener.clearRcmdCache()
        }
    }
    ;
}
