package com.dalveren.luban.common.rn_bridge

/** Takes a monitor event to be forwarded to the React Native side: its name and its argument. */
interface RnEventListener {
    fun dispatchEvent(key: String?, value: Any?)
}
