/*
 * Offers two test hooks, a native crash and an ANR trace dump. Each resolves its own module inline
 * with the loader-then-factory lookup rather than through api(), which only throws. The fallbacks
 * differ when a release build finds no module: the native crash test creates a
 * NativeCrashModuleImpl on the spot, while the ANR dump uses NoOpAnrModuleApi. In debug builds a
 * missing module throws, and nothing here catches it.
 */
package com.dalveren.luban.api

import androidx.annotation.Keep
import androidx.appcompat.f
import com.dalveren.luban.api.anr.AnrModuleApi
import com.dalveren.luban.api.anr.NoOpAnrModuleApi
import com.dalveren.luban.api.nativecrash.NativeCrashModuleApi
import com.dalveren.luban.api.nativecrash.NativeCrashModuleImpl
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder

class TestApi : BaseModuleApi<Any>() {

    @Keep
    fun testNativeCrash() {
        // Loaded module first, then the registered factory; debug builds fail fast when neither exists
        var found: Any? = null
        try {
            found = SpearLoader.load(NativeCrashModuleApi::class.java)
        } catch (t: Throwable) {
        }
        if (found == null) {
            if (AppContextHolder.isDebug) {
                found = SpearRegistry.factories[NativeCrashModuleApi::class.java]?.invoke() as? NativeCrashModuleApi
                if (found == null) {
                    throw RuntimeException(
                        f.b(
                            NativeCrashModuleApi::class.java,
                            StringBuilder("get "),
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                        )
                    )
                }
            } else {
                // Release branch: factory errors are swallowed, so created stays null and the
                // NativeCrashModuleImpl fallback below is used.
                var created: NativeCrashModuleApi? = null
                try {
                    created = SpearRegistry.factories[NativeCrashModuleApi::class.java]?.invoke() as? NativeCrashModuleApi
                } catch (t: Throwable) {
                }
                found = created
            }
        }
        (found as NativeCrashModuleApi? ?: NativeCrashModuleImpl()).testNativeCrash()
    }

    @Keep
    fun testDumpAnrTrace(tracePath: String?, suffix: String): String? {
        // Loaded module first, then the registered factory; debug builds fail fast when neither exists
        var found: Any? = null
        try {
            found = SpearLoader.load(AnrModuleApi::class.java)
        } catch (t: Throwable) {
        }
        if (found == null) {
            if (AppContextHolder.isDebug) {
                found = SpearRegistry.factories[AnrModuleApi::class.java]?.invoke() as? AnrModuleApi
                if (found == null) {
                    throw RuntimeException(
                        f.b(
                            AnrModuleApi::class.java,
                            StringBuilder("get "),
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                        )
                    )
                }
            } else {
                // As above, a failing factory leaves created null, so the dump runs on
                // NoOpAnrModuleApi.
                var created: AnrModuleApi? = null
                try {
                    created = SpearRegistry.factories[AnrModuleApi::class.java]?.invoke() as? AnrModuleApi
                } catch (t: Throwable) {
                }
                found = created
            }
        }
        return (found as AnrModuleApi? ?: NoOpAnrModuleApi())
            .dumpAnrTrace(tracePath, suffix)
    }

    internal override fun api(): Any {
        throw RuntimeException("Not yet implemented")
    }
}
