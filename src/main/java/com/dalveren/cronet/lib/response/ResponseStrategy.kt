package com.dalveren.cronet.lib.response

/** How a Cronet response's redirects are treated; the callback follows up to 16 of them. */
interface ResponseStrategy {
    object StrategyFactory {
        @JvmField
        val DEFAULT_STRATEGY: ResponseStrategy = object : ResponseStrategy {}
    }
}
