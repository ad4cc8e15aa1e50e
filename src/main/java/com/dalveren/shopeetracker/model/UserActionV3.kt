package com.dalveren.shopeetracker.model

import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager

/** A v3 tracking event that arrives already as JSON (from the RN side or the app's own v3 events). */
class UserActionV3 private constructor(private val data: String) : UserAction(System.currentTimeMillis()) {
    override val type: Int
        get() = EventTypeStrategyManager.TYPE_USER_ACTION_V3

    override fun getActionData(): String = data

    companion object {
        @JvmStatic
        fun create(data: String) = UserActionV3(data)
    }
}
