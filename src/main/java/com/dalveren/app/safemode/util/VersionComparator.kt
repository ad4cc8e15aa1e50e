package com.dalveren.app.safemode.util

/**
 * Compares dotted version strings part by part as numbers, so "2.10.0" is above "2.9.0". A missing
 * part counts as 0 ("2.9" equals "2.9.0"), and a part that is not a number counts by its leading
 * digits (0 when it has none). A null version is below every other.
 */
object VersionComparator {

    @JvmStatic
    fun compare(first: String?, second: String?): Int {
        if (first == null || second == null) {
            return if (first == second) 0 else if (first == null) -1 else 1
        }
        val a = first.trim().split(".")
        val b = second.trim().split(".")
        for (index in 0 until maxOf(a.size, b.size)) {
            val diff = part(a, index).compareTo(part(b, index))
            if (diff != 0) {
                return if (diff < 0) -1 else 1
            }
        }
        return 0
    }

    private fun part(parts: List<String>, index: Int): Long {
        val digits = parts.getOrNull(index)?.trim()?.takeWhile { it.isDigit() } ?: return 0L
        return digits.toLongOrNull() ?: 0L
    }
}
