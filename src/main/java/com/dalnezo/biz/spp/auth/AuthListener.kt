package com.dalnezo.biz.spp.auth

/**
 * Result of an SPP auth call that hands back no data (token refresh, logout).
 */
interface AuthListener {
    fun onSuccess()

    fun onError(code: Int, message: String)
}
