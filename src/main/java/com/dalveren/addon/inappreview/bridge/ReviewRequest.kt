package com.dalveren.addon.inappreview.bridge

import android.app.Activity
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.inappreview.InAppReview
import com.dalveren.addon.inappreview.proto.ReviewPromptType
import com.dalveren.addon.inappreview.proto.ReviewResult

/**
 * A review request of a page (web or React): [type] a ReviewPromptType value; "requestNativeReview" runs the store's
 * review flow on the page's activity, "requestReview" asks with its source, and [answer] gets the result's name.
 */
class ReviewRequest(
    var type: Int? = null,
    var source: String? = null,
    var isTest: Boolean = false,
    var requestFromInsertedComponent: Boolean = false,
) {
    fun run(review: InAppReview, method: String, activity: Activity?, answer: (BridgeResult2<Map<String, String>>) -> Unit) {
        val callback: (ReviewResult) -> Unit = { answer(BridgeResult2.success(mapOf("result" to it.name))) }
        if (method != "requestNativeReview") {
            val prompt = ReviewPromptType.values().firstOrNull { it.value == type } ?: ReviewPromptType.UNKNOWN
            review.requestReviewWithSource(prompt, source, requestFromInsertedComponent, isTest, callback)
        } else if (activity == null) {
            answer(BridgeResult2.notInitialised())
        } else {
            review.requestNativeReview(activity, source, callback)
        }
    }
}
