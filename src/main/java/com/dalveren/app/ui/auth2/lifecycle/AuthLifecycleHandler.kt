/*
 * Reacts to auth events for the activity held in currentActivity, mainly by showing login-error,
 * ban, deletion and forced-logout dialogs whose buttons or relogin callback end the session. The
 * listener fields are single instances created with the object. clearAuthState is the shared exit:
 * it drops any pending logout together with its saved redirect target, then logs out through the
 * region API bridge. Each dialog path first checks that an activity is present and not finishing.
 * Before ending the session, several paths set FlowTracker.defaultSource to name the cause.
 */
package com.dalveren.app.ui.auth2.lifecycle

import android.app.Activity
import android.text.TextUtils
import androidx.appcompat.g
import com.beeasy.renreren.R
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.manager.AccountManager2
import com.dalveren.app.network.processors.data.ProcessorResponse
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.app.ui.auth2.spp.SppLoginErrorHandler
import com.dalveren.app.ui.auth2.spp.model.AccountStatus
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.diff.SpaAuthBridge
import com.dalveren.protocol.action.ResponseCommon
import java.lang.ref.WeakReference

object AuthLifecycleHandler {
    /**
     * A weak reference, so a destroyed activity is not kept alive; when it is null or cleared,
     * most handlers here do nothing.
     */
    @JvmField
    var currentActivity: WeakReference<Activity>? = null
    @JvmField
    var retryCount = 0
    @JvmField
    val loginErrorListener = LoginErrorListener()
    @JvmField
    val forceLogoutListener = ForceLogoutListener()
    @JvmField
    val deleteUserListener = DeleteUserListener()
    @JvmField
    val accountBannedListener = AccountBannedListener()
    /**
     * It is given a ReloginListener, so a relogin request from its popups ends the session.
     */
    @JvmField
    val sppAuthFlowHandler = SppLoginErrorHandler(ReloginListener())

    /**
     * Returns true for any BaseActivity2, or when the config lookup yields null. Otherwise it
     * returns false only if the config string contains the activity's simple name: with the
     * default "NewBizChatActivity", NewBizChatActivity gives false and HomeActivity gives true.
     * Because this is a substring test, a class named ChatActivity would also give false.
     */
    fun isExcludedActivity(activity: Activity): Boolean {
        if (activity is BaseActivity2) {
            return true
        }

        val activityName = ShopeeApplication.getInstance().appComponent!!.miscUtil().getConfig(
            "spp_app_config", "login_lifecycle", "NewBizChatActivity"
        ) ?: return true

        return !activityName.contains(
            activity.javaClass.simpleName
        )
    }

    /**
     * The proxy state is cleared before logout. The cast throws ClassCastException if the region
     * API is not a SpaAuthBridge.
     */
    fun clearAuthState() {
        clearProxyState()
        (RegionApiHolder.getApi() as SpaAuthBridge).logout()
    }

    /**
     * If currentActivity is null or cleared, the elvis return exits before anything is handled,
     * and auth state is left as it is.
     */
    fun handleLoginFailure(code: Int, reason: String?, response: ResponseCommon?) {
        // A null reason becomes an empty string before it is passed to handleLoginError.
        val safeReason = reason ?: ""
        val handleResult = sppAuthFlowHandler.handleLoginError(
            currentActivity?.get() ?: return,
            code, safeReason, response, -1
        )

        if (handleResult) {
            SpLoggerHelper.info("BaseActivity 登录失败处理，处理spp登录失败")
            return
        }

        // A source of "autologin_fail" is kept; any other value is overwritten with "login_fail"
        // before the session is cleared.
        if (FlowTracker.defaultSource != "autologin_fail") {
            FlowTracker.defaultSource = "login_fail"
        }

        clearAuthState()
    }

    class LoginErrorListener : EventHandler {
        override fun onEvent(event: EventReceiver) {
            // The cast throws ClassCastException if the event carries anything other than a
            // ProcessorResponse, and the request id serves as the error message.
            val data = event.data as ProcessorResponse
            val response = data.response
            val errorCode = data.code
            val errorMsg = data.requestId
            SpLoggerHelper.info("SppAuth-BaseActivity handleLoginError! errorCode=$errorCode, errorMsg=$errorMsg")
            // When the response is null, nothing happens for any code.
            if (response != null) {
                // Code -100 only disconnects push and leaves the session in place.
                if (errorCode == -100) {
                    (RegionApiHolder.getApi() as SpaAuthBridge).disconnectPush()
                    return
                }
                when (errorCode) {
                    // Codes 4 and 7, like every unlisted code, go through handleLoginFailure and
                    // may clear auth state.
                    4, 7 -> {
                        handleLoginFailure(errorCode, errorMsg, response)
                    }
                    13 -> {
                        showDeleteUserPopup()
                    }
                    // Code 25 is the device limit: an empty message falls back to the string
                    // resource, and the dialog has an empty title.
                    25 -> {
                        currentActivity?.get()?.let { activity ->
                            if (!activity.isFinishing) {
                                val deviceLimitMessage =
                                    if (TextUtils.isEmpty(errorMsg)) {
                                        g.S(R.string.sp_login_device_limit)
                                    } else {
                                        errorMsg
                                    }

                                FlowTracker.defaultSource = "duplicate_login"

                                DialogHelper.showTextDialog(
                                    currentActivity?.get(),
                                    "",
                                    deviceLimitMessage,
                                    R.string.sp_label_learn_more,
                                    R.string.sp_label_ok,
                                    LoginFailedPopupListener(JsonObject()), false
                                )
                            }
                        }
                    }
                    // Code 10 is ignored.
                    10 -> {
                        return
                    }
                    // Code 9 records a popup impression with the page name, then shows the ban
                    // dialog, passing it the same report data.
                    9 -> {
                        currentActivity?.get().let { activity ->
                            if (activity == null || activity.isFinishing) return

                            val reportSendData = JsonObject()
                            reportSendData.addProperty(
                                "page_url",
                                TrackingHelper.getPageName(currentActivity!!.get()!!)
                            )
                            TrackingHelper.trackImpression(
                                "login_failed_popup",
                                listOf(reportSendData)
                            )

                            FlowTracker.defaultSource = "account_banned"

                            DialogHelper.showDialog(
                                currentActivity?.get(),
                                R.string.spp_login_popup_sp_account_banned_title,
                                R.string.spp_login_popup_sp_account_banned_text,
                                R.string.spp_login_popup_sp_account_banned_button_learn_more,
                                R.string.spp_login_popup_sp_account_banned_button_ok,
                                LoginFailedPopupListener(reportSendData), false
                            )
                        }
                        return
                    }
                    // Codes 11 and 36 show an OK-only dialog (zero title and negative ids), and
                    // its callback clears auth state on either button.
                    11, 36 -> {
                        currentActivity?.get()?.let { activity ->
                            if (!activity.isFinishing) {
                                FlowTracker.defaultSource = "password_change"
                                DialogHelper.showDialog(
                                    currentActivity!!.get(), 0,
                                    R.string.sp_password_change_auto_login_failed_popup, 0,
                                    R.string.sp_label_ok, DeleteUserPopupCallback(), false
                                )
                            }
                        }
                    }
                    else -> {
                        handleLoginFailure(errorCode, errorMsg, response)
                    }
                }
                return
            }
        }
    }

    /**
     * Acts only on AccountStatus data while the activity is not finishing, passing a new
     * ReloginListener to the popup.
     */
    class ForceLogoutListener : EventHandler {
        override fun onEvent(event: EventReceiver) {
            if (currentActivity?.get()?.isFinishing == true) return
            val data = event.data
            if (data is AccountStatus) {
                currentActivity?.let {
                    it.get()?.let { ref: Activity ->
                        sppAuthFlowHandler.showLoginStatusPopup(
                            ref,
                            data, ReloginListener()
                        )
                    }
                }
            }
        }
    }

    class DeleteUserListener : EventHandler {
        override fun onEvent(event: EventReceiver) {
            showDeleteUserPopup()
        }
    }

    /**
     * Shows the same ban dialog as code 9, but it does not set defaultSource and uses
     * LoginFailedPopupHandler.
     */
    class AccountBannedListener : EventHandler {
        override fun onEvent(event: EventReceiver) {
            currentActivity?.get().let { activity ->
                if (activity == null || activity.isFinishing) {
                    return
                }
            }

            val reportSendData = JsonObject()
            currentActivity?.get()?.let { activity ->
                reportSendData.addProperty("page_url", TrackingHelper.getPageName(activity))
                TrackingHelper.trackImpression(
                    "login_failed_popup", listOf(reportSendData)
                )
                DialogHelper.showDialog(
                    currentActivity?.get(),
                    R.string.spp_login_popup_sp_account_banned_title,
                    R.string.spp_login_popup_sp_account_banned_text,
                    R.string.spp_login_popup_sp_account_banned_button_learn_more,
                    R.string.spp_login_popup_sp_account_banned_button_ok,
                    LoginFailedPopupHandler(reportSendData), false
                )
            }
        }
    }

    /** A popup's request for a new log-in ends the session, as the other login popups do. */
    class ReloginListener : SppLoginErrorHandler.LoginExpiredListener {
        override fun onRelogin() {
            clearAuthState()
        }
    }

    /**
     * Both buttons end the session, so dismissing the dialog does not keep the user logged in.
     */
    class DeleteUserPopupCallback : DialogHelper.DialogCallback {
        override fun onPositive() {
            clearAuthState()
        }

        override fun onNegative() {
            clearAuthState()
        }
    }

    /**
     * Used by code 13 and by DeleteUserListener; it does nothing when there is no live activity.
     */
    fun showDeleteUserPopup() {
        currentActivity?.get().let { activity ->
            if (activity == null || activity.isFinishing) return

            DialogHelper.showDialog(
                currentActivity?.get(), 0, R.string.sp_delete_user_popup_msg, 0, R.string.sp_label_ok,
                DeleteUserPopupCallback(), false
            )
        }
    }

    /**
     * Acts only when a logout is pending; on a second call pendingLogout is already null, so
     * nothing happens.
     */
    fun clearProxyState() {
        if (AccountManager2.pendingLogout != null) {
            AccountManager2.pendingLogout = null
            // The redirect target saved for after the pending login is dropped.
            ShopeeApplication.getInstance().appComponent!!.sessionStore().saveRedirectTarget(null)
        }
    }
}
