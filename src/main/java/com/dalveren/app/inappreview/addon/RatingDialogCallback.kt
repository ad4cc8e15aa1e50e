/*
 * Wraps a review result callback so that on SUCCESS it first opens the rating dialog page through
 * the addon's navigator. It passes the trigger source, or "unknown" when that is null.
 */
package com.dalveren.app.inappreview.addon

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.addon.inappreview.proto.ReviewResult
import com.dalveren.navigator.NavigationUtils
import com.dalveren.navigator.options.NavigationOptions

class RatingDialogCallback(
    private val addon: InAppReviewAddon,
    private val activity: Activity,
    private val callback: (ReviewResult) -> Unit,
    private val triggerSource: String?,
) : (ReviewResult) -> Unit {
    override fun invoke(result: ReviewResult) {
        if (result == ReviewResult.SUCCESS) {
            addon.navigator.navigateWithOptions(activity, NavigationUtils.fromUrl("rn/@shopee-rn/platform/SHOPEE_RATING_DIALOG_PAGE"), JsonObject().apply {
                this.addProperty("triggerSource", triggerSource ?: "unknown")
            }, NavigationOptions.of(6))
        }
        // Forwards every result, after navigation when it succeeds.
        callback(result)
    }
}
