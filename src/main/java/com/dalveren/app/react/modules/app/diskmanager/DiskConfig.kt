package com.dalveren.app.react.modules.app.diskmanager

/**
 * The React Native image folder that [DiskManager] keeps, and how long an image may go unused
 * before it is cleaned.
 */
class DiskConfig(
    @JvmField val directoryPath: String,
    @JvmField val maxAgeMillis: Long
)
