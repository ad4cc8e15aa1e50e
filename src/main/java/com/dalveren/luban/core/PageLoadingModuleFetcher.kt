/*
 * Registers the page-loading module's implementation class name under PageLoadingModuleApi with
 * PageLoadingNonfatalModuleFactory.PAGE_LOADING, then loads it. Invoking the object returns the
 * loaded module or, if the load gives null, the PAGE_LOADING factory's object.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.pageloading.PageLoadingModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry

internal object PageLoadingModuleFetcher : () -> Any {

    override fun invoke(): Any {
        SpearRegistry.registerService(
            PageLoadingModuleApi::class.java,
            "com.dalveren.luban.module.pageloading.business.PageLoadingModule",
            PageLoadingNonfatalModuleFactory.PAGE_LOADING
        )
        return SpearLoader.load(PageLoadingModuleApi::class.java)?.also {
            if (LLog.isDebug) LLog.d("SpearHelper", "[fetchSpear] register com.dalveren.luban.module.pageloading.business.PageLoadingModule")
        } ?: LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop").let {
            // The same PAGE_LOADING factory passed to registerService is called here directly once
            // the warning is logged.
            PageLoadingNonfatalModuleFactory.PAGE_LOADING.call()
        }
    }
}
