package com.dalveren.luban.common.utils.device.fold

/** The posture of a foldable device, as the window layout reports its folding feature. */
enum class FoldState {
    UNKNOWN,
    FLAT,
    HALF_OPENED
}
