/*
 * Shared Lottie failure listener that only logs each failure as a warning.
 */
package com.ixbevo.dynamic.render

import com.airbnb.lottie.LottieListener
import com.ixbevo.dynamo.log.DynamoLog

object LottieFailureLogger : LottieListener<Throwable> {
    override fun onResult(t: Throwable?) {
        DynamoLog.logger?.w("SPPDynamicSDK_DULottieAnimNode", "lottie src url play failure: $t")
    }
}
