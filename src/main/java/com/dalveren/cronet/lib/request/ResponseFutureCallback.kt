/*
 * When the response future fails, stores the throwable as the body queue's pending exception and
 * fails the next pending callback's future with it; success is ignored.
 */
package com.dalveren.cronet.lib.request

import com.google.common.util.concurrent.FutureCallback

class ResponseFutureCallback(val requestBodyTask: RequestBodyTask) : FutureCallback<Any?> {
    override fun onSuccess(result: Any?) {}
    override fun onFailure(t: Throwable) {
        val bodyQueue = requestBodyTask.bodyQueue
        bodyQueue.pendingException.set(t)
        val poll = bodyQueue.pendingCallbacks.poll()
        val second = poll?.second
        second?.setException(t)

    }
}
