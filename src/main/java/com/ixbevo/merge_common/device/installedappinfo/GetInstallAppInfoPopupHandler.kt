/*
 * Decides whether to show the dialog asking to read installed-app info, and builds it. show checks
 * a remote config switch that defaults to on, and wraps showDialog so any exception is only
 * logged. showDialog skips users who already agreed, then requires a minimum gap in days since the
 * last popup, read from the same config module with a fallback of 7. The scroll area is capped at
 * half the screen height, and the popup time is saved to the consent store only after the dialog
 * is shown.
 */
package com.ixbevo.merge_common.device.installedappinfo

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ScrollView
import com.beeasy.renreren.R
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.ui.component.base.BaseDialog
import com.dalveren.ccms.util.CcmsLogger
import com.ixbevo.dynamic.render.view.floating.FloatingClickListener
import com.ixbevo.merge_common.ccms2.CcmsConfig

object GetInstallAppInfoPopupHandler {

    /**
     * Set to true by NotNowClickListener when the user declines.
     */
    var popupSuppressed = false

    fun show(activity: Activity, pageName: String?) {
        // popup can be turned off by the ccms setting show_get_install_app_info_popup
        if (!CcmsConfig.getBoolean(
                "spp_app_config",
                "show_get_install_app_info_popup",
                true,
            )
        ) {
            return
        }

        try {
            showDialog(activity, pageName ?: "")
        } catch (e: Exception) {
            SdkUtil.logErrorServiceWithThrowable("GetInstallAppInfoPopupHandler", "showPopUpFailed!", e)
        }
    }

    fun showDialog(activity: Activity, pageName: String) {
        // Only an explicit AGREE stops the popup for good; DENY and the unset default both go on
        // to the interval check.
        if (InstalledAppInfoConsent.getSelection() == InstalledAppInfoConsent.ConsentOption.AGREE.value) {
            return
        }

        // minimum interval between two popups, in days
        val dayInterval = try {
            // A missing client, missing module, empty value or unparsable value each fall back to
            // 7 days; a stored "2.5" gives 2.5 days.
            if (CcmsConfig.ccmsClient != null && !TextUtils.isEmpty("spp_app_config")) {
                val module = CcmsConfig.getModule("spp_app_config", CcmsConfig.ccmsClient!!)
                if (module != null) {
                    val value = module.kvStorage.getString("show_get_install_app_info_popup_interval")
                    if (!value.isNullOrEmpty()) {
                        try {
                            value.toFloat()
                        } catch (e: Exception) {
                            CcmsLogger.error("internal", e)
                            7F
                        }
                    } else {
                        7F
                    }
                } else {
                    7F
                }
            } else {
                7F
            }
        } catch (e: Exception) {
            CcmsLogger.logException("[spp_ccms2]", e)
            7F
        }

        // Defaults to 0 when no popup was ever recorded, so the elapsed time is the whole epoch
        // time and the check below passes.
        val lastPopupTime = InstalledAppInfoConsent.getStore().getLong(
            "key_user_get_installed_app_info_last_popup_time",
            0L,
        )
        // The product is Float math, so it cannot overflow Int; for 7 days the threshold is
        // 604,800,000 ms, and strictly more than that must have passed.
        if (!((System.currentTimeMillis() - lastPopupTime).toFloat() > dayInterval * 24 * 60 * 60 * 1000)) {
            return
        }

        val dialog = BaseDialog(activity)
        dialog.setContentView(R.layout.spp_dialog_require_get_install_apps)
        // Back presses and taps outside do not close the dialog.
        dialog.setCancelable(false)

        dialog.findViewById<ScrollView>(R.id.sl_content)?.let { scrollContainer ->
            val maxHeight = (scrollContainer.context.resources.displayMetrics.heightPixels * 0.5).toInt()
            scrollContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    try {
                        // Removed first so the resize runs once, and setting layoutParams below
                        // does not trigger it again.
                        scrollContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val childHeight = scrollContainer.getChildAt(0)?.height ?: 0
                        SdkUtil.logDebugService(
                            "GetInstallAppInfoPopupHandler",
                            "resize childHeight = $childHeight, maxHeight = $maxHeight",
                        )
                        val params = scrollContainer.layoutParams ?: return
                        // Taller content is held to half the screen height and scrolls; shorter
                        // content wraps.
                        if (childHeight > maxHeight) {
                            params.height = maxHeight
                        } else {
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        scrollContainer.layoutParams = params
                    } catch (e: Exception) {
                        SdkUtil.logWarnService("GetInstallAppInfoPopupHandler", "resize scrollView height error: $e")
                    }
                }
            })
        }

        val notNowClickListener = NotNowClickListener(dialog, pageName)
        dialog.findViewById<Button>(R.id.btn_not_now)?.let {
            it.backgroundTintList = null
            it.setOnClickListener(notNowClickListener)
        }

        val okClickListener = FloatingClickListener(dialog, 1)
        dialog.findViewById<Button>(R.id.btn_ok)?.let {
            it.backgroundTintList = null
            it.setOnClickListener(okClickListener)
        }

        dialog.show()
        // Saved only after show returns; if an earlier step throws, no time is stored and the next
        // call does not wait for the interval.
        InstalledAppInfoConsent.getStore().putLong(
            "key_user_get_installed_app_info_last_popup_time",
            System.currentTimeMillis(),
        )
    }
}
