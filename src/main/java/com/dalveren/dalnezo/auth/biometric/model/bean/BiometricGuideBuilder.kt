package com.dalveren.dalnezo.auth.biometric.model.bean

import android.content.Context
import androidx.core.content.ContextCompat
import com.beeasy.renreren.R

/**
 * Builds the guide for a biometric type (BiometricType): 1 is fingerprint; any other type gets
 * the face guide.
 */
object BiometricGuideBuilder {

    @JvmStatic
    fun create(context: Context, type: Int): BiometricGuideBean {
        val fingerprint = type == 1
        return BiometricGuideBean(
            context.getString(if (fingerprint) R.string.spp_biometric_guide_title_fingerprint else R.string.spp_biometric_guide_title_face),
            ContextCompat.getDrawable(context, if (fingerprint) R.drawable.spp_ic_biometric_fingerprint else R.drawable.spp_ic_biometric_face),
            context.getString(if (fingerprint) R.string.spp_biometric_guide_top_tip_fingerprint else R.string.spp_biometric_guide_top_tip_face),
            context.getString(R.string.spp_biometric_guide_bottom_tip),
            context.getString(if (fingerprint) R.string.spp_biometric_guide_button_fingerprint else R.string.spp_biometric_guide_button_face)
        )
    }
}
