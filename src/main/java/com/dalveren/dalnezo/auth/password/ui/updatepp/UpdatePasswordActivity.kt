/*
 * Hosts the PIN setup navigation graph under a simple top bar and turns a back press into a
 * confirmation dialog. interceptBackPress first logs an impression of the popup, then shows a
 * centred dialog. Its positive button uses the shared stay listener, and its negative button
 * passes this activity and 0 to QuitDialogListener.
 */
package com.dalveren.dalnezo.auth.password.ui.updatepp

import com.beeasy.renreren.R
import com.dalveren.dalnezo.auth.util.AuthAnalytics
import com.dalveren.dalnezo.common.ui.NavActivity
import com.dalveren.dalnezo.common.ui.topbar.TopBarType
import com.dalveren.ui.component.dialog.CustomDialog

class UpdatePasswordActivity : NavActivity() {

    override val topBarType: TopBarType
        get() = TopBarType.SIMPLE

    override fun getNavGraphId(): Int {
        return R.xml.nav_graph_setpp
    }

    override fun interceptBackPress(): Boolean {
        // The impression is logged before the dialog is built, so each back press that reaches
        // this method is counted.
        AuthAnalytics.trackImpression(
            "shopee_pay_create_shopeepay_pin",
            "pin_not_been_set_popup",
            null
        )
        CustomDialog.Builder(this).apply {
            layoutType = 1
            messageCentered = true
            title = getString(R.string.auth_service_popup_quit_set_up_pin_title)
            message = getString(R.string.auth_service_popup_quit_set_up_pin_txt)
            setPositiveButton(
                R.string.auth_service_popup_quit_set_up_pin_button_stay,
                PopupStayListener.stayListener
            )
            // The quit button is the only one given this activity, through QuitDialogListener.
            setNegativeButton(
                getString(R.string.auth_service_popup_quit_set_up_pin_button_quit),
                QuitDialogListener(
                    this@UpdatePasswordActivity,
                    0
                )
            )
            show()
        }
        // Every call shows the dialog and returns true; anything after that is left to the
        // dialog's button listeners.
        return true
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
