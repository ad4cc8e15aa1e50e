/*
 * Holds the app's reactAppDataStore lazily: it is fetched on the first read of lazyInstance, and a
 * null appComponent at that moment throws.
 */
package com.dalveren.app.ui.auth2.otp3rd

import com.dalveren.app.application.ShopeeApplication

object ServiceLocator {

    object ServiceLocatorInitializer : Function0<Any?> {
        override fun invoke(): Any? =
            ShopeeApplication.getInstance().appComponent!!.reactAppDataStore()
    }

    @JvmField
    val lazyInstance: Lazy<Any?> = lazy(ServiceLocatorInitializer)
}
