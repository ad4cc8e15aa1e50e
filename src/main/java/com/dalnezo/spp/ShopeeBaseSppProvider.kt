/*
 * Plugs the pay SDK into the host app. The host first calls init, which stores the Application,
 * and later calls onShopeeSdkInit, which reads it; calling them in the other order throws
 * UninitializedPropertyAccessException from the lateinit field. onShopeeSdkInit registers proxy
 * factories, starts ShopeePayManager and GatewayTokenManager, and then registers token auth with
 * ServiceRouter. The remaining overrides answer host queries: routes, React and web bridge
 * packages built from DalneZo.instance's add-on modules, and per-host key managers, trust managers
 * and interceptors read from CertManager and the gateway config.
 */
package com.dalnezo.spp

import android.app.Activity
import android.app.Application
import android.util.Pair
import com.facebook.react.ReactPackage
import com.dalveren.base.BaseProvider
import com.dalveren.base.network.CertificateProvider
import com.dalveren.base.network.InterceptorProvider
import com.dalveren.base.network.NetworkProvider
import com.dalveren.base.react.ReactProvider
import com.dalveren.base.route.RouteProvider
import com.dalveren.base.shopeesdk.ShopeeSdkInitListener
import com.dalveren.base.web.WebBridgeProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.navigator.routing.AppRoute
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.ShopeePayManager
import com.dalveren.dalnezo.token.auth.impl.SppRestrictTokenAuthManager
import com.dalveren.dalnezo.token.auth.impl.SppTokenAuthInstanceProvider
import com.dalveren.dalnezo.token.auth.interv.TokenAuthInterface
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.basesdk.SdkState
import com.ixbevo.basesdk.api.contactmanager.ContactManagerApi
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckService
import com.ixbevo.basesdk.module.NetworkModule
import com.ixbevo.basesdk.proxy.ProxyFactory
import com.ixbevo.network.gateway.api.GatewayApi
import com.ixbevo.network.gateway.certmanager.CertManager
import com.ixbevo.network.gateway.token.GatewayTokenManager
import com.dalnezo.biz.spp.auth.SppTokenProvider
import com.dalnezo.spp.module.ModuleFactory
import com.dalnezo.spp.route.RouteConfig
import javax.net.ssl.X509KeyManager
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor

class ShopeeBaseSppProvider : BaseProvider(), NetworkProvider, InterceptorProvider, RouteProvider,
    CertificateProvider, ReactProvider, WebBridgeProvider, ShopeeSdkInitListener {


    companion object {
        const val TAG = "SPPKIT-Provider"
    }

    /** The application this plugin was started with; the SDK init below runs on it. */
    private lateinit var application: Application

    override fun init(app: Application) {
        application = app
    }


    /**
     * Runs once the host SDK is ready, and only after init has set application.
     */
    override fun onShopeeSdkInit() {
        val sdk = DalneZo.instance
        val app = application

        // Module initializing
        val moduleFactory = ModuleFactory()

        // Token provide logic
        val tokenProvider = SppTokenProvider()
        SdkUtil.logInfo("SdkIntegration", "[initInner] --------- start --------")
        // Copies DalneZo's host app type into BaseSdk before any manager below is initialised.
        BaseSdk.hostAppType = sdk.hostAppType
        SdkUtil.logInfo("SdkIntegration", "[initInner] --------- hostAppType: ${sdk.hostAppType} --------")
        // Proxy lookups for ContactManagerApi and LivenessCheckService resolve through these
        // factories, each of which builds a new instance per call.
        ProxyFactory.register(ContactManagerApi::class.java, ContactManagerFactory)
        ProxyFactory.register(LivenessCheckService::class.java, LivenessCheckFactory)
        // ShopeePayManager gets the application and the ModuleFactory, and the gateway token
        // manager gets the SppTokenProvider, both created at the top of this method.
        ShopeePayManager.get().init(app, moduleFactory)
        GatewayTokenManager.getInstance().init(app, tokenProvider)
        initShopeePayTokenAuth()
    }

    private fun initShopeePayTokenAuth() {
        // Service instantiate
        val tokenAuthManager = SppRestrictTokenAuthManager
        // Service register
        val instanceCreator = SppTokenAuthInstanceProvider.instance
        // Only the provider instance is registered, so TokenAuthInterface lookups through
        // ServiceRouter go through SppTokenAuthInstanceProvider.
        ServiceRouter.register(TokenAuthInterface::class.java, instanceCreator)
    }

    /**
     * Three routes, each pairing a route name with a target: "WALLET" for the homepage, and React
     * Native module names for chat transfer and Google Play authentication.
     */
    override fun provideApprlRoutes(): MutableList<AppRoute> {
        return mutableListOf(
            RouteConfig("shopeepay_homepage", "WALLET"),
            RouteConfig("shopeepay_chat_transfer", "@shopee-rn/shopeepay/CHAT_TRANSFER_PAGE"),
            RouteConfig("shopeepay_google_play_authentication", "@shopee-rn/shopeepay/GOOGLE_PLAY_AUTHENTICATION")
        )
    }

    override fun provideReactPackages(): List<ReactPackage> {
        val sdk = DalneZo.instance
        SdkUtil.logDebug("SdkIntegration", "[provideReactPackages] start")
        // Produces one React package per entry in addonModules, in list order; adding the empty
        // list changes nothing.
        val packages = sdk.addonModules.map { it.createReactPackage() } + emptyList<ReactPackage>()
        SdkUtil.logDebug("SdkIntegration", "[provideReactPackages] end $packages")
        return packages
    }

    override fun provideWebBridgePackages(activity: Activity): List<out BridgeModuleProvider> {
        val sdk = DalneZo.instance
        SdkUtil.logDebug("SdkIntegration", "[provideWebBridgePackages] start")
        // Produces one bridge provider per add-on, each built for the given activity; the list
        // keeps the same order as addonModules.
        val packages = sdk.addonModules.map { it.createBridge(activity) } +
            emptyList<BridgeModuleProvider>()
        SdkUtil.logDebug("SdkIntegration", "[provideWebBridgePackages] end $packages")
        return packages
    }

    override fun provideX509KeyManager(): List<Pair<String, X509KeyManager>> {
        val certManager = CertManager.getInstance()
        val list = ArrayList<Pair<String, X509KeyManager>>()
        // The config service is read only after ensureInitialized, so the hosts come from an
        // initialised CertManager.
        certManager.ensureInitialized()
        val hosts = certManager.configService?.appCertConfig?.hosts ?: emptyList()
        // A null config service, a null cert config or a null host list gives an empty result, and
        // getKeyManager is then never called; hosts [a, b] give two pairs.
        if (hosts.isNotEmpty()) {
            // One shared key manager for every configured host
            val keyManager = certManager.getKeyManager()
            for (host in hosts) {
                list.add(Pair.create(host, keyManager))
            }
        }
        return list
    }

    override fun provideX509TrustManager(): List<Pair<String, X509TrustManager>> {
        // Trust managers are returned as CertManager builds them, with no extra filtering here.
        return CertManager.getInstance().provideX509TrustManagerList()
    }

    override fun providerInterceptors(): List<Pair<String, Interceptor>> {
        val list = ArrayList<Pair<String, Interceptor>>()
        val configService = GatewayApi.getManager().configService
        // The interceptor host config is loaded under the config service lock and kept once the
        // provider gives one.
        val hostConfig = configService?.getInterceptorHostConfig()
        val hosts = hostConfig?.hosts ?: emptyList()
        // Under a lock on SdkState.INSTANCE, each call replaces the contents of interceptorHosts
        // rather than appending to them, so an empty host list clears it.
        synchronized(SdkState.INSTANCE) {
            SdkState.interceptorHosts.clear()
            SdkState.interceptorHosts.addAll(hosts)
        }
        if (hosts.isNotEmpty()) {
            // All hosts share one interceptor made through the NetworkModule proxy; with no hosts,
            // none is created and the result is empty.
            val interceptor = ProxyFactory.get(NetworkModule::class.java).createInterceptor()
            for (host in hosts) {
                list.add(Pair(host, interceptor))
            }
        }
        return list
    }
}
