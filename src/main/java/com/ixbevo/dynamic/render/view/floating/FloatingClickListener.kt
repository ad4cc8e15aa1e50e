package com.ixbevo.dynamic.render.view.floating

import android.view.View
import com.dalveren.ui.component.base.BaseDialog
import com.ixbevo.merge_common.device.installedappinfo.GetInstallAppInfoPopupHandler
import com.ixbevo.merge_common.device.installedappinfo.InstalledAppInfoConsent

/**
 * Click listener of the popups; kind 1 is the installed-apps consent popup's OK button, which
 * stores the user's agreement (after which the popup is not shown again) and closes the popup.
 */
class FloatingClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            1 -> {
                InstalledAppInfoConsent.getStore().putInt(
                    "key_user_get_installed_app_info_selection",
                    InstalledAppInfoConsent.ConsentOption.AGREE.value,
                )
                GetInstallAppInfoPopupHandler.popupSuppressed = true
                (target as BaseDialog).dismiss()
            }
        }
    }
}
