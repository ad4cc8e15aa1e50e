package com.ixbevo.loginservice.core

import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.core.context.FreshProcess
import com.ixbevo.loginservice.LoginService
import com.ixbevo.merge_common.services.user.LoginStatus
import com.ixbevo.merge_common.services.user.LoginStatusListener
import com.tencent.mmkv.ShadowMMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginControllerTest {
    init { FreshProcess.reset() }

    @Test
    fun aListenerThatLeavesOnLogInDoesNotKeepTheOthersFromHearingIt() {
        val service = LoginService()
        val heard = mutableListOf<String>()
        val once = object : LoginStatusListener {
            override fun onLogin() { heard.add("once"); service.unregisterLoginStatusListener(this) }
            override fun onLogout() {}
        }
        val other = object : LoginStatusListener {
            override fun onLogin() { heard.add("other") }
            override fun onLogout() {}
        }
        service.registerLoginStatusListener(once)
        service.registerLoginStatusListener(other)
        try {
            LoginController.getInstance().updateStatus(LoginStatus.LOGIN, null)
        } finally {
            service.unregisterLoginStatusListener(other)
        }

        assertEquals(listOf("once", "other"), heard)
    }
}
