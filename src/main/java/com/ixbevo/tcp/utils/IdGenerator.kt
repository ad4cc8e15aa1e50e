/*
 * Makes a random decimal id from the XOR of a random UUID's two 64-bit halves.
 */
package com.ixbevo.tcp.utils

import java.util.UUID

object IdGenerator {
    @JvmStatic
    fun generateId(): String {
        return UUID.randomUUID().let { uuid ->
            (uuid.mostSignificantBits xor uuid.leastSignificantBits).let {
                // Negation removes the sign, except for Long.MIN_VALUE, which stays negative.
                if (it < 0) (-it).toString() else "$it"
            }
        }
    }
}
