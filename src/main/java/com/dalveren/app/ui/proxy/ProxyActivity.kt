/*
 * Receives deep-link and NFC launches, turns the incoming intent into extras for the home screen,
 * and then finishes itself. onCreate either shows a splash layout and delays handleRedirection by
 * a configurable time, or calls it at once. handleRedirection resolves short links asynchronously
 * through HeadActionTask and ShortLinkCallback, and passes every other link straight to
 * redirectToTarget. redirectToTarget checks, in order: the login callback, app-link metadata,
 * special path segments, dlink pages, external-link paths, then scheme and whitelist checks,
 * before building the home intent. With no URI it falls back to NFC tag handling, and along the
 * way it writes shared state in RedirectHandler, RedirectHelper, TrackConfig and the companion
 * redirectTarget.
 */
package com.dalveren.app.ui.proxy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.WindowManager
import androidx.biometric.a0
import androidx.cardview.AppSessionState
import androidx.constraintlayout.core.motion.utils.b_2
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.v0
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.renreren.login.ui.activity.THVNLinkShopeeActivity
import com.beeasy.renreren.R
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.manager.LaunchUriProvider
import com.dalveren.app.nfc.NfcRedirectConfigs
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.ui.actionbox2.view.head.HeadActionTask
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.ui.home.handler.RedirectHandler
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.app.util.IntentUtils
import com.dalveren.app.util.StringUtil
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.diff.SpaAuthBridge
import com.dalveren.app.util.redirect.RedirectHelper
import com.dalveren.app.web.UrlWhiteList
import com.dalveren.app.web.WebRegister
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.auth.shpssdk.SPSSDKDelegate
import com.ixbevo.activation.ActivateFlowManager
import com.ixbevo.merge_common.ccms2.CcmsConfig
import com.ixbevo.merge_common.track.TrackConfig

/**
 * The class is open, but onCreate and onBackPressed are final, so subclasses keep this entry flow.
 */
open class ProxyActivity : Activity() {

    /**
     * The default back handling runs first, then home is started without animation as well. If
     * starting home throws, the error is only logged.
     */
    final override fun onBackPressed() {
        super.onBackPressed()
        val homeIntent = Intent(this, HomeActivity_::class.java)
        try {
            startActivity(homeIntent)
            overridePendingTransition(0, 0)
            finish()
        } catch (ex: Exception) {
            SdkUtil.logErrorPrefixedThrowable("ProxyActivity", "redirectToTarget, error", ex);
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // While SPSSDKDelegate.blocking is set, the activity finishes before reading the intent,
        // so nothing from this launch is handled.
        if (SPSSDKDelegate.blocking) {
            SdkUtil.logInfo("ProxyActivity", "onCreate SPSSDKDelegate.blocking true, block all scheme jump")
            finish()
            return
        }

        // The launch intent is captured in a local so the delayed runnable handles the intent this
        // activity was created with.
        val intent = intent
        // When b_2.a_5 is false, a splash layout is shown edge to edge and redirection waits;
        // otherwise redirection runs immediately. In both branches b_2.b is true only until
        // handleRedirection has run.
        if (!b_2.a_5) {
            // Errors while styling the window are swallowed, so a styling failure never stops
            // redirection.
            try {
                val window = window
                val decorView = window.decorView
                // The compat controller picks the implementation for the running API level.
                val insetsController = WindowInsetsControllerCompat(window, decorView)
                insetsController.isAppearanceLightStatusBars = false
                val attributes = window.attributes
                // The short-edges cutout mode exists from API 28. On older devices the attributes
                // are written back unchanged.
                if (Build.VERSION.SDK_INT >= 28) {
                    attributes.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
                window.attributes = attributes
                WindowCompat.setDecorFitsSystemWindows(window, false)
            } catch (t: Throwable) {
            }
            // A failed layout inflation is also ignored; the delayed redirection is still
            // scheduled.
            try {
                setContentView(R.layout.activity_proxy_splash)
            } catch (t: Throwable) {
            }
            b_2.b = true

            // The delay comes from the remote config key, with a default of 1000 ms. For example,
            // a configured 500 runs handleRedirection half a second later on the looper of the
            // thread that ran onCreate.
            CcmsConfig.getLong(
                "deeplink_fix_splash_time",
                1000L
            ).let {
                Handler().postDelayed({
                    handleRedirection(intent)
                    b_2.b = false
                }, it)
            }
        } else {
            handleRedirection(intent)
            b_2.b = false
        }
    }

    /**
     * First records the incoming URI as the cached activation tag, except for login callbacks. It
     * then either resolves a short link in the background or hands the URI to redirectToTarget.
     */
    fun handleRedirection(intent: Intent) {
        val uri: Uri? = intent.data
        if (uri != null) {
            SpLoggerHelper.logInfo("handleRedirection uri->$uri")
            if ("shopee-login-callback" != uri.host) {
                ActivateFlowManager.getInstance().cachedTag = uri.toString()
            }
        } else {
            SpLoggerHelper.logInfo("handleRedirection uri-> null")
        }
        // For a short link, the launch URI is kept as the return URL. Resolution then runs on the
        // main-thread executor, with ShortLinkCallback receiving the result, and this method
        // returns without finishing.
        if (RedirectHelper.isShortLink(uri)) {
            SpLoggerHelper.logInfo("handleRedirection isShortLink=true")
            val lastReferring = LaunchUriProvider.getLaunchUri(this)
            if (lastReferring != null) {
                RedirectHelper.shortLinkReturnUrl = lastReferring.toString()
            }
            val uriString = uri.toString()
            ExecutorProxy.execute(
                RedirectHelper.mainThreadExecutor.value,
                HeadActionTask(uriString, ShortLinkCallback(this, uri, intent), 1)
            )
        } else {
            // The preset is an empty string. Branches that copy presetUrl into redirectUrlPar
            // therefore end with an empty route, which TextUtils.isEmpty later treats as absent.
            redirectToTarget(intent, "", uri, false)
        }
    }

    /**
     * usePresetUrl true makes presetUrl both the web URL and the route. With a non-null
     * deeplinkUri the method always returns before the NFC branch, which only runs for a null URI.
     */
    fun redirectToTarget(
        intent: Intent?,
        presetUrl: String?,
        deeplinkUri: Uri?,
        usePresetUrl: Boolean
    ) {
        if (deeplinkUri != null) {
            // Tracking is tagged with the link before any branch, so links rejected later are
            // still recorded.
            TrackConfig.version = 2
            TrackConfig.tag = deeplinkUri.toString()
            AppSessionState.d = true
            // A login callback is recognized by both its scheme, taken from the app's string
            // resource, and its host.
            val isConnectWithShopee = deeplinkUri.scheme == getString(R.string.deep_link_schema)
                    && deeplinkUri.host == "shopee-login-callback";
            if (isConnectWithShopee) {
                AppLogger.info("SppAuth-handleConnectWithShopeeResult : true. Correct URI=$deeplinkUri")
                // The auth code is forwarded to the region bridge. If reading it or the cast
                // throws, the bridge is called again with null so it still receives a result.
                try {
                    val authCode = deeplinkUri.getQueryParameter("code")
                    val api = RegionApiHolder.getApi()
                    (api as SpaAuthBridge).sendLoginResult(authCode)
                } catch (e: Exception) {
                    (RegionApiHolder.getApi() as SpaAuthBridge).sendLoginResult(null)
                }

                // When already logged in, the callback is only logged. Otherwise an empty code
                // records result 80001 for the login flow, and a present code opens the link
                // screen with the code and client id.
                if (SppAuthManager.getInstance().isLoggedIn()) {
                    SpLoggerHelper.log("SppAuth-connectWithShopee handleResult: already login, ignore.")
                } else {
                    try {
                        val authCode = deeplinkUri.getQueryParameter("code")
                        if (authCode.isNullOrEmpty()) {
                            SpLoggerHelper.log("SppAuth-connectWithShopee handleResult error. authCode is null or empty!")
                            FlowTracker.recordFlowResultCode("login", 80001, null)
                        } else {
                            SpLoggerHelper.log("SppAuth-connectWithShopee handleResult Done. Start ShopeePayAuthLoginRequest.")
                            RegionApiHolder.getApi()

                            val intentLink = Intent(this, THVNLinkShopeeActivity::class.java)
                            intentLink.putExtra("authCode", authCode)
                            intentLink.putExtra("authClientId", "shopeepay")
                            startActivity(intentLink)
                        }
                    } catch (e: UnsupportedOperationException) {
                        v0.n(R.string.login_flow_error_toast_login_sp_failed)
                        AppLogger.error(e.toString())
                    }
                }
                // Login callbacks always finish here and never reach the home intent built below.
                finish()
                return
            }
            SpLoggerHelper.log("SppAuth-connectWithShopee handleResult: false. Not a correct URI=$deeplinkUri")

            // httpUrlPar is the web URL handed to home, and redirectUrlPar is the in-app route;
            // each branch below fills one or both.
            var redirectUrlPar: String? = null
            var httpUrlPar: String? = null
            if (usePresetUrl) {
                httpUrlPar = presetUrl
                redirectUrlPar = httpUrlPar
            } else if (deeplinkUri.scheme!!.startsWith("shopee")) {
                // App-link metadata takes effect only when its bundle holds target_url. The
                // metadata is then flattened into parameterMap and broadcast, and the target URL
                // decides the routing.
                val applinkData =
                    intent!!.getBundleExtra("al_applink_data")
                val targetUrl =
                    applinkData?.getString("target_url")
                var targetUrlUri: Uri? = null
                if (applinkData != null && targetUrl != null) {
                    val parameterMap = Bundle()
                    val parameters =
                        intent.getBundleExtra("al_applink_data")
                    if (parameters != null) {
                        parameterMap.clear()
                        // The resolving activity's short class name, the incoming URL and its
                        // scheme are added before the metadata entries.
                        val componentName = intent.resolveActivity(packageManager)
                        if (componentName != null) {
                            parameterMap.putString(
                                "class",
                                componentName.shortClassName
                            )
                        }
                        val inputURL = intent.data
                        if (inputURL != null) {
                            parameterMap.putString(
                                "inputURL",
                                inputURL.toString()
                            )
                        }
                        val inputURLScheme = intent.scheme
                        if (inputURLScheme != null) {
                            parameterMap.putString("inputURLScheme", inputURLScheme)
                        }
                        // Nested bundles become "outer/inner" keys; for example, {"extras": {"id":
                        // 7}} gives the key "extras/id". Under referer_app_link, the keys url,
                        // app_name and package (any case) map to refererURL, refererAppName and
                        // sourceApplication instead. Values pass through a0.l before storing.
                        for (key in parameters.keySet()) {
                            val obj = parameters[key]
                            if (obj is Bundle) {
                                for (targetURLKey in obj.keySet()) {
                                    val v2 = a0.l(obj[targetURLKey])
                                    if (key == "referer_app_link") {
                                        if (targetURLKey.equals("url", ignoreCase = true)) {
                                            parameterMap.putString("refererURL", v2)
                                        } else if (targetURLKey.equals(
                                                "app_name",
                                                ignoreCase = true
                                            )
                                        ) {
                                            parameterMap.putString("refererAppName", v2)
                                        } else if (targetURLKey.equals(
                                                "package",
                                                ignoreCase = true
                                            )
                                        ) {
                                            parameterMap.putString("sourceApplication", v2)
                                        } else {
                                            parameterMap.putString(
                                                "$key/$targetURLKey",
                                                v2
                                            )
                                        }
                                    } else {
                                        parameterMap.putString("$key/$targetURLKey", v2)
                                    }
                                }
                                continue
                            }
                            val value = a0.l(obj)
                            // target_url is stored re-parsed as targetURL, together with its host
                            // as targetURLHost.
                            if (key == "target_url") {
                                val parsedTargetUri = Uri.parse(value)
                                parameterMap.putString("targetURL", parsedTargetUri.toString())
                                parameterMap.putString(
                                    "targetURLHost",
                                    parsedTargetUri.host
                                )
                            } else {
                                parameterMap.putString(key, value)
                            }
                        }
                    } else {
                        // This fallback copies the intent data and every extra, each value passed
                        // through a0.l.
                        val data = intent.data
                        if (data != null) {
                            parameterMap.putString(
                                "intentData",
                                data.toString()
                            )
                        }
                        val extras = intent.extras
                        if (extras != null) {
                            for (key in extras.keySet()) {
                                parameterMap.putString(
                                    key,
                                    a0.l(
                                        extras[key]
                                    )
                                )
                            }
                        }
                    }
                    val applicationContext = applicationContext
                    // report the app link navigation as a local broadcast, looked up by reflection
                    try {
                        // Methods are looked up by the names "a" and "c". The first is invoked
                        // statically with the application context, and the second is invoked on
                        // its result with the event intent. Any failure, including a missing
                        // method, is swallowed, and targetUrlUri is still set afterwards.
                        val localBroadcastManagerClz = LocalBroadcastManager::class.java
                        val localBroadcastManagerGetInstance =
                            localBroadcastManagerClz.getMethod(
                                "a",
                                Context::class.java
                            )
                        val localBroadcastManagerSendBroadcastSync =
                            localBroadcastManagerClz.getMethod("c", Intent::class.java)
                        val localBroadcastManagerInstance =
                            localBroadcastManagerGetInstance.invoke(null, applicationContext)
                        val navInIntent =
                            Intent("com.parse.bolts.measurement_event")
                        navInIntent.putExtra("event_name", "al_nav_in")
                        navInIntent.putExtra("event_args", parameterMap)
                        localBroadcastManagerSendBroadcastSync.invoke(
                            localBroadcastManagerInstance,
                            navInIntent
                        )
                    } catch (ex: Exception) {
                        // ignore local broadcast
                    }
                    targetUrlUri = Uri.parse(targetUrl)
                }
                // A target whose scheme lacks the prefix becomes the web URL, with the preset as
                // the route. Otherwise the route is built from the deep link's host and encoded
                // query. Example: host "cart" with query "id=5" gives "cart?id=5", and a link
                // without a query gives "cart?null".
                if (targetUrlUri != null) {
                    if (!targetUrlUri.scheme!!.startsWith("shopee")) {
                        httpUrlPar = targetUrlUri.toString()
                        redirectUrlPar = presetUrl
                    } else {
                        httpUrlPar = null
                        redirectUrlPar = "${deeplinkUri.host}?${deeplinkUri.encodedQuery}"
                    }
                } else {
                    httpUrlPar = null
                    redirectUrlPar = "${deeplinkUri.host}?${deeplinkUri.encodedQuery}"
                }
            } else {
                // For schemes without the prefix, the last path segment chooses the handling. For
                // "launchapp" with query "a=1", the route is "launchapp?a=1".
                if ("launchapp" == deeplinkUri.lastPathSegment) {
                    httpUrlPar = null
                    redirectUrlPar = "${deeplinkUri.lastPathSegment}?${deeplinkUri.encodedQuery}"
                } else if ("paylah" == deeplinkUri.lastPathSegment) {
                    // This segment finishes the activity without navigating anywhere.
                    overridePendingTransition(0, 0)
                    finish()
                    return
                } else if ("shp_app_link" == deeplinkUri.lastPathSegment) {
                    // As the task root, the app opens home with the fixed base URL plus
                    // universal-link/wallet/th_bank_list and the deep link's query. Otherwise it
                    // sends an app_link_callback event carrying the full URI to the web layer.
                    // Errors are reported as non-fatal, and finally always finishes.
                    try {
                        if (isTaskRoot) {
                            val url =
                                Uri.parse("https://store.example/")
                                    .buildUpon()
                                    .appendPath("universal-link")
                                    .appendPath("wallet")
                                    .appendPath("th_bank_list")
                                    .encodedQuery(deeplinkUri.encodedQuery).build()
                            val homeIntent = Intent(this, HomeActivity_::class.java)
                            homeIntent.putExtra("httpURL", url.toString())
                            homeIntent.flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
                            ActivityCompat.startActivityForResult(this, homeIntent, -1, null)
                        } else {
                            val urlObj = JsonObject()
                            urlObj.addProperty("url", deeplinkUri.toString())
                            WebRegister.sendEvent(
                                "app_link_callback",
                                urlObj.toString()
                            )
                        }
                    } catch (e: Exception) {
                        LuBanMgr.getNonFatalTracker().reportException(e)
                    } finally {
                        overridePendingTransition(0, 0)
                        finish()
                    }
                    return
                } else {
                    // Any other segment makes the deep link itself the web URL, with the preset as
                    // the route.
                    httpUrlPar = deeplinkUri.toString()
                    redirectUrlPar = presetUrl
                }
            }

            // This check runs for every scheme once the branches above are done. A path containing
            // "dlink" opens the web page activity if whitelisted, or finishes silently if not;
            // either way the URLs computed above are dropped.
            if (deeplinkUri.path != null) {
                if (deeplinkUri.path!!.contains("dlink")) {
                    if (!UrlWhiteList.isAllowedUrl(deeplinkUri.toString())) {
                        finish()
                        return
                    }
                    // add sdk/dlink deeplink support
                    val webIntent = Intent(this, WebPageActivity_::class.java)
                    webIntent.putExtra("url", deeplinkUri.toString())
                    webIntent.flags = FLAG_ACTIVITY_NO_ANIMATION
                    webIntent.putExtra("fromDeeplink", true)
                    ActivityCompat.startActivityForResult(this, webIntent, -1, null)
                    finish()
                    return
                }
            }

            var nextSchemaIntent: String? = null
            // http links on the known host with these paths are opened by an outside app
            val domainPattern = "https://store.example/".replace(".", "\\.")
            var matchesExternalLink = false
            for (path in IntentUtils.externalLinkPaths) {
                val regex = Regex(".*$domainPattern$path.*")
                if (httpUrlPar != null && regex.matches(httpUrlPar)) {
                    matchesExternalLink = true
                    break
                }
            }
            // If opening the view intent throws, openedExternally stays false and normal handling
            // continues.
            var openedExternally = false
            if (matchesExternalLink) {
                try {
                    val viewIntent = Intent(Intent.ACTION_VIEW)
                    viewIntent.data = Uri.parse(httpUrlPar)
                    StringUtil.openIntent(this, viewIntent)
                    openedExternally = true
                } catch (ignored: Exception) {
                    openedExternally = false
                }
            }
            if (openedExternally) {
                overridePendingTransition(0, 0)
                finish()
                return
            }

            // Without a web URL, the deep link itself is converted by checkUriSchemeToIntent. With
            // one on an accepted host, its decoded deep_link parameter is re-parsed under a fixed
            // scheme and converted the same way. Parse errors leave nextSchemaIntent null.
            if (httpUrlPar == null) {
                nextSchemaIntent = IntentUtils.checkUriSchemeToIntent(deeplinkUri)
            } else {
                try {
                    val httpUri = Uri.parse(httpUrlPar)
                    val host = httpUri.host
                    if (host != null) {
                        // A host is accepted if it is a substring of the first literal or contains
                        // either literal.
                        if (".store.example".contains(host) || host.contains(".store.example")
                            || host.contains("wallet.example")
                        ) {
                            val deepLink = Uri.decode(httpUri.getQueryParameter("deep_link"))
                            if (deepLink != null) {
                                nextSchemaIntent =
                                    IntentUtils.checkUriSchemeToIntent(Uri.parse("shopeepayth://$deepLink"))
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
            // The converted target counts as allowed if fetching or running the redirect validator
            // throws; only an explicit false stops it.
            if (nextSchemaIntent != null) {
                var allowed = true
                try {
                    allowed = ShopeeApplication.getInstance().appComponent!!.redirectValidator()
                        .isAllowedRedirect(nextSchemaIntent)
                } catch (ignored: Exception) {
                }
                if (!allowed) {
                    finish()
                    return
                }
            }
            // Both the converted target and the web URL must pass the whitelist. A rejection
            // finishes the activity without navigating.
            if (nextSchemaIntent != null && !UrlWhiteList.isAllowedUrl(nextSchemaIntent)) {
                finish()
                return
            }
            if (httpUrlPar != null && !UrlWhiteList.isAllowedUrl(httpUrlPar)) {
                finish()
                return
            }
            // When logged out, non-empty values are kept in RedirectHandler's pending fields. An
            // empty preset route is therefore not stored.
            if (!SppAuthManager.getInstance().isLoggedIn()) {
                if (!TextUtils.isEmpty(redirectUrlPar)) {
                    RedirectHandler.pendingRedirect = redirectUrlPar
                }
                if (!TextUtils.isEmpty(httpUrlPar)) {
                    RedirectHandler.pendingHttpUrl = httpUrlPar
                }
                SpLoggerHelper.logInfo(
                    "ProxyActivity - save redirect(" + redirectUrlPar + ") and httpUrl(" + httpUrlPar + ") "
                )
            }
            // The companion target is overwritten for every link that reaches this point, with
            // null when no route was built.
            redirectTarget = redirectUrlPar
            // keepStack is true when either URL has a keep_stack query value other than "false" or
            // "0". For example, "?keep_stack=1" gives true, and a parse error counts as false.
            // True uses SINGLE_TOP and asks home to finish after redirecting; otherwise CLEAR_TOP
            // is used.
            val keepStack = (!TextUtils.isEmpty(httpUrlPar) && try {
                Uri.parse(httpUrlPar).getBooleanQueryParameter("keep_stack", false)
            } catch (ignored: java.lang.Exception) {
                false
            }) || (!TextUtils.isEmpty(redirectUrlPar) && try {
                Uri.parse(redirectUrlPar).getBooleanQueryParameter("keep_stack", false)
            } catch (ignored: java.lang.Exception) {
                false
            })
            val homeIntent = Intent(this, HomeActivity_::class.java)
            homeIntent.putExtra("httpURL", httpUrlPar)
            homeIntent.putExtra("redirect", redirectUrlPar)
            homeIntent.putExtra("finishHomeActivityAfterRedirect", keepStack)
            if (keepStack) {
                homeIntent.addFlags(FLAG_ACTIVITY_SINGLE_TOP)
            } else {
                homeIntent.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
            }
            // The original action and data are forwarded so home sees the same link.
            homeIntent.action = intent!!.action
            homeIntent.data = intent.data
            // From API 22 this activity's referrer is passed as REFERRER_URI. Older versions copy
            // the referrer extras from the incoming intent when they are present.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                homeIntent.putExtra("android.intent.extra.REFERRER_URI", referrer)
            } else {
                if (intent.hasExtra(Intent.EXTRA_REFERRER)) {
                    homeIntent.putExtra(
                        Intent.EXTRA_REFERRER,
                        intent.getParcelableExtra<Parcelable>(Intent.EXTRA_REFERRER)
                    )
                }
                if (intent.hasExtra(Intent.EXTRA_REFERRER_NAME)) {
                    homeIntent.putExtra(
                        Intent.EXTRA_REFERRER_NAME,
                        intent.getStringExtra(Intent.EXTRA_REFERRER_NAME)
                    )
                }
            }
            // If starting home throws, the error is logged and this activity is not finished.
            try {
                startActivity(homeIntent)
                overridePendingTransition(0, 0)
                finish()
            } catch (ex: Exception) {
                SdkUtil.logErrorPrefixedThrowable("ProxyActivity", "redirectToTarget, error", ex)
            }
            return
        }
        // NFC process
        if (intent != null) {
            // NFC handling runs only when the tag extra is a Tag. Home then receives the
            // configured NFC redirect URL and the tag, and with no tag nothing is started or
            // finished.
            val tag = intent.getParcelableExtra<Parcelable>(NfcAdapter.EXTRA_TAG)
            if (tag is Tag) {
                val homeIntent = Intent(this, HomeActivity_::class.java)
                homeIntent.putExtra("httpURL", NfcRedirectConfigs.redirectUrl)
                homeIntent.putExtra(NfcAdapter.EXTRA_TAG, tag)
                homeIntent.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
                homeIntent.addFlags(FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(homeIntent)
                overridePendingTransition(0, 0)
                finish()
            }
        }
    }

    companion object {
        /**
         * Starts as an empty string and is replaced on each handled link by the route, which may
         * be null.
         */
        @JvmField
        var redirectTarget: String? = ""
    }
}
