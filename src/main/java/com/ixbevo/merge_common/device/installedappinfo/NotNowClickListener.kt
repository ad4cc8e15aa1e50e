/*
 * Handles the decline button of the installed-app info dialog. A click saves DENY in the consent
 * store, sets the handler's popupSuppressed flag, posts the consent-denied preload task to the
 * main thread and dismisses the dialog. An analytics event with the page name and a fingerprint is
 * then sent, but only when an AnalyticsTracker service is registered.
 */
package com.ixbevo.merge_common.device.installedappinfo

import android.view.View
import com.renreren.common.thread.MainThreadExecutor
import com.google.gson.JsonObject
import com.dalveren.app.application.shopeetask.LaunchPreloadTask
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.ui.component.base.BaseDialog
import com.ixbevo.merge_common.services.AnalyticsTracker
import com.ixbevo.merge_common.services.NativeHomePage

class NotNowClickListener(
    private val dialog: BaseDialog,
    private val pageName: String,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        SdkUtil.logInfoService("GetInstallAppInfoPopupHandler", "show permission dialog user click not now")
        InstalledAppInfoConsent.getStore().putInt(
            "key_user_get_installed_app_info_selection",
            InstalledAppInfoConsent.ConsentOption.DENY.value,
        )
        GetInstallAppInfoPopupHandler.popupSuppressed = true

        MainThreadExecutor.getMainHandler().post(LaunchPreloadTask.consentDeniedTask)
        dialog.dismiss()

        ServiceRouter.getService(AnalyticsTracker::class.java)?.let {
            val props = JsonObject().apply {
                addProperty("detected_event_type", "Installed apps permission not granted")
                addProperty("page_name", pageName)
                // The fingerprint is null when no NativeHomePage service is found.
                addProperty("dfp", ServiceRouter.getService(NativeHomePage::class.java)?.getFingerPrint())
            }
            it.trackEnd(props)
        }
    }
}
