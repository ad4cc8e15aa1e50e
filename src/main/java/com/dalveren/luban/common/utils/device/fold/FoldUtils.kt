package com.dalveren.luban.common.utils.device.fold

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/** Reads whether the device folds: a hinge angle sensor marks a foldable. */
object FoldUtils {

    fun isFoldable(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)

    /** Whether the device folds, and the posture the monitor last saw (UNKNOWN for one that does not). */
    fun getFoldableState(context: Context): Pair<Boolean, FoldState> {
        val foldable = isFoldable(context)
        return Pair(foldable, if (foldable) FoldStateMonitor.state else FoldState.UNKNOWN)
    }
}
