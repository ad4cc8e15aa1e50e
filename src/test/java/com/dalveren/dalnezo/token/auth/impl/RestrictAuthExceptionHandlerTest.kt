package com.dalveren.dalnezo.token.auth.impl

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test

class RestrictAuthExceptionHandlerTest {

    @Test
    fun aFailingCoroutineReportsMinus65535WithItsMessageOrTheDefaultText() {
        val reported = ArrayList<Pair<Int, String>>()
        val handler = RestrictAuthExceptionHandler(CoroutineExceptionHandler) { code, msg ->
            reported.add(code to msg)
        }

        CoroutineScope(Dispatchers.Unconfined + handler).launch { throw IllegalStateException("pin locked") }
        CoroutineScope(Dispatchers.Unconfined + handler).launch { throw IllegalStateException() }

        assertEquals(listOf(-65535 to "pin locked", -65535 to "default exception error"), reported)
    }
}
