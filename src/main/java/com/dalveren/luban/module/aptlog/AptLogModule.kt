package com.dalveren.luban.module.aptlog

import com.dalveren.luban.api.aptlog.AptLogModuleApi
import com.dalveren.luban.api.aptlog.DefaultAptLogModuleApi
import com.dalveren.luban.common.spear.SpearRegistry

/** The APT log module: registers its implementation for AptLogModuleApi with the module loader. */
object AptLogModule {
    @JvmStatic
    fun initialize() {
        SpearRegistry.registerService(AptLogModuleApi::class.java, DefaultAptLogModuleApi::class.java.name)
    }
}
