package com.dalveren.dalnezo.auth.ui

import android.view.View
import com.google.gson.JsonObject
import com.dalveren.dalnezo.auth.util.AuthAnalytics

/**
 * The biometric guide's buttons, tracked with the page's biometric type: kind 1 ("use") opens
 * biometric payment, any other kind ("later") leaves the guide as the back key does.
 */
class GuideButtonClickListener(
    private val trackData: JsonObject,
    private val activity: BiometricGuideActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (kind == 1) {
            AuthAnalytics.trackClick("shopee_pay_biometric_id_authentication", null, "use_biometric", trackData)
            activity.viewModel.openBiometric(activity)
        } else {
            AuthAnalytics.trackClick("shopee_pay_biometric_id_authentication", null, "later", trackData)
            activity.onBackPressed()
        }
    }
}
