/*
 * Lets callers register image callbacks and send ImageReportData through an ImageModuleApi found
 * at call time via SpearLoader or the SpearRegistry factory. When neither step yields a module,
 * release builds use a DefaultImageModuleApi and debug builds throw a RuntimeException.
 */
package com.dalveren.luban.api

import androidx.annotation.Keep
import androidx.appcompat.f
import com.dalveren.luban.api.image.DefaultImageModuleApi
import com.dalveren.luban.api.image.ImageCallback
import com.dalveren.luban.api.image.ImageModuleApi
import com.dalveren.luban.api.image.ImageReportData
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder

@Keep
class ImageApi : BaseModuleApi<ImageModuleApi>() {

    @Keep
    fun registerImageCallback(callback: ImageCallback) {
        // If the module has no imageObserver, the callback is not registered and nothing reports
        // it. Calling this twice with the same callback passes it to addListener twice.
        api().imageObserver?.addListener(callback)
    }

    @Keep
    fun report(data: ImageReportData) {
        // Each report runs the full lookup in api again before forwarding.
        api().report(data)
    }

    @Keep
    override fun api(): ImageModuleApi {
        var module: Any? = null
        try {
            module = SpearLoader.load(ImageModuleApi::class.java)
        } catch (e: Throwable) {
        }
        if (module == null) {
            if (AppContextHolder.isDebug) {
                // A missing module is an init error in debug builds
                module = SpearRegistry.factories[ImageModuleApi::class.java]?.invoke() as? ImageModuleApi
                if (module == null) {
                    throw RuntimeException(
                        f.b(
                            ImageModuleApi::class.java, StringBuilder("get "),
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                        )
                    )
                }
            } else {
                module = try {
                    // In release builds any Throwable from the factory becomes null, which leads
                    // to the default module.
                    SpearRegistry.factories[ImageModuleApi::class.java]?.invoke() as? ImageModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        return (module as ImageModuleApi?) ?: DefaultImageModuleApi()
    }
}
