package com.dalveren.alpha.shopeetask

/** Whether launch tasks are being run and timed in this process. */
object TaskSwitch {
    @JvmField
    @Volatile
    var enabled = false
}
