package com.dalveren.dalnezo.livenesscheck.ui.fragment

import com.otaliastudios.cameraview.size.Size
import org.junit.Assert.assertEquals
import org.junit.Test

class AreaDescComparatorTest {

    private fun sorted(comparator: Comparator<in Size>, vararg sizes: Size) =
        sizes.sortedWith(comparator).map { "${it.width}x${it.height}" }

    @Test
    fun previewSizesGoLargestAreaFirstAndEqualAreasKeepTheirOrder() {
        val sizes = arrayOf(Size(320, 240), Size(640, 480), Size(480, 640), Size(176, 144))
        val expected = listOf("640x480", "480x640", "320x240", "176x144")
        assertEquals(expected, sorted(AreaDescComparator(), *sizes))
        assertEquals(expected, sorted(AreaDescendingComparator<Size>(), *sizes))
    }

    @Test
    fun areasBeyondIntAreComparedWithoutOverflow() {
        // 50000 x 50000 does not fit in an int; the long product still ranks it first.
        assertEquals(listOf("50000x50000", "2x2"), sorted(AreaDescComparator(), Size(2, 2), Size(50000, 50000)))
    }
}
