/*
 * Groups optional warm-up work by thread pool kind. Each task pairs a config check with a preload
 * body, and runPreloadTasks runs, in list order, each task whose check returns true. The map is
 * built once, on first access, and callers choose which list to run where.
 */
package com.dalveren.app.apm.anr

import android.annotation.SuppressLint
import com.facebook.soloader.SoLoader
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.appsFlyers.AppsFlyerHelper
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.threadpool.ThreadPoolKind
import com.ixbevo.dynamic.analyzer.DuExpressionFacade
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("LongLogTag")
object PreloadTasks {
    data class PreloadTask(
        val config: () -> Boolean,
        val preload: () -> Unit
    )

    /**
     * A ConcurrentHashMap copy of the map, so lookups from several pool threads do not share a
     * plain map.
     */
    val TASKS by lazy {
        ConcurrentHashMap(
            mapOf(
                ThreadPoolKind.IO to listOf(
                    PreloadTask(
                        config = { AnrOptConfig.getBoolean("anr_opt_gx_analyze_preinit", true) },
                        preload = {
                            DuExpressionFacade.gxExpression
                        }
                    ),
                    PreloadTask(
                        config = { AnrOptConfig.getBoolean("anr_opt_yoga_so_preload", true) },
                        preload = {
                            val context = ShopeeApplication.getInstance()
                            try {
                                // If init fails, the error is logged and loading yoga is still
                                // attempted.
                                SoLoader.init(context, false)
                            } catch (t: Throwable) {
                                SdkUtil.logErrorServiceWithThrowable(
                                    "ShopeeSdkConfigTask",
                                    "initSoloader, error",
                                    t
                                )
                            }
                            SoLoader.loadLibrary("yoga")
                        }
                    )
                ),
                ThreadPoolKind.Cache to listOf(
                    PreloadTask(
                        config = { AnrOptConfig.getBoolean("anr_opt_preload_apps_flyer_id", true) },
                        preload = {
                            AppsFlyerHelper.getAppsFlyerUid()
                        }
                    )
                )
            )
        )
    }

    fun runPreloadTasks(list: List<PreloadTask>) {
        try {
            // The catch wraps the whole loop, so one failing check or preload skips all later
            // tasks in the same list.
            list.forEach {
                if (it.config.invoke()) {
                    it.preload.invoke()
                }
            }
        } catch (t: Throwable) {
            // failures of optional preloads are ignored
        }
    }
}
