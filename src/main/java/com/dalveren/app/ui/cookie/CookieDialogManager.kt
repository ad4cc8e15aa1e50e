/*
 * Process-wide singleton that opens the cookie consent sheet and applies the cookie preferences it
 * is given to CookieSettingsManager. CookieEventSubscriber drives it when preferences arrive. The
 * sheet is tracked weakly to prevent duplicates, and scheduleCheck queues a follow-up runnable on
 * the main thread according to consentStatus.
 */
package com.dalveren.app.ui.cookie

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.cookie.CookieInteractor
import com.dalveren.app.manager.CookieSettingsManager
import com.dalveren.app.plugin.PluginAction
import com.dalveren.app.react.ReactActivity2
import com.dalveren.cookiesmanager.remote.response.CookiePreference
import java.lang.ref.WeakReference

object CookieDialogManager {

    private const val COOKIE_SETTING_PAGEURL = "/rn/@shopee-rn/gdpr-cookie-setting/COOKIE_SETTING"

    @JvmField
    var cookieInteractor: CookieInteractor? = null

    @JvmField
    val eventSubscriber = CookieEventSubscriber(this)

    /**
     * Weak so the singleton does not keep the dialog, and through it the activity, alive; once the
     * dialog is collected, isDialogShowing reports false.
     */
    @JvmField
    var bottomSheetRef: WeakReference<BottomSheetDialog>? = null

    @JvmField
    var consentStatus: Boolean? = null

    /** Whether the consent sheet is being shown; the post-launch tasks clear it. */
    @JvmField
    var isShowingConsent = false

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    val retryCheck = CookieRetryRunnable

    @JvmField
    val timeoutCheck = PluginAction.COOKIE_CLEAR

    /**
     * Both pending checks are cancelled first, so at most one is ever queued. For example, null
     * posts timeoutCheck after 10,000 ms, true posts retryCheck after 2,000 ms, and false leaves
     * nothing queued.
     */
    fun scheduleCheck() {
        mainHandler.removeCallbacks(timeoutCheck)
        mainHandler.removeCallbacks(retryCheck)
        when (consentStatus) {
            null -> mainHandler.postDelayed(timeoutCheck, 10 * 1000)
            true -> mainHandler.postDelayed(retryCheck, 2 * 1000)
            else -> {}
        }
    }

    /**
     * The lock covers the isDialogShowing check and the sheet creation together, so two callers
     * cannot both open a sheet.
     */
    @Synchronized
    fun showDialog() {
        if (isDialogShowing()) {
            return
        }
        val activity = ShopeeApplication.getInstance().dataComponent!!.activityTracker().currentActivity
        // The cookie settings page itself must not be covered by the consent sheet
        if (activity is ReactActivity2 && activity.pageUrl.contains(COOKIE_SETTING_PAGEURL)) {
            return
        }
        val bottomSheetContent = CookieSettingsBottomSheetView(activity)
        bottomSheetContent.onFinishInflate()
        // Back press and outside touches cannot close this sheet, so it stays until something
        // dismisses it in code.
        bottomSheetContent.bottomSheet = BottomSheetDialog(activity).apply {
            setOnShowListener(BottomSheetShowListener(this))
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setContentView(bottomSheetContent)
            show()
        }
        bottomSheetRef = WeakReference(bottomSheetContent.bottomSheet)
    }

    fun isDialogShowing(): Boolean {
        return bottomSheetRef?.get()?.isShowing ?: false
    }

    @JvmStatic
    fun handleResponses(context: Context, responses: List<CookiePreference>?) {
        var bindType: Boolean? = null

        // A null list changes nothing. Categories 1 and 3 are applied as they are met, while for
        // category 4 only the last entry's value is kept.
        responses?.forEach {
            when (it.category) {
                1 -> {
                    CookieSettingsManager.setEnabled(it.isBlockingItem())
                }
                3 -> {
                    CookieSettingsManager.setBlocked(it.isBlockingItem())
                }
                4 -> {
                    bindType = it.isBlockingItem()
                }
                else -> {
                    // do nothing
                }
            }
        }

        // A type 4 preference overrides both settings
        bindType?.run {
            // Example: with category 1 at status 1 and category 4 at status 0, enabled is first
            // set to true, then blocked and enabled are both set to false.
            CookieSettingsManager.setBlocked(this)
            CookieSettingsManager.setEnabled(this)
        }
    }

    fun CookiePreference.isBlockingItem(): Boolean {
        // Only status 1 counts as true; any other value gives false.
        return status == 1
    }
}
