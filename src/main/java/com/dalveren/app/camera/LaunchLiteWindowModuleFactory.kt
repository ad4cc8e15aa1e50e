package com.dalveren.app.camera

import com.dalveren.luban.api.launch.LaunchModuleApi
import com.dalveren.luban.api.litewindow.LiteWindowModuleApi
import java.util.concurrent.Callable

/**
 * Builds the stand-ins of the launch and lite-window monitors for when their modules are not
 * deployed: the launch one reports nothing. Each call makes a new one.
 */
class LaunchLiteWindowModuleFactory private constructor(private val type: Int) : Callable<Any> {

    override fun call(): Any = when (type) {
        0 -> object : LaunchModuleApi {
            override fun reportNow(event: Int) {}
        }
        else -> object : LiteWindowModuleApi {}
    }

    companion object {
        @JvmField
        val launchNoop = LaunchLiteWindowModuleFactory(0)

        @JvmField
        val liteWindowNoop = LaunchLiteWindowModuleFactory(1)
    }
}
