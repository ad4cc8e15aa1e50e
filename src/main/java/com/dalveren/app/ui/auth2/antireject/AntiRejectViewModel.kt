/*
 * Holds the error text for the anti-reject screen. It is set from the received bundle's
 * "err_message" entry, or from the g.S fallback when that entry is missing or null.
 */
package com.dalveren.app.ui.auth2.antireject

import android.app.Application
import android.os.Bundle
import androidx.appcompat.g
import androidx.lifecycle.MutableLiveData
import com.beeasy.renreren.R
import com.ixbevo.merge_common.ui.base.BaseViewModel

class AntiRejectViewModel(application: Application) : BaseViewModel(application) {
    val errorMessage2 = MutableLiveData<String>()

    override fun onBundleReceived(bundle: Bundle) {
        errorMessage2.value = bundle.getString("err_message", g.S(R.string.spp_app_login_failed_event_check_error_msg_body))
    }
}
