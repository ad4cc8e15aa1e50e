/*
 * Registers the lite window module: taskFactory builds a LiteWindowTaskProvider from the lite
 * window settings returned by CcmsApmConfig, install only writes a log line, and taskFactories
 * supplies no list.
 */
package com.dalveren.luban.module.litewindow.business

import com.dalveren.luban.api.litewindow.LiteWindowModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.Module
import com.dalveren.luban.module.task.TaskProvider

class LiteWindowModule : LiteWindowModuleApi, Module {

    companion object {
        private const val TAG = "LITE_WINDOW_Module"
    }

    override fun taskFactory(): TaskProvider {
        return LiteWindowTaskProvider(CcmsApmConfig.getLiteWindow())
    }

    override fun install() {
        LLog.log(TAG, "LiteWindowModule install")
    }

    override fun taskFactories(): MutableList<TaskProvider>? = null
}
