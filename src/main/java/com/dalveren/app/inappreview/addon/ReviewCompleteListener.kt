package com.dalveren.app.inappreview.addon

import android.app.Activity
import com.dalveren.addon.inappreview.proto.ReviewPromptType
import com.dalveren.addon.inappreview.proto.ReviewResult
import com.dalveren.app.inappreview.InAppReviewManager
import com.dalveren.app.inappreview.InAppReviewTracker
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import java.lang.ref.WeakReference

/**
 * Ends a native review request once Play answers the review flow request: with the review info and
 * the Activity still alive, the review flow is launched and counted as a trigger; otherwise the
 * request fails as if offline. Either way the callback hears the result and it is tracked.
 */
class ReviewCompleteListener(
    private val activityRef: WeakReference<Activity>,
    private val addon: InAppReviewAddon,
    private val source: String?,
    private val callback: (ReviewResult) -> Unit,
) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        val type = ReviewPromptType.NATIVE_GOOGLE_PLAY_API
        val activity = activityRef.get()
        val result = if (task.isSuccessful && activity != null && !activity.isFinishing) {
            addon.reviewManagerLazy.value.launchReviewFlow(activity, task.result)
            InAppReviewManager.recordTrigger(type)
            ReviewResult.SUCCESS
        } else {
            ReviewResult.INTERNET_UNAVAILABLE
        }
        callback(result)
        InAppReviewTracker.track(source, type, result, false)
    }
}
