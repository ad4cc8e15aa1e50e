/*
 * Factory that builds a new PinTokenAuth on each invoke; it seeds the manager's lazy holder.
 */
package com.dalveren.dalnezo.token.auth.impl

class SppTokenAuthProvider : () -> PinTokenAuth {
    companion object {
        @JvmField
        val instance: SppTokenAuthProvider = SppTokenAuthProvider()
    }

    override fun invoke(): PinTokenAuth = PinTokenAuth()
}
