package com.dalveren.dalnezo.token.auth.impl

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import com.dalveren.dalnezo.token.auth.interv.AuthCallback
import com.dalveren.dalnezo.token.auth.interv.bean.SppAuthData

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

    @Test
    fun aFailureBeforeTheAuthStartsReachesTheCallerAsCode1WithAnEmptyMessage() {
        val errors = ArrayList<Pair<Int, String>>()
        val callback = object : AuthCallback {
            override fun onSuccess(data: SppAuthData) = throw AssertionError("no success expected")

            override fun onError(code: Int, msg: String) {
                errors.add(code to msg)
            }
        }
        val handler = RestrictAuthExceptionHandler(CoroutineExceptionHandler, RestrictAuthErrorLambda(callback))

        CoroutineScope(Dispatchers.Unconfined + handler).launch { throw IllegalStateException("no token") }

        assertEquals(listOf(1 to ""), errors)
    }
}
