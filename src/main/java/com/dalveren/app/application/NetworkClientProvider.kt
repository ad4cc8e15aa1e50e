/*
 * Builds the shared OkHttpClient by resolving the injected stores and trackers, filling the two
 * interceptor lists held on the shared client config, and passing everything to the network
 * component factory. The common interceptors are added only the first time, guarded by the
 * config's initialized flag under a lock, while the later list additions and the dispatcher check
 * run on every call. Before returning, it copies the same resolved dependencies into
 * NetworkClientFactory's static fields and points HttpDNS at the new client and a
 * data-store-backed storage.
 */
package com.dalveren.app.application

import com.renvemex.network.app.client.ClientProvider as NetworkClient
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.SettingsStore
import com.dalveren.app.manager.ConnectionManager as ShopeeManager
import com.dalveren.app.network.ApiDurationInterceptor
import com.dalveren.app.network.CommonHeaderInterceptor
import com.dalveren.app.network.MallCsrfInterceptor
import com.dalveren.app.network.NetworkInterceptorSetup
import com.dalveren.app.network.SecurityTokenInterceptor
import com.dalveren.app.network.antifraud.SapInterceptor
import com.dalveren.app.network.eventlistener.NetworkMetricsListener
import com.dalveren.app.network.eventlistener.monitors.NetworkMonitorListener
import com.dalveren.app.network.keymanagers.KeyManagerCheckInterceptor
import com.dalveren.app.network.keymanagers.TwoWayAuthManager
import com.dalveren.app.network.tcp.manager.createClientPacket
import com.dalveren.app.network.tcp.monitor.TcpMonitorState
import com.dalveren.app.network.tracking.TcpConnectionErrorTracker
import com.dalveren.app.network.useragent.UserAgentInterceptor
import com.dalveren.app.network.util.BciTrackingReporter
import com.dalveren.app.network.util.DispatcherSettings
import com.dalveren.app.network.util.HttpDnsStorage
import com.dalveren.app.network.util.NetworkClientFactory
import com.dalveren.app.tracking.splogger.SpLoggerInterceptor
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.util.ThreadUtil
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.tcp.TcpManager
import com.dalveren.arch.network.NetworkServiceFactory as NetworkComponentFactory
import com.dalveren.arch.network.factory.RouteFactory as NetworkFactory
import com.dalveren.arch.network.servicerouter.ServiceRouterDelegate as NetworkServiceApi
import com.dalveren.arch.network.store.NetworkStore
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.config.DataStoreConfig
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.httpdns.HttpDNS
import com.dalveren.luban.api.network.okhttp.interceptor.OkHttpInterceptorNoop
import com.dalveren.shopeenetwork.okhttp.dnsmode.DnsModeInterceptor
import com.dalveren.dalnezo.cronet.interceptor.CronetBridgeInterceptor
import com.dalveren.dalnezo.cronet.interceptor.CronetCookieInterceptor as CronetInterceptor
import com.dalveren.dalnezo.cronet.interceptor.CronetInterceptorWrapper
import com.ixbevo.notification.interceptor.SuccessInterceptor
import java.util.Objects
import javax.inject.Provider
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

/**
 * Every dependency arrives as a Provider, so nothing is resolved until get() runs; the declared
 * return type is nullable, but get() throws rather than returning null.
 */
class NetworkClientProvider(
    val component: AppComponent,
    val prefStore: Provider<SettingsStore>,
    val networkStore: Provider<NetworkStore>,
    val settingConfigStore: Provider<SettingConfigStore>,
    val manager: Provider<ShopeeManager>,
    val networkClient: Provider<out NetworkClient>,
    val trackingHelper: Provider<TcpConnectionErrorTracker>,
    val tcpManager: Provider<out TcpManager>,
    val networkFactory: Provider<NetworkFactory>
) : Provider<OkHttpClient?> {
    /**
     * Each Provider is resolved once at the start, so the network component and the static
     * NetworkClientFactory fields set later in this call receive the same instances.
     */
    override fun get(): OkHttpClient? {
        val settingsStore = prefStore.get()
        val cStore = networkStore.get()
        val sStore = settingConfigStore.get()
        val manager = manager.get()
        val proxyChecker = networkClient.get()
        val connectionErrorCounter = trackingHelper.get()
        val tm: TcpManager = tcpManager.get()

        val factory = networkFactory.get()

        // The cast throws ClassCastException if appHelper is not an InterceptorRegistrar; the
        // config's lists are changed in place, so everything added below is what the factory
        // receives.
        val setupHelper = component.retrofitBuilder.appHelper as InterceptorRegistrar
        val httpClientConfig = setupHelper.client
        val pendingInterceptors = httpClientConfig.pendingInterceptors
        val notificationInterceptors = httpClientConfig.notificationInterceptors
        // the stored value is read but not used
        synchronized(settingsStore) {
            settingsStore.preferences.getBoolean("enable_network_interceptor", false)
        }
        // The lock and the flag together ensure that concurrent or repeated calls add the common
        // interceptors once; the flag is set as the last step inside the lock.
        synchronized(httpClientConfig) {
            if (!httpClientConfig.initialized) {
                // setup common interceptors
                if (TwoWayAuthManager.Holder.INSTANCE.enabled) {
                    pendingInterceptors.add(KeyManagerCheckInterceptor())
                }
                pendingInterceptors.add(CommonHeaderInterceptor())
                LuBanMgr.getHttpTracker()
                pendingInterceptors.add(OkHttpInterceptorNoop())
                // The logger setting is read once, during the first initialization, so a later
                // change does not add or remove this interceptor.
                if (SpLoggerHelper.spLoggerEnabled.value) {
                    pendingInterceptors.add(SpLoggerInterceptor())
                }
                pendingInterceptors.add(MallCsrfInterceptor())

                // setup common notification interceptors
                notificationInterceptors.add(UserAgentInterceptor())
                notificationInterceptors.add(ApiDurationInterceptor())
                notificationInterceptors.add(SapInterceptor())
                notificationInterceptors.add(SecurityTokenInterceptor())
                RegionApiHolder.getApi()
                RegionApiHolder.getApi()
                notificationInterceptors.add(SuccessInterceptor())
                httpClientConfig.initialized = true
            }
        }

        // From here to the bridge interceptor, additions go to the end of pendingInterceptors in
        // this order: cookie handling, DNS mode, wrapped header and token interceptors, captcha,
        // plugin, wrapped HTTP interceptor, then the bridge.
        pendingInterceptors.add(
            CronetInterceptor(
                httpClientConfig.cookieJar(),
                "com.dalveren.cronet.native"
            )
        )
        pendingInterceptors.add(DnsModeInterceptor())
        // These are new instances of the same types placed in the notification list during
        // initialization, each wrapped in CronetInterceptorWrapper for the pending list.
        pendingInterceptors.add(CronetInterceptorWrapper(MallCsrfInterceptor()))
        pendingInterceptors.add(CronetInterceptorWrapper(UserAgentInterceptor()))
        pendingInterceptors.add(CronetInterceptorWrapper(SapInterceptor()))
        pendingInterceptors.add(CronetInterceptorWrapper(SecurityTokenInterceptor()))
        pendingInterceptors.add(setupHelper.captchaInterceptor)
        pendingInterceptors.add(setupHelper.pluginInterceptor)
        pendingInterceptors.add(
            CronetInterceptorWrapper(
                setupHelper.httpInterceptor
            )
        )
        pendingInterceptors.add(CronetBridgeInterceptor())

        // The same httpInterceptor instance now sits wrapped in the pending list and unwrapped in
        // the notification list.
        notificationInterceptors.add(setupHelper.httpInterceptor)

        // The dispatcher is created once and stored on the config, so later calls reuse it; its
        // executor comes from ThreadUtil and its request limits come from DispatcherSettings.
        if (httpClientConfig.dispatcher == null) {
            httpClientConfig.dispatcher = Dispatcher(ThreadUtil.createExecutor()).also {
                it.maxRequests = DispatcherSettings.getMaxThreads()
                it.maxRequestsPerHost = DispatcherSettings.getMaxThreadsPerHost()
            }
        }
        val dispatcher = httpClientConfig.dispatcher
        val twoWayAuthManager = TwoWayAuthManager.Holder.INSTANCE
        // Arguments are positional and must match the factory's parameter order; trust managers
        // are passed only when two-way auth is enabled, otherwise null.
        this.component.networkComponent = NetworkComponentFactory.create(
            component.retrofitBuilder,
            NetworkInterceptorSetup.getGson(),
            sStore,
            manager,
            factory,
            proxyChecker,
            settingsStore.isTcpEnabled,
            connectionErrorCounter,
            tm,
            TcpMonitorState.listener,
            TcpNetworkConfig,
            ::createClientPacket,
            NetworkInitAction.INSTANCE,
            dispatcher,
            httpClientConfig.cookieJar(),
            httpClientConfig.sslSocketFactory(),
            if (twoWayAuthManager.enabled) twoWayAuthManager.trustManagers else null,
            httpClientConfig.createConnectionPool(),
            pendingInterceptors,
            notificationInterceptors,
            com.google.android.datatransport.runtime.scheduling.persistence.u.c_4,
            BciTrackingReporter()
        )
        // The router supplier wraps the component, so lookups of NetworkServiceApi resolve through
        // whatever networkComponent it holds.
        ServiceRouter.register(
            ShopeeApplication.getInstance().moduleContext,
            NetworkServiceApi::class.java,
            ServiceRouterSupplier(this.component)
        )
        // The field is read back and null-checked; the metrics and monitor listeners are added
        // before okHttpClient() is taken, and a null component yields a null client.
        val networkComponent = this.component.networkComponent
        val client = if (networkComponent != null) {
            networkComponent.addEventListener(NetworkMetricsListener())
            networkComponent.addEventListener(NetworkMonitorListener())
            networkComponent.okHttpClient()
        } else {
            null
        }
        // All eight static fields are written under the class lock, so any reader that locks on
        // the same class sees either none of this call's values or all of them.
        synchronized(NetworkClientFactory::class.java) {
            NetworkClientFactory.userSettings = settingsStore
            NetworkClientFactory.arch = cStore
            NetworkClientFactory.settingConfigStore = sStore
            NetworkClientFactory.userManager = manager
            NetworkClientFactory.clientProvider = proxyChecker
            NetworkClientFactory.networkTracking = connectionErrorCounter
            NetworkClientFactory.tcpManager = tm
            NetworkClientFactory.factory = factory
        }

        // initialize the httpdns sdk
        val ctx = ShopeeApplication.getInstance().moduleContext
        // Precondition: DataStoreHolder.factory must already be set, otherwise this throws; the !!
        // below throws NullPointerException if create returns null.
        val dataStoreFactory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
        val dataStore = dataStoreFactory.create(
            ctx, DataStoreConfig("httpdns_data_store", 1, null, null)
        )!!
        // HttpDNS persists through the version 1 "httpdns_data_store" data store and sends its
        // lookups with the same client that is returned below.
        HttpDNS.getInstance().getConfiguration().storage = HttpDnsStorage(dataStore)
        HttpDNS.getInstance().setOkHttpClient(client)
        // A null client ends in a NullPointerException with this message, so callers never receive
        // null.
        return Objects.requireNonNull(client, "Cannot return null from a non-@Nullable @Provides method")
    }
}
