package com.dalveren.luban.base.reflect

import android.content.Context
import android.os.Build
import com.dalveren.luban.base.logger.LLog

/**
 * Lifts the hidden-API restriction for this process (Android 9 and later), so the monitors can
 * reach the framework members they read by reflection. The exemption is set through VMRuntime,
 * itself looked up by reflection; on older releases, or where the runtime refuses, nothing changes.
 */
object ReflectionUnsealer {

    @Volatile
    var unsealed = false
        private set

    @JvmStatic
    fun unseal(context: Context?): Boolean {
        if (unsealed || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return unsealed
        }
        try {
            val forName = Class::class.java.getDeclaredMethod("forName", String::class.java)
            val getDeclaredMethod = Class::class.java.getDeclaredMethod(
                "getDeclaredMethod", String::class.java, arrayOf<Class<*>>()::class.java
            )
            val vmRuntimeClass = forName.invoke(null, "dalvik.system.VMRuntime") as Class<*>
            val getRuntime = getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", null) as java.lang.reflect.Method
            val setExemptions = getDeclaredMethod.invoke(
                vmRuntimeClass, "setHiddenApiExemptions", arrayOf<Class<*>>(Array<String>::class.java)
            ) as java.lang.reflect.Method
            val runtime = getRuntime.invoke(null)
            // "L" prefixes every class descriptor, so all members are exempted.
            setExemptions.invoke(runtime, arrayOf("L"))
            unsealed = true
        } catch (t: Throwable) {
            LLog.warn(TAG, "unseal failed: $t")
        }
        return unsealed
    }

    private const val TAG = "ReflectionUnsealer"
}
