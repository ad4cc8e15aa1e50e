package com.dalveren.app.ui.auth2.antireject

import android.os.Bundle
import com.beeasy.renreren.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AntiRejectViewModelTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theServersMessageIsShown() {
        val model = AntiRejectViewModel(app)
        model.onBundleReceived(Bundle().apply { putString("err_message", "Account under review") })
        assertEquals("Account under review", model.errorMessage2.value)
    }

    @Test
    fun withoutAMessageTheLoginFailedTextIsShown() {
        val model = AntiRejectViewModel(app)
        model.onBundleReceived(Bundle())
        assertEquals(app.getString(R.string.spp_app_login_failed_event_check_error_msg_body), model.errorMessage2.value)
    }
}
