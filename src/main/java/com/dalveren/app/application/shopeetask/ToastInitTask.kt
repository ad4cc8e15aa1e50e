/*
 * Registers the toast helper's lifecycle callbacks, makes toasts show as dialogs, refreshes the
 * setting config from stored feature toggles and then starts the file logger, in that order.
 */
package com.dalveren.app.application.shopeetask

import android.app.Application
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.tracking.splogger.helper.LoggerInitializer
import com.dalveren.design.toast.ToastHelper
import com.dalveren.design.toast.ToastParent

class ToastInitTask(application: ShopeeApplication?) : StartupTask("ShopeeLightInitTask", false, application) {
    override fun execute(processName: String) {
        // The cast throws ClassCastException if the value is not an ActivityLifecycleCallbacks.
        application.registerActivityLifecycleCallbacks(ToastHelper.lifecycleCallbacks.value as Application.ActivityLifecycleCallbacks)
        ToastHelper.toastViewType = ToastParent.DIALOG
        // the setting config the file log reads is the feature toggles a past start's sync stored
        SettingConfigStore.onFeatureToggleResponse()
        LoggerInitializer.initLogger(application, application.moduleContext)
    }
}
