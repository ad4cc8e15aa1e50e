package com.dalveren.dalnezo.auth.password.ui.verify

import android.app.Activity
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import com.beeasy.renreren.R
import com.dalnezo.spp.PaySdkHost
import com.dalveren.dalnezo.auth.VerifyManager
import com.dalveren.dalnezo.auth.auth.core.bean.AuthError
import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.dalveren.dalnezo.auth.auth.model.param.VerifyInfo
import com.dalveren.dalnezo.auth.auth.model.param.VerifyResult
import com.dalveren.dalnezo.token.auth.impl.ui.AuthTokenPasswordDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
}
