package com.dalveren.addons.sspauthsdk.proto

/**
 * Answer of one auth SDK call as the React module hands it on: the call's result bean, or the
 * error code, HTTP status and messages of a failure.
 */
interface ResponseCallback {
    fun onSuccess(result: Any?)

    fun onFailed(errorCode: Int, statusCode: Int, msg: String?, msgDebug: String?)
}
