/*
 * Runs one of several deferred actions chosen by kind, casting op to the type that kind expects; a
 * mismatched pair throws ClassCastException from run. Kinds 0 to 5 do the following in order:
 * clear data-store keys, create a throwaway WebView and refresh the locale, re-attach React Native
 * to the home screen, hide a popup progress bar, reposition a banner pager, and stop FPS
 * monitoring. Any other kind focuses the OTP input.
 */
package com.dalveren.app.dynamic.wrapper

import android.app.Activity
import android.view.View
import android.webkit.WebView
import com.facebook.react.ReactInstanceManager
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.plugin.PluginManager
import com.dalveren.app.ui.auth2.captcha.SppWebPopupActivity
import com.dalveren.app.ui.auth2.login.spp.WelcomeBannerView
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.handler.CrashTraceLogger
import com.dalveren.luban.common.fps.FpsMonitor
import com.dalveren.dalnezo.auth.databinding.OtpBinding
import com.dalveren.ui.component.input.FocusRunnable
import com.tencent.mmkv.MMKV

class WrapperRunnable(private val op: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Every key listed in the given MMKV is removed from the shared data store. A null
                // key list ends the run with nothing removed.
                val keys = (op as MMKV).allKeys() ?: return
                for (key in keys) {
                    DynamicDataStore.dataStore.remove(key)
                }
            }
            1 -> {
                val items = op as Activity
                try {
                    // A WebView is created for this Activity and destroyed at once. Any throwable
                    // in this block skips the remaining steps, leaving webViewFixed unchanged, and
                    // is only logged.
                    WebView(items).destroy()
                    val bContext = items.applicationContext
                    com.chinanetcenter.wcs.android.entity.c.d!!.cleaner.clean(items)
                    val sContext = ShopeeApplication.getInstance()
                    sContext.refreshLocale()
                    PluginManager.webViewFixed = true
                } catch (e: Throwable) {
                    AppLogger.logError(e)
                }
            }
            2 -> {
                val instance = op as ReactInstanceManager
                try {
                    val context = ShopeeApplication.getInstance()
                    val activity = context.appComponent?.activityTracker()?.currentActivity
                    // Acts only while HomeActivity is current, and only when React's context is
                    // missing or bound to another activity, so repeated runs do not resume it
                    // again.
                    if (activity is HomeActivity) {
                        if (instance.currentReactContext == null
                            || instance.currentReactContext!!
                                .currentActivity !== activity
                        ) {
                            instance.onHostResume(activity)
                            AppLogger.logInfo("Replay ReactInstanceManager.onHostResume, current activity is " + activity.javaClass.simpleName)
                            CrashTraceLogger.appendTraceEntry(2, activity)

                            // Recheck whether the current activity changed after onHostResume()
                            if (instance.currentReactContext != null
                                && instance.currentReactContext!!
                                    .currentActivity !== activity
                            ) {
                                instance.currentReactContext!!.onHostResume(activity)
                            }
                        }
                    }
                } catch (e: Exception) {
                    LuBanMgr.getNonFatalTracker().reportException(e)
                }
            }
            3 -> {
                val mBinding = (op as SppWebPopupActivity).binding
                mBinding.progressBar.visibility = View.GONE
            }
            4 -> {
                val mItems = op as WelcomeBannerView
                // Jumps without animation to two before fakeItemCount; with fakeItemCount 10, the
                // pager lands on index 8.
                mItems.viewPager.setCurrentItem(mItems.fakeItemCount - 2, false)
            }
            5 -> {
                (op as FpsMonitor).monitoring = false
            }
            else -> {
                val mBinding = op as OtpBinding
                val digitPVerificationInput = mBinding.otpInput
                try {
                    // Focus is requested now and again from a posted FocusRunnable; exceptions
                    // from either call are swallowed.
                    digitPVerificationInput.requestFocus()
                    digitPVerificationInput.post(FocusRunnable(digitPVerificationInput))
                } catch (e: Exception) {
                    e.toString()
                }
            }
        }
    }

}
