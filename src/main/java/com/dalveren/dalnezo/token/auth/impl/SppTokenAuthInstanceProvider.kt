/*
 * Function object that returns the PinTokenAuth from SppRestrictTokenAuthManager's lazy holder,
 * creating it on first use.
 */
package com.dalveren.dalnezo.token.auth.impl

class SppTokenAuthInstanceProvider : () -> PinTokenAuth {
    companion object {
        @JvmField
        val instance: SppTokenAuthInstanceProvider = SppTokenAuthInstanceProvider()
    }

    override fun invoke(): PinTokenAuth = SppRestrictTokenAuthManager.sppTokenAuthLazy.value
}
