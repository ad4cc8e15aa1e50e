package com.dalveren.app.mmkv

import com.dalveren.app.apm.anr.AnrOptConfig
import com.dalveren.app.util.ExceptionTracker

/**
 * The remote switches of the MMKV clean-up, and the report of its failures.
 */
object MmkvErrorReporter {
    /** Whether deprecated MMKV ids are deleted at launch; read once per process. */
    @JvmField
    val cleanMmkvIdEnabled: Lazy<Boolean> = lazy { AnrOptConfig.getBoolean("clean_mmkv_id_enable", false) }

    object Keys {
        /** The MMKV ids the server lists as deprecated; none when the config is missing. */
        @JvmField
        val deprecatedMmkvIds: Lazy<List<String>> = lazy {
            AnrOptConfig.getJsonConfig("deprecated_mmkv_ids")
                ?.mapNotNull { AnrOptConfig.extractString(it) }
                ?: emptyList()
        }
    }

    /** A failure of the clean-up is reported as a non-fatal issue. */
    @JvmStatic
    fun report(t: Throwable) {
        ExceptionTracker.report(t, "mmkv")
    }
}
