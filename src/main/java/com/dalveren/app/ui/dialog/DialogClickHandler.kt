/*
 * Handles a dialog button click in one of two ways, chosen by kind. Kind 0 closes the dialog and
 * then runs the DialogCallback's positive action. Every other kind opens customer service from an
 * Activity, records a click tracking event and then closes the dialog. The which argument is never
 * read.
 */
package com.dalveren.app.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import com.dalveren.dalnezo.auth.password.ui.forgetpp.ForgetPinHelper
import com.dalveren.dalnezo.common.util.SppEventTracker
import com.ixbevo.basesdk.model.TrackingEvent

class DialogClickHandler(val target: Any?, val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                // A null target passes this cast and only skips the callback, but any other
                // non-DialogCallback target throws here.
                val callback2 = target as DialogHelper.DialogCallback?
                di.dismiss()
                callback2?.onPositive()
            }
            else -> {
                // Throws if target is null or not an Activity, so no tracking event is recorded in
                // that case.
                ForgetPinHelper.openCustomerService(target as Activity)
                val event = TrackingEvent.Builder().run {
                    setPageType("shopee_pay_forgot_pin_flow")
                    setOperation("click")
                    setPageSection("verification_disabled_popup")
                    setTargetType("contact_customer_service")
                    TrackingEvent(this)
                }
                SppEventTracker.track(event)
                try {
                    di.dismiss()
                }catch(e: Exception){
                    return
                }
            }
        }
    }

}
