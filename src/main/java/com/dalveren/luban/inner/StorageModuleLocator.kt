/*
 * Finds the StorageModuleApi through SpearLoader or the factory in SpearRegistry.factories, but
 * returns only that module's glideMemoryCacheListener, not the module itself. ModuleDispatcher
 * keeps this value in storageModule and casts it to ImageStorageApi.
 */
package com.dalveren.luban.inner

import com.dalveren.luban.api.storage.StorageModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder

object StorageModuleLocator : Function0<Any?> {
    override fun invoke(): Any? {
        var module: Any? = null
        try {
            module = SpearLoader.load(StorageModuleApi::class.java)
        } catch (t: Throwable) {
        }
        // Fall back to the registered factory; debug builds fail fast when nothing is registered.
        if (module == null) {
            if (AppContextHolder.isDebug) {
                // As in the other locators, debug builds let a throwing factory escape and raise
                // the RuntimeException when no StorageModuleApi comes back.
                module = SpearRegistry.factories[StorageModuleApi::class.java]?.invoke() as? StorageModuleApi
                    ?: throw RuntimeException(
                        "get " + StorageModuleApi::class.java.simpleName +
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                    )
            } else {
                module = try {
                    SpearRegistry.factories[StorageModuleApi::class.java]?.invoke() as? StorageModuleApi
                } catch (t: Throwable) {
                    null
                }
            }
        }
        // When no module is found in release, module is null here, so the safe call below returns
        // null as well.
        val api = module as StorageModuleApi?
        return api?.glideMemoryCacheListener
    }
}
