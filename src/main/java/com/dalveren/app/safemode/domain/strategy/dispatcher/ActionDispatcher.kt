/*
 * Turns safe-mode actions into side effects such as deleting files, clearing the cache or login
 * data, restarting, opening the store listing, reloading React and re-initialising. `dispatchAll`
 * runs an `ActionEntity`'s `before`, `execute` and `after` lists in that order, passing each item
 * through `dispatch`. `postOnMainThread` instead hands a dialog and an entity to a
 * `DialogDispatchTask` on the main looper, together with the top activity and this dispatcher. The
 * only state the class keeps is the main-thread `Handler`, which is created lazily.
 */
package com.dalveren.app.safemode.domain.strategy.dispatcher

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.view.v0
import com.dalveren.app.activity.stack.ActivityStackManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.data.store.PrefStores
import com.dalveren.app.data.store.SessionPrefStore
import com.dalveren.app.react.ReactManager
import com.dalveren.app.safemode.domain.depends.ReactReloadTask
import com.dalveren.app.safemode.domain.model.ActionEntity
import com.dalveren.app.safemode.domain.model.ArrayActions
import com.dalveren.app.safemode.domain.model.DialogEntity
import com.dalveren.app.safemode.domain.model.SafeModeAction
import com.dalveren.app.safemode.domain.model.SafeModeActions
import com.dalveren.app.safemode.util.SafeModeHelper
import com.dalveren.app.util.ProcessUtils
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.diff.RegionApiInitTask
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.config.DataStoreConfig
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import me.lwn.library.globalcontext.GlobalContext
import java.io.File
import java.util.Arrays

class ActionDispatcher {

    /**
     * Created on first use and bound to the main looper, so `postOnMainThread` can be called from
     * any thread and the task still runs on the UI thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Runs one action synchronously on the calling thread. The store, React reload and reinit
     * branches catch every `Throwable`. Other branches let exceptions reach the caller, for
     * example `ClearLoginAction` when `DataStoreHolder.factory` is null.
     */
    fun dispatch(action: SafeModeAction) {
        when (action) {

            is ArrayActions.ArrayAction -> {
                Arrays.toString(action.paths)
            }
            is SafeModeActions.DeleteFilesAction -> {
                // A null list or a null entry is skipped. Any path without one of the two prefixes
                // is used exactly as given.
                val paths = action.paths
                if (paths != null) {
                    for (path in paths) {
                        val context = GlobalContext.getContext()
                        var platformPath = path
                        if (platformPath != null) {
                            // "internal://" and "external://" are resolved against the app's private and external storage roots
                            if (platformPath.startsWith("internal://")) {
                                val filesDirParent = context.cacheDir?.parentFile
                                val pathSuffix = platformPath.substring("internal://".length)
                                platformPath =
                                    if (filesDirParent != null) File(filesDirParent, pathSuffix).absolutePath else "/data/data/" + context.packageName + "/" + pathSuffix
                            } else if (platformPath.startsWith("external://")) {
                                // `externalCacheDir` is null when external storage is unavailable,
                                // so the path then falls back to /sdcard/Android/data/<package>/.
                                val filesDirParent: File? = context.externalCacheDir?.parentFile
                                val pathSuffix = platformPath.substring("external://".length)
                                platformPath =
                                    if (filesDirParent != null) File(filesDirParent, pathSuffix).absolutePath else "/sdcard/Android/data/" + context.packageName + "/" + pathSuffix
                            }
                            val file = File(platformPath)
                            // Removes a directory together with its contents, or a single file.
                            // The loop then continues with the next path whatever the outcome.
                            file.deleteRecursively()
                        }
                    }
                }
            }
            SafeModeActions.ClearCacheAction -> {
                SafeModeHelper.clearCache()
            }
            SafeModeActions.RestartAppAction -> {
                ShopeeApplication.restartApp(false, null, null)
            }
            is SafeModeActions.ExecuteAction -> {
                // Shows nothing directly: it posts a task with no dialog and no entity, and
                // nothing is posted when no activity is on top.
                postOnMainThread(null, null)
            }
            SafeModeActions.OpenStoreAction -> {
                try {
                    val uri =
                        Uri.parse("market://details?id=" + GlobalContext.getAppPackageName())
                    val it = Intent(Intent.ACTION_VIEW, uri)
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    GlobalContext.getContext().startActivity(it)
                } catch (e: Throwable) {
                }
            }
            SafeModeActions.ReactReloadAction -> {
                ReactManager.getInstance().reload(ReactReloadTask())
            }
            SafeModeActions.ClearLoginAction -> {
                // In the process where `isRenreRen` is true, this only fetches the region API and
                // queues its init task in the background. Otherwise it overwrites the stored user
                // info and resets `PrefStores`.
                if (ProcessUtils.isRenreRen()) {
                    RegionApiHolder.getApi()
                    com.ixtefen.android.appkit.thread.BackgroundQueue.INSTANCE.execute(RegionApiInitTask())
                } else {
                    val context = ShopeeApplication.getInstance().moduleContext
                    val dataStoreFactory = DataStoreHolder.factory
                        ?: throw Exception("need to initialize first")
                    val dataStore =
                        dataStoreFactory.create(context, DataStoreConfig("loginStore", 1, null, null))!!
                    val loginStore = LoginStore(dataStore)
                    // An empty `UserInfo` is written to both the DataStore-backed store and the
                    // SharedPreferences file named "loginStore", so both copies end up holding the
                    // same empty value.
                    val userInfo = UserInfo();
                    loginStore.setUserInfo(userInfo)
                    SessionPrefStore(
                        GlobalContext.getContext()
                            .getSharedPreferences("loginStore", Context.MODE_PRIVATE)
                    ).setUserInfo(userInfo)
                    val prettyPreferences = PrefStores.getInstance()
                    prettyPreferences.b().clear()
                    prettyPreferences.a()
                }
            }
            SafeModeActions.ReloadReactAction -> {
                // Any failure in either branch is ignored, so this action never throws.
                try {
                    if (ProcessUtils.isRenreRen()) {
                        // The next bundle load unpacks the prepackaged bundles again.
                        ReactManager.getInstance().getAppComponent().bundleStore()
                            .setForceUnpack(true)
                    } else {
                        v0.i()
                    }
                } catch (e: Throwable) {
                }
            }
            SafeModeActions.ReinitAction -> {
                val application: Application = GlobalContext.getContext()
                try {
                    // `reset` runs before `reinit`, and they share one try block, so a throw from
                    // `reset` also skips `reinit`.
                    SafeModeHelper.reset(application)
                    SafeModeHelper.reinit(application)
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * Returns false only for a null entity, and true otherwise, even when all three lists are null
     * or empty. An exception from `dispatch` stops the remaining actions and propagates to the
     * caller.
     */
    fun dispatchAll(action: ActionEntity?): Boolean {
        if (action == null) return false

        action.before?.let {
            for (a in it) {
                dispatch(a)
            }
        }
        action.execute?.let {
            for (a in it) {
                dispatch(a)
            }
        }
        action.after?.let {
            for (a in it) {
                dispatch(a)
            }
        }
        return true
    }

    fun postOnMainThread(dialog: DialogEntity?, action: ActionEntity?): Boolean {
        // Returns false when no activity is on top. True only means the task was queued, not that
        // a dialog appeared.
        val activity = ActivityStackManager.getTopActivity() ?: return false
        mainHandler.post(DialogDispatchTask(activity, dialog, this@ActionDispatcher, action))
        return true
    }

}
