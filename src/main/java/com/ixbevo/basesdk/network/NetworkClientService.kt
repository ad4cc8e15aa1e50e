/*
 * Configures the shared gateway networking layer for the SDK and builds the gateway clients that
 * the rest of the SDK uses. initialize runs four steps in order: it turns host app info into a
 * GatewayConfig, initializes the global gateway manager, selects the environment the SDK reports,
 * and installs a global client. The manager setup covers environment registration, logging, the
 * config service and certificate loading, and it runs only once. Every client starts from the
 * manager's builder with connect, write and read timeouts, gets a client type and an HTTP DNS flag
 * read from remote module config, and then tries to append the bridge network interceptors. The
 * request methods all go through the lazily built appClient, and createInterceptor exposes
 * rnClient's pipeline to plain OkHttp callers.
 */
package com.ixbevo.basesdk.network

import android.content.Context
import androidx.core.view.inputmethod.b_2
import com.google.android.datatransport.runtime.GatewayLifecycleListeners
import com.google.android.datatransport.runtime.scheduling.persistence.u
import com.google.android.exoplayer2.extractor.mp4.d
import com.google.android.exoplayer2.f2
import com.google.android.exoplayer2.l2
import com.google.android.exoplayer2.n0
import com.dalveren.sdk.util.SdkUtil.logDebugPrefixed
import com.dalveren.sdk.util.SdkUtil.logErrorPrefixed
import com.dalveren.sdk.util.SdkUtil.logErrorPrefixedThrowable
import com.dalveren.sdk.util.SdkUtil.logInfoPrefixed
import com.dalveren.sdk.util.SdkUtil.logVerbosePrefixed
import com.dalveren.sdk.util.SdkUtil.logWarnPrefixed
import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.basesdk.constant.AppType
import com.ixbevo.basesdk.model.ApplicationInfo
import com.ixbevo.basesdk.model.Environment
import com.ixbevo.basesdk.module.NetworkModule
import com.ixbevo.basesdk.util.HashUtil
import com.ixbevo.network.config.NetworkConfigService
import com.ixbevo.network.exception.ExceptionHandlerHolder
import com.ixbevo.network.gateway.api.Gateway
import com.ixbevo.network.gateway.api.GatewayApi
import com.ixbevo.network.gateway.api.GatewayApiType
import com.ixbevo.network.gateway.api.GatewayAppType
import com.ixbevo.network.gateway.api.GatewayCallback
import com.ixbevo.network.gateway.api.GatewayConfig
import com.ixbevo.network.gateway.api.GatewayEnvironment
import com.ixbevo.network.gateway.api.GatewayRequest
import com.ixbevo.network.gateway.api.GatewayResponse
import com.ixbevo.network.gateway.api.LogListener
import com.ixbevo.network.gateway.certmanager.CertManager
import com.ixbevo.network.gateway.constant.ClientType
import com.ixbevo.network.gateway.environment.config.br.BrTestEnvironment
import com.ixbevo.network.gateway.environment.config.br.BrTestStableEnvironment
import com.ixbevo.network.gateway.environment.config.br.BrUatEnvironment
import com.ixbevo.network.gateway.environment.config.br.DevEnvironmentConfig
import com.ixbevo.network.gateway.environment.config.br.LiveEnvironmentConfig
import com.ixbevo.network.gateway.environment.config.br.LiveStagingEnvironmentConfig
import com.ixbevo.network.gateway.environment.config.br.StagingEnvironmentConfig
import com.ixbevo.network.gateway.environment.config.id.IdDevEnvironment
import com.ixbevo.network.gateway.environment.config.id.IdLiveEnvironment
import com.ixbevo.network.gateway.environment.config.id.IdLiveStagingEnvironment
import com.ixbevo.network.gateway.environment.config.id.IdStagingEnvironment
import com.ixbevo.network.gateway.environment.config.id.IdTestConfig
import com.ixbevo.network.gateway.environment.config.id.IdTestStableConfig
import com.ixbevo.network.gateway.environment.config.id.IdUatConfig
import com.ixbevo.network.gateway.environment.config.my.MyDevConfig
import com.ixbevo.network.gateway.environment.config.my.MyLiveConfig
import com.ixbevo.network.gateway.environment.config.my.MyLiveStagingConfig
import com.ixbevo.network.gateway.environment.config.my.MyStagingConfig
import com.ixbevo.network.gateway.environment.config.my.MyTestEnvironment
import com.ixbevo.network.gateway.environment.config.my.MyTestStableEnvironment
import com.ixbevo.network.gateway.environment.config.my.MyUatEnvironment
import com.ixbevo.network.gateway.environment.config.ph.PhDevEnvironment
import com.ixbevo.network.gateway.environment.config.ph.PhLiveEnvironment
import com.ixbevo.network.gateway.environment.config.ph.PhLiveStagingEnvironment
import com.ixbevo.network.gateway.environment.config.ph.PhStagingEnvironment
import com.ixbevo.network.gateway.environment.config.ph.PhTestEnvironment
import com.ixbevo.network.gateway.environment.config.ph.PhTestStableEnvironment
import com.ixbevo.network.gateway.environment.config.ph.PhUatEnvironment
import com.ixbevo.network.gateway.environment.config.sg.SgDevEnvironment
import com.ixbevo.network.gateway.environment.config.sg.SgLiveEnvironment
import com.ixbevo.network.gateway.environment.config.sg.SgLiveStagingEnvironment
import com.ixbevo.network.gateway.environment.config.sg.SgStagingEnvironment
import com.ixbevo.network.gateway.environment.config.sg.SgTestEnvironment
import com.ixbevo.network.gateway.environment.config.sg.SgTestStableEnvironment
import com.ixbevo.network.gateway.environment.config.sg.SgUatEnvironment
import com.ixbevo.network.gateway.environment.config.th.ThDevEnvironment
import com.ixbevo.network.gateway.environment.config.th.ThLiveEnvironment
import com.ixbevo.network.gateway.environment.config.th.ThLiveStagingEnvironment
import com.ixbevo.network.gateway.environment.config.th.ThStagingEnvironment
import com.ixbevo.network.gateway.environment.config.th.ThTestEnvironment
import com.ixbevo.network.gateway.environment.config.th.ThTestStableEnvironment
import com.ixbevo.network.gateway.environment.config.th.ThUatEnvironment
import com.ixbevo.network.gateway.environment.config.vn.VnDevEnvironment
import com.ixbevo.network.gateway.environment.config.vn.VnLiveEnvironment
import com.ixbevo.network.gateway.environment.config.vn.VnLiveStagingEnvironment
import com.ixbevo.network.gateway.environment.config.vn.VnStagingEnvironment
import com.ixbevo.network.gateway.environment.config.vn.VnTestEnvironment
import com.ixbevo.network.gateway.environment.config.vn.VnTestStableEnvironment
import com.ixbevo.network.gateway.environment.config.vn.VnUatEnvironment
import com.ixbevo.network.gateway.interceptor.adapter.GatewayOkHttpInterceptor
import com.ixbevo.network.gateway.log.DefaultLogListener
import com.ixbevo.network.gateway.manager.ManagerHub
import com.ixbevo.network.gateway.util.GatewayLogger
import okhttp3.CookieJar
import okhttp3.Interceptor
import java.util.Objects

/**
 * Holds no mutable state apart from the two lazy clients. The shared state it writes lives in the
 * gateway manager singleton, CertManager and GatewayLogger, so it is visible to every caller in
 * the process.
 */
internal class NetworkClientService : NetworkModule {

  /**
   * Built on first access through createClient. Kotlin's default lazy is synchronized, so all
   * threads share one instance. That first access may be step 4 of initialize, when sharing is
   * enabled, or the first request.
   */
  val appClient: Gateway by lazy { createClient(ClientType.SHOPEEPAY_APP) }

  /**
   * Built only when createInterceptor is first called. Unlike createClient, it sets no lifecycle
   * listener and no request interceptors. Internal builds add NetworkClient's failedRequests as
   * ordinary interceptors instead.
   */
  val rnClient: Gateway by lazy {
    val gatewayBuilder = GatewayApi.getManager().newGatewayBuilder()
    gatewayBuilder.clientType = ClientType.RN
    val builder = gatewayBuilder
      .withConnectTimeout()
      .withWriteTimeout()
      .withReadTimeout()
    builder.httpDnsEnabled = isHttpDnsEnabled()
    if (BaseSdk.getSdkInfoProvider().getApplicationInfo().internalBuild) {
      val failedRequests = NetworkClient.getInstance().failedRequests
      // A null list throws NullPointerException with this message, which aborts this lazy build.
      // Kotlin's lazy does not cache the exception, so the next access tries again.
      Objects.requireNonNull(failedRequests, "interceptors can't be null")
      builder.interceptors.addAll(failedRequests)
    }
    // The source id tells the bridge which kind of client is asking: reactnative here, web in the
    // cookie-jar overload and native in createClient.
    addCronetInterceptors(builder, "com.dalveren.cronet.reactnative")
    builder.build()
  }

  /**
   * May be called more than once. The manager setup in step 2 runs only on the first call.
   * Validation, environment selection and the global-client step repeat on every call.
   */
  override fun initialize(context: Context) {
    val applicationInfo = BaseSdk.getSdkInfoProvider().getApplicationInfo()
    logInfoPrefixed(TAG, "[init] appInfo = $applicationInfo SdkEnv.hostAppType = ${BaseSdk.hostAppType}")

    // 1、配置基座库的应用参数
    val basePlatformConfig = GatewayConfig.Builder().apply {
      bodyInterceptor = d.d
      pathInterceptor = n0.e
      this.context = context.applicationContext
      // Any host type not listed maps to UNKNOWN. Unlike an unknown region, this is not rejected.
      appType =
        when (BaseSdk.hostAppType) {
          AppType.SHOPEE -> GatewayAppType.SHOPEE
          AppType.SHOPEE_PAY -> GatewayAppType.SHOPEE_PAY
          AppType.PARTNER -> GatewayAppType.PARTNER
          AppType.MITRA -> GatewayAppType.MITRA
          AppType.FOOD_DRIVER -> GatewayAppType.FOOD_DRIVER
          AppType.SHOPEE_LITE -> GatewayAppType.SHOPEE_LITE
          AppType.SHOPEE_SELLER -> GatewayAppType.SHOPEE_SELLER
          AppType.BANK -> GatewayAppType.BANK
          else -> GatewayAppType.UNKNOWN
        }
      deviceId = applicationInfo.deviceId
      deviceName = applicationInfo.deviceName
      mimoId = applicationInfo.mimoId
      reader = NetworkConfig()
      appKey = HashUtil.hash(applicationInfo.appVersion, 2)
      // The gateway's debug flag is the app's internalBuild flag. It decides in step 2 whether the
      // non-live environments are registered and whether environment 1 or 4 is selected first.
      environment = DebugModeProvider(applicationInfo)
      retryInterceptor = u.e
      logInterceptor = l2.LONGITUDE_PROVIDER
      sslInterceptor = b_2(context, 9)
      logListener = LoggerAdapter()
      region = BaseSdk.getSdkInfoProvider().getRegion().regionStr
      configProvider = NetworkConfigSource(context)
    }
    // Only the exact string UNKNOWN is rejected here. Any other unsupported region passes this
    // check and is rejected later by the region branch, but only on the first initialization.
    if ("UNKNOWN" == basePlatformConfig.region) {
      throw IllegalArgumentException("the region must be set")
    }
    // Both checks run before the manager is touched, so a throw here leaves the initialized flag
    // false and a later call can retry the whole setup.
    if (basePlatformConfig.context == null) {
      throw IllegalArgumentException("context == null")
    }
    val globalConfig = GatewayConfig(basePlatformConfig)

    // 2、初始化网络库
    val manager = GatewayApi.getManager()
    // getAndSet atomically claims initialization, so only the first caller runs the block. The
    // flag is set before the block runs, so an exception thrown inside it, such as the
    // unknown-region error, still leaves the manager marked initialized. Later calls then take the
    // already-init branch.
    if (manager.initialized.getAndSet(true)) {
      GatewayLogger.info("GatewayManager", "gateway already init.")
    } else {
      GatewayLogger.info("GatewayManager", "gateway start init.")
      manager.globalConfig = globalConfig
      val appContext = globalConfig.context
      var isDebug = false
      // With no environment object, isDebug stays false and only the live environment of the
      // region is registered.
      val gatewayEnvironment = globalConfig.environment
      if (gatewayEnvironment != null) {
        isDebug = gatewayEnvironment.isDebug()
      }
      // The manager hub is initialized with the app context before any environment is registered.
      ManagerHub.Holder.INSTANCE.init(appContext)
      val region = manager.globalConfig.region
      // Region codes match case-insensitively. Each region registers six extra environments only
      // when debugging, then always registers its live one. A debug build in ID therefore ends up
      // with seven and a release build with one.
      if ("ID".equals(region, ignoreCase = true)) {
        if (isDebug) {
          val switcher = manager.environmentSwitcher
          switcher.register(IdDevEnvironment())
          switcher.register(IdLiveStagingEnvironment())
          switcher.register(IdStagingEnvironment())
          switcher.register(IdTestConfig())
          switcher.register(IdUatConfig())
          switcher.register(IdTestStableConfig())
        }
        manager.environmentSwitcher.register(IdLiveEnvironment())
      } else if ("MY".equals(region, ignoreCase = true)) {
        if (isDebug) {
          val switcher = manager.environmentSwitcher
          switcher.register(MyDevConfig())
          switcher.register(MyLiveStagingConfig())
          switcher.register(MyStagingConfig())
          switcher.register(MyTestEnvironment())
          switcher.register(MyUatEnvironment())
          switcher.register(MyTestStableEnvironment())
        }
        manager.environmentSwitcher.register(MyLiveConfig())
      } else if ("PH".equals(region, ignoreCase = true)) {
        if (isDebug) {
          val switcher = manager.environmentSwitcher
          switcher.register(PhDevEnvironment())
          switcher.register(PhLiveStagingEnvironment())
          switcher.register(PhStagingEnvironment())
          switcher.register(PhTestEnvironment())
          switcher.register(PhUatEnvironment())
          switcher.register(PhTestStableEnvironment())
        }
        manager.environmentSwitcher.register(PhLiveEnvironment())
      } else if ("SG".equals(region, ignoreCase = true)) {
        if (isDebug) {
          val switcher = manager.environmentSwitcher
          switcher.register(SgDevEnvironment())
          switcher.register(SgLiveStagingEnvironment())
          switcher.register(SgStagingEnvironment())
          switcher.register(SgTestEnvironment())
          switcher.register(SgUatEnvironment())
          switcher.register(SgTestStableEnvironment())
        }
        manager.environmentSwitcher.register(SgLiveEnvironment())
      } else if ("VN".equals(region, ignoreCase = true)) {
        if (isDebug) {
          val switcher = manager.environmentSwitcher
          switcher.register(VnDevEnvironment())
          switcher.register(VnLiveStagingEnvironment())
          switcher.register(VnStagingEnvironment())
          switcher.register(VnTestEnvironment())
          switcher.register(VnUatEnvironment())
          switcher.register(VnTestStableEnvironment())
        }
        manager.environmentSwitcher.register(VnLiveEnvironment())
      } else if ("TH".equals(region, ignoreCase = true)) {
        if (isDebug) {
          val switcher = manager.environmentSwitcher
          switcher.register(ThDevEnvironment())
          switcher.register(ThLiveStagingEnvironment())
          switcher.register(ThStagingEnvironment())
          switcher.register(ThTestEnvironment())
          switcher.register(ThUatEnvironment())
          switcher.register(ThTestStableEnvironment())
        }
        manager.environmentSwitcher.register(ThLiveEnvironment())
      } else {
        // BR is the last accepted code. Any other region, for example XX, throws
        // IllegalArgumentException. BR's environment classes carry no region prefix.
        if (!"BR".equals(region, ignoreCase = true)) {
          throw IllegalArgumentException("unknown value of region: $region")
        }
        if (isDebug) {
          val switcher = manager.environmentSwitcher
          switcher.register(DevEnvironmentConfig())
          switcher.register(LiveStagingEnvironmentConfig())
          switcher.register(StagingEnvironmentConfig())
          switcher.register(BrTestEnvironment())
          switcher.register(BrUatEnvironment())
          switcher.register(BrTestStableEnvironment())
        }
        manager.environmentSwitcher.register(LiveEnvironmentConfig())
      }
      // 调试包默认切到测试环境（1），否则为线上环境（4）
      manager.environmentSwitcher.select(if (isDebug) 1 else 4)
      val logListener = manager.globalConfig.logListener
      // If the config carries no listener, the default listener is used, so GatewayLogger always
      // ends up with one.
      GatewayLogger.logListener = logListener ?: DefaultLogListener()
      // The global exception handler is cleared whenever the manager initializes.
      ExceptionHandlerHolder.handler = null
      val configProvider = globalConfig.configProvider
      // This must come before the cert block, because the cert manager takes its config service
      // from the manager at that point.
      manager.configService = NetworkConfigService(configProvider)
      val certManager = CertManager.getInstance()
      GatewayLogger.debug("CertManager", "[Start] init certManager now")
      // Double-checked: a cheap read first, then a recheck under the lock, so loadCerts runs at
      // most once across threads. The flag is set after loadCerts, so a thread that sees it set
      // also sees the loaded pins.
      if (CertManager.initialized) {
        GatewayLogger.debug("CertManager", "already init succeed. return now")
      } else {
        synchronized(certManager.lock) {
          if (CertManager.initialized) {
            GatewayLogger.debug("CertManager", "already init succeed. return now")
          } else {
            appContext.applicationContext
            certManager.configService = GatewayApi.getManager().configService
            certManager.loadCerts()
            // The flag is set only after loadCerts returns, so if loading throws, the flag stays
            // false.
            CertManager.initialized = true
          }
        }
      }
      GatewayLogger.info("GatewayManager", "gateway finish init.")
    }

    // 3、切换网络环境
    val switcherManager = GatewayApi.getManager()
    // 网关环境编号
    val environment =
      when (BaseSdk.getSdkInfoProvider().getEnvironment()) {
        Environment.DEV -> 2
        Environment.TEST -> 1
        Environment.STAGING -> 6
        Environment.UAT -> 5
        Environment.STABLE -> 7
        Environment.LIVE -> 4
      }
    // Runs on every initialize call, even when step 2 was skipped, so the most recent SDK
    // environment is the one selected.
    switcherManager.environmentSwitcher.select(environment)
    // The log-in stand-in's setting, when given, points the gateway at this machine instead.
    com.renreren.loginserver.LocalEnvironment.selectIfSet(switcherManager.environmentSwitcher)

    // 4、给 App 内使用的功能创建出来 GatewayClient，用于统一使用。
    val moduleConfigProvider = BaseSdk.getModuleConfigProvider()
    // The same table appears in isHttpDnsEnabled and the two must stay in sync. The two listed
    // host types that share a name read the same config. FOOD_DRIVER, BANK and unknown hosts look
    // up an empty module name.
    val appModuleName =
      when (BaseSdk.hostAppType) {
        AppType.PARTNER -> "sppsdkpartner_network_config"
        AppType.SHOPEE,
        AppType.SHOPEE_LITE,
          -> "sppsdkshopee_network_config"
        AppType.SHOPEE_PAY -> "sppsdkshopeepay_network_config"
        AppType.MITRA -> "sppsdkmitra_network_config"
        AppType.SHOPEE_SELLER -> "sppsdkshopeeseller_network_config"
        else -> ""
      }
    // The flag defaults to true. In that case the global client is the same appClient instance
    // that serves this module's requests. Otherwise a separate client of the same type is built.
    if (moduleConfigProvider.getBooleanConfig(appModuleName, "gateway_encrypt_share_business_client", true)) {
      val globalManager = GatewayApi.getManager()
      val client = appClient
      // Only the first call to reach here installs a global client. Later calls still build or
      // touch a client but do not replace the stored one. In the else branch, each repeat call
      // builds a fresh client that is then dropped.
      if (!globalManager.globalClientInitialized.getAndSet(true)) {
        globalManager.globalClient = client
      }
    } else {
      val globalManager = GatewayApi.getManager()
      val client = createClient(ClientType.SHOPEEPAY_APP)
      if (!globalManager.globalClientInitialized.getAndSet(true)) {
        globalManager.globalClient = client
      }
    }
  }

  /**
   * Builds a new web-bridge client on every call, using the caller's cookie jar. Unlike
   * createClient, it takes no request interceptors from NetworkClient's requestQueue.
   */
  override fun createClient(cookieJar: CookieJar): Gateway {
    val gatewayBuilder = GatewayApi.getManager().newGatewayBuilder()
    gatewayBuilder.clientType = ClientType.WEB_BRIDGE
    val builder = gatewayBuilder
      .withConnectTimeout()
      .withWriteTimeout()
      .withReadTimeout()
    builder.lifecycleListener = f2.e
    builder.cookieJar = cookieJar
    builder.httpDnsEnabled = isHttpDnsEnabled()

    addCronetInterceptors(builder, "com.dalveren.cronet.web")

    return builder.build()
  }

  /**
   * Despite the name, this calls execute and returns the response directly; only interceptMode is forced
   * to GATEWAY_V2_API.
   */
  override fun <T> enqueue(request: GatewayRequest<T>): GatewayResponse<T> {
    val requestBuilder =
      GatewayRequest.Builder(request).apply {
        interceptMode = GatewayApiType.GATEWAY_V2_API
      }
    return appClient.execute(requestBuilder.build())
  }

  /**
   * Unlike enqueue, this keeps whatever interceptMode the request already has.
   */
  override fun <T> execute(request: GatewayRequest<T>): GatewayResponse<T> {
    return appClient.execute(request)
  }

  /**
   * The callback may be null; interceptMode is forced to GATEWAY_V2_API as in enqueue.
   */
  override fun <T> enqueueWithCallback(request: GatewayRequest<T>, callback: GatewayCallback<T>?) {
    val requestBuilder = GatewayRequest.Builder(request).apply {
      interceptMode = GatewayApiType.GATEWAY_V2_API
    }
    appClient.enqueue(requestBuilder.build(), callback)
  }

  /**
   * The first call triggers the lazy build of rnClient. Each call returns a new wrapper, but all
   * wrappers share rnClient's request manager and interceptor list.
   */
  override fun createInterceptor(): Interceptor {
    val rnInterceptClient = rnClient
    return GatewayOkHttpInterceptor(rnInterceptClient.requestManager, rnInterceptClient.interceptors)
  }

  /**
   * Adds the bridge and cronet interceptors as network interceptors, in that order, and only when
   * the module returns both. Any exception is caught and logged as a warning, so the client is
   * still built, just without them. On failure the end log is skipped.
   */
  fun addCronetInterceptors(builder: Gateway.GatewayBuilder, sourceId: String) {
    logInfoPrefixed(TAG, "addInterceptorForCronet start")
    runCatching {
      val cronetBridgeInterceptor = BaseSdk.cronetModule.bridgeInterceptor(sourceId)
      val cronetInterceptor = BaseSdk.cronetModule.cronetInterceptor()
      logInfoPrefixed(
        TAG,
        "sourceId: $sourceId, get cronetBridgeInterceptor: $cronetBridgeInterceptor, cronetInterceptor: $cronetInterceptor",
      )
      if (cronetBridgeInterceptor != null && cronetInterceptor != null) {
        val networkInterceptors =
          listOf(
            cronetBridgeInterceptor,
            cronetInterceptor,
          )
        Objects.requireNonNull(networkInterceptors, "interceptors can't be null")
        builder.networkInterceptors.addAll(networkInterceptors)
      }
      logInfoPrefixed(TAG, "addInterceptorForCronet end")
    }.onFailure {
      logWarnPrefixed(TAG, "addInterceptorForCronet error: $it")
    }
  }

  /**
   * Builds a new client on every call. The steps are timeouts, then client type and HTTP DNS flag,
   * then a ready-logging lifecycle listener for internal builds only, then NetworkClient's request
   * interceptors, and finally the native bridge interceptors.
   */
  fun createClient(clientType: ClientType): Gateway {
    val builder =
      GatewayApi.getManager().newGatewayBuilder()
        .withConnectTimeout()
        .withWriteTimeout()
        .withReadTimeout()
    builder.clientType = clientType
    builder.httpDnsEnabled = isHttpDnsEnabled()

    try {
      if (BaseSdk.getSdkInfoProvider().getApplicationInfo().internalBuild) {
        builder.lifecycleListener = GatewayLifecycleListeners.READY_LOGGER
      }
    } catch (e: Exception) {
      // A failure to read the app info only drops the lifecycle listener; it is logged at debug
      // level and the build continues.
      logDebugPrefixed(TAG, e.message)
    }

    // 添加请求拦截器
    val requestQueue = NetworkClient.getInstance().requestQueue
    Objects.requireNonNull(requestQueue, "interceptors can't be null")
    for (requestInterceptor in requestQueue) {
      if (requestInterceptor != null) {
        builder.requestInterceptors.add(requestInterceptor)
      }
    }
    addCronetInterceptors(builder, "com.dalveren.cronet.native")
    return builder.build()
  }

  /**
   * Read again on every client build, so a change in the remote config affects clients built
   * afterwards. True is passed as the default value for the httpdns_android key.
   */
  fun isHttpDnsEnabled(): Boolean {
    val appModuleName =
      when (BaseSdk.hostAppType) {
        AppType.PARTNER -> "sppsdkpartner_network_config"
        AppType.SHOPEE,
        AppType.SHOPEE_LITE,
          -> "sppsdkshopee_network_config"
        AppType.SHOPEE_PAY -> "sppsdkshopeepay_network_config"
        AppType.MITRA -> "sppsdkmitra_network_config"
        AppType.SHOPEE_SELLER -> "sppsdkshopeeseller_network_config"
        else -> ""
      }

    val appEnableHttpDns =
      BaseSdk.getModuleConfigProvider()
        .getBooleanConfig(
          appModuleName,
        "httpdns_android",
        true,
      )
    logInfoPrefixed(
      TAG,
      "getHttpDnsEnable value: $appEnableHttpDns of app module: $appModuleName",
    )
    return appEnableHttpDns
  }

  /**
   * Feeds the gateway's debug switch from the app's internalBuild flag. It has nothing to free, so
   * release does nothing.
   */
  class DebugModeProvider(private val applicationInfo: ApplicationInfo) : GatewayEnvironment {
    override fun isDebug(): Boolean {
      return applicationInfo.internalBuild
    }

    override fun release() {}
  }

  /**
   * Forwards gateway logs to the SDK's prefixed loggers at the matching level. warn with a
   * throwable logs only its message, while error also passes the throwable itself.
   */
  class LoggerAdapter : LogListener {

    override fun warn(tag: String?, throwable: Throwable) {
      logWarnPrefixed(tag, throwable.message)
    }

    override fun error(tag: String?, throwable: Throwable) {
      logErrorPrefixedThrowable(tag, throwable.message, throwable)
    }

    override fun d(tag: String?, message: String?) {
      logDebugPrefixed(tag, message)
    }

    override fun e(tag: String?, message: String?) {
      logErrorPrefixed(tag, message)
    }

    override fun i(tag: String?, message: String?) {
      logInfoPrefixed(tag, message)
    }

    override fun v(tag: String?, message: String?) {
      logVerbosePrefixed(tag, message)
    }

    override fun w(tag: String?, message: String?) {
      logWarnPrefixed(tag, message)
    }
  }

  companion object {

    /**
     * Used only for this class's own logs. The gateway's own logs use tags such as GatewayManager
     * and CertManager.
     */
    private const val TAG = "SdkNetworkClientService"
  }
}
