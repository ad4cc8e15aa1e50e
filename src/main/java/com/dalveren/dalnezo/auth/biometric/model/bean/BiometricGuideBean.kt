package com.dalveren.dalnezo.auth.biometric.model.bean

import android.graphics.drawable.Drawable

/** What the biometric guide screen shows for the device's kind of biometric. */
data class BiometricGuideBean(
    val title: String,
    val image: Drawable?,
    val topTip: String,
    val bottomTip: String,
    val buttonTip: String
)
