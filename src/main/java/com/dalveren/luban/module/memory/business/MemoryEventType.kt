package com.dalveren.luban.module.memory.business

/** Why the memory tracker took a sample; events carry the ordinal. */
enum class MemoryEventType {
    ENTER_BACKGROUND,
    PAGE_SWITCH
}
