package com.dalveren.dalnezo.token.auth.interv.bean

/**
 * A restricted-token auth request: the scenario, the auth methods asked for, and the credential
 * (type and its JSON data).
 */
class SppAuthCommonRequest(
    val scenario: String,
    val authMethods: IntArray,
    val credentialType: Int,
    val credentialData: String
)
