/*
 * Shows a guide screen that offers biometric setup. It builds the view binding by hand, logs a
 * page view tagged with the device's biometric type, and wires the view model's live data and the
 * two buttons to their handlers. Going back reports code 7 to the callback held by
 * BiometricManager's singleton. It then clears that callback, so any later report finds none to
 * call.
 */
package com.dalveren.dalnezo.auth.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.beeasy.renreren.R
import com.google.android.datatransport.runtime.scheduling.jobscheduling.BiometricGuideOpenObserver
import com.google.android.exoplayer2.o0
import com.google.android.exoplayer2.p0
import com.google.gson.JsonObject
import com.dalveren.debouncelib.ClickDebouncer
import com.dalveren.dalnezo.auth.biometric.BiometricManager
import com.dalveren.dalnezo.auth.common.AuthErrors
import com.dalveren.dalnezo.auth.databinding.BiometricGuideBinding
import com.dalveren.dalnezo.auth.util.AuthAnalytics
import com.dalveren.dalnezo.common.ui.BaseActivity
import com.dalveren.ui.component.button.PButton
import com.ixbevo.basesdk.util.EventLogger

class BiometricGuideActivity : BaseActivity<BiometricGuideBinding, BiometricGuideViewModel>() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    override val viewModelClass: Class<BiometricGuideViewModel>
        get() = BiometricGuideViewModel::class.java

    /**
     * Looks up each required child in a fixed order, and `id` always holds the view being sought.
     * The exception therefore names the first missing view: if top_tip is absent, `id` was set to
     * R.id.top_tip just before the failed lookup, and the message cites that resource name.
     */
    override fun createBinding(inflater: LayoutInflater): BiometricGuideBinding {
        val view = inflater.inflate(R.layout.spp_activity_biometric_guide, null, false)
        // 依次查找必需的子视图，缺失时抛出带资源名的异常
        var id = R.id.biometric_image
        val biometricImage = view.findViewById<ImageView>(R.id.biometric_image)
        if (biometricImage != null) {
            id = R.id.bottom_tip
            val bottomTip = view.findViewById<TextView>(R.id.bottom_tip)
            if (bottomTip != null) {
                id = R.id.later_button
                val laterButton = view.findViewById<PButton>(R.id.later_button)
                if (laterButton != null) {
                    id = R.id.top_tip
                    val topTip = view.findViewById<TextView>(R.id.top_tip)
                    if (topTip != null) {
                        id = R.id.use_button
                        val useButton = view.findViewById<PButton>(R.id.use_button)
                        if (useButton != null) {
                            // The cast requires the layout's root to be a ConstraintLayout; any
                            // other root type throws ClassCastException here.
                            return BiometricGuideBinding(view as ConstraintLayout,
                                biometricImage, bottomTip, laterButton, topTip, useButton)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Both button listeners get the same `json` object built here, so their events carry the same
     * biometric_type value as the page view.
     */
    override fun onArgumentsReady(bundle: Bundle) {
        val json = JsonObject().apply {
            addProperty("biometric_type", BiometricManager.Holder.INSTANCE.getBiometricType())
        }
        AuthAnalytics.trackPageView(
            "shopee_pay_biometric_id_authentication",
            json)
        (viewModel as BiometricGuideViewModel).guideLiveData.observe(this, o0(this, 5))
        // The use button's listener goes through ClickDebouncer, while the later button gets a
        // plain OnClickListener.
        ClickDebouncer((binding as BiometricGuideBinding).useButton).setListener(GuideButtonClickListener(json, this, 1))
        (binding as BiometricGuideBinding).laterButton.setOnClickListener(GuideButtonClickListener(json, this, 2))
        (viewModel as BiometricGuideViewModel).openResultLiveData.observe(this, BiometricGuideOpenObserver(this))
        (viewModel as BiometricGuideViewModel).eventLiveData.observe(this, p0(this, 8))
        EventLogger.log("guide_open_bio")
    }

    /**
     * The same code is passed as both error codes, and the same AuthErrors message as both message
     * and debug message. If no callback is set, the safe call does nothing, and nulling it
     * afterwards means a repeat call reports nothing.
     */
    fun notifyError(code: Int) {
        BiometricManager.Holder.INSTANCE.callback?.onError(
            code,
            code,
            AuthErrors.message(code),
            AuthErrors.message(code)
        )
        BiometricManager.Holder.INSTANCE.callback = null
    }

    override fun onBackPressed() {
        if (!isFinishing) {
            finish()
        }
        // Code 7 is also what the view model posts for a user cancel, so backing out reaches the
        // caller as a cancel.
        notifyError(7)
        finish()
    }
}
