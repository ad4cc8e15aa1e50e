package com.renreren.login.rnmodule

import android.os.Looper
import com.facebook.react.bridge.ReactApplicationContext
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GAOAuthAgentModuleTest {

    @Test
    fun aCredentialRequestIsAnsweredOnTheUiThreadWithAnError() {
        val module = GAOAuthAgentModule(ReactApplicationContext(RuntimeEnvironment.getApplication()))
        val outcomes = RecordingPromise.queue()

        module.getAuthorizationCredential(2, "{}", RecordingPromise(outcomes))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("GAOAuthAgent", module.name)
        val outcome = outcomes.poll()
        assertTrue(outcome, outcome!!.startsWith("resolve:") && outcome.contains("credential type 2"))
    }
}
