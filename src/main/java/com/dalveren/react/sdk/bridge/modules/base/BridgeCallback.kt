package com.dalveren.react.sdk.bridge.modules.base

import com.dalveren.addon.common.JsonHelper
import com.facebook.react.bridge.Promise

/**
 * Resolves a React Native promise with the JSON form of a bridge result; a null promise (a call
 * that wants no answer) is resolved with nothing.
 */
open class BridgeCallback<T>(val promise: Promise?) {
    open fun resolve(data: T) {
        promise?.resolve(JsonHelper.gson.toJson(data))
    }
}
