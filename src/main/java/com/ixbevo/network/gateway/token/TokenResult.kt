package com.ixbevo.network.gateway.token

/**
 * Outcome of a token lookup or refresh: code 0 is success and then carries the token info.
 */
class TokenResult @JvmOverloads constructor(
    val code: Int,
    val msg: String?,
    val tokenInfo: TokenInfo? = null
) {
    val isSuccess: Boolean
        get() = code == 0

    override fun toString(): String = "TokenResult(code=$code, msg=$msg, tokenInfo=$tokenInfo)"
}
