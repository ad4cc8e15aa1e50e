/*
 * A single click listener that picks one of four unrelated actions by kind and casts target to the
 * type that case expects. Kind 0 opens login from sign-up, 1 shows the cookie policy, 2 starts
 * forgot-password, and any other value folds an expandable banner. A target of the wrong type for
 * its kind throws ClassCastException at click time, not at construction.
 */
package com.dalveren.app.ui.auth2.signup2

import android.content.Intent
import android.view.View
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.cookie.CookieBottomSheetView
import com.dalveren.dalnezo.auth.password.PasswordManager
import com.dalveren.dalnezo.auth.password.ui.ExceptionActivity
import com.dalveren.dalnezo.auth.password.ui.ExceptionCallback
import com.ixbevo.dynamic.render.view.expandable.ExpandableBannerView

/**
 * 点击事件
 * **/
class ClickHandler(private val target: Any, private val kind: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when(kind) {
            /**
             * 切换到登录
             * **/
            0 -> {
                val holder: SignUpView = target as SignUpView
                // The sign-up view's bundle goes into an extras-only Intent, which putExtras then
                // copies into the login Intent, so login opens with the same arguments.
                val subPage = Intent()
                subPage.putExtras(holder.bundle)
                val biTrackerV3 = TrackingHelper.getTrackContext2(
                    holder.activity
                )
                // Skipped when no tracker is found for the activity.
                biTrackerV3?.logClick("login")
                holder.activity.startActivity(
                    Intent(holder.activity, LoginActivity_::class.java).apply {
                        putExtras(subPage)
                    }
                )
                // The flow event is recorded after the login screen is requested, with a null
                // final argument.
                FlowTracker.recordFlowEvent(
                    "login",
                    "signup_to_login",
                    null
                )
            }
            1 -> {
                val holder = target as CookieBottomSheetView
                with(holder) {
                    navigator.showCookiePolicy()
                }
            }
            /**
             * 忘记密码
             * **/
            2 -> {
                // Forget-password runs with the exception screen as both the context and the
                // callback owner.
                val holder: ExceptionActivity = target as ExceptionActivity
                with(holder) {
                    PasswordManager.Holder.INSTANCE.forgetPassword(
                        this@with,
                        ExceptionCallback(this@with)
                    )
                }
            }
            /**
             * 展开折叠banner点击
             * **/
            else -> {
                val holder: ExpandableBannerView = target as ExpandableBannerView
                with(holder) {
                    // The close callback, if one is set, runs first, and then the fold animation
                    // starts from the full expanded height with the close-button reason.
                    closeCallback?.invoke()
                    animateFold(expandHeight.toFloat(), ExpandableBannerView.FoldReason.CLICK_CLOSE_BUTTON)
                }
            }
        }
    }
}
