package com.dalveren.app.network.http.util

import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import okhttp3.HttpUrl
import java.security.SecureRandom
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The CSRF token of the mall web APIs: one random value kept as the "csrftoken" cookie of the mall
 * host (through CookieFacade, so web views and HTTP calls share it) and sent as the X-CSRFToken
 * header by the callers.
 */
object CsrfTokenUtil {

    const val COOKIE_NAME = "csrftoken"
    private const val MALL_URL = "https://mall.marketplace.example/"
    private const val TOKEN_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    private const val TOKEN_LENGTH = 32

    private val random = SecureRandom()

    /** Set once init has run; reset clears it. */
    @JvmField
    val flag = AtomicBoolean(false)

    /** Set once the token cookie is written to the jar; cleared when the web data is cleared. */
    @JvmField
    val injectCsrfCookieFlag = AtomicBoolean(false)

    @Volatile
    private var token: String? = null

    /** The marketplace user info of the last login that stopped half way (no phone bound). */
    @Volatile
    var userInfo: UserInfo? = null
        private set

    /** Writes the token cookie once per process (and again after reset or a web data clear). */
    @JvmStatic
    fun init() {
        if (flag.compareAndSet(false, true)) {
            ensureCsrfToken(false)
        }
    }

    /** Writes the token cookie to the mall host when forced or not yet written. */
    @JvmStatic
    fun ensureCsrfToken(force: Boolean) {
        if (force || !injectCsrfCookieFlag.get()) {
            inject(getCsrfToken())
        }
    }

    /** The current token; a new one is made when there is none. */
    @JvmStatic
    fun getCsrfToken(): String {
        return token ?: synchronized(this) {
            token ?: newToken().also { token = it }
        }
    }

    /**
     * The token that the jar holds for [url], or the current token (written to [url]) when the jar
     * holds none.
     */
    @JvmStatic
    fun getCsrfToken(url: HttpUrl?): String {
        val urlString = url?.toString() ?: MALL_URL
        val stored = readCookie(CookieFacade.getCookie(urlString), COOKIE_NAME)
        if (!stored.isNullOrEmpty()) {
            return stored
        }
        val current = getCsrfToken()
        CookieFacade.setCookie(urlString, "$COOKIE_NAME=$current")
        return current
    }

    @JvmStatic
    fun fetchCsrfToken(url: HttpUrl?): String = getCsrfToken(url)

    /** Makes a new token and writes it. */
    @JvmStatic
    fun refresh() {
        val fresh = newToken()
        synchronized(this) { token = fresh }
        inject(fresh)
    }

    /** Drops the token; the next init or request makes and writes a new one. */
    @JvmStatic
    fun reset() {
        synchronized(this) { token = null }
        flag.set(false)
        injectCsrfCookieFlag.set(false)
    }

    @JvmStatic
    fun saveUserInfo(userInfo: UserInfo?) {
        this.userInfo = userInfo
    }

    /** The name of the token cookie that requests to an RN test environment carry. */
    @JvmStatic
    fun getRNEnvironmentCookieName(): String = COOKIE_NAME

    /** The token value that requests to an RN test environment carry. */
    @JvmStatic
    fun c(): String = getCsrfToken()

    private fun inject(value: String) {
        CookieFacade.setCookie(MALL_URL, "$COOKIE_NAME=$value")
        CookieFacade.sync()
        injectCsrfCookieFlag.set(true)
    }

    private fun newToken(): String {
        val sb = StringBuilder(TOKEN_LENGTH)
        repeat(TOKEN_LENGTH) { sb.append(TOKEN_CHARS[random.nextInt(TOKEN_CHARS.length)]) }
        return sb.toString()
    }

    /** The value of cookie [name] in a "a=1; b=2" header, or null. */
    private fun readCookie(header: String?, name: String): String? {
        if (header.isNullOrEmpty()) return null
        for (part in header.split(";")) {
            val eq = part.indexOf('=')
            if (eq > 0 && part.substring(0, eq).trim() == name) {
                return part.substring(eq + 1).trim()
            }
        }
        return null
    }
}
