package com.google.android.exoplayer2.analytics

import android.app.Activity
import com.huawei.hms.common.ResolvableApiException
import com.dalveren.addon.location.impl.HuaweiLocationHelper
import com.dalveren.app.ui.webview.WebViewActivity
import com.dalveren.app.util.LocationDialogThrottle
import java.util.Objects

/**
 * The Huawei location-settings failure listener: target is the HuaweiLocationHelper and argument
 * the activity; a mismatched pair throws ClassCastException. (Its track-selection viewport filter
 * and analytics listener event were copies of code that the served ExoPlayer holds; no file of the
 * program uses them, so they are dropped.)
 */
class HuaweiLocationFailureListener(
    val target: Any?,
    val argument: Any?,
    val mode: Int
) : com.huawei.hmf.tasks.d {
    /**
     * A resolvable failure opens the resolution dialog with request code 332. Any other failure,
     * or a failure to start the dialog, shows the settings prompt instead.
     */
    override fun onFailure(exception: Exception?) {
        (target as HuaweiLocationHelper).let { helper ->
            (argument as Activity).let { activity ->
                if (exception is ResolvableApiException) {
                    try {
                        // Throws if servicesListener is null or not a LocationDialogThrottle. The
                        // catch below then shows the prompt before any dialog opens.
                        Objects.requireNonNull(helper.owner.servicesListener as LocationDialogThrottle)
                        if (activity is WebViewActivity) {
                            activity.setLocationResolutionPending(true)
                        }
                        exception.startResolutionForResult(activity, 332)
                    } catch (sendEx: Exception) {
                        helper.owner.showLocationSettingsPrompt(activity, false)
                        // Returning here skips the timestamp, so a dialog that never opened is not
                        // counted by the throttle.
                        return
                    }
                    val owner = helper.owner
                    val silentMode = owner.silentMode
                    val throttle = owner.servicesListener as LocationDialogThrottle
                    // Silent mode leaves lastDismissTime unchanged, so it does not count
                    // toward the throttle.
                    if (!silentMode) {
                        throttle.lastDismissTime = System.currentTimeMillis()
                    }
                } else {
                    helper.owner.showLocationSettingsPrompt(activity, false)
                }
            }
        }
    }
}
