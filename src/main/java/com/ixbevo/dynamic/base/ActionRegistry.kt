package com.ixbevo.dynamic.base

import com.ixbevo.dynamic.actions.base.ActionHandler

/**
 * Actions that templates run by name.
 */
object ActionRegistry {
    val actions = HashMap<String, ActionHandler>()

    fun register(name: String, handler: ActionHandler) {
        actions[name] = handler
    }
}
