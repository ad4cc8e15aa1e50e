package com.dalveren.app.util.diff

import android.app.Activity
import com.dalveren.app.safemode.util.SafeModeHelper
import com.renreren.login.dispatch.FoodLinkActivity

/**
 * The app's region features that the home screen asks for: what to do after a safe-mode reset,
 * and the page that opens links handed over by the food SDK.
 */
class FeatureProviderImpl {

    /** The app came back from a safe-mode reset: the counted crashes are forgiven. */
    fun onSafeModeReset() {
        SafeModeHelper.onAppRestarted()
    }

    /** The page that opens a link the food SDK handed to the app. */
    fun getFoodLinkProvider(): Class<out Activity> = FoodLinkActivity::class.java
}
