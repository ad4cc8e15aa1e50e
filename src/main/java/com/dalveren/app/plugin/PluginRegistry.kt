package com.dalveren.app.plugin

import android.app.Activity
import android.text.TextUtils
import android.util.Pair
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.base.BaseProvider
import com.dalveren.base.app.AppLifecycleProvider
import com.dalveren.base.network.CertificateProvider
import com.dalveren.base.network.InterceptorProvider
import com.dalveren.base.network.NetworkProvider
import com.dalveren.base.react.ReactModuleProvider
import com.dalveren.base.react.ReactProvider
import com.dalveren.base.react.ReactViewProvider
import com.dalveren.base.route.RouteProvider
import com.dalveren.base.shopeesdk.ShopeeSdkInitListener
import com.dalveren.base.shopeesdk.ShopeeSdkRoutingProvider
import com.dalveren.base.web.WebBridgeProvider
import com.dalveren.navigator.routing.AppRoute
import com.dalveren.sdk.routing.ShopeeSdkRoute
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import okhttp3.Interceptor
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.X509KeyManager
import javax.net.ssl.X509TrustManager

object PluginRegistry : ReactViewProvider, ReactModuleProvider, ReactProvider,
    WebBridgeProvider, NetworkProvider, InterceptorProvider, CertificateProvider, ShopeeSdkRoutingProvider, RouteProvider, ShopeeSdkInitListener, AppLifecycleProvider {
    /**
     * Keyed by PluginConfig.id, so each id holds at most one provider. Entries are added by
     * createProvider.
     */
    private val providers = ConcurrentHashMap<String, BaseProvider>()

    /** Every plugin the app knows, as listed in PluginRegistry2. */
    @JvmField
    val plugins: List<PluginConfig> = PluginRegistry2.plugins

    override fun createViewManagers(context: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        val viewManagers = mutableListOf<ViewManager<*, *>>()
        // Each call builds a fresh list from the providers that implement the interface and skips
        // the rest. The order follows ConcurrentHashMap iteration, not registration order. The
        // other aggregators below work the same way.
        providers.values.mapNotNull { it as? ReactViewProvider }
            .forEach { viewManagers.addAll(it.createViewManagers(context)) }
        return viewManagers
    }

    override fun createNativeModules(context: ReactApplicationContext): MutableList<NativeModule> {
        val nativeModules = mutableListOf<NativeModule>()
        providers.values.mapNotNull { it as? ReactModuleProvider }
            .forEach { nativeModules.addAll(it.createNativeModules(context)) }
        return nativeModules
    }

    override fun provideRoutes(url: String): List<ShopeeSdkRoute> {
        val routes = mutableListOf<ShopeeSdkRoute>()
        providers.values.mapNotNull { it as? ShopeeSdkRoutingProvider }
            .forEach { routes.addAll(it.provideRoutes(url)) }
        return routes
    }

    /**
     * Returns the provider already cached for this id without creating a new one. A failed
     * creation is not cached, so a later call tries again.
     */
    fun createProvider(pluginConfig: PluginConfig): BaseProvider? {
        if (!providers.containsKey(pluginConfig.pluginId)) {
            var provider: BaseProvider? = null
            try {
                // Prefer the creator; otherwise instantiate the plugin class by reflection
                provider = pluginConfig.pluginInstanceCreator?.invoke()
                    ?: (if (TextUtils.isEmpty(pluginConfig.pluginClass)) {
                        null
                    } else {
                        // Needs a public no-arg constructor. A wrong type fails the cast and is
                        // caught below like a missing class.
                        Class.forName(pluginConfig.pluginClass).newInstance() as BaseProvider
                    })?.also {
                        // This log runs only on the reflection path, because also binds to the if
                        // expression. A provider from pluginInstanceCreator is not logged.
                        AppLogger.info("[Feature Plugin] create ${pluginConfig.pluginClass}")
                    }
            } catch (error: Throwable) {
                // Throwable covers ClassNotFoundException, ClassCastException and anything the
                // creator throws. The method then returns whatever is cached for the id, which is
                // null if nothing is.
                AppLogger.error("[Feature Plugin] create error ${pluginConfig.pluginId}, ${pluginConfig.pluginClass}, error $error")
            }
            if (provider != null) {
                providers[pluginConfig.pluginId] = provider
            }
        }

        val result = providers[pluginConfig.pluginId]

        return result
    }

    override fun onAppInBackground() {
        providers.values.mapNotNull { it as? AppLifecycleProvider }
            .forEach {
                it.onAppInBackground()
            }
    }

    override fun onAppInForeground() {
        providers.values.mapNotNull { it as? AppLifecycleProvider }
            .forEach {
                it.onAppInForeground()
            }
    }

    /**
     * Unlike the other lifecycle callbacks, a throwing provider here is reported as non-fatal and
     * the remaining providers still run.
     */
    override fun onPostLaunchTask() {
        providers.values.mapNotNull { it as? AppLifecycleProvider }
            .forEach {
                try {
                    it.onPostLaunchTask()
                } catch (e: Exception) {
                    LuBanMgr.getNonFatalTracker().reportExceptionWithMessage(e, e.message)
                }
            }
    }

    /**
     * Locks on the PluginRegistry object, so concurrent SDK-init calls run one at a time. The
     * other methods take no lock.
     */
    @Synchronized
    override fun onShopeeSdkInit() {
        providers.values.mapNotNull { it as? ShopeeSdkInitListener }
            .forEach {
                it.onShopeeSdkInit()
            }
    }

    /**
     * Deliberately empty: this callback is not forwarded to providers.
     */
    override fun onHomePageRendered() {}

    override fun onWarmUpHeavyObjects() {
        providers.values.mapNotNull { it as? AppLifecycleProvider }
            .forEach {
                it.onWarmUpHeavyObjects()
            }
    }

    override fun provideApprlRoutes(): List<AppRoute> {
        val routes = mutableListOf<AppRoute>()
        providers.values.mapNotNull { it as? RouteProvider }
            .forEach { routes.addAll(it.provideApprlRoutes()) }
        return routes
    }

    override fun provideReactPackages(): List<ReactPackage> {
        val reactPackages = mutableListOf<ReactPackage>()
        providers.values.mapNotNull { it as? ReactProvider }
            .forEach { reactPackages.addAll(it.provideReactPackages()) }
        return reactPackages
    }

    override fun provideWebBridgePackages(activity: Activity): List<BridgeModuleProvider> {
        val bridgeModuleProviders = mutableListOf<BridgeModuleProvider>()
        providers.values.mapNotNull { it as? WebBridgeProvider }
            .forEach { bridgeModuleProviders.addAll(it.provideWebBridgePackages(activity)) }
        return bridgeModuleProviders
    }

    /**
     * Only NetworkProvider implementations contribute key managers.
     */
    override fun provideX509KeyManager(): List<Pair<String, X509KeyManager>> {
        val x509KeyManagers = mutableListOf<Pair<String, X509KeyManager>>()
        providers.values.mapNotNull { it as? NetworkProvider }
            .forEach { x509KeyManagers.addAll(it.provideX509KeyManager()) }
        return x509KeyManagers
    }

    override fun provideX509TrustManager(): List<Pair<String, X509TrustManager>> {
        val x509KeyManagers = mutableListOf<Pair<String, X509TrustManager>>()
        providers.values.mapNotNull { it as? InterceptorProvider }
            .forEach { x509KeyManagers.addAll(it.provideX509TrustManager()) }
        return x509KeyManagers
    }

    override fun providerInterceptors(): List<Pair<String, Interceptor>> {
        val interceptors = mutableListOf<Pair<String, Interceptor>>()
        providers.values.mapNotNull { it as? CertificateProvider }
            .forEach { interceptors.addAll(it.providerInterceptors()) }
        return interceptors
    }

    /**
     * Returns the map's live values view, not a copy. Later registrations show up in it, and
     * removing from it removes from the registry.
     */
    fun getProviders(): MutableCollection<BaseProvider> {
        return providers.values
    }
}
