/*
 * Dials the configured phone value through SdkUtil when the contact button is clicked.
 */
package com.dalveren.app.ui.auth2.antireject

import android.view.View
import com.dalveren.sdk.util.SdkUtil

class ToggleClickListener(private val activity: AntiRejectActivity, private val phone: String) : View.OnClickListener {

    override fun onClick(v: View?) {
        SdkUtil.dialPhone(activity, phone)
    }
}
