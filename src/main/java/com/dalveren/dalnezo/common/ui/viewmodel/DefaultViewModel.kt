package com.dalveren.dalnezo.common.ui.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData

class DefaultViewModel(app: Application) : SppViewModel(app) {
    /** Whether the fragment shown in this activity is the liveness check; each fragment sets it. */
    val livenessLiveData = MutableLiveData<Boolean>()

    /** The link that a fragment's tip opens; null when there is none. */
    val urlData = MutableLiveData<String?>()

    /** The activity's loading flag that a fragment sets; a null value is kept as given. */
    val isLoading = MutableLiveData<Boolean>()

    /**
     * Arguments are ignored here. NavActivity hands its bundle to the nav graph instead.
     */
    override fun handleArguments(bundle: Bundle) {
        // nothing here
    }
}
