package com.dalveren.dalnezo.auth.ui

import android.app.Activity
import com.beeasy.renreren.R
import com.dalnezo.spp.PaySdkHost
import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.dalveren.dalnezo.auth.biometric.BiometricManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows

/** The biometric guide opened by BiometricManager takes the secure token; "later" ends the guide as a user cancel (7). */
@RunWith(RobolectricTestRunner::class)
class BiometricGuideActivityTest {
    @Test
    fun laterReportsUserCancel() {
        PaySdkHost.start()
        val errors = ArrayList<Int>()
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        BiometricManager.Holder.INSTANCE.openGuide(opener, "token-1", object : ICallback<Void> {
            override fun onSuccess(data: Void?) {}
            override fun onError(code: Int, biz: Int, message: String?, debug: String?) { errors.add(code) }
        })
        val intent = Shadows.shadowOf(opener).nextStartedActivity

        val activity = Robolectric.buildActivity(BiometricGuideActivity::class.java, intent).setup().get()
        assertEquals("token-1", activity.viewModel.secureToken)
        activity.findViewById<android.view.View>(R.id.later_button).performClick()

        assertEquals(listOf(7), errors)
        assertTrue(activity.isFinishing)
    }
}
