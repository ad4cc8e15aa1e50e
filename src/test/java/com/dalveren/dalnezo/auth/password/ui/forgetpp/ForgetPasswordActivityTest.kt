package com.dalveren.dalnezo.auth.password.ui.forgetpp

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.beeasy.renreren.R
import com.dalnezo.spp.AnsweringGateway
import com.dalnezo.spp.PaySdkHost
import com.dalveren.dalnezo.auth.password.model.param.VerifyForForgettingPInResponse
import com.dalveren.dalnezo.auth.password.ui.updatepp.UpdatePasswordActivity
import com.dalveren.ui.component.input.PInput
import com.ixbevo.basesdk.module.NetworkModule
import com.ixbevo.basesdk.network.NetworkClientService
import com.ixbevo.basesdk.proxy.ProxyFactory
import com.dalveren.dalnezo.auth.password.model.bean.ForgetPasswordBean
import com.dalveren.dalnezo.auth.password.model.bean.KycFieldsBean
import com.dalveren.dalnezo.auth.password.model.bean.KycParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper

/** The forgot-PIN screens: the captcha step, the OTP step it leads to, and the KYC step. */
@RunWith(RobolectricTestRunner::class)
class ForgetPasswordActivityTest {
    @Before
    fun sdk() = PaySdkHost.start()

    @After
    fun realGateway() = ProxyFactory.register(NetworkModule::class.java) { NetworkClientService() }

    private fun shown(activity: ForgetPasswordActivity): Fragment? {
        ShadowLooper.idleMainLooper()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment
    }

    private fun open(bean: ForgetPasswordBean): ForgetPasswordActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity::class.java)
            .putExtra(ForgetPasswordActivity.KEY_FORGET_PASSWORD_BEAN, bean)
        return Robolectric.buildActivity(ForgetPasswordActivity::class.java, intent).setup().get()
    }

    @Test
    fun captchaSentOtpMovesToTheOtpStepWithItsCoolDown() {
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        ForgetPasswordRouter.openForgetPassword(opener, true)
        val intent = Shadows.shadowOf(opener).nextStartedActivity
        val activity = Robolectric.buildActivity(ForgetPasswordActivity::class.java, intent).setup().get()
        val captcha = shown(activity) as VerifyCaptchaFragment

        (captcha.viewModel as CaptchaViewModel).sendErrorLiveData.setValue(45)

        val otp = shown(activity) as VerifyOTPFragment
        assertEquals(45, (otp.viewModel as ForgetPasswordViewModel).coolDownDuration)
        assertTrue(otp.requireArguments().getBoolean(ForgetPasswordActivity.KEY_IS_DOWNGRADED))
    }

    @Test
    fun aStepWithoutALabelLeavesTheScreensTitle() {
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        ForgetPasswordRouter.openForgetPassword(opener, true)
        val activity = Robolectric.buildActivity(ForgetPasswordActivity::class.java, Shadows.shadowOf(opener).nextStartedActivity).setup().get()
        val captcha = shown(activity) as VerifyCaptchaFragment
        val title = activity.viewModel.titleLiveData.value

        (captcha.viewModel as CaptchaViewModel).sendErrorLiveData.setValue(45)

        assertTrue(shown(activity) !is VerifyCaptchaFragment)
        assertEquals(title, activity.viewModel.titleLiveData.value)
    }

    @Test
    fun otpTypeStartsAtTheOtpStepWithThePhoneNumber() {
        val activity = open(ForgetPasswordBean().apply { verificationType = 2; otpPhoneNum = "+65 ****1234" })

        val otp = shown(activity) as VerifyOTPFragment
        assertEquals("+65 ****1234", otp.requireView().findViewById<TextView>(R.id.verify_otp_phone_number).text.toString())
        val next = otp.requireView().findViewById<android.view.View>(R.id.btn_next)
        assertFalse(next.isEnabled)
        // A complete code enables the button; a shorter one disables it again and hides the error.
        val input = otp.requireView().findViewById<com.dalveren.ui.component.input.PVerificationInput>(R.id.verify_otp_input)
        val error = otp.requireView().findViewById<android.view.View>(R.id.verify_otp_error)
        input.setText("123456")
        assertTrue(next.isEnabled)
        error.visibility = android.view.View.VISIBLE
        input.setText("12345")
        assertFalse(next.isEnabled)
        assertEquals(android.view.View.GONE, error.visibility)
    }

    @Test
    fun kycTypeListsTheAskedFields() {
        val fields = listOf(
            KycFieldsBean().apply { field_key = "name"; field_name = "Name"; editable = true },
            KycFieldsBean().apply { field_key = "id"; field_name = "ID number"; editable = true })
        val activity = open(ForgetPasswordBean().apply { verificationType = 3; kycParam = KycParam().apply { kyc_fields = fields } })

        val kyc = shown(activity) as VerifyKycFragment
        assertEquals(2, kyc.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        assertFalse(kyc.requireView().findViewById<android.view.View>(R.id.btn_next).isEnabled)
    }

    @Test
    fun kycAnswersTheServerAcceptsLeadToTheNewPinStep() {
        val gateway = AnsweringGateway { it?.onSuccess(VerifyForForgettingPInResponse().apply { request_id = "r2" }) }
        ProxyFactory.register(NetworkModule::class.java) { gateway }
        val fields = listOf(
            KycFieldsBean().apply { field_key = "name"; field_name = "Name"; editable = true },
            KycFieldsBean().apply { field_key = "id"; field_name = "ID number"; editable = true })
        val activity = open(ForgetPasswordBean().apply { requestId = "r2"; verificationType = 3; kycParam = KycParam().apply { kyc_fields = fields } })
        val kyc = shown(activity) as VerifyKycFragment
        val list = kyc.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        listOf("Ani", "3171").forEachIndexed { i, text -> (list.getChildAt(i) as PInput).getInputEt().setText(text) }
        val next = kyc.requireView().findViewById<android.view.View>(R.id.btn_next)
        assertTrue(next.isEnabled)

        next.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("/user/v1/pin/forget/verify"), gateway.paths)
        assertEquals(listOf("Ani", "3171"), fields.map { it.value })
        val started = Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(UpdatePasswordActivity::class.java.name, started.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
