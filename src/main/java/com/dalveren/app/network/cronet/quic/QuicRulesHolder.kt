package com.dalveren.app.network.cronet.quic

import com.dalveren.app.network.cronet.quic.rules.QuicRule

/** The QUIC rules in force, installed once when Cronet has started. */
object QuicRulesHolder {
    @Volatile
    @JvmStatic
    var isInitialized: Boolean = false

    @Volatile
    @JvmStatic
    var quicRules: Array<QuicRule> = emptyArray()
}
