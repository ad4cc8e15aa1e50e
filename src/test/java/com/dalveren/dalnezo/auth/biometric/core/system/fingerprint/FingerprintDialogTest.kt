package com.dalveren.dalnezo.auth.biometric.core.system.fingerprint

import android.app.Activity
import com.beeasy.renreren.R
import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.app.ui.auth2.LaunchTasks
import com.dalveren.core.context.FreshProcess
import com.dalveren.dalnezo.auth.biometric.core.system.AuthPrompt
import com.tencent.mmkv.ShadowMMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/** The fingerprint dialog as FingerprintAuth shows it: the prompt's texts, and its cancel marks the scan as user-cancelled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class FingerprintDialogTest {
    @Test
    fun showsPromptTextsAndCancelStopsTheScan() {
        // the dialog reads the SDK's config, which the app's launch registers
        FreshProcess.reset()
        RuntimeEnvironment.getApplication()
        LaunchTasks.await()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val auth = FingerprintAuth(activity)
        val prompt = AuthPrompt().apply { title = "Pay with fingerprint" }
        prompt.attach(activity)
        val dialog = FingerprintDialog()
        dialog.showListener = FingerprintAuth.DialogListener(auth)
        dialog.prompt = prompt
        dialog.show(activity.fragmentManager, "")
        ShadowLooper.idleMainLooper()

        assertEquals("Pay with fingerprint", dialog.titleView.text.toString())
        assertEquals(activity.getString(R.string.auth_service_button_use_pin), dialog.fallbackView.text.toString())
        assertEquals(activity.getString(R.string.auth_service_text_scan_touch_id), dialog.stateView.text.toString())
        dialog.dialogView.findViewById<android.view.View>(R.id.ivCancel).performClick()
        assertEquals(1, auth.state)
    }
}
