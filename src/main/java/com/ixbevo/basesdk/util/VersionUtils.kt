package com.ixbevo.basesdk.util

object VersionUtils {
    /**
     * The first [parts] dot-separated components of [version], e.g. ("1.60.0", 2) gives "1.60";
     * a version with fewer components comes back whole.
     */
    @JvmStatic
    fun formatVersion(version: String, parts: Int): String =
        version.split('.').take(parts).joinToString(".")
}
