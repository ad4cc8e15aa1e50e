package com.dalveren.app.inappreview

import com.dalveren.addon.inappreview.proto.ReviewPromptType
import com.dalveren.addon.inappreview.proto.ReviewResult
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper

/** Records each answered review request: where it came from, its type, its result. */
object InAppReviewTracker {
    private const val TAG = "InAppReview"

    fun track(source: String?, type: ReviewPromptType, result: ReviewResult, isTest: Boolean) {
        SpLoggerHelper.log(TAG, "review request", "source=$source type=$type result=$result isTest=$isTest", 0)
    }
}
