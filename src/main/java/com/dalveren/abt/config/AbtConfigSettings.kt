package com.dalveren.abt.config

/**
 * Process-wide settings of the experiment client. The app writes them before it builds the client;
 * the client reads them when it starts and on each fetch.
 */
object AbtConfigSettings {
    /** Base address of the experiment service, without a trailing "/". */
    object Host {
        @JvmStatic
        var value: String = ""
    }

    /** When enabled, a started client fetches its config by itself every intervalMinutes. */
    object PeriodicalFetch {
        @JvmStatic
        var enabled: Boolean = false

        @JvmStatic
        var intervalMinutes: Long = 30L
    }

    /** When enabled, values are read from an index by rule id instead of walking every dimension. */
    object AnrOptAbInit {
        @JvmStatic
        var enabled: Boolean = true
    }
}
