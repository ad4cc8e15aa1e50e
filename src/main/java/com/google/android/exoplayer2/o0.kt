/*
 * Adapts callbacks from listener events, Play services continuations, LiveData observers, login
 * expiry and a KYC adapter to one target object. Each method casts target to the type it expects.
 * kind is read only in onChanged, where 2 selects the anti-reject title and any other value
 * selects the biometric guide.
 */
package com.google.android.exoplayer2

import androidx.appcompat.h
import androidx.lifecycle.Observer
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.CancellationException
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.databinding.ActivityAntiRejectBinding
import com.dalveren.app.ui.auth2.antireject.AntiRejectActivity
import com.dalveren.app.ui.auth2.spp.SppLoginErrorHandler
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.dalnezo.auth.biometric.model.bean.BiometricGuideBean
import com.dalveren.dalnezo.auth.databinding.BiometricGuideBinding
import com.dalveren.dalnezo.auth.password.ui.adapter.KycFieldsAdapter
import com.dalveren.dalnezo.auth.ui.BiometricGuideActivity

class o0(
    val target: Any?,
    val kind: Int
) : ListenerSet.Event<Any?>, Continuation<Any?, Any?>,
    Observer<Any?>, SppLoginErrorHandler.LoginExpiredListener,
    KycFieldsAdapter.KycAdapterListener {

    override fun onRelogin() {
        target as BaseActivity2
        BaseActivity2.STATUS_MESSAGES
        // Loading is dismissed and the login manager logs out before restartApp runs.
        target.dismissLoading()
        target.loginManager.logout()
        ShopeeApplication.restartApp(false, null, null)
    }

    override fun onChanged(t1: Any?) {
        if (kind == 2) {
            target as AntiRejectActivity
            val text = t1 as String
            (target.binding as ActivityAntiRejectBinding).titleText.text = text
        } else {
            target as BiometricGuideActivity
            val bean = t1 as BiometricGuideBean
            BiometricGuideActivity.DEFAULT_CODE
            val binding = target.binding as BiometricGuideBinding
            val img = binding.guideImage
            val image = bean.image
            // The drawable is replaced only when h.e(image, img) returns false. The three tip and
            // button texts are always overwritten.
            if (!h.e(image, img)) {
                img.setImageDrawable(image)
            }
            (target.binding as BiometricGuideBinding).topTipText.text = bean.topTip
            (target.binding as BiometricGuideBinding).bottomTipText.text = bean.bottomTip
            (target.binding as BiometricGuideBinding).useButton.text = bean.buttonTip
        }
    }

    override fun then(task: Task<Any?>): Any? {
        target as TaskCompletionSource<Any?>
        // Copies the task's outcome into target. trySet calls return false instead of throwing if
        // the source has already completed. A failed task with no exception is passed on as a
        // CancellationException. The continuation always returns null, so the outcome travels only
        // through target.
        if (task.isSuccessful) {
            target.trySetResult(task.result)
        } else {
            target.trySetException(task.exception ?: CancellationException("Task was cancelled"))
        }
        return null
    }

    override operator fun invoke(listener: Any) {
        // Passes the DeviceInfo target to the listener's L.
        target as DeviceInfo
        (listener as w1.b_2).L(target)
    }
}
