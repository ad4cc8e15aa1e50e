package com.dalveren.dalnezo.auth.ui

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings

/**
 * The "unlock" button of the biometric attempts-exceeded dialog: biometrics locked out by too many
 * failures are unlocked with the device's screen lock, so it opens the security settings.
 */
class UnlockBiometricListener(@JvmField val activity: BiometricGuideActivity) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, action: Int) {
        di.dismiss()
        val intent = Intent(Settings.ACTION_SECURITY_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
}
