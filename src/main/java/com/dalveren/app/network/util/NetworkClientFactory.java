/*
 * Lazily builds the single NetworkServiceImpl from static dependencies that callers assign
 * beforehand, plus app-wide parts: interceptors installed through appHelper, dispatcher, cookie
 * jar, TLS socket factory, an optional client key manager, a connection pool and a
 * BciTrackingReporter. After a successful build it registers DefaultExoPlayerSupplier with
 * ServiceRouter, publishes the client to ShopeeNetworkFactoryImpl.dataSource and attaches metrics
 * and monitor listeners. A failed build returns null and can be retried on the next call.
 */
package com.dalveren.app.network.util;

import com.renvemex.network.app.client.ClientProvider;
import com.google.android.exoplayer2.f2;
import com.dalveren.app.application.ApplicationMarker;
import com.dalveren.app.application.InterceptorRegistrar;
import com.dalveren.app.application.NetworkClientConfig;
import com.dalveren.app.application.NetworkInitAction;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.okhttpclient.ShopeeNetworkFactoryImpl;
import com.dalveren.app.data.store.NetworkConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.manager.ConnectionManager;
import com.dalveren.app.network.NetworkInterceptorSetup;
import com.dalveren.app.network.eventlistener.NetworkMetricsListener;
import com.dalveren.app.network.eventlistener.monitors.NetworkMonitorListener;
import com.dalveren.app.network.keymanagers.ClientKeyManager;
import com.dalveren.app.network.keymanagers.TwoWayAuthManager;
import com.dalveren.app.network.tcp.manager.TcpPacketFactoryKtKt;
import com.dalveren.app.network.tcp.monitor.TcpMonitorState;
import com.dalveren.app.network.tracking.TcpConnectionErrorTracker;
import com.dalveren.app.util.HeaderConstants;
import com.dalveren.app.util.client.CertPinningFlags;
import com.dalveren.app.util.tcp.TcpManager;
import com.dalveren.arch.network.NetworkService;
import com.dalveren.arch.network.NetworkServiceFactory;
import com.dalveren.arch.network.NetworkServiceImpl;
import com.dalveren.arch.network.factory.RouteFactory;
import com.dalveren.arch.network.factory.NetworkListener;
import com.dalveren.arch.network.servicerouter.ServiceRouterDelegate;
import com.dalveren.arch.network.store.NetworkStore;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.shopeenetwork.common.tcp.TcpPacket;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;

public final class NetworkClientFactory {
   /**
    * Set these fields before the first getNetworkClient call. A successful call clears them.
    */
   public static SettingsStore userSettings;
   public static NetworkStore arch;
   public static SettingConfigStore settingConfigStore;
   public static ConnectionManager userManager;
   public static ClientProvider clientProvider;
   public static TcpConnectionErrorTracker networkTracking;
   public static TcpManager tcpManager;
   public static RouteFactory factory;
   /**
    * Once this holds a client, every later call returns it immediately.
    */
   public static NetworkServiceImpl networkClient;

   /**
    * synchronized ensures that concurrent first calls build only one client and that the fields
    * are cleared only once.
    */
   public static synchronized NetworkService getNetworkClient() {
      NetworkServiceImpl existingClient = networkClient;
      // The fast path never touches the dependency fields, which are already null after the first
      // success.
      if (existingClient != null) {
         return existingClient;
      }

      try {
         SettingsStore settings = userSettings;
         // When no settings object was provided, UX is treated as disabled.
         boolean ux = settings != null && settings.isUxEnabled();
         ApplicationMarker appHelper = ShopeeApplication.getInstance().appHelper;
         boolean pinningFlag = CertPinningFlags.certPinningOn;
         boolean backupPinningFlag = CertPinningFlags.certPinningOnBackup;
         // If appHelper is not an InterceptorRegistrar, the resulting ClassCastException is caught
         // below and the call returns null.
         InterceptorRegistrar registrar = (InterceptorRegistrar) appHelper;
         // This runs before clientConfig is read, and it runs again on every retry after a
         // failure.
         registrar.installInterceptors();
         NetworkClientConfig clientConfig = registrar.client;
         ShopeeApplication application = ShopeeApplication.getInstance();
         com.google.gson.Gson gson = NetworkInterceptorSetup.getGson();
         SettingConfigStore configStore = settingConfigStore;
         ConnectionManager manager = userManager;
         RouteFactory connectionFactory = factory;
         ClientProvider provider = clientProvider;
         TcpConnectionErrorTracker tracker = networkTracking;
         TcpManager tcp = tcpManager;
         NetworkListener monitorListener = TcpMonitorState.INSTANCE.getListener();
         List<String> headerValues = HeaderConstants.values;
         NetworkConfigStore networkConfigStore = NetworkConfigStore.INSTANCE;
         // A method reference adapts createClientPacket to the Function4 shape the factory
         // expects: request id, message, raw packet and an int, producing a TcpPacket.
         kotlin.jvm.functions.Function4<String, Message, com.renvemex.network.tcp.TcpMessage, Integer, TcpPacket> packetFactory = TcpPacketFactoryKtKt::createClientPacket;
         NetworkInitAction networkStateStore = NetworkInitAction.INSTANCE;
         // A missing client config throws here, which sends the call into the failure path instead
         // of continuing with null.
         Objects.requireNonNull(clientConfig);
         Dispatcher dispatcher = clientConfig.dispatcher();
         CookieJar cookieJar = clientConfig.cookieJar();
         SSLSocketFactory sslSocketFactory = clientConfig.sslSocketFactory();
         int authMode = TwoWayAuthManager.defaultFlag;
         TwoWayAuthManager authManager = TwoWayAuthManager.Holder.INSTANCE;
         // A client key manager is passed only when two-way auth is enabled; otherwise null is
         // passed.
         ClientKeyManager keyManager = authManager.enabled ? authManager.keyManagers : null;
         ConnectionPool pool = clientConfig.createConnectionPool();
         ArrayList interceptors = clientConfig.interceptors;
         ArrayList networkInterceptors = clientConfig.networkInterceptors;
         f2 playerConfig = f2.d;
         boolean aptLogEnabled = TcpAptLogConfig.tcpAptLogEnabled;
         // The factory's result is cast to NetworkServiceImpl, and a ClassCastException is handled
         // by the catch like any other failure.
         networkClient = (NetworkServiceImpl) NetworkServiceFactory.create(application, gson, configStore, manager, connectionFactory,
               provider, ux, tracker, tcp, monitorListener, networkConfigStore, packetFactory, networkStateStore, dispatcher,
               cookieJar, sslSocketFactory, keyManager, pool, interceptors, networkInterceptors, playerConfig, new BciTrackingReporter());
         ServiceRouter.INSTANCE.register(ShopeeApplication.getInstance().moduleContext, ServiceRouterDelegate.class, DefaultExoPlayerSupplier.INSTANCE);
         NetworkServiceImpl client = networkClient;
         // The shared data source is assigned even if the client is null.
         ShopeeNetworkFactoryImpl.dataSource = client;
         if (client != null) {
            client.addEventListener(new NetworkMetricsListener());
            // This re-reads the field, which still holds the same client because the whole method
            // runs under the class lock.
            networkClient.addEventListener(new NetworkMonitorListener());
         }
      } catch (Throwable e) {
         // a failed setup leaves the client unset and keeps the dependencies for a later attempt
         networkClient = null;
         // Callers must handle null, because this is the only signal that the build failed.
         return null;
      }

      // the dependencies are only needed once the setup succeeded
      userSettings = null;
      // Dropping these references means a later rebuild could not reuse them, but the non-null
      // cached client makes such a rebuild unreachable.
      settingConfigStore = null;
      userManager = null;
      clientProvider = null;
      networkTracking = null;
      tcpManager = null;
      factory = null;
      return networkClient;
   }
}
