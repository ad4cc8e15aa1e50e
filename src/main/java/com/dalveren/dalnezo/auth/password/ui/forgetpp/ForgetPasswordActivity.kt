package com.dalveren.dalnezo.auth.password.ui.forgetpp

import android.os.Bundle
import androidx.navigation.NavGraph
import com.beeasy.renreren.R
import com.dalveren.dalnezo.auth.password.model.bean.ForgetPasswordBean
import com.dalveren.dalnezo.common.ui.NavActivity
import com.dalveren.dalnezo.common.ui.topbar.TopBarType

/**
 * Hosts the forgot-PIN verification screens. With a bean whose verification type is chosen the
 * flow starts at that screen (3 KYC, 2 OTP); without one it starts at the captcha, which then
 * picks the screen through ForgetPasswordNavigator.
 */
class ForgetPasswordActivity : NavActivity() {

    override val topBarType: TopBarType
        get() = TopBarType.SIMPLE

    override fun getNavGraphId(): Int {
        return R.xml.nav_graph_forgetpp
    }

    override fun onNavGraphReady(navGraph: NavGraph, bundle: Bundle) {
        val bean = bundle.getSerializable(KEY_FORGET_PASSWORD_BEAN) as ForgetPasswordBean?
        navGraph.setStartDestination(
            when (bean?.verificationType) {
                3 -> R.id.VerifyKycFragment
                2 -> R.id.VerifyOTPFragment
                else -> R.id.VerifyCaptchaFragment
            }
        )
    }

    companion object {
        const val KEY_FORGET_PASSWORD_BEAN = "key_forget_password_bean"
        const val KEY_IS_DOWNGRADED = "key_forget_password_is_downgraded"
    }
}
