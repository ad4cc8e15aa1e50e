package com.dalveren.luban.common.model

/** The monitors and reports that a MonitorEventListener hears of. */
enum class MonitorEventType
