/*
 * A function object whose invocation returns DiskUsageManagerUtil's shared cleanup registry.
 */
package com.dalveren.app.diskusagemanager

object ListenerProvider : () -> Any? {
    override fun invoke(): Any {
        return DiskUsageManagerUtil.cleanupListener
    }
}
