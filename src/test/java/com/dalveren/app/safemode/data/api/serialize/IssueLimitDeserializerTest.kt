package com.dalveren.app.safemode.data.api.serialize

import com.dalveren.app.safemode.data.model.IssueRangeDto
import com.dalveren.app.safemode.data.model.Range
import com.google.gson.GsonBuilder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class IssueLimitDeserializerTest {

    private val gson = GsonBuilder()
        .registerTypeAdapter(IssueRangeDto::class.java, IssueLimitDeserializer())
        .create()

    @Test
    fun readsRegionsAndVersionRanges() {
        val dto = gson.fromJson(
            """{"regions":["ID","TH"],"app_version":"3.1-3.9","rn_version":"120"}""",
            IssueRangeDto::class.java
        )
        assertArrayEquals(arrayOf("ID", "TH"), dto.regions)
        assertEquals(Range("3.1", "3.9"), dto.appVersions)
        // A single version is both bounds.
        assertEquals(Range("120", "120"), dto.rnVersions)
    }

    @Test
    fun missingFieldsGiveNoRegionsAndNoRanges() {
        val dto = gson.fromJson("{}", IssueRangeDto::class.java)
        assertEquals(0, dto.regions.size)
        assertNull(dto.appVersions)
        assertNull(dto.rnVersions)
    }

    @Test
    fun nullRegionBecomesAnEmptyString() {
        val dto = gson.fromJson("""{"regions":["ID",null],"app_version":"3.1"}""", IssueRangeDto::class.java)
        assertArrayEquals(arrayOf("ID", ""), dto.regions)
        assertEquals(Range("3.1", "3.1"), dto.appVersions)
    }
}
