package com.dalveren.app.safemode.util

import org.junit.Assert.assertEquals
import org.junit.Test

class VersionComparatorTest {

    /** Parts compare as numbers, so 2.10 is newer than 2.9; a missing part counts as 0. */
    @Test
    fun partsCompareAsNumbers() {
        assertEquals(1, VersionComparator.compare("2.10.0", "2.9.0"))
        assertEquals(-1, VersionComparator.compare("2.9.5", "2.10"))
        assertEquals(0, VersionComparator.compare("2.9", "2.9.0"))
        assertEquals(0, VersionComparator.compare("3.1.2-beta", "3.1.2"))
    }

    /** An unknown (null) version is below every known one, and equal only to another null. */
    @Test
    fun nullIsLowest() {
        assertEquals(-1, VersionComparator.compare(null, "1.0.0"))
        assertEquals(1, VersionComparator.compare("1.0.0", null))
        assertEquals(0, VersionComparator.compare(null, null))
    }
}
