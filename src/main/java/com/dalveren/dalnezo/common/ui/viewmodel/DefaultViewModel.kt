package com.dalveren.dalnezo.common.ui.viewmodel

import android.app.Application
import android.os.Bundle

class DefaultViewModel(app: Application) : SppViewModel(app) {
    /**
     * Arguments are ignored here. NavActivity hands its bundle to the nav graph instead.
     */
    override fun handleArguments(bundle: Bundle) {
        // nothing here
    }
}
