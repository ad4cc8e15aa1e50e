/*
 * Registers the lite-window module's implementation class name under LiteWindowModuleApi with
 * LaunchLiteWindowModuleFactory.liteWindowNoop, then loads that service. The loaded module is
 * returned when present; otherwise a warning is logged and liteWindowNoop produces the result.
 */
package com.dalveren.luban.core

import com.dalveren.app.camera.LaunchLiteWindowModuleFactory
import com.dalveren.luban.api.litewindow.LiteWindowModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry

internal object LiteWindowModuleFetcher : () -> Any {

    override fun invoke(): Any {
        SpearRegistry.registerService(
            LiteWindowModuleApi::class.java,
            "com.dalveren.luban.module.litewindow.business.LiteWindowModule",
            LaunchLiteWindowModuleFactory.liteWindowNoop
        )
        return SpearLoader.load(LiteWindowModuleApi::class.java)?.also {
            if (LLog.isDebug) LLog.d("SpearHelper", "[fetchSpear] register com.dalveren.luban.module.litewindow.business.LiteWindowModule")
        } ?: LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop").let {
            // liteWindowNoop comes from the same factory object as launchNoop, used by the launch
            // module fetcher.
            LaunchLiteWindowModuleFactory.liteWindowNoop.call()
        }
    }
}
