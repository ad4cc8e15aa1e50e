package com.ixbevo.network.gateway.token

import android.content.Context
import android.content.SharedPreferences
import com.ixbevo.network.gateway.util.GsonHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the gateway access token of the logged-in user, kept across starts in the preferences of the
 * context given to [init]. The host app's [TokenStore] (given there too) refreshes it; observers hear
 * of refreshes and expiry.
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

    @Volatile
    private var prefs: SharedPreferences? = null

    private val lock = Any()

    /** Takes the store and the token the last start kept (if any). */
    fun init(context: Context?, tokenStore: TokenStore) {
        this.context = context?.applicationContext ?: context
        this.tokenStore = tokenStore
        prefs = this.context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        tokenInfo = GsonHolder.fromJson(prefs?.getString(KEY, null), TokenInfo::class.java) ?: tokenInfo
    }

    /** Holds [info] (none: null) and keeps it for the next start. */
    private fun keep(info: TokenInfo?) {
        tokenInfo = info
        prefs?.edit()?.putString(KEY, info?.let { GsonHolder.gson.toJson(it) })?.apply()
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
            keep(tokenInfo)
            tokenStore?.saveToken(tokenInfo)
        }
    }

    fun set(tokenInfo: TokenInfo) = saveToken(tokenInfo)

    fun getTokenModel(): TokenInfo? = tokenInfo

    fun clearToken() {
        synchronized(lock) {
            keep(null)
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
                keep(newInfo)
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
        private const val PREFS = "gateway_token"
        private const val KEY = "token_info"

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
