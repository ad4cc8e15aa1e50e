package com.dalveren.addons.sspauthsdk.impl

import com.dalveren.addons.sspauthsdk.proto.ResponseCallback
import com.dalveren.dalnezo.auth.auth.model.param.ChangePasswordResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChangePasswordCallbackTest {

    private class Recorder : ResponseCallback {
        val heard = mutableListOf<Any?>()
        override fun onSuccess(result: Any?) { heard += result }
        override fun onFailed(errorCode: Int, statusCode: Int, msg: String?, msgDebug: String?) {
            heard += "failed:$errorCode:$statusCode:$msg:$msgDebug"
        }
    }

    @Test
    fun resultsAndErrorsReachTheModuleAndAnotherResultTypeIsRefused() {
        val module = Recorder()
        val callback = ChangePasswordCallback(module)
        val result = ChangePasswordResult()

        callback.onSuccess(result)
        callback.onError(7, 401, "wrong pin", "debug")
        try {
            callback.onSuccess("not a result")
            fail("a result of another type must not be passed on")
        } catch (e: ClassCastException) {
            // Expected: the cast comes before the module hears anything.
        }

        assertSame(result, module.heard[0])
        assertEquals(listOf(result, "failed:7:401:wrong pin:debug"), module.heard)
    }
}
