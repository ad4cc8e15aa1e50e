/*
 * Dialog button handler that closes the biometric guide activity through SppActivityUtils, then
 * dismisses the clicked dialog.
 */
package com.dalveren.dalnezo.auth.ui

import android.content.DialogInterface
import com.dalveren.dalnezo.common.util.SppActivityUtils

class CloseDialogListener(@JvmField val activity: BiometricGuideActivity): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, action: Int) {
        SppActivityUtils.close(activity)
        di.dismiss()
    }
}
