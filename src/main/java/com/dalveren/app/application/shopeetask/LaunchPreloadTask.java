/*
 * Shared Runnables, one per preload job, are kept as static fields. run() dispatches on taskId,
 * and each branch returns instead of falling through. Any id outside 0 to 3 reaches the default
 * branch, which is how tcpTask with id 4 gets the TCP job.
 */
package com.dalveren.app.application.shopeetask;

import com.facebook.react.bridge.ReactMarker;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.cronet.CronetInitListener;
import com.dalveren.app.network.cronet.preload.CronetPreloadCheckerFactory;
import com.dalveren.app.plugin.PluginConfig;
import com.dalveren.app.plugin.PluginManager;
import com.dalveren.app.plugin.PluginRegistry;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.react.ReactPreloadConfig;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.ui.auth2.spp.SppAuthManager;
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher;
import com.dalveren.base.BaseProvider;
import com.dalveren.core.context.BaseContext;
import com.dalveren.core.context.ContextConfig;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.cronet.service.CronetService;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.merge_common.services.TaskListener;
import com.ixbevo.notification.PushChannelManager;
import com.ixbevo.tcp.TcpDispatcher;
import com.ixbevo.tcp.TcpManager;

/**
 * One Runnable class serves several preload jobs, chosen by taskId: 0 login bundle, 1 cronet, 2
 * home bundle, 3 trigger of the registered TaskListener (after installed-app consent is denied), 4 TCP.
 */
public final class LaunchPreloadTask implements Runnable {
   public static final LaunchPreloadTask cronetTask = new LaunchPreloadTask(1);
   public static final LaunchPreloadTask homeBundleTask;
   public static final LaunchPreloadTask loginBundleTask;
   public static final LaunchPreloadTask consentDeniedTask = new LaunchPreloadTask(3);
   public static final LaunchPreloadTask tcpTask;
   /**
    * Set at construction and never changed afterwards; it alone decides which branch of run()
    * executes.
    */
   public final int taskId;

   static {
      homeBundleTask = new LaunchPreloadTask(2);
      tcpTask = new LaunchPreloadTask(4);
      loginBundleTask = new LaunchPreloadTask(0);
   }

   public LaunchPreloadTask(int taskId) {
      this.taskId = taskId;
   }

   @Override
   public final void run() {
      switch(this.taskId) {
      case 0:
         // Each run of this branch adds one more marker listener instance, so running it again
         // would duplicate the base-bundle reports.
         ReactMarker.addListener(new BaseBundleMarkerListener());
         // With native home on, only logged-out users schedule the login-page bundle, using
         // defaultPreloadModules with 5000 passed alongside the delay key. With native home off, a
         // Firebase bundle trace starts and the HOME page bundles load right away.
         if(NativeHomeDynamicRefresher.nativeHomeEnabled) {
            if(!SppAuthManager.getInstance().isLoggedIn()) {
               ReactPreloadConfig.instance.schedulePreload("preload_login_page_rn_bundle", ReactPreloadConfig.defaultPreloadModules, "preload_login_page_rn_bundle_delay", 5000);
            }
         } else {
            ReactAppComponent component = ReactManager.getInstance().appComponent;
            component.getFirebaseTracker().startBundleTrace();
            component.getReactPushManager().loadPageBundles(new ReactPushDelayTask(component), "@shopee-rn/spp-entrance/HOME");
         }
         return;
      case 1:
         SdkUtil.logInfoPrefixed("CronetPreload", "background initCronet start");
         // The Cronet toggle gates only the init-finished subscription. The service registration
         // and plugin init below run whether it is on or off.
         boolean cronetEnabled = ShopeeApplication.getInstance().appComponent.miscUtil().isToggleOn("spp_network-android", "cronet_android", true);
         SdkUtil.logInfoPrefixed("CronetUtils", "cronetToggle: " + cronetEnabled);
         if(cronetEnabled) {
            ShopeeSdk.getInstance().subscribe("notifyCronetInitFinisehed", CronetInitListener.INSTANCE);
         }

         ServiceRouter.INSTANCE.register(CronetService.class, CronetPreloadCheckerFactory.INSTANCE);
         PluginManager pluginManager = PluginManager.INSTANCE;
         // Plugin init happens only when a "cronet" plugin is registered and the registry returns
         // a provider for it. The plugin id is passed as both builder arguments, and the context
         // carries initWithCacheConfig set to true.
         PluginConfig cronetPlugin = PluginManager.pluginsById.get("cronet");
         if(cronetPlugin != null) {
            String pluginId = cronetPlugin.pluginId;
            BaseContext.Builder builder = ShopeeApplication.getInstance().coreContext.newBuilder(pluginId, pluginId);
            builder.put(new ContextConfig<>("initWithCacheConfig", Boolean.TRUE));
            BaseContext pluginContext = builder.build();
            BaseProvider provider = PluginRegistry.INSTANCE.createProvider(cronetPlugin);
            if(provider != null) {
               provider.init(ShopeeApplication.getInstance(), pluginContext);
            }
         }
         return;
      case 2:
         // Uses preloadModules rather than the login branch's defaultPreloadModules, with 1000
         // passed alongside the delay key.
         ReactPreloadConfig.instance.schedulePreload("preload_home_page_rn_bundle", ReactPreloadConfig.preloadModules, "preload_home_page_rn_bundle_delay", 1000);
         return;
      case 3:
         // If no TaskListener is registered with the router, nothing is triggered.
         TaskListener listener = ServiceRouter.INSTANCE.get(TaskListener.class);
         if(listener != null) {
            listener.onTrigger();
         }
         return;
      default:
         PushChannelManager.Companion pushCompanion = PushChannelManager.Companion;
         TcpManager tcpManager = TcpManager.Companion.getInstance();
         // Drop the TCP connection only while it is connected.
         if(tcpManager.connected.get()) {
            TcpDispatcher dispatcher = tcpManager.dispatcher;
            if(dispatcher != null) {
               dispatcher.connection.disconnectTcp();
            }
         }
         return;
      }
   }
}
