package com.dalnezo.biz.spp.auth

/**
 * Result of an SPP login call that hands back data: onSuccess with the data, or onError with the
 * code, message and the raw error data of the gateway.
 */
interface AuthCallback<T> {
    fun onSuccess(data: T)

    fun onError(errorCode: Int, message: String, errorData: String)
}
