package com.google.android.exoplayer2.trackselection

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LastPathSegmentComparatorTest {

    @Test
    fun numericLastSegmentsComeFirstNewestFirstThenByName() {
        val uris = listOf("content://media/b", "content://media/9", "content://media/a", "content://media/10")
            .map { Uri.parse(it) }
        // As PhotoPickerHelper orders the picked media.
        val sorted = uris.sortedWith(LastPathSegmentComparator.c).map { it.lastPathSegment }
        assertEquals(listOf("10", "9", "a", "b"), sorted)
    }
}
