/*
 * Sends scroll status, home scroll tags and named scenes to an FpsModuleApi found at call time
 * through SpearLoader or the SpearRegistry factory. Each public method calls api afresh and
 * forwards its arguments unchanged. In release builds a DefaultFpsModuleApi stands in when no
 * module is found, while debug builds throw instead.
 */
package com.dalveren.luban.api

import androidx.annotation.Keep
import androidx.appcompat.f
import com.dalveren.luban.api.fps.DefaultFpsModuleApi
import com.dalveren.luban.api.fps.FpsModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder

@Keep
class FpsApi : BaseModuleApi<FpsModuleApi>() {

    @Keep
    fun setScrollingStatus(isScrolling: Boolean, fps: Int) {
        api().setScrollingStatus(isScrolling, fps)
    }

    @Keep
    fun addHomeScrollTag(key: String, tag: String) {
        api().addHomeScrollTag(key, tag)
    }

    /**
     * When a caller passes only the scenario, enableUploadThroughCache defaults to false.
     */
    @Keep
    fun startScene(scenario: String, enableUploadThroughCache: Boolean = false) {
        api().startScene(scenario, enableUploadThroughCache)
    }

    @Keep
    fun stopScene(scenario: String) {
        api().stopScene(scenario)
    }

    @Keep
    override fun api(): FpsModuleApi {
        var module: Any? = null
        try {
            module = SpearLoader.load(FpsModuleApi::class.java)
        } catch (e: Throwable) {
        }
        if (module == null) {
            if (AppContextHolder.isDebug) {
                // A missing module is an init error in debug builds
                module = SpearRegistry.factories[FpsModuleApi::class.java]?.invoke() as? FpsModuleApi
                // The factory result is cast with as?, so a factory that returns some other type
                // is treated like a missing one and causes the throw.
                if (module == null) {
                    throw RuntimeException(
                        f.b(
                            FpsModuleApi::class.java, StringBuilder("get "),
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                        )
                    )
                }
            } else {
                module = try {
                    SpearRegistry.factories[FpsModuleApi::class.java]?.invoke() as? FpsModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        // In debug builds module is never null by this point, so the default is reached only in
        // release builds.
        return (module as FpsModuleApi?) ?: DefaultFpsModuleApi()
    }
}
