package com.dalveren.luban.common.utils.device.fold

import android.content.Context

/** One report of the device's foldability: whether it folds and the posture it was seen in. */
data class FoldStateEvent(
    val foldable: Boolean,
    val foldState: FoldState,
    val context: Context
)
