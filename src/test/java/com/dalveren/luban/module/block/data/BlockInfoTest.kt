package com.dalveren.luban.module.block.data

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlockInfoTest {

    @Test
    fun aBlockGoesOutAsItsPortalJsonToTheReceiverOfItsType() = runBlocking {
        val json = """{"items":[{"type":"ANR_Input"}]}"""
        val info = BlockInfo(json)

        assertTrue(info.isHTTPData())
        assertFalse(info.isPbData())
        assertEquals(json, info.getJsonData())
        assertNull(info.getPbData())
        assertEquals("BLOCK", info.taskName())
        assertTrue(info.reportUrl(), info.reportUrl().contains("/anr_input-receiver/"))
    }

    @Test
    fun withoutAnItemTypeTheBlockCountsAsALag() {
        assertTrue(BlockInfo("""{"items":[{}]}""").reportUrl().contains("/lag-receiver/"))
    }

    @Test
    fun withoutAnyItemTheBlockCountsAsALag() {
        assertTrue(BlockInfo("""{"items":[]}""").reportUrl().contains("/lag-receiver/"))
    }

    @Test
    fun portalTextThatIsNoJsonIsNotSentOverHttp() {
        assertFalse(BlockInfo("{not json").isHTTPData())
    }
}
