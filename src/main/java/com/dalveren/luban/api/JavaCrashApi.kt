/*
 * Forwards finishMiddleActivity to a JavaCrashModuleApi looked up on each call, first through
 * SpearLoader and then through the SpearRegistry factory for that type. Release builds fall back
 * to DefaultJavaCrashModuleApi when neither step works, while debug builds throw a
 * RuntimeException.
 */
package com.dalveren.luban.api

import androidx.annotation.Keep
import androidx.appcompat.f
import com.dalveren.luban.api.javacrash.DefaultJavaCrashModuleApi
import com.dalveren.luban.api.javacrash.JavaCrashModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder

@Keep
class JavaCrashApi : BaseModuleApi<JavaCrashModuleApi>() {

    @Keep
    fun finishMiddleActivity() {
        api().finishMiddleActivity()
    }

    /**
     * A loader that throws is treated the same as one that returns null, so the registry factory
     * is tried next.
     */
    override fun api(): JavaCrashModuleApi {
        var module: Any? = null
        try {
            module = SpearLoader.load(JavaCrashModuleApi::class.java)
        } catch (e: Throwable) {
        }
        if (module == null) {
            if (AppContextHolder.isDebug) {
                // A missing module is an init error in debug builds
                module = SpearRegistry.factories[JavaCrashModuleApi::class.java]?.invoke() as? JavaCrashModuleApi
                if (module == null) {
                    throw RuntimeException(
                        f.b(
                            JavaCrashModuleApi::class.java, StringBuilder("get "),
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                        )
                    )
                }
            } else {
                // A release lookup never throws: a missing factory, a result that does not match
                // the type or a factory that throws all end in the default module.
                module = try {
                    SpearRegistry.factories[JavaCrashModuleApi::class.java]?.invoke() as? JavaCrashModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        return (module as JavaCrashModuleApi?) ?: DefaultJavaCrashModuleApi()
    }
}
