/*
 * Runs one of several unrelated jobs chosen by the a_5 code given at construction, on whatever
 * thread executes it. b and c_4 carry that job's two inputs and are cast to the types the chosen
 * branch expects, so a mismatched pair throws ClassCastException. Branch 1 applies a newly
 * received manifest: it refreshes session state, schedules sync tasks, publishes an asset base URL
 * and a numeric version, and records the cached image files. Branch 2 shows a loading overlay and
 * arms a MultiTaskRunnable that checks it again after 15 seconds. Branch 3 fills an
 * ActivityCallerInfo through reflection, and the remaining branches hand a response to a callback.
 */
package com.google.android.exoplayer2.source.ads

import outlined.ExceptionMessageFormatter
import outline.text.StringOutlines
import util.text.builder.StringBuilderFactory
import android.app.Activity
import androidx.activity.g
import com.renreren.login.ui.activity.DispatchingCallback
import com.facebook.react.util.Constants
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.util.ExecutorHelper
import com.ixtefen.reactpush.v0.ArgTaskRunnable
import com.ixtefen.reactpush.v4.sync.SyncBundleTask
import com.google.android.play.core.assetpacks.b1
import com.dalveren.app.application.ReactPushUpdateHandler
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.database.orm.bean.DBRNImage
import com.dalveren.app.dynamic.wrapper.DynamicPickAndExtract
import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.app.react.ReactManager
import com.dalveren.app.react.config.ReactRuntimeConfig
import com.dalveren.app.react.modules.app.diskmanager.DiskCleanTask
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.base.reflect.ReflectUtil
import com.dalveren.luban.module.launch2.data.ActivityCallerInfo
import com.dalveren.luban.module.launch2.data.ActivityCallerInfoCollector
import com.dalveren.dalnezo.auth.password.model.param.CheckPinStrengthResponse
import com.ixbevo.merge_common.ui.loading.SppLoadingView
import com.ixbevo.network.gateway.api.GatewayCallback
import com.dalnezo.biz.spp.auth.AuthCallback
import com.dalnezo.biz.spp.auth.OtpLoginResponse
import com.dalnezo.biz.spp.auth.LanguageInfo
import java.io.File

/**
 * b and c_4 are read only in run(). Values 0 to 4 of a_5 each have their own branch, and any other
 * value, negative ones included, falls to the last branch.
 */
class DispatchRunnable(
        @JvmField val b: Any?,
        @JvmField val c_4: Any?,
        @JvmField val a_5: Int
) : Runnable {
    override fun run() {
        when (a_5) {
            0 -> {
                ExceptionMessageFormatter.format(b as Throwable?, StringBuilder())
                throw NullPointerException()
            }
            1 ->
                (b as ReactPushUpdateHandler).let { handler ->
                    (c_4 as Manifest).let { manifest ->
                        if (ReactRuntimeConfig.getInstance().updateInNewProcess) {
                            // Runs only when the runtime config sets updateInNewProcess, and the
                            // rest of the branch runs either way.
                            ReactManager.getInstance().update(null)
                        }
                        // The version is saved first. The !! throws NullPointerException when the
                        // data component is not set, and that stops everything after it in this
                        // branch.
                        ShopeeApplication.getInstance().dataComponent!!.versionStore().saveVersion(manifest.version)
                        // If refresh throws, sync is skipped. A failure in either call is only
                        // logged, and the branch carries on.
                        try {
                            CsrfTokenUtil.refresh()
                            CookieFacade.sync()
                        } catch (e: Exception) {
                            AppLogger.logException(e)
                        }
                        val featureToggleManager = ShopeeApplication.getInstance().appComponent!!.featureToggleManager()
                        AppLogger.logInfo("Hamster apm-sg FeatureToggleManager.sync() is called")
                        // The toggle manager is handed to the async executor, so it is not synced
                        // on the current thread.
                        AsyncExecutor.execute(g(featureToggleManager, 5))
                        val reactManager = ReactManager.getInstance()
                        val reactRuntimeHost = reactManager.appComponent.syncContextProvider.get()
                        // Bundle sync is queued with the runtime host that the provider returns at
                        // this moment.
                        ExecutorHelper.execute(SyncBundleTask(reactRuntimeHost))
                        val reactBaseUrl = ReactManager.getInstance().appComponent.bundleStoreProvider.get().manifest.assetsBaseURL
                        // Installs a retriever built from this manifest. It is a static
                        // assignment, so it replaces any retriever set earlier.
                        Constants.IMAGE_FALLBACK_LINK_RETRIEVER = DispatchingCallback(manifest, 10)
                        // The stored manifest's assets base URL wins, and this manifest's URL is used only
                        // when it is null.
                        b1.g = if (reactBaseUrl != null) reactBaseUrl else manifest.assetsBaseURL
                        // Splits on literal dots and drops only trailing empty segments, so
                        // "1.2.3." yields [1, 2, 3].
                        val versions = manifest.version.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                        val versionBuilder = StringBuilder()
                        // Every segment after the first is padded to two digits
                        for ((i, part) in versions.withIndex()) {
                            var padded = part
                            // A segment of two or more characters is kept whole. For example,
                            // "1.2.3" becomes "1"+"02"+"03" = 10203, and "2.10.0" becomes
                            // "2"+"10"+"00" = 21000. An empty middle segment becomes "0".
                            if (padded.length < 2 && i > 0) {
                                padded = StringOutlines.OfStrings.concat("0", part)
                            }
                            versionBuilder.append(padded)
                        }
                        // toInt throws NumberFormatException on any non-digit character or on a
                        // result above Int.MAX_VALUE, and that ends the branch before the image
                        // step.
                        b1.j = versionBuilder.toString().toInt()
                        // Cached images are recorded only when no image zip download is pending.
                        if (!ReactManager.getInstance().appComponent.bundleStoreProvider.get().state.isNeedImageZipDownload) {
                            val diskManager = ReactManager.getInstance().appComponent.diskManagerProvider.get()
                            // listFiles returns null when the path is not a readable directory. A
                            // null result and an empty directory both skip the two tasks below.
                            val listFiles = File(diskManager.directoryPath).listFiles()
                            // One timestamp is shared by every DBRNImage record and by the clean
                            // task, so all of them use the same instant.
                            val currentTimeMillis = System.currentTimeMillis()
                            val arrayList = ArrayList<DBRNImage>()
                            if (listFiles != null && !listFiles.isEmpty()) {
                                val length = listFiles.size
                                for (index in 0 until length) {
                                    val fileName = listFiles[index].name
                                    arrayList.add(DBRNImage(fileName, currentTimeMillis))
                                }
                                // Both tasks are queued on ExecutorHelper with the same
                                // diskManager, and the record list is queued first.
                                ExecutorHelper.execute(ArgTaskRunnable(diskManager, arrayList, 1))
                                ExecutorHelper.execute(DiskCleanTask(diskManager, currentTimeMillis))
                            }
                        }
                    }
                }
            // Does nothing when a loading view already exists, so repeated dispatches do not stack
            // overlays or timers.
            2 ->
                (b as DynamicPickAndExtract).let { pick ->
                    (c_4 as Activity).let { activity ->
                        if (pick.loadingView == null) {
                            LoadingOverlay.showLoadingView(activity).apply {
                                // The overlay must be an SppLoadingView, or the cast throws before
                                // the timer is posted.
                                pick.loadingView = this as SppLoadingView
                                // After 15000 ms, branch 2 of MultiTaskRunnable runs through this
                                // view's post queue. The same runnable is also stored in
                                // pick.adsLoader.
                                postDelayed(MultiTaskRunnable(pick, activity, 2).also {
                                    pick.adsLoader = it
                                }, 15000)
                            }
                        }
                    }
                }
            // Each of the three values is read on its own. A null result is stored as "null" (or
            // -1 for the uid), and a thrown error is logged and its toString stored instead, so
            // one failure does not block the others.
            3 ->
                (b as Activity).let { activity ->
                    (c_4 as ActivityCallerInfo).let { info ->
                        ActivityCallerInfoCollector.let {
                            // Reads Activity's private mReferrer field by name through reflection.
                            info.reflectReferrer = try {
                                (ReflectUtil.getFieldValue(
                                    Activity::class.java, "mReferrer", activity
                                ) as String?) ?: "null"
                            } catch (e: Throwable) {
                                LLog.error(
                                    "LAUNCH2_ActivityCallerInfo",
                                    ExceptionMessageFormatter.format(e, StringBuilderFactory.create("exception : "))
                                )
                                e.toString()
                            }
                            // When getMethod yields null, the safe call short-circuits and the
                            // result becomes "null".
                            info.launchedPackage = try {
                                (ReflectUtil.getMethod(
                                    Activity::class.java,
                                    "getLaunchedFromPackage"
                                )?.invoke(activity) as String?) ?: "null"
                            } catch (e2: Throwable) {
                                LLog.error(
                                    "LAUNCH2_ActivityCallerInfo",
                                    ExceptionMessageFormatter.format(e2, StringBuilderFactory.create("exception : "))
                                )
                                e2.toString()
                            }
                            // launchedUid ends up a string: the uid, "-1" or the error text,
                            // because the whole try expression is converted with toString.
                            info.launchedUid = try {
                                (ReflectUtil.getMethod(
                                    Activity::class.java,
                                    "getLaunchedFromUid"
                                )?.invoke(activity) as Int?) ?: -1
                            } catch (e3: Throwable) {
                                LLog.error(
                                    "LAUNCH2_ActivityCallerInfo",
                                    ExceptionMessageFormatter.format(e3, StringBuilderFactory.create("exception : "))
                                )
                                e3.toString()
                            }.toString()
                        }
                    }
                }
            // The response may be null and is passed through unchanged.
            4 ->
                (b as GatewayCallback<CheckPinStrengthResponse?>).let { callback ->
                    (c_4 as CheckPinStrengthResponse?).let { response ->
                        callback.onSuccess(response)
                    }
                }
            else ->
                (b as AuthCallback<LanguageInfo>?).let { callback ->
                    (c_4 as OtpLoginResponse).let { response ->
                        callback?.onSuccess(LanguageInfo(response.timestamp() ?: 0L, response.language()))
                    }
                }
        }
    }
}
