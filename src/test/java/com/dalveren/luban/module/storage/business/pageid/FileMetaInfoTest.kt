package com.dalveren.luban.module.storage.business.pageid

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class FileMetaInfoTest {

    @Test
    fun entriesSortByPriorityThenCountThenRecency() {
        val httpOld = FileMetaInfo("p1", "u", 5, 100L, SourceType.HTTP)
        val httpNew = FileMetaInfo("p2", "u", 5, 200L, SourceType.HTTP)
        val httpMany = FileMetaInfo("p3", "u", 9, 50L, SourceType.HTTP)
        val openR = FileMetaInfo("p4", "u", 1, 10L, SourceType.OPEN_R)

        val sorted = listOf(httpOld, httpNew, httpMany, openR).sorted()

        assertEquals(listOf(openR, httpMany, httpNew, httpOld), sorted)
    }

    @Test
    fun identityIsThePageAndTheSource() {
        assertEquals(
            FileMetaInfo("p", "a", 1, 1L, SourceType.HTTP),
            FileMetaInfo("p", "b", 7, 9L, SourceType.HTTP)
        )
        assertNotEquals(
            FileMetaInfo("p", "a", 1, 1L, SourceType.HTTP),
            FileMetaInfo("p", "a", 1, 1L, SourceType.OPEN_R)
        )
    }
}
