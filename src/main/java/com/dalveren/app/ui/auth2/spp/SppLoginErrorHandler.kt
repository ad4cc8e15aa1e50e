/*
 * Turns login failures into user-facing flows. handleLoginError maps a server error code to one
 * action. A missing phone number caches the user's info in SppAuthManager and opens the add-phone
 * web page. An anti-fraud rejection opens AntiRejectActivity, and a ban shows a non-cancelable
 * dialog. It returns false for any code it does not handle, so the caller can deal with it.
 * showLoginStatusPopup shows a banned or expired-session popup from an AccountStatus, and refuses
 * to raise another while dialogGuard.isShowing is set.
 */
package com.dalveren.app.ui.auth2.spp

import android.app.Activity
import android.content.Intent
import android.content.DialogInterface
import androidx.core.app.ActivityCompat
import com.renreren.common.util.ui.DialogButtonListener
import com.beeasy.renreren.R
import com.google.gson.JsonObject
import com.dalveren.app.domain.data.NotificationCategories
import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.app.ui.auth2.antireject.AntiRejectActivity
import com.dalveren.app.ui.auth2.spp.model.AccountStatus
import com.dalveren.app.ui.auth2.spp.tocsdk.web.AddPhoneNumberWebActivity_
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.protocol.action.ResponseCommon
import com.ixbevo.merge_common.dialog.CommonDialog
import com.ixbevo.merge_common.ext.getPopupWidthPx
import com.ixbevo.merge_common.utils.ErrorDialogs

class SppLoginErrorHandler(@JvmField val listener: LoginExpiredListener) {
    interface LoginExpiredListener {
        fun onRelogin()
    }

    /**
     * Shared by every showLoginStatusPopup call on this handler. The flag is set before a popup is
     * built, and for EXPIRED it is cleared by that dialog's dismiss listener.
     */
    val dialogGuard = DialogState()

    /**
     * Returns true when a dedicated flow was started for errCode, and false when the caller must
     * handle the error itself. For 100102, true also needs a non-null responseCommon and a
     * loginResponse other than -1.
     */
    fun handleLoginError(activity: Activity, errCode: Int, errMsg: String, responseCommon: ResponseCommon?, loginResponse: Int): Boolean {
        when (errCode) {
            // user has no phone number bound
            100102 -> {
                SpLoggerHelper.d("SppAuth-SppLoginErrorHandler - 用户没有手机号")
                // -1 is the "no login result" sentinel. The same value is the default of
                // TocInternalWebActivity.resultCode, and PhoneBindResultHandler treats it as
                // cancel.
                return if (responseCommon != null && loginResponse != -1) {
                    val userInfo = UserInfo()
                    NotificationCategories.fillUserInfo(responseCommon, userInfo)
                    CsrfTokenUtil.saveUserInfo(userInfo)
                    val authManager = SppAuthManager.getInstance()
                    // Writes userInfo under the manager's monitor, the same lock used where
                    // PhoneBindResultHandler and TocInternalWebActivity.onDestroy clear it.
                    synchronized(authManager) {
                        authManager.userInfo = userInfo
                    }
                    SpLoggerHelper.d("SppAuth-SppLoginErrorHandler - 无手机号，需要缓存 marketplace userinfo 用于add phone流程")
                    val intent = Intent(activity, AddPhoneNumberWebActivity_::class.java)
                    // The extras carry the pending login result into the add-phone page.
                    // PhoneBindResultHandler later needs it in the activity's response and
                    // resultCode before it posts a success event.
                    intent.putExtra("resultCode", loginResponse)
                    intent.putExtra("loginResponse", responseCommon)
                    ActivityCompat.startActivityForResult(activity, intent, -1, null)
                    true
                } else {
                    false
                }
            }
            // rejected by anti-fraud
            100034, 100078 -> {
                SpLoggerHelper.d("SppAuth-SppLoginErrorHandler - 用户没通过ANTI FRAUD $errMsg")
                // Records the popup impression with the server message and the current page before
                // leaving the screen.
                val popupImpressionTrackData = JsonObject().apply {
                    addProperty("notice_message", errMsg)
                    addProperty("page_url", TrackingHelper.getPageName(activity))
                }
                TrackingHelper.trackImpression("notice_popup", listOf(popupImpressionTrackData))
                val intent = Intent(activity, AntiRejectActivity::class.java)
                intent.putExtra("err_message", errMsg)
                // No return here, so this branch falls through to the final return true.
                activity.startActivity(intent)
            }
            // account banned
            100022 -> {
                SpLoggerHelper.d("SppAuth-SppLoginErrorHandler - 用户被ban $errMsg")
                // One width is used for both banner sides, so the banner is square and scales with
                // the popup width.
                val width = getPopupWidthPx(activity)
                val popupImpressionTrackData = JsonObject().apply {
                    addProperty(
                        "page_url",
                        if (activity is BaseActivity2) activity.getPageUrl() else activity.javaClass.name
                    )
                }
                TrackingHelper.trackImpression("account_banned_popup", listOf(popupImpressionTrackData))
                val builder = CommonDialog.Builder(activity)
                builder.layoutType = 0
                builder.title = androidx.appcompat.g.S(R.string.spp_login_error_popup_title_spp_account_banned)
                builder.message = androidx.appcompat.g.S(R.string.spp_login_error_popup_text_spp_account_banned)
                builder.bannerRes = R.drawable.spp_user_banned_banner
                builder.bannerHeight = width
                builder.bannerWidth = width
                val contactText = androidx.appcompat.g.S(R.string.spp_login_error_popup_button_contact_cs)
                val listener = BannedAccountContactListener(activity)
                builder.positiveText = contactText
                builder.positiveListener = listener
                val okText = androidx.appcompat.g.S(R.string.spp_login_error_popup_button_ok)
                val negativeListener = PresenterDismissListener(this, activity)
                builder.negativeText = okText
                builder.negativeListener = negativeListener
                // The dialog cannot be cancelled by back or outside taps, so it closes only
                // through the contact or OK button.
                builder.cancelable = false
                val dialog = builder.create()
                // If create returns null, no dialog appears, but the method still reports the
                // error as handled.
                dialog?.show()
            }
            else -> return false
        }
        // Reached only by the anti-fraud and banned branches. The 100102 branch returns its own
        // result, and unknown codes return false.
        return true
    }

    fun showLoginStatusPopup(
        activity: Activity,
        accountStatus: AccountStatus,
        listener: LoginExpiredListener
    ) {
        // A second call while a popup is up is ignored, so repeated status checks do not stack
        // dialogs.
        if (dialogGuard.isShowing) {
            return
        }
        dialogGuard.isShowing = true
        when (accountStatus.status) {
            AccountStatus.StatusType.BANNED -> {
                // The dialogGuard is passed to the cancel-side listener so that callback has
                // access to the guard state.
                ErrorDialogs.showAccountBannedDialog(
                    activity,
                    DialogButtonListener(activity, 1),
                    CallbackResetListener(
                        listener,
                        activity,
                        dialogGuard
                    )
                )
            }
            AccountStatus.StatusType.EXPIRED -> {
                val impressionData = JsonObject().apply {
                    addProperty("page_url", TrackingHelper.getPageName(activity))
                }
                TrackingHelper.trackImpression("login_expired_popup", listOf(impressionData))
                val title = accountStatus.title
                val content = accountStatus.message
                val positiveListener = CallbackDismissListener(listener, activity)
                // Clears the guard on any dismissal, so the next expired or banned status can show
                // a popup again.
                val dismissListener = DialogInterface.OnDismissListener {
                    dialogGuard.isShowing = false
                }
                val width = getPopupWidthPx(activity)
                val builder = CommonDialog.Builder(activity)
                builder.bannerWidth = width
                builder.bannerHeight = width
                builder.bannerRes = R.drawable.spp_user_force_logout_banner
                builder.layoutType = 0
                builder.title = title
                builder.message = content
                builder.positiveText = androidx.appcompat.g.S(R.string.login_expired_popup_button_ok)
                builder.positiveListener = positiveListener
                builder.cancelable = false
                builder.onDismissListener = dismissListener
                val dialog = builder.create()
                dialog?.show()
            }
            else -> {
            }
        }
    }
}
