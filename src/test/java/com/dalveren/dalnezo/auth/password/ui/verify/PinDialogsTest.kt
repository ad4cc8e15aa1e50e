package com.dalveren.dalnezo.auth.password.ui.verify

import android.app.Activity
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import com.beeasy.renreren.R
import com.dalnezo.spp.AnsweringGateway
import com.dalveren.dalnezo.auth.auth.model.param.AuthResponse
import com.ixbevo.basesdk.module.NetworkModule
import com.ixbevo.basesdk.network.NetworkClientService
import com.ixbevo.basesdk.proxy.ProxyFactory
import com.ixbevo.network.gateway.api.GatewayCallback
import org.junit.After
import com.dalnezo.spp.PaySdkHost
import com.dalveren.dalnezo.auth.VerifyManager
import com.dalveren.dalnezo.auth.auth.core.bean.AuthError
import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.dalveren.dalnezo.auth.auth.model.param.VerifyInfo
import com.dalveren.dalnezo.auth.auth.model.param.VerifyResult
import com.dalveren.dalnezo.auth.password.PasswordManager
import com.dalveren.dalnezo.auth.password.ui.ExceptionActivity
import com.dalveren.dalnezo.token.auth.impl.ui.AuthTokenPasswordDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper

/** The PIN dialogs as their launchers show them: the verify dialog and the auth token dialog. */
@RunWith(RobolectricTestRunner::class)
class PinDialogsTest {
    private lateinit var activity: Activity

    @Before
    fun host() {
        PaySdkHost.start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun verifyDialogShowsForgotLinkAndBackReportsUserCancel() {
        val errors = ArrayList<Int>()
        VerifyManager.SingletonHolder.INSTANCE.verifyPin(activity, VerifyInfo().apply { scenario = "pay" },
            object : ICallback<VerifyResult> {
                override fun onSuccess(data: VerifyResult?) {}
                override fun onError(code: Int, biz: Int, message: String?, debug: String?) { errors.add(code) }
            })
        ShadowLooper.idleMainLooper()
        val dialog = activity.fragmentManager.findFragmentByTag("verify_pp") as VerifyPasswordDialogFragment

        assertEquals(View.VISIBLE, dialog.binding.forgotPasscodeTv.visibility)
        assertEquals(View.GONE, dialog.binding.biometricInfoContainer.visibility)
        dialog.dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(6), errors)
        assertFalse(dialog.isAdded)
    }

    @After
    fun realGateway() = ProxyFactory.register(NetworkModule::class.java) { NetworkClientService() }

    @Test
    fun aWrongPinShowsTheServerTipAndTheRightOneAnswersItsToken() {
        // The server refuses the first PIN (102012: wrong PIN) and accepts the second.
        val answers = ArrayDeque<(GatewayCallback<Any?>?) -> Unit>(listOf(
            { it?.onError(102012, "Wrong PIN, 2 tries left", "") },
            { it?.onSuccess(AuthResponse().apply { auth_code = "tok-1" }) }))
        val gateway = AnsweringGateway { answers.removeFirst()(it) }
        ProxyFactory.register(NetworkModule::class.java) { gateway }
        val tokens = ArrayList<String?>()
        VerifyManager.SingletonHolder.INSTANCE.verifyPin(activity, VerifyInfo().apply { scenario = "pay" },
            object : ICallback<VerifyResult> {
                override fun onSuccess(data: VerifyResult?) { tokens.add(data?.secureToken) }
                override fun onError(code: Int, biz: Int, message: String?, debug: String?) {}
            })
        ShadowLooper.idleMainLooper()
        val dialog = activity.fragmentManager.findFragmentByTag("verify_pp") as VerifyPasswordDialogFragment

        dialog.binding.passcodeControlView.inputView.setText("135790")
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, dialog.binding.verifyPswFailedTip.visibility)
        assertEquals("Wrong PIN, 2 tries left", dialog.binding.verifyPswFailedTip.text.toString())
        assertEquals("", dialog.binding.passcodeControlView.password)

        dialog.binding.passcodeControlView.inputView.setText("246802")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("/user/v1/pin/auth", "/user/v1/pin/auth"), gateway.paths)
        assertEquals(listOf("tok-1"), tokens)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun aLockedPinWithoutVerifyInfoOpensTheLockPage() {
        // The server answers 102009: the PIN is locked.
        ProxyFactory.register(NetworkModule::class.java) { AnsweringGateway { it?.onError(102009, "PIN locked", "") } }
        VerifyManager.SingletonHolder.INSTANCE.verifyPin(activity, null,
            object : ICallback<VerifyResult> {
                override fun onSuccess(data: VerifyResult?) {}
                override fun onError(code: Int, biz: Int, message: String?, debug: String?) {}
            })
        ShadowLooper.idleMainLooper()
        val dialog = activity.fragmentManager.findFragmentByTag("verify_pp") as VerifyPasswordDialogFragment

        dialog.binding.passcodeControlView.inputView.setText("135790")
        ShadowLooper.idleMainLooper()
        PasswordManager.Holder.INSTANCE.exceptionCallback = null
        val started = Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(ExceptionActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun authTokenDialogHidesForgotLinkAndCancelAnswersCode6() {
        val results = ArrayList<AuthError>()
        AuthTokenPasswordDialog.show(activity, "login", "x-token") { results.add(it) }
        ShadowLooper.idleMainLooper()
        val dialog = activity.fragmentManager.findFragmentByTag("verify_pp") as AuthTokenPasswordDialog

        assertEquals(View.GONE, dialog.binding.forgotPasscodeTv.visibility)
        dialog.binding.ivCancel.performClick()
        assertEquals(listOf(6), results.map { it.code })
        assertEquals("", results[0].token)
    }

    @Test
    fun authTokenDialogShownAgainAfterARotationStillAnswersItsCaller() {
        val results = ArrayList<AuthError>()
        val rotated = Robolectric.buildActivity(Activity::class.java).setup()
        AuthTokenPasswordDialog.show(rotated.get(), "login", "x-token") { results.add(it) }
        ShadowLooper.idleMainLooper()
        rotated.recreate()
        ShadowLooper.idleMainLooper()
        val dialog = rotated.get().fragmentManager.findFragmentByTag("verify_pp") as AuthTokenPasswordDialog

        assertEquals("login", dialog.scenario)
        assertEquals("x-token", dialog.xToken)
        assertTrue(dialog.dialog.isShowing)
        dialog.binding.ivCancel.performClick()
        assertEquals(listOf(6), results.map { it.code })
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
    }
}
