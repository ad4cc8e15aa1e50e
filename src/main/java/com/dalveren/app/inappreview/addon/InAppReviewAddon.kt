/*
 * Serves review requests from the InAppReview interface, each gated first by the remote feature
 * toggle and then by checkEligibility. That check applies the session quota, the per-type interval
 * since the stored trigger and, if asked, a connectivity check. requestReviewWithSource also
 * records successful triggers and tracks outcomes, while requestReview only reports.
 * requestNativeReview checks the native type and then hands the Play review flow to
 * ReviewCompleteListener.
 */
package com.dalveren.app.inappreview.addon

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.dalveren.addon.inappreview.InAppReview
import com.dalveren.addon.inappreview.proto.ReviewPromptType
import com.dalveren.addon.inappreview.proto.ReviewResult
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.asm.binder.BinderHookConfig
import com.dalveren.app.asm.binder.ConnectivityManagerHook
import com.dalveren.app.inappreview.InAppReviewManager
import com.dalveren.app.inappreview.InAppReviewTracker
import com.dalveren.navigator.Navigator
import java.lang.ref.WeakReference

class InAppReviewAddon(
    val context: Context,
    val navigator: Navigator,
) : InAppReview {

    /**
     * Built on first native request, using the application context or the application itself when
     * that is null.
     */
    internal val reviewManagerLazy = lazy<ReviewManager> {
        val application = ShopeeApplication.getInstance()
        ReviewManagerFactory.create(application.applicationContext ?: application)
    }

    override fun requestReviewWithSource(
        type: ReviewPromptType,
        source: String?,
        requestFromInsertedComponent: Boolean,
        isTest: Boolean,
        callback: (ReviewResult) -> Unit,
    ) {
        if (!InAppReviewManager.isFeatureEnabled()) {
            callback(ReviewResult.FEATURE_TOGGLE_OFF)
            return
        }

        // Callers from an inserted component may only ask for the INSERTED_COMPONENT type.
        if (requestFromInsertedComponent && type != ReviewPromptType.INSERTED_COMPONENT) {
            callback(ReviewResult.INVALID_REQUEST)
            return
        }

        val result = checkEligibility(type, true, isTest)
        // Test calls never record, so they neither use up the quota nor restart the interval.
        if (!isTest && result == ReviewResult.SUCCESS) {
            InAppReviewManager.recordTrigger(type)
        }

        callback(result)
        InAppReviewTracker.track(source, type, result, isTest)
    }

    override fun requestReview(
        type: ReviewPromptType,
        isTest: Boolean,
        callback: (ReviewResult) -> Unit,
    ) {
        if (!InAppReviewManager.isFeatureEnabled()) {
            callback(ReviewResult.FEATURE_TOGGLE_OFF)
            return
        }

        // Nothing is recorded here, so repeated calls keep returning the same result.
        val result = checkEligibility(type, false, isTest)
        callback(result)
    }

    @Suppress("TooGenericExceptionCaught")
    fun checkEligibility(type: ReviewPromptType, checkNetwork: Boolean, isTest: Boolean): ReviewResult {

        // Test calls skip quota and interval, except for the native Play type, which is always
        // checked.
        val skipFrequencyCheck = isTest && type != ReviewPromptType.NATIVE_GOOGLE_PLAY_API

        if (!InAppReviewManager.isFeatureEnabled()) return ReviewResult.FEATURE_TOGGLE_OFF
        if (type == ReviewPromptType.UNKNOWN) return ReviewResult.INVALID_REQUEST

        if (!skipFrequencyCheck) {
            val config = InAppReviewManager.getConfig()
            // With the default quota of 1, a single recorded trigger in this process blocks every
            // later prompt of any type.
            if (InAppReviewManager.sessionCount >= config.sessionQuota) {
                return ReviewResult.SESSION_QUOTA_EXCEEDED
            }

            val lastTriggerTime = run {
                val store = InAppReviewManager.triggerStoreLazy.value
                val currentTime = System.currentTimeMillis()
                return@run when (type) {
                    ReviewPromptType.RN_POPUP -> currentTime - store.lastTriggerTimeType1.getValue()
                    ReviewPromptType.INSERTED_COMPONENT -> currentTime - store.lastTriggerTimeType2.getValue()
                    ReviewPromptType.NATIVE_GOOGLE_PLAY_API -> currentTime - store.lastTriggerTimeType3.getValue()
                    else -> currentTime // unknown
                }
            }

            val triggerInternal = when (type) {
                // Example: the default 30 days gives 30 × 86,400,000 = 2,592,000,000 ms.
                ReviewPromptType.RN_POPUP -> config.ratingDisplayIntervalType1 * 24 * 60 * 60 * 1000L
                ReviewPromptType.INSERTED_COMPONENT -> config.ratingDisplayIntervalType2 * 24 * 60 * 60 * 1000L
                ReviewPromptType.NATIVE_GOOGLE_PLAY_API -> config.ratingDisplayIntervalType3 * 24 * 60 * 60 * 1000L
                else -> Long.MAX_VALUE // unknown
            }

            // Equality also blocks, so a type becomes eligible only strictly after its interval
            // has passed.
            if (lastTriggerTime <= triggerInternal) {
                return ReviewResult.RATING_DISPLAY_INTERVAL
            }
        }

        if (checkNetwork) {
            // Failing to get the service counts as offline rather than throwing.
            val cm = try {
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            } catch (e: Throwable) {
                null
            }
            val isConnected = if (cm != null) {
                // With the binder hook enabled, the query goes through ConnectivityManagerHook; a
                // null network info counts as not connected.
                val activeNetwork = if (BinderHookConfig.isEnabled()) {
                    ConnectivityManagerHook.getInstance().getActiveNetworkInfo(cm)
                } else {
                    cm.activeNetworkInfo
                }
                activeNetwork?.isConnected == true
            } else {
                false
            }

            if (!isConnected) {
                return ReviewResult.INTERNET_UNAVAILABLE
            }
        }

        return ReviewResult.SUCCESS
    }

    override fun requestNativeReview(
        activity: Activity,
        source: String?,
        callback: (ReviewResult) -> Unit,
    ) {
        if (!InAppReviewManager.isFeatureEnabled()) {
            callback(ReviewResult.FEATURE_TOGGLE_OFF)
            return
        }
        val type = ReviewPromptType.NATIVE_GOOGLE_PLAY_API
        // isTest is false, so the native prompt always gets the quota, interval and network
        // checks.
        val checkResult = checkEligibility(type, true, false)
        if (checkResult != ReviewResult.SUCCESS) {
            callback(checkResult)
            InAppReviewTracker.track(source, type, checkResult, false)
            return
        }

        // Lets the activity be collected while the review flow request is pending.
        val activityRef = WeakReference(activity)

        // No trigger is recorded here; completion and the caller's callback go to
        // ReviewCompleteListener.
        reviewManagerLazy.value.requestReviewFlow()
            .addOnCompleteListener(ReviewCompleteListener(activityRef, this, source, callback))
    }
}
