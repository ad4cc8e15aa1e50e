package com.dalveren.dalnezo.auth.password.ui.forgetpp

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.dalveren.dalnezo.auth.password.model.bean.CustomServiceModel
import com.ixbevo.basesdk.BaseSdk

/**
 * Helpers of the forgot-PIN flow.
 */
object ForgetPinHelper {

    /**
     * Opens the customer service help page of the app's region. A region without one, or a device
     * that can open no link, leaves the screen as it is.
     */
    @JvmStatic
    fun openCustomerService(activity: Activity) {
        openCustomerServiceUrl(activity, CustomServiceModel.createCustomService(BaseSdk.getInstance().getRegion()).helpUrl)
    }

    /** Opens the given help page; an empty URL, or no app to open it, leaves the screen as it is. */
    @JvmStatic
    fun openCustomerServiceUrl(activity: Activity, url: String) {
        if (url.isEmpty()) {
            return
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
