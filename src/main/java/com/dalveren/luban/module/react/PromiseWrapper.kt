package com.dalveren.luban.module.react

import com.facebook.react.bridge.Promise

/**
 * Hands a bridge call's answer to its JavaScript promise as JSON: [resolve] sends the response's
 * JSON text, and only the first answer reaches the promise.
 */
class PromiseWrapper<T : ReactBase>(private val promise: Promise) {

    private var answered = false

    fun resolve(response: T) {
        if (answered) return
        answered = true
        promise.resolve(response.toJson())
    }
}
