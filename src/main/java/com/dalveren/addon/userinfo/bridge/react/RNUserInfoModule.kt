/*
 * Exposes account, session, password, login and token queries to React Native under the name
 * GAUserInfo. Each method answers through the promise with a JSON string built by the shared Gson
 * serializer. The token and nonce requests instead go through a BridgeCallback that is wrapped in
 * a listener class, which turns the provider's response or exception into a Success or Error
 * result. Failures are resolved as results with codes rather than rejected: 1 for account info, 2
 * for I/O errors and 3 for any other error.
 */
package com.dalveren.addon.userinfo.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.userinfo.UserInfoHolder
import com.dalveren.addon.userinfo.UserInfoProvider
import com.dalveren.addon.userinfo.proto.AccountInfoResponse
import com.dalveren.addon.userinfo.proto.AuthTokenResult
import com.dalveren.addon.userinfo.proto.HasPasswordInfo
import com.dalveren.addon.userinfo.proto.IsLoggedInInfo
import com.dalveren.addon.userinfo.proto.NonceDetails
import com.dalveren.addon.userinfo.proto.NonceListener
import com.dalveren.addon.userinfo.proto.NonceResponse
import com.dalveren.addon.userinfo.proto.NonceResult
import com.dalveren.addon.userinfo.proto.ProductIdRequest
import com.dalveren.addon.userinfo.proto.ProductIdResponse
import com.dalveren.addon.userinfo.proto.TokenCallback
import com.dalveren.addon.userinfo.proto.TokenDetails
import com.dalveren.addon.userinfo.proto.TokenResponse
import com.dalveren.addon.userinfo.proto.UserSession
import com.dalveren.addon.userinfo.proto.UserSessionResponse
import com.dalveren.app.appuser.UserInfoProvider as AppUserInfoProvider
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.navigator.JsonSerializer
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.util.JsonParser
import java.io.IOException

@ReactModule(name = RNUserInfoModule.NAME)
class RNUserInfoModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * The provider is read from UserInfoHolder once, when the module is constructed. If
     * UserInfoHolder.provider is still null at that point, construction throws a
     * NullPointerException, so the holder must be set before React creates this module.
     */
    private val provider: UserInfoProvider =
        UserInfoHolder.provider!!

    companion object {
        const val NAME = "GAUserInfo"
    }

    override fun getName(): String = NAME

    /**
     * Any exception from buildUserInfo is caught and returned as a normal response with resultCode
     * 1 and the exception message, so the JavaScript caller always gets a resolved promise.
     */
    @ReactMethod
    fun getAccountInfo(requestStr: String?, promise: Promise) {
        try {
            val result = AccountInfoResponse(
                resultObj = provider.buildUserInfo()
            )
            promise.resolve(JsonSerializer.gson.toJson(result))
        } catch (ex: Exception) {
            val result = AccountInfoResponse(
                resultCode = 1,
                resultMessage = ex.message
            )
            promise.resolve(JsonSerializer.gson.toJson(result))
        }
    }

    @ReactMethod
    fun getUserSession(promise: Promise) {
        // This method relies on the provider also being an AppUserInfoProvider; if it is not, the
        // cast throws before the promise is settled.
        val info = (provider as AppUserInfoProvider).store.userInfo
        // Without a logged-in user an empty session is returned
        val session = if (info != null) {
            val builder = UserSession.UserSessionBuilder()
            // The user id comes from SppAuthManager, while the shop, username and token come from
            // the stored user info.
            builder.userId = SppAuthManager.getInstance().getUserId().toString()
            builder.shopId = info.shopId.toString()
            builder.username = info.username
            builder.shopeeToken = info.token
            UserSession(builder)
        } else {
            UserSession(UserSession.UserSessionBuilder())
        }
        promise.resolve(
            JsonSerializer.gson.toJson(
                UserSessionResponse(
                    userSession = session
                )
            )
        )
    }

    @ReactMethod
    fun hasPassword(promise: Promise) {
        val info = (provider as AppUserInfoProvider).store.userInfo
        // The flag is encoded as an integer: 1 only when a user is stored and has a password,
        // otherwise 0.
        val hasPassword = if (info != null && info.hasPassword) 1 else 0
        promise.resolve(JsonSerializer.gson.toJson(HasPasswordInfo(hasPassword)))
    }

    @ReactMethod
    fun isLoggedIn(promise: Promise) {
        promise.resolve(
            JsonSerializer.gson.toJson(
                IsLoggedInInfo(SppAuthManager.getInstance().isLoggedIn())
            )
        )
    }

    @ReactMethod
    fun requestAuthToken(argStr: String?, promise: Promise) {
        // The same callback serves two paths: the listener resolves it after the provider answers,
        // and the catch block resolves it directly when parsing or the request call throws.
        val callback = BridgeCallback<AuthTokenResult>(promise)
        val listener = AuthTokenCallback(callback)

        try {
            val arg: ProductIdResponse = JsonParser.gson.fromJson(argStr, ProductIdResponse::class.java)
            provider.requestAuthToken(arg, listener)
        } catch (e: Exception) {
            // A parse failure, such as malformed JSON in argStr, becomes an Error result with code
            // 3 and the exception message.
            val result = AuthTokenResult.Error(
                3,
                e.message
            )
            callback.resolve(result)
        }
    }

    @ReactMethod
    fun requestLoginNonce(argStr: String?, promise: Promise) {
        val callback = BridgeCallback<NonceResult>(promise)
        val listener = NonceCallback(callback)
        try {
            // Only the parse and the cast run inside this try. Once fetchLoginNonce starts on the
            // pool, its outcome reaches the promise only through the listener.
            val arg: ProductIdRequest =
                JsonParser.gson.fromJson(argStr, ProductIdRequest::class.java)
            val appUser = provider as AppUserInfoProvider
            // The nonce is fetched on the app's thread pool
            AsyncExecutor.execute { appUser.fetchLoginNonce(arg, listener) }
        } catch (e: Exception) {
            val result = NonceResult.Error(
                3,
                e.message
            )
            callback.resolve(result)
        }
    }

    /**
     * Turns the provider's token response into a bridge result. An errorCode of 0 gives Success;
     * any other value, for example 5, gives an Error that carries the response's errorMessage
     * along with the full details.
     */
    class AuthTokenCallback(private val callback: BridgeCallback<AuthTokenResult>) :
        TokenCallback {
        override fun onSuccess(authTokenResult: TokenResponse) {
            val details = TokenDetails(authTokenResult)

            if (details.errorCode == 0) {
                callback.resolve(AuthTokenResult.Success(details))
            } else {
                callback.resolve(AuthTokenResult.Error(authTokenResult.errorMessage, details))
            }
        }

        override fun onError(t: Throwable) {
            // I/O failures are reported with code 2, any other failure with code 3
            if (t is IOException) {
                callback.resolve(
                    AuthTokenResult.Error(
                        2,
                        t.message
                    )
                )
            } else {
                callback.resolve(
                    AuthTokenResult.Error(
                        3,
                        t.message
                    )
                )
            }
        }
    }

    /**
     * Mirrors AuthTokenCallback for login nonces. An errorCode of 0 in the NonceDetails resolves
     * Success, and any other code resolves an Error that carries the response's message and the
     * details.
     */
    class NonceCallback(private val callback: BridgeCallback<NonceResult>) :
        NonceListener {
        override fun onSuccess(nonceResult: NonceResponse) {
            val details = NonceDetails(nonceResult)
            if (details.errorCode == 0) {
                callback.resolve(NonceResult.Success(details))
            } else {
                callback.resolve(NonceResult.Error(nonceResult.errorMessage, details))
            }
        }

        override fun onError(t: Throwable) {
            // I/O failures are reported with code 2, any other failure with code 3
            if (t is IOException) {
                callback.resolve(
                    NonceResult.Error(
                        2, t.message
                    )
                )
            } else {
                callback.resolve(
                    NonceResult.Error(
                        3, t.message
                    )
                )
            }
        }
    }
}
