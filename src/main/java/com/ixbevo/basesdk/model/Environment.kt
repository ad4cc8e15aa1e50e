package com.ixbevo.basesdk.model

/** Server environment the host application talks to. */
enum class Environment {
    DEV,
    TEST,
    STAGING,
    UAT,
    STABLE,
    LIVE
}
