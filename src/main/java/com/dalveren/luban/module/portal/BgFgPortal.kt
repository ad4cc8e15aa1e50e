package com.dalveren.luban.module.portal

/** The background/foreground portal reports; [reportRate] is their sample rate, per mille, from the config. */
object BgFgPortal {
    @Volatile
    @JvmField
    var reportRate: Int = 0
}
