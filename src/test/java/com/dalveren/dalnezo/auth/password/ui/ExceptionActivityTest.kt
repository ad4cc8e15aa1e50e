package com.dalveren.dalnezo.auth.password.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.beeasy.renreren.R
import com.dalnezo.spp.AnsweringGateway
import com.dalnezo.spp.PaySdkHost
import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.dalveren.dalnezo.auth.password.PasswordManager
import com.dalveren.dalnezo.auth.password.model.bean.ExceptionBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.dalveren.dalnezo.auth.password.model.bean.ForgetPasswordBean
import com.dalveren.dalnezo.auth.password.model.param.InitForForgettingPInResponse
import com.dalveren.dalnezo.auth.password.ui.forgetpp.ForgetPasswordActivity
import com.ixbevo.basesdk.module.NetworkModule
import com.ixbevo.basesdk.network.NetworkClientService
import com.ixbevo.basesdk.proxy.ProxyFactory

/** The exception page opened by PasswordManager shows the locked-account texts; back reports its error code. */
@RunWith(RobolectricTestRunner::class)
class ExceptionActivityTest {
    @Test
    fun showsLockedAccountAndBackReportsTheCode() {
        PaySdkHost.start()
        val errors = ArrayList<Int>()
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bean = ExceptionBean().apply { exceptionType = 1; errorCode = 17; info = "locked by risk" }
        PasswordManager.Holder.INSTANCE.toExceptionPage(opener, bean, object : ICallback<Any> {
            override fun onSuccess(data: Any?) {}
            override fun onError(code: Int, biz: Int, message: String?, debug: String?) { errors.add(code) }
        })
        val intent = Shadows.shadowOf(opener).nextStartedActivity

        val activity = Robolectric.buildActivity(ExceptionActivity::class.java, intent).setup().get()

        assertEquals(activity.getString(R.string.auth_service_title_account_locked),
            (activity.findViewById<View>(R.id.exception_title) as TextView).text.toString())
        assertEquals("locked by risk", (activity.findViewById<View>(R.id.exception_info) as TextView).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.exception_ok_btn).visibility)
        activity.onBackPressed()
        assertEquals(listOf(17), errors)
        assertTrue(activity.isFinishing)
        assertNull(PasswordManager.Holder.INSTANCE.exceptionCallback)
    }

    @After
    fun realGateway() = ProxyFactory.register(NetworkModule::class.java) { NetworkClientService() }

    /** The locked-account page as PasswordManager opens it, over a gateway that answers as [gateway] says; its forgot-PIN button is pressed. */
    private fun pressForgotPin(gateway: AnsweringGateway): ExceptionActivity {
        PaySdkHost.start()
        ProxyFactory.register(NetworkModule::class.java) { gateway }
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bean = ExceptionBean().apply { exceptionType = 1; errorCode = 17; info = "locked by risk" }
        PasswordManager.Holder.INSTANCE.toExceptionPage(opener, bean, object : ICallback<Any> {
            override fun onSuccess(data: Any?) {}
            override fun onError(code: Int, biz: Int, message: String?, debug: String?) {}
        })
        val activity = Robolectric.buildActivity(ExceptionActivity::class.java, Shadows.shadowOf(opener).nextStartedActivity).setup().get()

        activity.findViewById<View>(R.id.exception_support_btn).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("/user/v1/pin/forget/init"), gateway.paths)
        return activity
    }

    @Test
    fun forgotPinAsksTheServerAndOpensTheStepItNames() {
        // The gateway names the OTP step for a masked phone.
        val activity = pressForgotPin(AnsweringGateway { callback ->
            callback?.onSuccess(InitForForgettingPInResponse().apply {
                request_id = "r1"
                next_verification_type = 2
                verify_otp_param = VerifyOtpParam().apply { masked_phone_no = "****1234" }
            })
        })

        val next = Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(ForgetPasswordActivity::class.java.name, next.component!!.className)
        val step = next.getSerializableExtra("key_forget_password_bean") as ForgetPasswordBean
        assertEquals(2 to "****1234", step.verificationType to step.otpPhoneNum)
        PasswordManager.Holder.INSTANCE.exceptionCallback = null
        PasswordManager.Holder.INSTANCE.forgetPasswordCallback = null
    }

    @Test
    fun forgotPinTheServerRefusesShowsItsMessageAndStays() {
        val activity = pressForgotPin(AnsweringGateway { it?.onError(500, "Service busy", "") })

        assertEquals("Service busy", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_toast_text).text.toString())
        assertNull(Shadows.shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
        assertNull(PasswordManager.Holder.INSTANCE.forgetPasswordCallback)
        PasswordManager.Holder.INSTANCE.exceptionCallback = null
    }
}
