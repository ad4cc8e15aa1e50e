/*
 * Singleton hub that relays each onTypeEvent to every registered TypeListener through dispatch.
 */
package com.dalveren.luban.common.observer

import com.dalveren.luban.common.model.AppStateType

object TypeEventHub : ListenerRegistry<TypeListener>(), TypeListener {
    val instance: TypeEventHub get() = this

    override fun onTypeEvent(type: AppStateType) {
        dispatch { it.onTypeEvent(type) }
    }
}
