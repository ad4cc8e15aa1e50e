package com.dalveren.dalnezo

import com.dalveren.dalnezo.auth.auth.model.param.ChangePasswordResult
import com.dalveren.dalnezo.auth.auth.model.param.ForgetPasswordResult
import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.ixbevo.basesdk.util.MetricRecordUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ChangePasswordCallbackTest {
    private val seen = ArrayList<String>()

    private fun <T> caller() = object : ICallback<T> {
        override fun onSuccess(data: T) {
            seen.add("success ${data!!::class.java.simpleName}")
        }

        override fun onError(errorCode: Int, errorCodeBiz: Int, message: String?, debugMessage: String?) {
            seen.add("error $errorCode $errorCodeBiz $message")
        }
    }

    private fun metrics() = ShadowLog.getLogsForTag("MetricRecordUtil").map { it.msg }

    @Test
    fun aPinChangeIsTimedFromItsStartAndItsResultPassedOn() {
        MetricRecordUtil.init()
        MetricRecordUtil.init("change_pin", sessionId = "s-1")

        ChangePasswordCallback(caller()).onSuccess(ChangePasswordResult())

        assertEquals(listOf("success ChangePasswordResult"), seen)
        val logged = metrics()
        assertTrue(logged[0].startsWith("n_base_flow_start_total") && logged[0].contains("change_pin"))
        assertTrue(logged[1].startsWith("n_base_flow_duration") && logged[1].contains("\"status\":\"success\""))
    }

    @Test
    fun aFailedForgetPinIsRecordedWithItsCodesAndPassedOn() {
        MetricRecordUtil.init()

        ForgetPasswordCallback(caller<ForgetPasswordResult>()).onError(5, 102015, "locked", "dbg")

        assertEquals(listOf("error 5 102015 locked"), seen)
        val logged = metrics()
        assertTrue(logged[0].contains("\"status\":\"fail\"") && logged[0].contains("\"error_code\":\"5\""))
        assertTrue(logged[1].startsWith("n_base_flow_error_total") && logged[1].contains("\"code\":\"102015\""))
    }
}
