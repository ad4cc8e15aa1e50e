package com.dalveren.addon.inappreview.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.inappreview.InAppReview
import com.dalveren.addon.inappreview.bridge.ReviewRequest
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/** A web page's review requests: "requestReview" or "requestNativeReview" (one handler each), see [ReviewRequest]. */
@Suppress("UNCHECKED_CAST")
class InAppReviewWebModule(context: Context, private val review: InAppReview, private val name: String) :
    BridgeHandler<ReviewRequest, BridgeResult2<Map<String, String>>>(
        context, ReviewRequest::class.java, BridgeResult2::class.java as Class<BridgeResult2<Map<String, String>>>
    ) {
    override fun getModuleName(): String = name

    override fun onBridgeCalled(request: ReviewRequest?) =
        (request ?: ReviewRequest()).run(review, name, context as? Activity) { sendResponse(it) }
}
