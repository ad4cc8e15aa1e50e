/*
 * Adapts keyboard, LiveData, top-up and player listener callbacks to the object in target, which
 * is cast separately in each method. kind picks the branch in onChanged: 4 fills the OTP phone
 * number, 5 toggles the top bar, and any other value only logs.
 */
package com.google.android.exoplayer2

import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import com.google.android.exoplayer2.util.ListenerSet
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.auth.databinding.OtpBinding
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyOTPFragment
import com.dalveren.dalnezo.common.ui.BaseActivity
import com.dalveren.dalnezo.keyboard.interfaces.InputTarget
import com.dalveren.dalnezo.keyboard.keyboard.KeyboardBaseView
import com.ixbevo.merge_common.ui.base.model.LoadingBoxModel

class q0(val target: Any?, val kind: Int) : ListenerSet.Event<Any>, BcaOperation.Callback<BaseModel>, Observer<Any?>,
    KeyboardBaseView.RegulationInterface {

    /**
     * Yields true only for a non-empty input view. An EditText is checked directly and another
     * view only if it is an InputTarget, so a plain View or a missing one gives false.
     */
    override fun hasText(): Boolean {
        val view: View? = (target as KeyboardBaseView).inputView
        return view != null && (if (view is EditText) view.length() > 0
        else view is InputTarget && view.length() > 0)
    }

    override fun onChanged(o: Any?) {
        when (kind) {
            4 -> {
                val fragment = target as VerifyOTPFragment
                val text = o as String?
                (fragment.contentBinding as OtpBinding).phoneNumberText.setText(text)
            }
            5 -> {
                val activity = target as BaseActivity<*, *>
                // The non-null Boolean cast throws on a null emission; true shows the bar, and
                // false removes it from layout with GONE.
                val shown = o as Boolean
                activity.topBarDelegate.view.visibility = if (shown) View.VISIBLE else View.GONE
            }
            else -> {
                // The cast only checks the value's type; its contents are unused.
                o as LoadingBoxModel
                SdkUtil.logInfo("BaseLoginSppActivity", "hideLoading")
            }
        }
    }

    override fun onResponse(b_: BcaFlazzResponse<out BaseModel>) {
        (target as BridgeCallback<BcaFlazzResponse<out BaseModel>>).resolve(b_)
    }

    override fun invoke(b_: Any) {
        (b_ as w1.b_2).a(target as com.google.android.exoplayer2.video.VideoSize)
    }
}
