package com.renreren.login.rnmodule.delegate

import org.junit.Assert.assertEquals
import org.junit.Test

class AuthFlowLifecycleTest {
    @Test
    fun resultReachesTheWaitingFlowOnce() {
        val results = mutableListOf<DelegateResult>()
        AuthFlowLifecycle.listener = { results.add(it) }
        AuthFlowLifecycle.finish(DelegateResult("code-1"))
        AuthFlowLifecycle.finish(DelegateResult("code-2"))
        assertEquals(1, results.size)
        assertEquals("code-1", results[0].text)
        assertEquals(0, results[0].kind)
    }
}
