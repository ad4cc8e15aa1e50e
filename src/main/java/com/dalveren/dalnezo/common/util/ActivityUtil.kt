package com.dalveren.dalnezo.common.util

import android.app.Activity
import android.content.res.Configuration
import android.text.TextUtils
import android.view.WindowManager
import com.ixbevo.basesdk.model.Environment
import java.util.Locale

/** Window and locale setup shared by the pay screens. */
object ActivityUtil {

    /**
     * On the live environment the pay screens are kept out of screenshots, recordings and the
     * recents preview; test environments leave them capturable.
     */
    @JvmStatic
    fun configure(activity: Activity, environment: Environment?) {
        if (environment == Environment.LIVE) {
            activity.window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    /** Puts the activity's resources in the SDK's language, e.g. "id" or "en"; blank keeps them. */
    @JvmStatic
    fun applyLocale(activity: Activity, locale: String?) {
        if (TextUtils.isEmpty(locale)) {
            return
        }
        val resources = activity.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(Locale(locale!!))
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
