/*
 * Gives login and sign-up pages shared default behaviour: a loading overlay with a 15-second
 * timeout, error toasts and dialogs, and login error handling. Implementers supply activity,
 * navigator, showToast and the two loading fields. mAnimatedLoading holds the overlay that is
 * showing, mLoadingTimeoutRunnable holds the timeout task, and hideAnimatedLoading clears both.
 * Login failures go first to the shared SppLoginErrorHandler, and only failures it does not handle
 * get a toast here.
 */
package com.dalveren.app.ui.auth2

import com.renreren.common.widget.input.KeyboardUtils
import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.g
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import flowstate.FlowRegistry
import com.beeasy.renreren.R
import com.google.android.datatransport.runtime.scheduling.persistence.StayOnLoginListener
import com.google.gson.JsonObject
import com.dalveren.app.network.processors.data.ProcessorResponse
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.app.ui.auth2.spp.SppLoginErrorHandler
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.dialog.DialogNavigationAction
import com.dalveren.app.util.Navigator
import com.dalveren.dalnezo.common.util.MainThreadHandler

interface ILoginSignUpView : AuthFlowCallbacks {
    /**
     * Posted 15 seconds after an overlay appears and cancelled whenever the overlay is hidden;
     * when null, no timeout is scheduled.
     */
    val mLoadingTimeoutRunnable: Runnable?
    var mAnimatedLoading: View?
    fun showToast(message: String?)
    /**
     * By default, dismissing a dialog closes the whole activity.
     */
    fun onDialogDismissed() = finishActivity()
    val activity: Activity
    val navigator: Navigator
    fun finishActivity() = activity.finish()

    /** Closes the soft keyboard of the page's activity. */
    fun hideKeyboard() = KeyboardUtils.hideKeyboard(activity)

    /**
     * Uses the activity's own fromSource when the activity implements AuthFlowCallbacks, otherwise
     * the registered flow controller's; a null from the activity also falls through, and the
     * result is null if neither has one.
     */
    override val fromSource: String?
        get() = (activity as? AuthFlowCallbacks)?.fromSource
                ?: FlowRegistry.controller?.fromSource

    fun hideAnimatedLoading() {
        // The null check means repeated calls remove the overlay only once.
        if (mAnimatedLoading != null) {
            LoadingOverlay.removeLoadingView(activity, mAnimatedLoading!!)
            mAnimatedLoading = null
        }
        // The timeout is cancelled even when no overlay was showing.
        if (mLoadingTimeoutRunnable != null) {
            MainThreadHandler.getInstance().handler?.removeCallbacks(mLoadingTimeoutRunnable!!)
        }
    }

    /**
     * resetLoading and dismissLoading are both aliases of hideAnimatedLoading.
     */
    fun resetLoading() = hideAnimatedLoading()

    fun dismissLoading() = hideAnimatedLoading()

    /**
     * The page is going away: its loading overlay and pending timeout go with it.
     */
    fun onViewDestroyed() = hideAnimatedLoading()

    /**
     * A failed request ends the loading and shows its message as a toast; an empty message shows
     * nothing. These pages have no password field for removePassword to clear.
     */
    fun showErrorMessage(message: String?, removePassword: Boolean) {
        hideAnimatedLoading()
        if (!TextUtils.isEmpty(message)) {
            showToast(message)
        }
    }

    /**
     * Like showErrorMessage, in a dialog; with shouldBackToInitial its buttons close the page.
     */
    fun showErrorDialog(message: String?, shouldBackToInitial: Boolean) {
        hideAnimatedLoading()
        showDialogWithDismiss(message, shouldBackToInitial)
    }

    /**
     * Loading ends before the error handling shows any toast or dialog.
     */
    fun onLoginFailure(response: ProcessorResponse) {
        hideAnimatedLoading()
        handleLoginError(response)
    }

    /**
     * Both callbacks act alike: each closes the page only when shouldBackToInitial is set.
     */
    fun showDialogWithDismiss(message: String?, shouldBackToInitial: Boolean) {
        DialogHelper.showMessageDialog(activity, null, message, 0, R.string.sp_label_ok, object : DialogHelper.DialogCallback {
            override fun onPositive() {
                if (shouldBackToInitial) {
                    finishActivity()
                }
            }

            override fun onNegative() {
                if (shouldBackToInitial) {
                    finishActivity()
                }
            }
        })
    }

    fun showDeviceLimitDialog(message: String?, shouldBackToInitial: Boolean) {
        if (activity != null) {
            // An empty message is replaced by the standard device-limit string; the callback and
            // navigator are passed together to DialogNavigationAction.
            DialogHelper.showLearnMoreDialog(activity, "", if (TextUtils.isEmpty(message)) g.S(R.string.sp_login_device_limit) else message, R.string.sp_label_learn_more, R.string.sp_label_ok,
                    DialogNavigationAction(object : DialogHelper.DialogCallback {
                        override fun onPositive() {
                            if (shouldBackToInitial) {
                                finishActivity()
                            }
                        }

                        override fun onNegative() {
                            if (shouldBackToInitial) {
                                finishActivity()
                            }
                        }
                    }, navigator), false)
        }
    }

    fun handleLoginError(response: ProcessorResponse) {
        // The shared handler gets the first chance, with a null requestId passed as "" and a null
        // extra as 0. When it returns true, the error is only logged and nothing is shown here.
        if (spAuthHelper.handleLoginError(activity, response.code, response.requestId ?: "", response.response, response.extra ?: 0)) {
            SpLoggerHelper.log("SppAuth-loginWithSmsFlow ShopeePay的失败处理")
        } else {
            //common login errors goes here
            val errorMessage = if (!TextUtils.isEmpty(response.requestId)) {
                response.requestId
            } else if (response.code == -100) {
                g.S(R.string.sp_network_error)
            } else if (response.code == 2 || response.code == 4) {
                g.S(R.string.sp_invalid_account_or_password)
            } else if (response.code == 12) {
                g.S(R.string.sp_login_error_country_restricted)
            } else if (response.code == 13) {
                g.S(R.string.sp_error_account_deleted)
            } else {
                g.S(R.string.login_flow_error_toast_login_sp_failed)
            }
            // Tracking runs only when a toast is shown and the page has a track context; it logs
            // the code together with the exact text shown.
            if (!TextUtils.isEmpty(errorMessage)) {
                showToast(errorMessage)
                val tracker = TrackingHelper.getTrackContext2(activity)
                if (tracker != null) {
                    val errorData = JsonObject()
                    errorData.addProperty("error_code", response.code)
                    errorData.addProperty("error_message", errorMessage)
                    tracker.logErrorToastImpressions(listOf(errorData))
                }
            }
        }
    }

    fun showLoadingWithTimeout() {
        // While an overlay is already showing this does nothing, so repeated calls neither stack
        // overlays nor restart the timeout.
        if (mAnimatedLoading == null) {
            mAnimatedLoading = LoadingOverlay.showLoadingView(activity)
            // Any pending timeout is removed before a new one is posted, so at most one is queued.
            if (mLoadingTimeoutRunnable != null) {
                MainThreadHandler.getInstance().handler?.removeCallbacks(mLoadingTimeoutRunnable!!)
            }
            if (mLoadingTimeoutRunnable != null) {
                MainThreadHandler.getInstance().postDelayed(mLoadingTimeoutRunnable!!, 15000L)
            }

            // Only AppCompatActivity pages also clear the overlay when they are destroyed.
            val lifecycle = (activity as? AppCompatActivity)?.lifecycle
            if (lifecycle != null) {
                val lifecycleObserver = object : DefaultLifecycleObserver {
                    // The observer clears the overlay and timeout, then removes itself so it runs
                    // only once; each shown overlay registers its own observer.
                    override fun onDestroy(owner: LifecycleOwner) {
                        hideAnimatedLoading()
                        lifecycle.removeObserver(this)
                    }
                }
                lifecycle.addObserver(lifecycleObserver)
            }
        }
    }

    companion object {
        /**
         * A single handler instance is shared by every implementer and created when the companion
         * is first used.
         */
        val spAuthHelper = SppLoginErrorHandler(StayOnLoginListener.INSTANCE)
    }
}
