package com.dalveren.luban.common.constant

/** The kinds of crash event that a portal report carries, by the name the receivers use. */
enum class EventType(private val eventTypeName: String) {
    RN_CRASH("rn_crash");

    fun getEventTypeName(): String = eventTypeName
}
