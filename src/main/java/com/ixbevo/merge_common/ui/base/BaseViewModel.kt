package com.ixbevo.merge_common.ui.base

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel

/**
 * View model of a BaseBindingActivity. The activity hands it the extras it was started with
 * through onBundleReceived before its content is set up.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    open fun onBundleReceived(bundle: Bundle) {
    }
}
