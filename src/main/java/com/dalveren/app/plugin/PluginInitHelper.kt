/*
 * Runs the setup of plugins delivered as dynamic features. For each PluginConfig it gets a
 * provider from PluginRegistry, initializes it, sets up shared environment and upload state once
 * per process, and then wires in whatever the provider implements: routes, React Native modules
 * and view managers, web bridge packages, TLS key and trust managers, and per-host interceptors.
 * initRemainingPlugins makes one pass over the install-time plugins not yet listed by
 * PluginManager, recording progress in initState and releasing initLatch for waiting threads. The
 * initializedPlugins map is shared state that makes initLazyPlugin skip a plugin id it has already
 * handled.
 */
package com.dalveren.app.plugin

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import com.beeasy.renreren.R
import com.facebook.react.NativeModuleRegistryBuilder
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.ReactManager
import com.dalveren.app.network.captcha.CaptchaCallbackRunnable
import com.dalveren.app.network.cronet.CronetInitListener
import com.dalveren.app.network.keymanagers.TwoWayAuthManager
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.util.HeaderConstants
import com.dalveren.arch.network.http.plugin.CompositePluginInterceptor
import com.dalveren.base.app.AppLifecycleListener
import com.dalveren.base.network.CertificateProvider
import com.dalveren.base.network.InterceptorProvider
import com.dalveren.base.network.NetworkProvider
import com.dalveren.base.react.ReactModuleProvider
import com.dalveren.base.react.ReactProvider
import com.dalveren.base.route.RouteProvider
import com.dalveren.base.shopeesdk.SdkRouteProvider
import com.dalveren.base.shopeesdk.ShopeeSdkInitListener
import com.dalveren.base.web.WebBridgeProvider
import com.dalveren.mms.mmsgenericuploader.thread.WorkHandlerHolder
import com.dalveren.mms.mmsgenericuploader.util.SpeedMapFactory
import com.dalveren.navigator.routing.RoutingBuilder
import com.dalveren.navigator.routing.RoutingRegistry
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.sz.endpoint.endpointservice.manager.ConfigListenerRegistry
import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils
import com.dalveren.sz.mmsendpointcommon.env.CountryInfo
import com.dalveren.sz.mmsendpointcommon.env.Env
import com.dalveren.sz.mmsendpointcommon.env.CommonExecutors
import com.dalveren.sz.picuploadsdk.PicUploadUtils
import com.dalveren.sz.picuploadsdk.utils.MmsLogger
import com.dalveren.sz.picuploadsdk.utils.NetworkTypeRefreshTask
import com.dalveren.sz.picuploadsdk.utils.GenericUploadAbTest
import com.dalveren.sz.picuploadsdk.utils.UploadSpeedStore
import com.dalveren.sz.ssztracking.SszTracking
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.utils.MetricFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Lazy plugin initialization helper
 */
object PluginInitHelper {
  
  // Track initialized plugins
  val initializedPlugins = ConcurrentHashMap<String, Boolean>()
  
  // Initialization state: 0=not started, 1=in progress, 2=completed
  val initState by lazy { AtomicInteger(0) }
  
  // Released once initRemainingPlugins has finished, successfully or not
  val initLatch by lazy { CountDownLatch(1) }
  
  // Background executor service
  val executor by lazy { Executors.newSingleThreadExecutor() }
  
  /**
   * Initialize plugins in batch
   * @param plugins Plugin list to initialize
   */
  fun initLazyPlugins(plugins: List<PluginConfig>) {
    // Each plugin is handled in list order, and a plugin already in initializedPlugins returns
    // early. An exception from one plugin's unguarded steps stops the plugins after it.
    plugins.forEach { plugin ->
      initLazyPlugin(plugin)
    }
  }

  /**
   * Expected to run once after startup. State moves 0 to 1 to 2 only on success. On failure the
   * state stays at 1, but the latch is still released, so waiters wake up and must check initState
   * to tell the two outcomes apart.
   */
  fun initRemainingPlugins(){
    try {
      initState.set(1)
      // The SDK manager is initialized before any plugin provider is created here, so providers
      // may rely on it.
      com.dalveren.app.sdk.SDKManager.getInstance().init()
      // This local list of module names from PluginManager shadows the object's initializedPlugins
      // map inside this method.
      val initializedPlugins = PluginManager.getInstallTimePlugins()
      // Keeps only install-time plugins whose module name PluginManager does not already list. For
      // example, if plugins A, B and C are known and PluginManager lists A, then B and C are
      // initialized here.
      val remainingPlugins = (InstallTimePluginsKt.installTimePlugins().filter { !initializedPlugins.contains(it.dfConfig?.moduleName)})
      remainingPlugins.forEach { initLazyPlugin(it) }
      initState.set(2)
      initLatch.countDown()
    } catch (throwable: Throwable) {
      // The latch is released before reporting, so a failing tracker cannot leave waiters blocked.
      initLatch.countDown()
      LuBanMgr.getNonFatalTracker().reportException(throwable)
    }

  }

  /**
   * Initialize a plugin that requires lazy initialization
   * @param plugin Plugin configuration
   */
  fun initLazyPlugin(plugin: PluginConfig): Boolean {

    // Returns false only when no provider can be created. It returns true when the plugin was
    // already initialized or the full pass ends normally. Exceptions from unguarded steps
    // propagate to the caller.
    SpLoggerHelper.logInfo(message = "[Market DFM] PluginInitHelper.initLazyPlugin pluginId = " + plugin.pluginId)

    // Skip plugins that are already initialized
    if (isPluginInitialized(plugin)) return true

    // For the cronet plugin, a listener for the cronet-finished event is subscribed only when the
    // remote toggle is on. The toggle's last argument, true, is passed as the default.
    if (TextUtils.equals("cronet",plugin.pluginId)) {
      val cronetToggle = ShopeeApplication.getInstance().appComponent!!.miscUtil().isToggleOn("spp_network-android", "cronet_android", true);
      SdkUtil.logInfoPrefixed("CronetUtils", "cronetToggle: " + cronetToggle);
      if (cronetToggle) {
        ShopeeSdk.getInstance().subscribe("notifyCronetInitFinisehed", CronetInitListener);
      }
    }

    // Start tracking the init flow
    val flow = "dynamic_feature_init"
    val startLabels = Labels()
    startLabels["value"] = plugin.pluginId
    if (flow == "login" && FlowTracker.flowStartTimes[flow] != null) {
      FlowTracker.recordFlowEvent("login", "shopee_login_activity_restart", "shopee_login")
    } else {
      // The start time is stored per flow name, so each plugin overwrites the previous plugin's
      // start for the same flow key. The start metric carries the plugin id as a label.
      FlowTracker.flowStartTimes[flow] = SystemClock.elapsedRealtime()
      CyberEyeManager.reportMetric(MetricFactory.flowStartTotalMetric(flow, plugin.pluginId, startLabels))
    }

    // 1. Create or get provider instance
    val provider = PluginRegistry.createProvider(plugin)
    // A missing provider reports an error metric and returns without marking the plugin
    // initialized. A later call therefore tries again, and the flow end is never recorded for this
    // attempt.
    if (provider == null) {
      val errorLabels = Labels()
      errorLabels["value"] = plugin.pluginId
      CyberEyeManager.reportMetric(MetricFactory.flowErrorTotalMetric("dynamic_feature_init", 82001, plugin.pluginId, errorLabels))
      return false
    }

    //2.1 Init Main Process
    // Failures from this call are reported under id 00000032 and do not stop the rest of the
    // initialization.
    try {
      // The provider gets the application plus a context created with the plugin id for both
      // arguments. If coreContext is null, null is passed as the second argument.
      provider.init(ShopeeApplication.getInstance(), ShopeeApplication.getInstance().coreContext?.createContext(plugin.pluginId, plugin.pluginId))
    } catch (throwable: Throwable) {
      LuBanMgr.getNonFatalTracker().reportCriticalIssue(throwable, "00000032", emptyMap())
    }
    // The application instance is reused below as the context for the shared SDK setup.
    val context: Context = ShopeeApplication.getInstance()
    
    // 2.2 Init Common SDK

    // Init Country Info
    Env.countryInfo = CountryInfo(
      "market.example",
      CountryInfo.EnvType.ENV_LIVE,
      CountryInfo.Country.valueOf("COUNTRY_" + HeaderConstants.CountryConfig.country)
    ).also {
      it.toString()
    }
    androidx.appcompat.d.P()

    // Init PIC Upload SDK
    synchronized(PicUploadUtils::class.java) {
      // The lock and the null check on PicUploadUtils.appContext make this block run once per
      // process, whichever plugin arrives first. appContext is assigned last, so if a step before
      // it throws, the next plugin runs the block again.
      if (context != null && PicUploadUtils.appContext == null) {
        val applicationContext = context.applicationContext
        MmsLogger.appContext = applicationContext.applicationContext
        SszTracking.init(applicationContext)
        AppContextHolder.init(applicationContext)
        // With generic upload off, the speed store is wired to network changes and config updates,
        // and a network type refresh is queued. Otherwise a single task is posted to the shared
        // work handler instead.
        if (!GenericUploadAbTest.isGenericUploadOpen()) {
          UploadSpeedStore.appContext = applicationContext.applicationContext
          NetWorkUtils.addListener(UploadSpeedStore.speedConfig)
          @Suppress("UNCHECKED_CAST")
          ConfigListenerRegistry.getInstance().addListener { SpeedMapFactory.PIC_SPEED_MAP.get() as Map<String, Any> }
          CommonExecutors.instance.executor.submit(NetworkTypeRefreshTask(false))
        } else {
          WorkHandlerHolder.getInstance().getHandler().post(com.appsflyer.internal.h(applicationContext, 8))
        }
        PicUploadUtils.appContext = applicationContext
      }
    }

    // Finish initialization
    initializedPlugins[plugin.pluginId] = true

    // Notify lifecycle callbacks
    if (provider is ShopeeSdkInitListener) {
      // By this point the plugin is already marked initialized. An exception from this callback,
      // or from onHomePageRendered, leaves the plugin marked as done and escapes to the caller.
      provider.onShopeeSdkInit()
    }

    if (provider is AppLifecycleListener) {
      provider.onHomePageRendered()
    }

    if (provider is AppLifecycleListener) {
      try{
        // Only this lifecycle callback is guarded. Its exceptions are reported and initialization
        // continues.
        provider.onPostLaunchTask()
      } catch (exception: Exception){
        LuBanMgr.getNonFatalTracker().reportExceptionWithMessage(exception, exception.message)
      }
      
    }

    // Get Router in each plugin and init Routes
    if (provider is RouteProvider) {
      // All routes the provider returns are collected into one RoutingBuilder and registered in a
      // single call.
      RoutingRegistry.getInstance().register(
        0,
        RoutingBuilder().apply {
          provider.provideApprlRoutes().forEach {
            this.add(it)
          }
        }
      )
    }

    // Register route handlers for each plugin
    if (provider is SdkRouteProvider) {
      // Handlers are appended to the SDK's shared list. Because the plugin id is marked before
      // this point, a repeat call for the same plugin returns early and does not append them
      // again.
      provider.provideRouteHandlers(androidx.appcompat.g.S(R.string.sp_function_not_available)).forEach {
        ShopeeSdk.routeHandlers.add(it)
      }
    }

    // Executes registration after react initialization is complete
    if (provider is ReactProvider) {
      val reactManager = ReactManager.getInstance().appComponent.reactInstanceManager
      // If React Native has no context yet, registration is deferred to a ReactInitListener built
      // from this provider. Otherwise modules are registered right away.
      if (reactManager.getCurrentReactContext() == null) {
        reactManager.addReactInstanceEventListener(ReactInitListener(provider))
      } else {
        registerReactNativeModules(reactManager.getCurrentReactContext(), provider)
      }
    }

    // Register view managers of the plugin
    if (provider is ReactModuleProvider) {
      val moduleProvider = provider as ReactModuleProvider
      val reactManager =  ReactManager.getInstance().appComponent.reactInstanceManager
      val currentReactContext = reactManager.getCurrentReactContext()
      // Unlike the ReactProvider path, nothing is deferred here. Without a current React context,
      // this provider's view managers are skipped.
      if (currentReactContext != null) {
        val viewmanagers = moduleProvider.provideViewManagers(currentReactContext as ReactApplicationContext)
        PluginManager.registerViewManagers(currentReactContext, viewmanagers)
      }
    }

    // Init Web-Bridge
    if (provider is WebBridgeProvider) {
      try {
        // Bridge packages are attached only to the most recent activity of each of the two web
        // kinds, and only when that activity has a bridge manager or registry. Any failure is
        // logged and reported, and initialization continues.
        val webViewActivity = ShopeeApplication.getInstance().appComponent!!.activityTracker().getLatestWebViewActivity()
        val web2Activity = ShopeeApplication.getInstance().appComponent!!.activityTracker().getLatestWeb2Activity()

        // Init Web-Bridge
        webViewActivity?.let { activity ->
          activity.bridgeManager?.let { manager ->
            provider.provideWebBridgePackages(activity).forEach {
              manager.attachModules(it)
            }
          }
        }
        web2Activity?.let { activity ->
          activity.bridgeRegistry?.let { provider2 ->
            provider.provideWebBridgePackages(activity).forEach {
              provider2.attachModules(it)
            }
          }
        }
      } catch (t: Throwable) {
        Logger.logThrowable(t)
        LuBanMgr.getNonFatalTracker().reportException(t)
      }
    }

    // Register X509 key managers
    if (provider is NetworkProvider) {
      try {
        // A provider whose class has this exact simple name is handled off the calling thread
        // through a CaptchaCallbackRunnable. Any other provider's key managers are set
        // synchronously, one per pair, with the pair's first element as the key.
        if (provider.javaClass.simpleName == "SeabankAuthProvider") {
          AsyncExecutor.execute(CaptchaCallbackRunnable(provider, 1))
        } else {
          provider.provideX509KeyManager().forEach {
            TwoWayAuthManager.Holder.INSTANCE.setKeyManager(it.first, it.second)
          }
        }
      } catch (t: Throwable) {
        // Errors are only logged. Exceptions thrown later inside the asynchronous task are outside
        // this try block.
        Logger.logThrowable(t)
      }
    }

    // Register X509 trust managers
    if (provider is InterceptorProvider) {
      try {
        // Mirrors the key manager split. For the named provider, trust managers are set on a
        // background task, and for all others they are set inline.
        if (provider.javaClass.simpleName == "SeabankAuthProvider") {
          AsyncExecutor.execute({ provider.provideX509TrustManager().forEach{
            TwoWayAuthManager.Holder.INSTANCE.setTrustManager(it.first, it.second)
          } })
        } else {
          provider.provideX509TrustManager().forEach {
            TwoWayAuthManager.Holder.INSTANCE.setTrustManager(it.first, it.second)
          }
        }
      } catch (t: Throwable) {
        Logger.logThrowable(t)
      }
    }

    // Register custom interceptors by host
    if (provider is CertificateProvider) {
      // Each pair maps a key, which the section comment calls a host, to an interceptor. A later
      // plugin that uses the same key replaces the earlier interceptor. This step is not guarded,
      // so an exception propagates.
      provider.providerInterceptors().let {
        it.forEach {
          CompositePluginInterceptor.instance.interceptorMap[it.first] = it.second
        }
      }
    }

    SpLoggerHelper.logInfo(message = "[Market DFM] PluginInitHelper.initLazyPlugin successful")
    // The flow is closed as a success only when the whole sequence completes.
    FlowTracker.recordFlowEnd("dynamic_feature_init", MetricFactory.Status.SUCCESS, plugin.pluginId)
    return true
  }
  
  /**
   * Check if the plugin has been initialized
   * @param plugin Plugin configuration
   * @return Whether initialized
   */
  fun isPluginInitialized(plugin: PluginConfig): Boolean {
    // A missing entry yields null, which is not equal to true, so unknown plugin ids count as not
    // initialized.
    return initializedPlugins[plugin.pluginId] == true
  }
  
  /**
   * Register React Native Modules
   * @param context React context used to register the view managers
   * @param bridgeProvider Plugin provider
   */
  fun registerReactNativeModules(context: ReactContext?, bridgeProvider: ReactProvider) {
    // Get the plugin's React packages
    val reactPackages = bridgeProvider.provideReactPackages()
    
    // 在同步锁保护下注册原生模块
    synchronized(PluginManager) {
      // Native modules are added to the manager's current context, not to the context parameter.
      // If no current context exists, this step is skipped while the view manager step below still
      // runs.
      val reactManager = ReactManager.getInstance().appComponent.reactInstanceManager
      reactManager.currentReactContext?.let { ctx ->
        val builder = NativeModuleRegistryBuilder(ctx as ReactApplicationContext, reactManager)
        try {
          
          // 对每个 ReactPackage 处理模块
          reactPackages.forEach { reactPackage ->
            builder.processPackage(reactPackage)
          }
          
          // 通过 CatalystInstance 扩展原生模块
          ctx.catalystInstance?.extendNativeModules(builder.build())
        } catch (e: RuntimeException) {
          // A RuntimeException while building or extending modules is logged and reported, and the
          // view manager registration below still runs.
          SpLoggerHelper.logError("[Market DFM] PluginManager.registerNativeModules error: $e")
          LuBanMgr.getNonFatalTracker()
            .reportCriticalIssue(e, "00000031", emptyMap())
        }
      }
    }
    
    // 注册 ViewManager
    context?.let { ctx ->
      reactPackages.forEach { reactPackage ->
        val viewManagers = reactPackage.createViewManagers(ctx as ReactApplicationContext)
        // View managers from every package are registered against the given context, one package
        // at a time.
        PluginManager.registerViewManagers(ctx, viewManagers)
      }
    }
  }
  

  /**
   * Execute initialization tasks in background thread pool
   * @param runnable Task to execute
   */
  fun executeInBackground(runnable: Runnable) {
    // The task is passed together with the lazily created single-thread executor, which is built
    // on the first call.
    ExecutorProxy.execute(executor, runnable)
  }
}
