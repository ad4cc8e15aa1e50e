package com.dalveren.dalnezo.token.auth.interv.bean

/**
 * A credential to verify for a scenario; credentialType 5 carries an SPP code.
 */
class SppVerifyToken(
    val scenario: String,
    val credentialType: Int,
    val sppCode: String
)
