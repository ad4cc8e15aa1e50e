package com.dalveren.app.ui.auth2.login.spp.data

import com.dalveren.app.ui.auth2.login.spp.listener.LandingGuideListener
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LandingGuideCallbackTest {

    private class RecordingListener : LandingGuideListener {
        val calls = mutableListOf<String>()
        override fun onLoadError(code: Int, message: String?, detail: String?) {
            calls += "error $code $message $detail"
        }

        override fun onLandingDataLoaded(landingGuideResponse: LandingGuideResponse) {
            calls += "loaded ${landingGuideResponse.version}"
        }

        override fun onSwitchToOriginLogin() {
            calls += "origin"
        }
    }

    private fun response(version: String) = LandingGuideResponse(
        version = version,
        landingGuideList = listOf(LandingGuideModel(type = 2, title = "t", contents = "c")))

    @Test
    fun aNullResponseIsReportedAsErrorMinusOne() {
        val listener = RecordingListener()
        LandingGuideCallback(Ref.ObjectRef(), listener).onSuccess(null)
        assertEquals(listOf("error -1 response == null  null"), listener.calls)
    }

    @Test
    fun aRequestErrorIsPassedOnUnchanged() {
        val listener = RecordingListener()
        LandingGuideCallback(Ref.ObjectRef(), listener).onError(500, "server", "trace-1")
        assertEquals(listOf("error 500 server trace-1"), listener.calls)
    }

    @Test
    fun remoteDataOfTheCachedVersionIsNotDeliveredAgain() {
        val listener = RecordingListener()
        val cached = Ref.ObjectRef<LandingGuideResponse?>().apply { element = response("7") }
        LandingGuideCallback(cached, listener).onSuccess(response("7"))
        assertEquals(emptyList<String>(), listener.calls)
    }
}
