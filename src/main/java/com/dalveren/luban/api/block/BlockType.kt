package com.dalveren.luban.api.block

/** What blocked the main thread: a looper message, an input event, or an idle handler. */
enum class BlockType {
    MESSAGE,
    INPUT,
    IDLE_HANDLER,
}
