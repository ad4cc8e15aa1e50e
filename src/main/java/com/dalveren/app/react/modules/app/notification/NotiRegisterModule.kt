package com.dalveren.app.react.modules.app.notification

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import java.util.Collections

/**
 * Lets JS say which server pushes it wants: notification codes, and for the task push (1219) the
 * task names. The TCP notification path reads both sets to decide what it emits to JS; it reads
 * them off the bridge thread, hence the synchronized sets.
 */
@ReactModule(name = "NotiRegister")
class NotiRegisterModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private val notiCodes: MutableSet<Int> = Collections.synchronizedSet(HashSet())
    private val taskNames: MutableSet<String> = Collections.synchronizedSet(HashSet())

    override fun getName(): String = "NotiRegister"

    @ReactMethod
    fun registerNotiCode(code: Int) {
        notiCodes.add(code)
    }

    @ReactMethod
    fun unregisterNotiCode(code: Int) {
        notiCodes.remove(code)
    }

    @ReactMethod
    fun registerTaskName(taskName: String) {
        taskNames.add(taskName)
    }

    @ReactMethod
    fun unregisterTaskName(taskName: String) {
        taskNames.remove(taskName)
    }

    fun getRegisteredNotiCodes(): Set<Int> = synchronized(notiCodes) { HashSet(notiCodes) }

    fun getRegisteredTaskNames(): Set<String> = synchronized(taskNames) { HashSet(taskNames) }
}
