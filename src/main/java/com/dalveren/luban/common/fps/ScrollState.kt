package com.dalveren.luban.common.fps

/** The scroll states that FpsMonitor reports, by the values RecyclerView uses for them. */
enum class ScrollState(val intValue: Int) {
    SCROLL_STATE_IDLE(0),
    SCROLL_STATE_DRAGGING(1),
    SCROLL_STATE_SETTLING(2)
}
