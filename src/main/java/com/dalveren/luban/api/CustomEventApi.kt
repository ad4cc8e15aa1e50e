/*
 * Gives callers a CustomEvent factory by finding a CustomModuleApi at call time. It tries
 * SpearLoader first, then the factory in SpearRegistry, and in release builds it falls back to a
 * DefaultCustomModuleApi. No instance is stored, so every newEvent call repeats the lookup.
 */
package com.dalveren.luban.api

import androidx.annotation.Keep
import androidx.appcompat.f
import com.dalveren.luban.api.custom.CustomEvent
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.custom.DefaultCustomModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder

@Keep
class CustomEventApi : BaseModuleApi<CustomModuleApi>() {

    @Keep
    fun newEvent(customEventType: Int): CustomEvent? {
        // May return null, because the module's newEvent result is passed through as is.
        return api().newEvent(customEventType)
    }

    override fun api(): CustomModuleApi {
        var module: Any? = null
        // Any Throwable from the loader is dropped and treated as if no module was found.
        try {
            module = SpearLoader.load(CustomModuleApi::class.java)
        } catch (e: Throwable) {
        }
        if (module == null) {
            if (AppContextHolder.isDebug) {
                // A missing module is an init error in debug builds
                module = SpearRegistry.factories[CustomModuleApi::class.java]?.invoke() as? CustomModuleApi
                if (module == null) {
                    throw RuntimeException(
                        f.b(
                            CustomModuleApi::class.java, StringBuilder("get "),
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                        )
                    )
                }
            } else {
                // Release builds never throw here. A missing factory, a result of the wrong type
                // or a factory that throws all give null, and so the default module below.
                module = try {
                    SpearRegistry.factories[CustomModuleApi::class.java]?.invoke() as? CustomModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        return (module as CustomModuleApi?) ?: DefaultCustomModuleApi()
    }
}
