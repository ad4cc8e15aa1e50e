/*
 * Decides whether runtime permissions still need asking for and reports the outcome through a
 * PermissionCallback. requestPermissionsWithPopup is the outer entry point. On API 23 and above it
 * checks hasPermissions and may show an image popup. It then hands off to requestPermissions,
 * which either shows the system prompt, opens showSettingsDialog when a rationale applies and a
 * message is given, or calls permissionAction at once. Background location is skipped in every
 * grant check. The two public lists pair each time span with the plural resource at the same
 * index.
 */
package com.dalveren.app.helper

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.appcompat.g
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.beeasy.renreren.R
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.dialog.DialogHelper
import java.util.Arrays
import java.util.concurrent.TimeUnit

object PermissionHelper {
    /**
     * Spans in milliseconds, largest first. A year counts as 365 days (31,536,000,000 ms) and a
     * month as 30 days. Index i here matches index i of AGO_PLURAL_IDS, so both lists must keep
     * the same order and length.
     */
    @JvmField
    val TIME_UNITS_MILLIS = Arrays.asList(
        TimeUnit.DAYS.toMillis(365),
        TimeUnit.DAYS.toMillis(30),
        TimeUnit.DAYS.toMillis(1),
        TimeUnit.HOURS.toMillis(1),
        TimeUnit.MINUTES.toMillis(1),
        TimeUnit.SECONDS.toMillis(1)
    )
    /**
     * Plural resources in the same year-to-second order as TIME_UNITS_MILLIS. Reordering one list
     * without the other pairs a span with the wrong unit.
     */
    @JvmField
    val AGO_PLURAL_IDS = Arrays.asList(
        R.plurals.sp_n_year_ago_plurals,
        R.plurals.sp_n_month_ago_plurals,
        R.plurals.sp_n_day_ago_plurals,
        R.plurals.sp_n_hour_ago_plurals,
        R.plurals.sp_n_minute_ago_plurals,
        R.plurals.sp_n_second_ago_plurals
    )

    @JvmStatic
    fun requestPermissions(
        activity: Activity,
        permissions: Array<String>,
        requestCode: Int,
        settingTitle: String?,
        settingMessage: String?,
        callback: PermissionCallback
    ) {
        // Ends true only when every checked permission is granted. Background location is skipped
        // but still sets true, so an array holding only that permission counts as granted. The
        // first denied permission sets false and stops the loop.
        var granted = false
        for (permission in permissions) {
            if (permission == "android.permission.ACCESS_BACKGROUND_LOCATION") {
                granted = true
                continue
            } else {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false
                    break
                } else {
                    granted = true
                }
            }
        }
        if (!granted) {
            // Only the first permission's rationale flag is consulted. The settings dialog is
            // shown only when the message is non-empty; otherwise the system prompt is requested
            // even when a rationale applies.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                if (!TextUtils.isEmpty(settingMessage)) {
                    showSettingsDialog(activity, settingTitle, settingMessage, callback)
                } else {
                    ActivityCompat.requestPermissions(activity, permissions, requestCode)
                }
            } else {
                ActivityCompat.requestPermissions(activity, permissions, requestCode)
            }
        } else {
            // Nothing is missing, so the action runs right away without any prompt.
            callback.permissionAction()
        }
    }

    @JvmStatic
    fun requestPermissionsWithPopup(
        activity: Activity,
        arrPermission: Array<String>,
        requestCode: Int,
        popupImageId: Int,
        title: Int,
        content: Int,
        callback: PermissionCallback
    ) {
        // Below API 23 the code asks for nothing and runs the action directly.
        if (Build.VERSION.SDK_INT >= 23) {
            // hasPermissions returns true when at least one permission is still missing. A true
            // value here therefore leads to prompting, and false leads to permissionAction.
            val allPermissionsGranted = hasPermissions(activity, arrPermission)
            if (allPermissionsGranted) {
                if (hasPermissions(activity, arrPermission)) {
                    // The image popup appears only for a positive image id and when the app config
                    // enables permission popups. Otherwise the request goes straight to
                    // requestPermissions.
                    if ((popupImageId > 0) && ShopeeApplication.getInstance().appComponent!!.appConfig().permissionPopupEnabled()) {
                        val listener = object : DialogHelper.DialogCallback {
                            override fun onPositive() {
                                // Resource ids of zero or less become empty strings. With content
                                // = 0 and a rationale pending, requestPermissions skips the
                                // settings dialog and shows the system prompt instead.
                                requestPermissions(
                                    activity,
                                    arrPermission,
                                    requestCode,
                                    if (title > 0) g.S(title) else "",
                                    if (content > 0) g.S(content) else "",
                                    callback
                                )
                            }

                            override fun onNegative() {
                                // Declining the image popup ends the flow here, and no permission
                                // request is made.
                                callback.onPopupNegative()
                            }
                        }
                        DialogHelper.showPopup(activity, 0, popupImageId, R.string.sp_dont_allow_permission, R.string.sp_allow_permission, listener, false
                        )
                    } else {
                        requestPermissions(activity,
                            arrPermission,
                            requestCode,
                            if (title > 0) g.S(title) else "",
                            if (content > 0) g.S(content) else "",
                            callback)
                    }
                }
            } else {
                callback.permissionAction()
            }
        }
        else {
            callback.permissionAction()
        }
    }

    /**
     * Returns true when at least one of [permissions] (background location aside) is not granted,
     * and also when [permissions] is empty; returns false when everything is granted.
     */
    @JvmStatic
    fun hasPermissions(activity: Activity, permissions: Array<String>): Boolean {
        var result = true
        for (permission in permissions) {
            if (permission != "android.permission.ACCESS_BACKGROUND_LOCATION") {
                val res = ContextCompat.checkSelfPermission(activity, permission)
                if (res != PackageManager.PERMISSION_GRANTED) {
                    return true
                }
            }
            result = false
        }
        return result
    }

    /**
     * permissionAction runs when nothing needs asking. onPopupPositive is reached only after the
     * settings screen is opened. onPopupNegative covers declining the image popup and declining or
     * cancelling the settings dialog.
     */
    interface PermissionCallback {
        fun permissionAction()
        fun onPopupPositive()
        fun onPopupNegative()
    }

    @JvmStatic
    fun showSettingsDialog(activity: Activity, title: String?, message: String?, callback: PermissionCallback) {
        val okListener = object : DialogHelper.DialogCallback {
            override fun onPositive() {
                // Opens the system details screen for this app's own package, where the user can
                // grant permissions by hand. onPopupPositive fires right after the launch, not
                // when the user comes back.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                val uri = Uri.parse("package:" + activity.getPackageName())
                intent.data = uri
                activity.startActivity(intent)
                callback.onPopupPositive()
            }

            override fun onNegative() {
                callback.onPopupNegative()
            }
        }
        // Dismissing the dialog without pressing a button is reported the same way as the negative
        // button.
        val cancelListener = object : DialogHelper.CancelListener {
            override fun onCancel() {
                callback.onPopupNegative()
            }
        }
        DialogHelper.showMessageDialog(
            activity,
            title,
            message,
            g.S(R.string.sp_label_cancel),
            g.S(R.string.sp_settings),
            okListener,
            cancelListener
        )
    }
}
