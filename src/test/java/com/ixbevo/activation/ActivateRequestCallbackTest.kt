package com.ixbevo.activation

import com.ixbevo.merge_common.core.login.bean.PendingGuideResponse
import com.ixbevo.network.gateway.api.GatewayResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class ActivateRequestCallbackTest {

    @Test
    fun eachOutcomeIsStoredBeforeTheWaitingThreadIsReleased() {
        val holder = Ref.ObjectRef<GatewayResponse<PendingGuideResponse>>()
        val latch = CountDownLatch(1)
        ActivateRequestCallback(holder, latch).onError(40012, "expired", "token")
        assertEquals(0, latch.count)
        assertEquals(40012, holder.element.code)
        assertEquals("expired", holder.element.message)
        assertNull(holder.element.data)

        val ok = Ref.ObjectRef<GatewayResponse<PendingGuideResponse>>()
        val data = PendingGuideResponse()
        ActivateRequestCallback(ok, CountDownLatch(1)).onSuccess(data)
        assertEquals(true, ok.element.isSuccess)
        assertSame(data, ok.element.data)
    }
}
