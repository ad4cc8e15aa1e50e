package com.dalveren.luban.common.rn_bridge

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.lazy.LazyUtils
import java.util.Collections
import java.util.LinkedHashSet

/**
 * RN Bridge Addon 管理类，收集所有需要转发到 RN 层的 JVM 回调
 */
object RnBridgeAddonManager : RnEventListener {

    /** This object, for callers (Java among them) that reach it through a field. */
    @JvmField
    val instance: RnBridgeAddonManager = this

    val addons: Set<RnEventListener> by LazyUtils.createLazy { Collections.synchronizedSet(LinkedHashSet<RnEventListener>()) }

    /**
     * 事件转发到 RN 侧
     * @param key 事件名，唯一标志对应的事件变更
     * @param value 事件的参数
     */
    @Synchronized
    override fun dispatchEvent(key: String?, value: Any?) {
        // The first addon that throws stops delivery of this event to the addons after it. The
        // error is only logged.
        try {
            addons.forEach { addon ->
                addon.dispatchEvent(key, value)
            }
        } catch (e: Throwable) {
            LLog.error("AddonMgr", e, "")
        }
    }
}
