/*
 * Defines the callback-based bridge contract for dynamic actions and a shared no-op instance that
 * answers at once without reading its parameters.
 */
package com.ixbevo.dynamic.wrapper

import android.content.Context
import java.util.Objects

/**
 * title: Dynamic相关的bridge
 */
interface ActionBridge {

    /**
     * 处理Dynamic相关的bridge
     *
     * @param jsonParams bridge参数
     * @param callback 回调
     */
    fun execute(context: Context, jsonParams: String, callback: (String, String?) -> Unit)

    /**
     * title: 不做任何处理的默认实现
     */
    object NoOpBridgeHolder {
        // Calls the callback synchronously, on the caller's thread, with two empty strings; params
        // is never read.
        val NO_OP: ActionBridge = object : ActionBridge {
            override fun execute(
                    context: Context,
                    params: String,
                    callback: (String, String?) -> Unit
            ) {
                Objects.toString(context)
                Objects.toString(callback)
                callback("", "")
            }
        }
    }
}
