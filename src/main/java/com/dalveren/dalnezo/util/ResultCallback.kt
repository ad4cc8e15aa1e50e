package com.dalveren.dalnezo.util

import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.facebook.react.bridge.Promise

/**
 * The wallet SDK modules' name for a bridge callback: resolves the promise with the JSON form of
 * the result.
 */
open class ResultCallback<T>(promise: Promise) : BridgeCallback<T>(promise)
