/*
 * Supplies the ImageModuleApi for ModuleDispatcher's imageModule property using the same
 * three-step search as the other module locators: the loader, then the registered factory, then a
 * new DefaultImageModuleApi.
 */
package com.dalveren.luban.inner

import com.dalveren.luban.api.image.DefaultImageModuleApi
import com.dalveren.luban.api.image.ImageModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder

object ImageModuleLocator : Function0<Any> {
    override fun invoke(): Any {
        var api: Any? = null
        try {
            // If the loader throws, the error is dropped and api stays null.
            api = SpearLoader.load(ImageModuleApi::class.java)
        } catch (t: Throwable) {
        }
        // Fall back to the registered factory; debug builds fail fast when nothing is registered.
        if (api == null) {
            if (AppContextHolder.isDebug) {
                api = SpearRegistry.factories[ImageModuleApi::class.java]?.invoke() as? ImageModuleApi
                    ?: throw RuntimeException(
                        "get " + ImageModuleApi::class.java.simpleName +
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                    )
            } else {
                // Example: in a release build where the loader threw and no factory is registered,
                // the safe call yields null here, and invoke returns a new DefaultImageModuleApi.
                api = try {
                    SpearRegistry.factories[ImageModuleApi::class.java]?.invoke() as? ImageModuleApi
                } catch (t: Throwable) {
                    null
                }
            }
        }
        return api as ImageModuleApi? ?: DefaultImageModuleApi()
    }
}
