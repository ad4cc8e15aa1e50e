package com.dalveren.monitor.network.model

/** What a tracker error report is about; [value] is the code sent with it. */
enum class EventSubType(val value: Int) {
    INIT_DATABASE(1),
    INSERT_DATABASE(2),
    QUERY_DATABASE(3),
    DELETE_DATABASE(4),
    SEND_EVENT(5),
    OTHER(0)
}
