package com.dalveren.luban.module.focuswindow.business

/**
 * The available memory is captured when the record is made and formatted only on invoke.
 */
internal class LowMemoryLog(private val availableMem: Long) : Function0<Any> {
    override fun invoke(): Any {
        return "low memory, available:$availableMem, skip bindService"
    }
}
