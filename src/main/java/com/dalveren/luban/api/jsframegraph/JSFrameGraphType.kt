package com.dalveren.luban.api.jsframegraph

/** Why the JS thread's frame graph was dumped. */
enum class JSFrameGraphType {
    BLOCK
}
