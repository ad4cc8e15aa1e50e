package com.dalveren.arch.network.factory

import com.dalveren.shopeenetwork.common.NetworkEventReporter

/** The reporter the network library was built with; null until the client has been built. */
object NetworkReporterHolder {
    @JvmField
    @Volatile
    var reporter: NetworkEventReporter? = null
}
