package com.dalnezo.activate.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ActivateResultTest {

    @Test
    fun aPendingAppRlGoesOnlyToTheNextResultBuiltWithoutOne() {
        ActivateResult.appRLResult = "app://home?step=3"

        val explicit = ActivateResult(0, appRL = "app://other")
        val first = ActivateResult(0)
        val second = ActivateResult(1)

        assertEquals("app://other", explicit.appRL)
        assertEquals("app://home?step=3", first.appRL)
        assertNull(second.appRL)
        assertNull(ActivateResult.appRLResult)
    }
}
