package com.ixbevo.network.gateway.token

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the gateway access token of the logged-in user. The host app's [TokenStore] (given to
 * [init]) refreshes and keeps it; observers hear of refreshes and expiry.
 */
class GatewayTokenManager private constructor() {

    val listeners: MutableList<TokenObserver> = CopyOnWriteArrayList()

    @Volatile
    var tokenInfo: TokenInfo? = null
        private set

    @Volatile
    var context: Context? = null
        private set

    @Volatile
    private var tokenStore: TokenStore? = null

    private val lock = Any()

    fun init(context: Context?, tokenStore: TokenStore) {
        this.context = context?.applicationContext ?: context
        this.tokenStore = tokenStore
    }

    /** The access token, or null when none is held. */
    val token: String?
        get() = tokenInfo?.accessToken

    val userId: String?
        get() = tokenInfo?.uid

    fun getUserIdHash(): String? = tokenInfo?.uidHash

    val isLoggedIn: Boolean
        get() = !isTokenEmpty()

    fun isTokenEmpty(): Boolean = tokenInfo?.accessToken.isNullOrEmpty()

    /**
     * A token is valid while it is set and its expiry (seconds) lies ahead; an expiry of 0 or less
     * (reset) counts as expired.
     */
    fun isTokenValid(): Boolean {
        val info = tokenInfo ?: return false
        if (info.accessToken.isNullOrEmpty()) return false
        return info.accessTokenExpireAt > System.currentTimeMillis() / 1000
    }

    fun saveToken(tokenInfo: TokenInfo) {
        synchronized(lock) {
            this.tokenInfo = tokenInfo
            tokenStore?.saveToken(tokenInfo)
        }
    }

    fun set(tokenInfo: TokenInfo) = saveToken(tokenInfo)

    fun getTokenModel(): TokenInfo? = tokenInfo

    fun clearToken() {
        synchronized(lock) {
            tokenInfo = null
        }
    }

    fun clear() = clearToken()

    /**
     * The valid token held, or (when forced, or none is valid) a new one: fetched with the refresh
     * token, else asked of the store. A fetched token replaces the held one and observers hear of
     * it; a failed refresh tells them the token expired.
     */
    fun getAccessToken(forceRefresh: Boolean): TokenResult {
        var refreshed = false
        val result: TokenResult
        synchronized(lock) {
            val info = tokenInfo
            if (!forceRefresh && info != null && isTokenValid()) {
                return TokenResult(0, "", info)
            }
            val store = tokenStore ?: return TokenResult(-1, "token manager is not initialized")
            val refreshToken = info?.refreshToken
            result = if (refreshToken.isNullOrEmpty()) store.getAccessToken() else store.fetchToken(refreshToken)
            val newInfo = result.tokenInfo
            if (result.code == 0 && newInfo != null) {
                tokenInfo = newInfo
                store.updateToken(newInfo)
                refreshed = true
            }
        }
        for (listener in listeners) {
            if (refreshed) listener.onTokenRefreshed() else listener.onTokenExpired()
        }
        return result
    }

    companion object {
        private val sInstance by lazy { GatewayTokenManager() }

        @JvmStatic
        fun getInstance(): GatewayTokenManager = sInstance

        @get:JvmName("instance")
        @JvmStatic
        val instance: GatewayTokenManager
            get() = sInstance

        @JvmStatic
        fun get(): GatewayTokenManager = sInstance

        @JvmStatic
        fun getHolder(): GatewayTokenManager = sInstance
    }
}
