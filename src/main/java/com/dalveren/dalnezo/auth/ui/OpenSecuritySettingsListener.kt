/*
 * Dialog button handler that dismisses the dialog, then opens the biometric enrollment screen on
 * API 30 and later, or the security settings screen below that.
 */
package com.dalveren.dalnezo.auth.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.provider.Settings

class OpenSecuritySettingsListener(@JvmField val activity: BiometricGuideActivity): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, action: Int) {
        di.dismiss()

        try {
            val intent: Intent = Intent(if (Build.VERSION.SDK_INT >= 30) "android.settings.BIOMETRIC_ENROLL" else "android.settings.SECURITY_SETTINGS")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            (activity).startActivity(intent)
        } catch (e: Exception) {
            // If starting that screen throws, for example when nothing handles the action, the
            // handler falls back to the general settings screen.
            val intent = Intent(Settings.ACTION_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            (activity as Activity).startActivity(intent)
        }
    }
}
