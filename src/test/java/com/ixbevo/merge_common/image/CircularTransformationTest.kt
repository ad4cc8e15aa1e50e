package com.ixbevo.merge_common.image

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CircularTransformationTest {
    @Test
    fun labelledAndPlainResultsAreCachedApart() {
        val transformation = CircularTransformation()
        assertEquals("com.ixbevo.merge_common.image.CircularTransformation.false", transformation.getKey())
        transformation.showLabel = true
        assertEquals("com.ixbevo.merge_common.image.CircularTransformation.true.Edit", transformation.getKey())
    }
}
