package com.dalveren.luban.common.model.common

import android.os.Build
import android.os.Process

/** Facts about the app's process. */
object ProcessInfoUtils {
    /** Whether the process runs 64-bit code. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getIsProcess64Bit(): Boolean =
        if (Build.VERSION.SDK_INT >= 23) Process.is64Bit() else Build.SUPPORTED_64_BIT_ABIS.contains(Build.CPU_ABI)
}
