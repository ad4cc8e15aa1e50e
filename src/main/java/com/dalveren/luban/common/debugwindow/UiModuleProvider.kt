/*
 * Resolves one UIModuleApi through a LazyUtils holder and exposes it as uiModule. It tries
 * SpearLoader first and then the factory registered in SpearRegistry.
 */
package com.dalveren.luban.common.debugwindow

import com.dalveren.luban.api.ui.UIModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.lazy.LazyUtils

object UiModuleProvider {
    
    private val uiModuleLazy = LazyUtils.create {
        // resolve from the loader first, then fall back to the registered factory
        val loaded: UIModuleApi? = try {
            // Any throwable from the loader is swallowed, so the registry fallback always gets a
            // chance.
            SpearLoader.load(UIModuleApi::class.java)
        } catch (e: Throwable) {
            null
        }
        // Once the app context is initialized, a missing factory or a result that isn't a
        // UIModuleApi throws. Before init, failures yield null, so uiModule can be null.
        loaded ?: if (AppContextHolder.isInitialized) {
            SpearRegistry.factories[UIModuleApi::class.java]?.invoke() as? UIModuleApi
                ?: throw RuntimeException(
                    "get ${UIModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                )
        } else {
            try {
                SpearRegistry.factories[UIModuleApi::class.java]?.invoke() as? UIModuleApi
            } catch (e: Throwable) {
                null
            }
        }
    }

    @JvmStatic
    val uiModule get() = uiModuleLazy.value

}
