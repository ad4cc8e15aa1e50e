/*
 * Wraps an optional ICallback so that each error is first reported as an analytics event and then
 * passed on unchanged. Successes are passed straight through with nothing reported.
 */
package com.dalveren.dalnezo.auth.common

import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.ixbevo.basesdk.model.AnalyticsEvent
import com.ixbevo.basesdk.util.EventReporter

class TrackingCallback<T> @JvmOverloads constructor(
    val type: Int,
    val identify: String,
    val callback: ICallback<T>?,
    val extra: Map<String, Any> = HashMap()
) : ICallback<T> {

    override fun onError(code: Int, sec_code: Int, detailCode: String?, message: String?) {
        // A null detailCode becomes "" in both of its event slots. The event is still reported
        // when callback is null.
        val event = AnalyticsEvent(type, detailCode ?: "", identify, code, detailCode ?: "").apply {
            withExtra(extra)
        }
        EventReporter.report(event)

        callback?.onError(code, sec_code, detailCode, message)
    }

    override fun onSuccess(t: T) {
        callback?.onSuccess(t)
    }
}
