package com.dalveren.dalnezo.auth.shpssdk

import com.dalveren.shpssdk.SPSExtType
import org.junit.Assert.assertEquals
import org.junit.Test

class AntiScamCheckerTest {
    @Test
    fun singleAppObjectIsParsedIntoItsFields() {
        val json = """{"name":"Mirror","pkgname":"com.mirror","source":"com.android.vending"}"""
        assertEquals(listOf(AntiAppInfo("Mirror", "com.mirror", "com.android.vending")),
            AntiScamChecker.parseAntiAppInfo(SPSExtType(100, 1, json)))
    }
}
