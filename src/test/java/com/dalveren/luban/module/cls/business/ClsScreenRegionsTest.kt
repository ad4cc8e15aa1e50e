package com.dalveren.luban.module.cls.business

import org.junit.Assert.assertEquals
import org.junit.Test

class ClsScreenRegionsTest {

    private fun area(regions: List<IntArray>) = regions.sumOf { (it[2] - it[0]) * (it[3] - it[1]) }

    @Test
    fun overlappingImagesAreCountedOnce() {
        val regions = ArrayList<IntArray>()
        ClsScreenRegions.split(intArrayOf(0, 0, 10, 10), regions, 0)
        ClsScreenRegions.split(intArrayOf(5, 5, 15, 15), regions, 0)

        // 100 + 100 minus the 25 they share.
        assertEquals(175, area(regions))
    }

    @Test
    fun anImageInsideACoveredRegionAddsNothingAndTouchingEdgesDoNotOverlap() {
        val regions = ArrayList<IntArray>()
        ClsScreenRegions.split(intArrayOf(0, 0, 10, 10), regions, 0)
        ClsScreenRegions.split(intArrayOf(2, 2, 8, 8), regions, 0)
        ClsScreenRegions.split(intArrayOf(10, 0, 20, 10), regions, 0)

        assertEquals(200, area(regions))
        assertEquals(2, regions.size)
    }
}
