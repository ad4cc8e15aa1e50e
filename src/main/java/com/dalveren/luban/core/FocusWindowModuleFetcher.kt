/*
 * Registers the focus-window module's implementation class name under FocusWindowModuleApi and
 * then loads that service. Callers get the loaded module, or a FOCUS_WINDOW factory object when
 * the load returns null.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.focuswindow.FocusWindowModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry

internal object FocusWindowModuleFetcher : () -> Any {

    override fun invoke(): Any {
        SpearRegistry.registerService(
            FocusWindowModuleApi::class.java,
            "com.dalveren.luban.module.focuswindow.business.FocusWindowModule",
            FocusWindowAnrModuleFactory.FOCUS_WINDOW
        )
        return SpearLoader.load(FocusWindowModuleApi::class.java)?.also {
            if (LLog.isDebug) LLog.d("SpearHelper", "[fetchSpear] register com.dalveren.luban.module.focuswindow.business.FocusWindowModule")
        } ?: LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop").let {
            // The same FOCUS_WINDOW factory handed to registerService above is called directly
            // here as the null fallback, after a warning is logged.
            FocusWindowAnrModuleFactory.FOCUS_WINDOW.call()
        }
    }
}
