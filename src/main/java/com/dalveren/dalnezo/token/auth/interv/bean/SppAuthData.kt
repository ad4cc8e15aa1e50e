package com.dalveren.dalnezo.token.auth.interv.bean

/**
 * The auth code handed back after a successful token auth.
 */
data class SppAuthData(val authCode: String)
