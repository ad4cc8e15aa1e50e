/*
 * Runs one job picked by taskType: flushing cached unread pairs to the database, updating folder
 * badges, filling the log view, unregistering a foreground listener, removing a scroll listener,
 * forcing a Hermes GC, or passing gateway and liveness results on. Each instance keeps no state of
 * its own. The shared state it touches is the static listener list and registration flag in
 * AppForegroundMgr and the unread cache in UnreadStore. The database and Hermes steps swallow
 * their failures.
 */
package com.google.android.exoplayer2.drm

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Pair
import android.view.View
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.data.store.UnreadStore
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo
import com.dalveren.app.database.orm.bean.DBActionUnread
import com.dalveren.app.database.orm.dao.DaoBatchCallable
import com.dalveren.app.data.store.ActionRequiredStore
import com.dalveren.app.ui.actionbox2.view.head.ActionBoxHeadView
import com.dalveren.app.ui.setting.ForbiddenZone.aptlog.AptLogView
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.foreground.ForegroundListener
import com.dalveren.luban.common.fps.FpsMonitor
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.dalnezo.auth.password.model.param.InitForForgettingPInResponse
import com.dalveren.dalnezo.livenesscheck.core.LivenessCheckForwarder
import com.ixbevo.network.gateway.api.GatewayCallback
import java.util.HashSet

/**
 * Same dispatch pattern as above: taskType picks the cast of myObj and objArgs; a value without a
 * branch does nothing. (Type 0, the served ExoPlayer's DRM session pre-acquire, and the Chromium
 * AsyncTask result post that other values fell to, were copies of the libraries' own steps; no file
 * of the program posts them, so they are dropped.)
 */
class DispatchRunnable(val myObj: Any?, val objArgs: Any?, val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            PLAYER_SAVE_DB -> {
                val store = myObj as UnreadStore
                val model = objArgs as ActionRequiredStore
                try {
                    // A null cache becomes an empty set, so no null is dereferenced, and each pair
                    // is read as a Long first and an Int second.
                    val set: MutableSet<Pair<Long, Int>> = store.cache.get() ?: HashSet(0)
                    if (com.chinanetcenter.wcs.android.entity.c.i(set)) {
                        val dao = model.getActionUnreadDao()
                        // Each cached pair becomes one row, for example (10, 3) turns into
                        // DBActionUnread(10, 3), and the rows are written together through a
                        // single callBatchTasks call, and only when c.i returns true for the set.
                        val list: MutableList<DBActionUnread> = set.map { DBActionUnread(it.first, it.second) }.toMutableList()
                        val batch = DaoBatchCallable(list, dao.dao)
                        dao.dao.callBatchTasks(batch)
                    }
                } catch (t: Throwable) {
                    AppLogger.error(t)
                    LuBanMgr.getNonFatalTracker().reportException(t)
                }
            }
            PLAYER_UPDATE_F2_UI_FOLDER -> {
                val notiBadgeInfo = myObj as NotiBadgeInfo
                val actionBoxHeadView = objArgs as ActionBoxHeadView
                // A null updatedNotiFolder skips everything. A folder id missing from
                // actionCategoryViewMap skips only the count, and folder 51 still refreshes its
                // read-all label.
                notiBadgeInfo.updatedNotiFolder?.let { notiFolderInfo ->
                    val folderItemView = actionBoxHeadView.actionCategoryViewMap[notiFolderInfo.notiFolderId]
                    folderItemView?.setUnreadCount(notiFolderInfo.unreadCount)

                    if (notiFolderInfo.notiFolderId == 51) {
                        actionBoxHeadView.refreshReadAllLabel(notiFolderInfo.unreadCount)
                    }
                }
            }
            APT_LOG_SHOW_DEV_INFO_LOG -> {
                // Only the List type is checked at run time; the String element type is not.
                @Suppress("UNCHECKED_CAST")
                AptLogView.submitItems(myObj as AptLogView, objArgs as kotlin.collections.List<String>)
            }
            CALL_BACK_APPLICATION_UNREGISTER -> {
                val listener = myObj as ForegroundListener
                val foregroundMgr = objArgs as AppForegroundMgr
                LLog.info("AppForegroundMgr", "unRegisterForegroundListener")
                // The listener leaves the shared static list first, so the size check below
                // already counts it out. For example, with two listeners one removal leaves size
                // 1, and the lifecycle callbacks stay registered.
                AppForegroundMgr.listeners.remove(listener)
                var app: Application? = null
                val ctx: Context? = AppContextHolder.appContext
                // The Application is searched for in this order: appContext itself, then
                // AppContextHolder.application, then appContext's applicationContext; flag records
                // that one was found.
                var flag = false
                if (ctx is Application) {
                    app = ctx
                    flag = true
                } else if (AppContextHolder.application != null) {
                    app = AppContextHolder.application
                    flag = true
                } else if (ctx?.applicationContext is Application) {
                    app = AppContextHolder.appContext?.applicationContext as Application
                    flag = true
                }
                // Unregistering needs an Application, an empty list and the registered flag.
                // Clearing isCallbackRegistered afterwards stops a later run from unregistering a
                // second time.
                if (flag && AppForegroundMgr.listeners.size == 0 && AppForegroundMgr.isCallbackRegistered) {
                    LLog.debug("AppForegroundMgr", "member size is 0")
                    app?.unregisterActivityLifecycleCallbacks(foregroundMgr)
                    AppForegroundMgr.isCallbackRegistered = false
                }
            }
            PHOTO_VIEW_REMOVE_LISTENER -> {
                val imageView = myObj as View
                val scrollListener = objArgs as FpsMonitor
                imageView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
            }
            HERMES_MEMORY_TASK_GC -> {
                // Only objArgs is used and myObj is ignored. A null callback skips the GC, and any
                // throwable it raises is swallowed.
                val activity = objArgs as Activity
                try {
                    AppInfoHolder.callback?.forceDreHermesGC(activity)
                } catch (t: Throwable) {
                }
            }
            SDK_GATEWAY_CALLBACK_ON_SUCCESS -> {
                (myObj as GatewayCallback<InitForForgettingPInResponse?>).onSuccess(objArgs as InitForForgettingPInResponse?)
            }
            GENERATED_UUID -> {
                (myObj as LivenessCheckForwarder).callback.onGeneratedUUID(objArgs as kotlin.String)
            }
        }
    }

    companion object {
        const val PLAYER_SAVE_DB = 1
        const val PLAYER_UPDATE_F2_UI_FOLDER = 2
        const val APT_LOG_SHOW_DEV_INFO_LOG = 3
        const val CALL_BACK_APPLICATION_UNREGISTER = 4
        const val PHOTO_VIEW_REMOVE_LISTENER = 5
        const val HERMES_MEMORY_TASK_GC = 6
        const val SDK_GATEWAY_CALLBACK_ON_SUCCESS = 7
        const val GENERATED_UUID = 8
    }
}
