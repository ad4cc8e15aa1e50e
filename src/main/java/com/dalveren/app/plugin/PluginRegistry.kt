/*
 * Keeps at most one provider instance per plugin id and fans every platform hook out to those
 * instances. createProvider turns a PluginConfig into a BaseProvider, either through its creator
 * function or by reflection on its class name. It caches the result in a concurrent map keyed by
 * pluginId, and later calls with that id return the cached instance. Each interface override walks
 * the cached providers, keeps those that implement the matching interface, and either concatenates
 * their results or forwards the lifecycle call. Only providers that have already been created
 * contribute, so createProvider must run for a plugin before its views, modules, routes or
 * callbacks appear in any aggregate.
 */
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

/**
 * As a Kotlin object this is one instance per process. Implementing all of these interfaces lets
 * it be handed to any code that expects a single provider of each kind, while the actual results
 * come from the plugin providers it holds. The object is not put into providers by anything here,
 * so its overrides only reach the plugin instances.
 */
object PluginRegistry : ReactViewProvider, ReactModuleProvider, ReactProvider,
    WebBridgeProvider, NetworkProvider, InterceptorProvider, CertificateProvider, ShopeeSdkRoutingProvider, RouteProvider, ShopeeSdkInitListener, AppLifecycleProvider {
    /**
     * Cache of created providers, keyed by PluginConfig.pluginId. An id appears only after
     * creation has succeeded, and no method of this object removes an entry; only the live view
     * returned by getProviders allows removal. ConcurrentHashMap keeps no order, so every
     * aggregate below visits providers in the map's internal order, not in the order of plugins.
     */
    private val providers = ConcurrentHashMap<String, BaseProvider>()

    /** Every plugin the app knows, as listed in createPlugins. */
    @JvmField
    val plugins: List<PluginConfig> = createPlugins()

    /**
     * Concatenates the view managers of every cached provider that is a ReactViewProvider and
     * passes the same context to each of them. With no such provider, or before any createProvider
     * call, the result is an empty list. Nothing is de-duplicated, so if two providers return
     * managers with the same name, both end up in the list.
     */
    override fun createViewManagers(context: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        // A new list on every call. addAll copies elements into it, so a caller that changes the
        // result does not touch any provider's own list.
        val viewManagers = mutableListOf<ViewManager<*, *>>()
        // mapNotNull over a safe cast keeps only the providers that implement the wanted
        // interface, the same as filterIsInstance. Iterating the concurrent values view is weakly
        // consistent: a provider added by another thread during the loop may or may not be
        // included, and the loop never throws ConcurrentModificationException.
        providers.values.mapNotNull { it as? ReactViewProvider }
            .forEach { viewManagers.addAll(it.createViewManagers(context)) }
        // Returned as MutableList because the ReactViewProvider signature requires it.
        return viewManagers
    }

    /**
     * Same fan-out as createViewManagers, for native modules from each cached ReactModuleProvider.
     * Every provider receives the same ReactApplicationContext, and the modules are concatenated
     * in map order.
     */
    override fun createNativeModules(context: ReactApplicationContext): MutableList<NativeModule> {
        // A fresh list per call, so modules from one call are never shared with the list of
        // another call.
        val nativeModules = mutableListOf<NativeModule>()
        // Providers that are not ReactModuleProvider instances are skipped silently, so a plugin
        // without native modules adds nothing.
        providers.values.mapNotNull { it as? ReactModuleProvider }
            .forEach { nativeModules.addAll(it.createNativeModules(context)) }
        // Empty when no cached provider implements ReactModuleProvider.
        return nativeModules
    }

    /**
     * Asks each cached ShopeeSdkRoutingProvider for the routes that belong to url and concatenates
     * them. The url is not inspected or matched here, so each provider decides alone what to
     * return. For example, if two providers each return one route for the same url, the result
     * holds both routes, in map order.
     */
    override fun provideRoutes(url: String): List<ShopeeSdkRoute> {
        // Collects the routes of all providers into one list, so a provider returning an empty
        // list simply adds nothing.
        val routes = mutableListOf<ShopeeSdkRoute>()
        // The url string is passed unchanged to every routing provider.
        providers.values.mapNotNull { it as? ShopeeSdkRoutingProvider }
            .forEach { routes.addAll(it.provideRoutes(url)) }
        // Empty when no routing provider has been created or when none of them returns a route for
        // url.
        return routes
    }

    /**
     * Returns the provider for pluginConfig's id and creates and caches it the first time creation
     * succeeds. Lookup uses only pluginId, like PluginConfig.equals, so two configs with the same
     * id share one instance even if their class names differ. Returns null when the config has
     * neither a creator nor a class name, or when creation throws. Nothing is cached in either
     * case, so the next call tries again.
     */
    fun createProvider(pluginConfig: PluginConfig): BaseProvider? {
        // Creation is skipped when the id is already cached, so a cached id is never rebuilt by
        // this method.
        if (!providers.containsKey(pluginConfig.pluginId)) {
            // Stays null unless one of the two creation paths below produces an instance.
            var provider: BaseProvider? = null
            // Any Throwable is caught below and only logged. This includes a missing class, a
            // failed cast, a missing accessible no-arg constructor, or an error thrown by the
            // creator.
            try {
                // Prefer the creator; otherwise instantiate the plugin class by reflection
                provider = pluginConfig.pluginInstanceCreator?.invoke()
                    ?: (if (TextUtils.isEmpty(pluginConfig.pluginClass)) {
                        // An empty class name with no creator gives null without calling
                        // Class.forName. Most entries in createPlugins, such as "datastore", take
                        // this path, so createProvider returns null for them.
                        null
                    } else {
                        // The reflection path runs only when pluginInstanceCreator is null. For
                        // example, "cronet" reaches CronetProvider this way, while "shopeepay" and
                        // "friends" name a class but use their creator instead. newInstance needs
                        // an accessible no-arg constructor, and the cast throws when the class
                        // does not implement BaseProvider.
                        Class.forName(pluginConfig.pluginClass).newInstance() as BaseProvider
                    })?.also {
                        // ?.also binds tighter than ?:, so this log line runs only for instances
                        // built by reflection. Providers produced by a creator function are cached
                        // without this message.
                        AppLogger.info("[Feature Plugin] create ${pluginConfig.pluginClass}")
                    }
            } catch (error: Throwable) {
                // Logs both the id and the class name. provider stays null, so nothing is stored
                // and a later call for the same id tries creation again.
                AppLogger.error("[Feature Plugin] create error ${pluginConfig.pluginId}, ${pluginConfig.pluginClass}, error $error")
            }
            // Only non-null results are stored. ConcurrentHashMap rejects null values, so this
            // check also keeps the put from throwing.
            if (provider != null) {
                // From this point on, every aggregate method below includes this provider whenever
                // it implements the matching interface.
                providers[pluginConfig.pluginId] = provider
            }
        }

        // Reads the result back from the map instead of returning provider. That way a cached
        // instance from an earlier call is returned when creation was skipped, and null is
        // returned when no instance exists for the id.
        val result = providers[pluginConfig.pluginId]

        // Callers must handle null, which is the result for every config that cannot be or was not
        // instantiated.
        return result
    }

    /**
     * Forwards the background event to each cached AppLifecycleProvider in map order. There is no
     * try here, so an exception from one provider propagates to the caller, and the providers
     * after it are not called.
     */
    override fun onAppInBackground() {
        // Providers that do not implement AppLifecycleProvider receive no lifecycle events from
        // the registry.
        providers.values.mapNotNull { it as? AppLifecycleProvider }
            .forEach {
                // Called synchronously on the caller's thread, one provider after another.
                it.onAppInBackground()
            }
    }

    /**
     * Same fan-out and same exception behaviour as onAppInBackground, but for the foreground
     * event.
     */
    override fun onAppInForeground() {
        // The set of providers reached depends on which plugins have been created by the time this
        // event fires.
        providers.values.mapNotNull { it as? AppLifecycleProvider }
            .forEach {
                // A provider created after this call does not receive this event later; the
                // registry does not replay events.
                it.onAppInForeground()
            }
    }

    /**
     * Unlike the other lifecycle forwards, each provider's post-launch task runs inside its own
     * try. A failure is reported, and the loop moves on to the next provider.
     */
    override fun onPostLaunchTask() {
        // Only AppLifecycleProvider instances take part.
        providers.values.mapNotNull { it as? AppLifecycleProvider }
            .forEach {
                // The try wraps each provider separately, so one failure cannot cut the loop short
                // for the providers after it.
                try {
                    // Runs on the caller's thread.
                    it.onPostLaunchTask()
                } catch (e: Exception) {
                    // Only Exception is caught, so an Error still propagates and ends the loop.
                    // The exception and its message, which may be null, go to the non-fatal
                    // tracker and are not rethrown.
                    LuBanMgr.getNonFatalTracker().reportExceptionWithMessage(e, e.message)
                }
            }
    }

    @Synchronized
    override fun onShopeeSdkInit() {
        // The registry does not replay this callback. A provider created after this call returns
        // does not see the event unless onShopeeSdkInit is called again.
        providers.values.mapNotNull { it as? ShopeeSdkInitListener }
            .forEach {
                // Not wrapped in a try, so an exception from a listener leaves the remaining
                // listeners uncalled and releases the lock as it propagates.
                it.onShopeeSdkInit()
            }
    }

    /**
     * Empty body: the home-page-rendered event stops here and is not forwarded to any provider.
     */
    override fun onHomePageRendered() {}

    /**
     * Forwards the warm-up call to each cached AppLifecycleProvider without catching exceptions,
     * like onAppInBackground.
     */
    override fun onWarmUpHeavyObjects() {
        // Uses the same interface filter as the other lifecycle forwards, so the same set of
        // providers is reached.
        providers.values.mapNotNull { it as? AppLifecycleProvider }
            .forEach {
                // Any warm-up work runs on the caller's thread, one provider after another.
                it.onWarmUpHeavyObjects()
            }
    }

    /**
     * Concatenates the AppRoute lists from each cached RouteProvider in map order. Nothing is
     * de-duplicated, so a route returned by two providers appears twice.
     */
    override fun provideApprlRoutes(): List<AppRoute> {
        // A new list on each call, built from the providers that exist at the time of the call.
        val routes = mutableListOf<AppRoute>()
        // Takes no arguments, so every route a provider offers is included, whatever target it
        // serves.
        providers.values.mapNotNull { it as? RouteProvider }
            .forEach { routes.addAll(it.provideApprlRoutes()) }
        // Empty until at least one RouteProvider has been created.
        return routes
    }

    /**
     * Concatenates the ReactPackage lists of every cached ReactProvider. Only providers created
     * before the call are included, so a plugin created later shows up only in the result of a
     * later call.
     */
    override fun provideReactPackages(): List<ReactPackage> {
        // A fresh list on each call; the packages themselves are the objects the providers
        // returned.
        val reactPackages = mutableListOf<ReactPackage>()
        // Providers that are not ReactProvider instances contribute nothing.
        providers.values.mapNotNull { it as? ReactProvider }
            .forEach { reactPackages.addAll(it.provideReactPackages()) }
        // Empty when no ReactProvider has been created.
        return reactPackages
    }

    /**
     * Passes the activity to every cached WebBridgeProvider and collects the returned
     * BridgeModuleProvider objects unchanged, in map order.
     */
    override fun provideWebBridgePackages(activity: Activity): List<BridgeModuleProvider> {
        // A new list on each call, so each activity gets its own list.
        val bridgeModuleProviders = mutableListOf<BridgeModuleProvider>()
        // The same activity instance goes to every provider; the registry does not keep it.
        providers.values.mapNotNull { it as? WebBridgeProvider }
            .forEach { bridgeModuleProviders.addAll(it.provideWebBridgePackages(activity)) }
        // Empty when no WebBridgeProvider has been created.
        return bridgeModuleProviders
    }

    /**
     * Each android.util.Pair holds a String next to a key manager exactly as a provider returned
     * it. The registry concatenates the pairs without reading either element, so the meaning of
     * the String is defined by the providers and by the consumer.
     */
    override fun provideX509KeyManager(): List<Pair<String, X509KeyManager>> {
        // A fresh list on each call.
        val x509KeyManagers = mutableListOf<Pair<String, X509KeyManager>>()
        // Filters the cached providers for NetworkProvider before calling provideX509KeyManager.
        providers.values.mapNotNull { it as? NetworkProvider }
            .forEach { x509KeyManagers.addAll(it.provideX509KeyManager()) }
        // Empty when no cached provider implements NetworkProvider.
        return x509KeyManagers
    }

    /**
     * Gathers trust-manager pairs from the cached providers that are InterceptorProvider
     * instances, as the cast on the next line selects, and concatenates them in map order.
     */
    override fun provideX509TrustManager(): List<Pair<String, X509TrustManager>> {
        // A fresh list on each call, despite the variable name.
        val x509KeyManagers = mutableListOf<Pair<String, X509TrustManager>>()
        // Only providers that pass this InterceptorProvider cast are asked for trust managers.
        providers.values.mapNotNull { it as? InterceptorProvider }
            .forEach { x509KeyManagers.addAll(it.provideX509TrustManager()) }
        // Empty when no cached provider passes the cast above.
        return x509KeyManagers
    }

    /**
     * Gathers interceptor pairs from the cached providers that are CertificateProvider instances,
     * as the cast below selects. Each okhttp3 Interceptor is passed on untouched together with its
     * String.
     */
    override fun providerInterceptors(): List<Pair<String, Interceptor>> {
        // A fresh list on each call, in map order.
        val interceptors = mutableListOf<Pair<String, Interceptor>>()
        // Only providers that pass this CertificateProvider cast are asked for interceptors.
        providers.values.mapNotNull { it as? CertificateProvider }
            .forEach { interceptors.addAll(it.providerInterceptors()) }
        // Empty when no cached provider passes the cast above.
        return interceptors
    }

    /**
     * Returns the map's live values view, not a copy. It reflects later createProvider calls, and
     * removing an element through it removes that plugin's cache entry, after which createProvider
     * builds a new instance for that id. The view does not support add.
     */
    fun getProviders(): MutableCollection<BaseProvider> {
        // Iterating the view is weakly consistent, the same as in the aggregate methods.
        return providers.values
    }

    /**
     * Builds a new list of new PluginConfig objects on every call. Every argument is positional:
     * id, class name, creator, router list, web bridges, router regex, RN bridges, RN views and
     * dynamic-feature config, so shellModuleName stays null. Most entries have an empty class name
     * and no creator, so createProvider returns null for them. Entries that do name a class or
     * creator, such as "shopeepay", "cronet", "nfc" or "livechat", are the ones createProvider can
     * turn into providers.
     */
    fun createPlugins(): List<PluginConfig> {
        // Inside this object, the order of the list affects only the order of plugins; it has no
        // effect on the cache or on aggregate order, which follow the map. For example, "nfc"
        // passes two router entries, eighteen web bridge names, a null regex, the RN bridges GANfc
        // and GABcaFlazz, no RN views and DynamicFeatureConfig("dfpluginshopee10", 2, 1).
        return listOf(
            PluginConfig("com_google_android_exoplayer_exoplayer-core", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("dynamicdelivery", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("feature_plugin", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("datastore", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_shopee-sdk", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_fresco_imagepipeline", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_android_facebook-core", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-base", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_squareup_okio_okio", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_design_design-common", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_dynamicfeatures", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_user_external-account", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_react-native-svg", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("org_checkerframework_checker-qual", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_android_installreferrer_installreferrer", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_szconfigurationcenter", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-measurement-sdk-api", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("org_jetbrains_kotlin_kotlin-stdlib-jdk7", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_github_talenguyen_prettysharedpreferences", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_react-native-picker", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_ccms_ccms", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig(
                "shopeepay",
                "com.dalnezo.spp.ShopeeBaseSppProvider",
                SppProviderFactory,
                emptyList(),
                emptyList(),
                null,
                emptyList(),
                emptyList(),
                null
            ),
            PluginConfig("addons_datastore_impl", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("web_sdk", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("web_popup", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-vision", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("androidx_lifecycle_lifecycle-viewmodel-ktx", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_core_filestorage-impl", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_squareup_okhttp3_logging-interceptor", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_dagger_dagger-android", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("org_jetbrains_kotlin_kotlin-stdlib-jdk8", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_android_lancet-base", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_socialaccount", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-analytics-impl", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("androidx_work_work-runtime-ktx", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_parse_bolts_bolts-applinks", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_github_fatterx_android_global_context", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_plugins_account-facade", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_models_dsiv_liveness-check-aurora", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_alibaba_patrons", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_code_gson_gson", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_odml_image", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("org_jetbrains_kotlin_kotlin-android-extensions-runtime", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-auth-api-phone", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_squareup_wire_wire-gson-support", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_react_react-native", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_exoplayer_exoplayer-dash", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_library_still-liveness-check", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_squareup_okhttp3_okhttp-urlconnection", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("org_jetbrains_annotations", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("disk_usage_manager", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_toast_impl", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_utilities_splogger", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_snnsdk", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_j256_ormlite_ormlite-android", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_firebase_firebase-messaging", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("imageloader_glide", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_threadpool_threadpool", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_renvemex_http_file_client_file-client", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("javax_inject_javax_inject", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_bignerdranch_android_expandablerecyclerview", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("org_checkerframework_checker-compat-qual", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_library_multifunctional-camera", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("network_shp_shopeenetwork_common", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("design_material_dialogs", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("shopee_scanner", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_loguploader", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_ixtefen_android_image-crop-shopee", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_react_imageview", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_screenshot", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_library_liveness-check-aurora", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_fresco_imagepipeline-base", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_ui_shopeepay", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-measurement-api", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_volley_volley", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_firebase_firebase-installations-interop", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_android_facebook-common", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-maps", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-flags", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_birbit_android-priority-jobqueue", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig(
                "cronet",
                "com.dalveren.app.sdk.cronet.CronetProvider",
                null,
                emptyList(),
                emptyList(),
                null,
                emptyList(),
                emptyList(),
                DynamicFeatureConfig("dfplugincronet", 1, 1)
            ),
            PluginConfig("addons_cookies", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("network_shp_shopeenetwork_arch", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_imagepicker", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_dagger_dagger", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_orhanobut_logger", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_firebase_firebase-datatransport", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_utilities_cookies-manager", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_jakewharton_process-phoenix", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_guava_failureaccess", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_github_bumptech_glide_disklrucache", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_material_material", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-cloud-messaging", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_databridge", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_ixbevo_tcp_tcp-client", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_szwidget", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_utilities_simtelephonymanager", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_react-native-async-storage", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_ixtefen_android_auto-preference", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_android_facebook-applinks", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_github_bumptech_glide_gifdecoder", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_customeventfeatures", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_rncrashfeatures", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("context", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("fingerprint", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_react_scratchview", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_contactpicker", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-location", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_ixtefen_android_appkit", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("androidx_appcompat_appcompat", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_common", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_airbnb_android_lottie", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_picuploadsdk", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("androidx_webkit_webkit", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("imageloader", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_shake", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("org_jetbrains_kotlin_kotlin-stdlib", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_vimeo_stag_stag-library", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_shopee-navigator", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_react-native-text-gradient", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig(
                "litesofiles",
                "com.dalveren.pluginsofiles.LiteSoFilesProvider",
                null,
                emptyList(),
                emptyList(),
                null,
                emptyList(),
                emptyList(),
                DynamicFeatureConfig("dfpluginsofiles", 2, 1)
            ),
            PluginConfig("com_huawei_hms_scanplus", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("network_shp_shopeenetwork_stetho", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_fresco_nativeimagetranscoder", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("org_reactivestreams_reactive-streams", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_firebase_firebase-analytics", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_file", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_modeldownloader-addon", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_ssztracking", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_bizcommon", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_react-native-viewpager", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("androidx_recyclerview_recyclerview", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_netwroklaunch", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_protobuf_protobuf-java", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_screen", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_szvideouploader", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_pfbmanager", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_core_dynamicdelivery-google-impl", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_soloader_annotation", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_exoplayer_exoplayer-datasource", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_logger-impl", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_jakewharton_disklrucache", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_ixtefen_android_video_trimmer-ui-shopee", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_react-native-geocoder", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_apa_sdk_common", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_logger_logger-impl", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_inappreview", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_fresco_fbcore", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_xmltransform_core", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_debouncelib_debouncelib", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_rengwuxian_materialedittext_library", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_github_bumptech_glide_okhttp3-integration", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("disk_usage_manager_impl", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_actionsheet", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_errorprone_error_prone_annotations", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("common_base", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_fresco_drawee", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("network_shp_shopeenetwork", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_firebase_firebase-installations", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig(
                "nfc",
                "com.dalveren.android.nfc.NfcProvider",
                null,
                listOf(
                    "@shopee-rn/shopeepay/RN_ADD_CARD_PAGE",
                    "@shopee-rn/dp-topup/EMONEY_UPDATE_BALANCE"
                ),
                listOf(
                    "detectNfcSupport",
                    "sendNfcCommand",
                    "connectToNfcTag",
                    "brizziCard",
                    "bniCard",
                    "getBCAVersionDll",
                    "setBCAConfig",
                    "getBCAConfig",
                    "isBCACardEligible",
                    "getBCACardBalance",
                    "createBCADataSession1",
                    "createBCADataSession2",
                    "topUpBCA1",
                    "topUpBCA2",
                    "reverseBCAData",
                    "getLastBCATopUp",
                    "getBCADataCardInfo",
                    "checkBCAMutation"
                ),
                null,
                listOf(
                    "GANfc",
                    "GABcaFlazz"
                ),
                emptyList(),
                DynamicFeatureConfig("dfpluginshopee10", 2, 1)
            ),
            PluginConfig(
                "friends",
                "com.dalveren.friends.FriendsModuleFeatureProvider",
                FriendsProviderFactory,
                emptyList(),
                emptyList(),
                null,
                emptyList(),
                emptyList(),
                null
            ),
            PluginConfig("network_shp_okhttp", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_j256_ormlite_ormlite-core", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_location", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_amazonaws_aws-android-sdk-s3", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("datastore_impl", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("androidx_work_work-runtime", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_endpoint", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("androidx_multidex_multidex", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_firebase_firebase-encoders", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_biometric-auth", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_common_ussuploadsdk", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("network_shp_cronet_service", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("androidx_lifecycle_lifecycle-runtime", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_ixbevo_sppdynamic_integration", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_firebase_firebase-iid-interop", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_firebase_firebase-common", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_shopeexlog_tencent_xlog", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_progres", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_authentication", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_utilities_googleapitoken", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("androidx_lifecycle_lifecycle-runtime-ktx", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_library_iv_utils", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_mmsgenericuploader", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_networkinfo", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("commons-codec_commons-codec", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_rnmodule", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-basement", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_amazonaws_aws-android-sdk-cognitoidentityprovider-asf", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_mmclogsdk", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_react_galleryview", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_react-native-push-notification", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_infer_annotation_infer-annotation", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_yoga_android_yoga-layout", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_play_feature-delivery", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_toast", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_github_bumptech_glide_annotations", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("androidx_biometric_biometric", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_bitracker_impl", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_share", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-vision-common", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-stats", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_yoga_proguard-annotations", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_log", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_asyncstorage_impl", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_datapoint", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-places-placereport", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_mmsendpointcommon", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("commons-cli_commons-cli", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_tencent_mmkv-static", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-measurement-base", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_reactpush", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_commonerrorhandler", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("androidx_browser_browser", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_squareup_retrofit2_retrofit", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("org_jetbrains_kotlinx_kotlinx-coroutines-android", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_soloader_soloader", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_fresco_fresco", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("io_reactivex_rxjava2_rxandroid", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-phenotype", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_youtubeaccount", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("filestorag", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_ui_core", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("location_service", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_mmsimageurl", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_squareup_retrofit2_adapter-rxjava2", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_biometric-auth2", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("garena_gpu_image", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_coin_animation", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_phoenix", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("androidx_asynclayoutinflater_asynclayoutinflater", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("fileclient", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_otaliastudios_cameraview", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_filepicker", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_audiomanager", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_firebase_firebase-abt", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_exoplayer_exoplayer-hls", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("org_jetbrains_kotlinx_kotlinx-coroutines-core", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_hzy_un7zip", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_react-native-clipboard", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_appsflyer_af-android-sdk", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_commonerrorhandler-impl", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_amazonaws_aws-android-sdk-core", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_asyncstorage", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_play_asset-delivery", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_utilities_deviceinfo", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-ads-identifier", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_szhttp", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_react-native-lottie", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-clearcut", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_fresco_imagepipeline-okhttp3", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_alpha_alphastart_core", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_alpha_annotation_core", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_firebase_perf", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("tracking_test", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_github_bumptech_glide_glide", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("shopee_share", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-tagmanager-api", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_datatransport_transport-runtime", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("fz_native_features", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig(
                "livechat",
                "com.dalveren.app.sdk.livechat.LiveChatProvider",
                null,
                listOf(
                    "@shopee-rn/web-chatbot-rn",
                    "@shopee-rn/livechat-plugin"
                ),
                emptyList(),
                "https://chatbot.*market.example.*",
                listOf("GACSLiveChat"),
                emptyList(),
                DynamicFeatureConfig("dfpluginlivechat", 2, 1)
            ),
            PluginConfig("com_dalveren_friends-interface", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("uiki", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_app-shortcut", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_ixbevo_sppcybereye_cybereye", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("info_metadude_android_typed-preferences", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_play_core-common", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_mediabrowser", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("org_jetbrains_kotlinx_kotlinx-coroutines-core-jvm", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_clipboard", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_printer", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_firebase_firebase-encoders-json", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_screenshot_impl", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("intercom", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_android_facebook-gamingservices", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_permissions", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_ixtefen_android_appkit_eventbus-api", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_szthreadkit", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_reinforce", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-measurement-sdk", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_app_installed_checker", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_ixtefen_android_appkit_eventbus-library", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_apminfofeatures", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_file-preview", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_exoplayer_exoplayer-extractor", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_fresco_nativeimagefilters", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_renvemex_network_garena-android-tcp-core", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-tagmanager", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_szdatabase", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("twitter", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_amazonaws_aws-android-sdk-kms", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_firebase_firebase-config", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_exoplayer_exoplayer-common", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_github_bumptech_glide_apms-image-monitor-service", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-tasks", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-measurement-impl", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_ixbevo_scan_scan_code", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("androidx_profileinstaller_profileinstaller", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_application", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_android_facebook-share", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_exoplayer_exoplayer-decoder", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_firebase_firebase-perf", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_library_iv-inhouse-face-detection", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_react_keyboardinput", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_dagger_dagger-android-support", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_logger", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_getkeepsafe_relinker_relinker", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_maps_android_android-maps-utils", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_firebase_firebase-components", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("servicerouter", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_sztrackingkit", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_renvemex_network_beetalk-app-android-tcp-core", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_library_dsmodeldownloader-shopee", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_filedownloader", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("garena_image_editor", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_play_review", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_logger_logger", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_github_bumptech_glide_apms-image-monitor", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_fbjni_fbjni-java-only", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_datastore", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_ixbevo_dfmodulecommon", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_react-native-webview", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("pub_devrel_easypermissions", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_amazonaws_aws-android-sdk-cognitoidentityprovider", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("abt_sdk", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_datatransport_transport-backend-cct", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_firebase_tracker", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_stetho_stetho", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_gms_play-services-measurement", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("fzlogger", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_react-native-screenshotview", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_coin_animation_impl", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_player-api", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("network_shp_shopeenetwork_okhttp", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("rn_sdk", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_react_countdownview", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_ssztrackreport", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_actionsheet_impl", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_intercom-annotation", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_utilities_shopee-instagram", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_phonenumber", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_feedvideolibrary", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_code_findbugs_jsr305", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_firebase_firebase-annotations", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_parse_bolts_bolts-tasks", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_firebase_firebase-measurement-connector", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_exoplayer_exoplayer-database", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_react-native-recyclerview", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("androidx_work_work-gcm", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_digital-signature", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_firebase_firebase-appindexing", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_exoplayer_exoplayer-ui", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_firebase_firebase-encoders-proto", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_android_facebook-android-sdk", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_guava_listenablefuture", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_statusbar", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("org_apache_commons_commons-lang3", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_shopee-tracker", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_amazonaws_aws-android-sdk-mobile-client", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_react_videoview", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("commons-io_commons-io", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_impression_core", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("io_reactivex_rxjava2_rxjava", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("androidx_concurrent_concurrent-futures", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_bitracker", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("utilities_intercomprotocol", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("org_jetbrains_kotlinx_kotlinx-coroutines-bom", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_react-native-netinfo", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_squareup_wire_wire-runtime", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_apa_network-gateway", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_firebase_id", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("network_shp_httpdns", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_android_facebook-login", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_addons_layoutinspector", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_utilities_sharing", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_amulyakhare_com_amulyakhare_textie", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_soloader_nativeloader", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("devalert", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("org_apache_commons_commons-jexl3", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_utilities_filepreview", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_datatransport_transport-api", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("garena_video", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("org_jetbrains_kotlin_kotlin-stdlib-common", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("org_androidannotations_androidannotations-api", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_notify", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_facebook_android_facebook-messenger", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_sz_country", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("androidx_constraintlayout_constraintlayout", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_react-native-cameraroll", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_dalveren_utilities_phonenumber", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_firebase_firebase-iid", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_fileloader", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_guava_guava", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_android_play_app-update", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("addons_application_impl", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_squareup_retrofit2_converter-gson", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_firebase_firebase-core", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
            PluginConfig("com_google_j2objc_j2objc-annotations", "", null, emptyList(), emptyList(), null, emptyList(), emptyList(), null),
        )
    }
}
