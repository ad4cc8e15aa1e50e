/*
 * Builds and hands out the application-wide object graph. The constructor fills one provider field
 * per dependency, almost all wrapped in Dagger's DoubleCheck, so each object is made on its first
 * get() and reused afterwards. Most come from shared factory classes whose int index picks the
 * product, and factories that need other objects get provider fields assigned earlier, so
 * assignment order matters. Most accessors just call get() on the matching field, so one call can
 * build a chain, as connectionManager() may with the clock, server config store and network store.
 * A few accessors instead make a new object per call or read a static instance.
 */
package com.dalveren.app.application;

import com.renvemex.network.app.client.AppClient;
import com.path.android.jobqueue.JobManager;
import com.dalveren.addon.actionsheet.ActionSheetBase;
import com.dalveren.addon.apminfofeatures.ApmInfoFeaturesPackage;
import com.dalveren.addon.application.ApplicationAddon;
import com.dalveren.addon.application.proto.ApplicationInfoProvider;
import com.dalveren.addon.asyncstorage.AsyncStorageAddon;
import com.dalveren.addon.audiomanager.AudioManagerAddon;
import com.dalveren.app.tutid.authimpl.TutIdAuthFetcher;
import com.dalveren.addon.bitracker.BiTrackerAddon;
import com.dalveren.addon.clipboard.ClipboardAddon;
import com.dalveren.addon.coinanimation.CoinAnimationAddon;
import com.dalveren.addon.commonerrorhandler.CommonErrorHandler;
import com.dalveren.addon.customeventfeatures.CustomEventFeaturesPackageProvider;
import com.dalveren.addon.digitalsignature.DigitalSignatureAddon;
import com.dalveren.addon.file.BaseFileModule;
import com.dalveren.addon.fileloader.FileLoaderAddon;
import com.dalveren.addon.filepicker.FilePickerAddon;
import com.dalveren.filepreview.FilePreviewController;
import com.dalveren.addon.firebase_perf.FirebasePerfModule;
import com.dalveren.addon.firebase_perf.FirebasePerfProvider;
import com.dalveren.addon.firebaseid.FirebaseIdAddon;
import com.dalveren.addon.firebasetracker.FirebaseTrackerAddon;
import com.dalveren.addon.inappreview.InAppReviewAddon;
import com.dalveren.addon.installedchecker.InstalledCheckerAddon;
import com.dalveren.addon.layoutinspector.LayoutInspectorAddon;
import com.dalveren.addon.location.LocationCache;
import com.dalveren.addon.logger.AddonLoggerHub;
import com.dalveren.addon.networkinfo.NetworkInfoAddon;
import com.dalveren.addon.notify.bridge.NotifyBridgeAddon;
import com.dalveren.addon.permissions.impl.PermissionManager;
import com.dalveren.addon.pfbmanager.PfbManagerPackage;
import com.dalveren.addon.phonenumber.PhoneNumberPackage;
import com.dalveren.addon.printer.PrinterAddon;
import com.dalveren.addon.rncrashfeatures.CrashFeatures;
import com.dalveren.addon.screen.ScreenAddon;
import com.dalveren.addon.share.ShareAddon;
import com.dalveren.addon.shortcut.ShortcutAddon;
import com.dalveren.addon.statusbar.StatusBarAddon;
import com.dalveren.addon.toast.ToastAddon;
import com.dalveren.app.activity.CounterProvider;
import com.dalveren.app.application.lifecycle.AppLifeCycleManager;
import com.dalveren.app.appuser.ContactStoreFactory;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.DeeplinkWhitelistStore;
import com.dalveren.app.data.store.DeviceListStore;
import com.dalveren.app.data.store.ImageStore;
import com.dalveren.app.data.store.LastSyncStore;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.ServerConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.TokenStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.manager.ConnectionManager;
import com.dalveren.app.manager.ProfileManager;
import com.dalveren.app.network.http.api.ApiService;
import com.dalveren.app.network.http.api.HttpApi;
import com.dalveren.app.network.tracking.TcpConnectionErrorTracker;
import com.dalveren.app.pushnotification.NotificationListStore;
import com.dalveren.app.react.modules.app.data.RnBundleInfoBridge;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.home.helper.DataStoreHolder;
import com.dalveren.app.util.CacheUtil;
import com.dalveren.app.util.DataHelper;
import com.dalveren.app.util.FormatUtil;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.StoreHolder;
import com.dalveren.app.util.TimeUtil;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.tcp.TcpClient;
import com.dalveren.arch.network.NetworkService;
import com.dalveren.arch.network.store.NetworkStore;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.libdeviceinfo.DeviceInfoProvider;
import com.dalveren.navigator.Navigator;
import com.dalveren.sharing.SharingManager;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Singletons are per instance: each AppComponentImpl creates its own DoubleCheck providers in its
 * constructor, so two components never share objects built through those fields.
 */
public final class AppComponentImpl implements ApplicationComponent {
  /**
   * These provider fields are public and not final, so code that can reach this component may
   * replace one later. That changes what the accessors return from then on, but the factory
   * objects built in the constructor keep the provider objects they were given, while the
   * constructor's lambdas read the fields when they run.
   */
  public Provider<UiEventBus> uiEventBusProvider;
  public Provider<CacheUtil> cacheUtilProvider;
  public Provider<TimeUtil> timeUtilProvider;
  public Provider<SettingStore> settingStoreProvider;
  public Provider<PermissionRequestStore> permissionRequestStoreProvider;
  public Provider<PermissionManager> permissionsAddonProvider;
  public Provider<TokenStore> tokenStoreProvider;
  public Provider<com.dalveren.app.data.store.SessionPrefStore> userInfoStoreProvider;
  public Provider<com.dalveren.app.data.store.SessionStore> sessionStoreProvider;
  public Provider<SettingsStore> settingsStoreProvider;
  public Provider<LocationCache> locationCacheProvider;
  public Provider<com.dalveren.addon.location.LocationProviderBase> locationAddonProvider;
  /**
   * Holds the application object; the network store, AppClient and notification list store
   * factories all receive this provider.
   */
  public Provider<ShopeeApplication> userRepoProvider;
  public Provider<NetworkEventBus> networkEventBusProvider;
  public Provider<com.dalveren.app.util.TimeSyncUtil> timeSyncUtilProvider;
  public Provider<ServerConfigStore> serverConfigStoreProvider;
  /**
   * Kept as the concrete factory without DoubleCheck, so nothing here caches its result; whatever
   * ErrorLoggerProvider index 2 returns on each get() goes to the connection manager and
   * OkHttpClient factories.
   */
  public ErrorLoggerProvider errorLoggerProvider;
  public Provider<NetworkStore> networkStoreProvider;
  public Provider<ConnectionManager> appManagerProvider;
  public Provider<FormatUtil> formatUtilProvider;
  public Provider<DataStore> dataStoreProvider;
  /**
   * Typed as Object; versionStore() casts what UiFactoryProvider index 1 builds to
   * DeviceConfigStore, so that factory must keep producing that type or the accessor throws
   * ClassCastException.
   */
  public Provider<Object> versionStoreProvider;
  public Provider<ShareConfigStore> shareConfigStoreProvider;
  public Provider<SettingConfigStore> settingConfigStoreProvider;
  /**
   * Holds the JobNetworkUtil; networkUtil() returns this same cached object.
   */
  public Provider<com.dalveren.app.util.JobNetworkUtil> exceptionTrackerProvider;
  public Provider<JobManager> jobManagerProvider;
  public Provider<AppLifeCycleManager> appLifeCycleManagerProvider;
  public Provider<com.dalveren.app.application.lifecycle.AppLifecycleTracker> mainLifecycleCallbacksProvider;
  public Provider<AppClient> beetalkClientProvider;
  public Provider<TcpConnectionErrorTracker> tcpConnectionErrorTrackerProvider;
  public Provider<TcpClient> tcpClientProvider;
  public Provider<OkHttpClient> okHttpClientProvider;
  public Provider<Retrofit> mainRetrofitProvider;
  public Provider<Retrofit> apiRetrofitProvider;
  public Provider<ProfileManager> profileManagerProvider;
  public Provider<ImageStore> imageStoreProvider;
  public Provider<com.dalveren.app.manager.SessionManager> sessionManagerProvider;
  public Provider<com.dalveren.app.util.ConfigUtil> configUtilProvider;
  public Provider<com.dalveren.app.manager.PushManager> pushManagerProvider;
  public Provider<com.dalveren.app.ui.home.IndexPageStatus> indexPageStatusProvider;
  public Provider<RnBundleInfoBridge> rnBundleInfoBridgeProvider;
  public Provider<Navigator> navigatorProvider;
  public Provider<DeviceInfoProvider> deviceInfoProvider;
  public Provider<ActivityTracker> activityTrackerProvider;
  public Provider<AppLifeCycleManager> activityLifecycleProvider;
  public Provider<DeviceListStore> deviceListStoreProvider;
  public Provider<FirebaseIdAddon> firebaseIdAddonProvider;
  public Provider<ScreenAddon> screenAddonProvider;
  public Provider<LastSyncStore> lastSyncStoreProvider;
  public Provider<NotiSoundConfigStore> notiSoundConfigStoreProvider;
  public Provider<HttpApi> httpApiProvider;
  public Provider<ToastAddon> toastAddonProvider;
  public Provider<AddonLoggerHub> addonLoggerHubProvider;
  public Provider<LayoutInspectorAddon> layoutInspectorAddonProvider;
  public Provider<CoinAnimationAddon> coinAnimationAddonProvider;
  public Provider<FileStorage> fileStorageProvider;
  public Provider<BaseFileModule> baseFileModuleProvider;
  public Provider<FilePickerAddon> filePickerAddonProvider;
  public Provider<SharingManager> sharingServiceProvider;
  public Provider<NotifyBridgeAddon> notifyBridgeAddonProvider;
  public Provider<StatusBarAddon> statusBarAddonProvider;
  public Provider<ClipboardAddon> clipboardAddonProvider;
  public Provider<PhoneNumberPackage> phoneNumberPackageProvider;
  public Provider<BiTrackerAddon> biTrackerAddonProvider;
  public Provider<FilePreviewController> filePreviewAddonProvider;
  public Provider<DigitalSignatureAddon> digitalSignatureAddonProvider;
  public Provider<CustomEventFeaturesPackageProvider> customEventFeaturesProvider;
  public Provider<FileLoaderAddon> fileLoaderAddonProvider;
  public Provider<FirebasePerfModule> firebasePerfModuleProvider;
  public Provider<FirebasePerfProvider> firebasePerfTrackerProvider;
  public Provider<FirebaseTrackerAddon> firebaseTrackerAddonProvider;
  public Provider<ApplicationInfoProvider> applicationInfoBridgeProvider;
  public Provider<ApplicationAddon> applicationAddonProvider;
  public Provider<InAppReviewAddon> inAppReviewAddonProvider;
  public Provider<NetworkInfoAddon> networkInfoAddonProvider;
  public Provider<DeeplinkWhitelistStore> deeplinkWhitelistStoreProvider;
  public Provider<UserLoginStore> userLoginStoreProvider;
  public Provider<com.dalveren.app.data.store.LoginStore> loginStoreProvider;
  public Provider<ActionSheetBase> actionSheetBaseProvider;
  public Provider<ActionRequiredDeleteCache> actionRequiredDeleteCacheProvider;
  public Provider<PrinterAddon> printerAddonProvider;
  public Provider<InstalledCheckerAddon> installedCheckerAddonProvider;
  public Provider<ShareAddon> shareAddonProvider;
  public Provider<DataStoreHolder> dataStoreHolderProvider;
  public Provider<NetworkService> networkEngineProvider;
  public Provider<AsyncStorageAddon> asyncStorageAddonProvider;
  public Provider<AudioManagerAddon> audioManagerAddonProvider;
  public Provider<ApiService> apiConfigProvider;
  public Provider<PfbManagerPackage> pfbManagerPackageProvider;
  public Provider<CrashFeatures> crashFeaturesProvider;
  public Provider<NotificationListStore> notificationListStoreProvider;
  public Provider<ApmInfoFeaturesPackage> apmInfoFeaturesPackageProvider;
  public Provider<TutIdAuthFetcher> authTutIdAddonProvider;
  public Provider<CommonErrorHandler> commonErrorHandlerProvider;
  public Provider<ShortcutAddon> shortcutAddonProvider;

  // Wires every dependency as a cached (double-checked) provider, in dependency order.
  public AppComponentImpl(AppComponent module) {
    // The int argument picks which object a shared factory class builds, and the field type, not
    // the factory's class name, tells what comes out. For example, MultiProvider supplies the
    // TimeUtil at index 3, the FormatUtil at 0, the DeviceInfoProvider at 1 and the
    // NotifyBridgeAddon at 2.
    this.uiEventBusProvider = DoubleCheck.provider((Provider) new DataStoreProvider(module, 2));
    // Built with CacheUtil's no-argument constructor on first get(); localeUtil() returns it.
    this.cacheUtilProvider = DoubleCheck.provider(com.dalveren.app.util.CacheUtil::new);
    this.timeUtilProvider = DoubleCheck.provider(new MultiProvider(module, 3));
    // Opens the same "loginStore" preferences name as the user info store below, but through its
    // own DoubleCheck, so settingStore() and userInfoStore() return two separate objects.
    this.settingStoreProvider = DoubleCheck.provider(() -> new com.dalveren.app.data.store.SessionPrefStore(
        module.retrofitBuilder.getSharedPreferences("loginStore", 0)));
    // A factory passed through a raw (Provider) cast loses its generic check, so a wrong product
    // type shows up only as a ClassCastException in the accessor that reads it.
    // SharedStoreProvider index 1 gives the permission request store, index 0 the device list
    // store and index 2 the user login store.
    this.permissionRequestStoreProvider = DoubleCheck.provider((Provider) new SharedStoreProvider(module, 1));
    // PermissionAddonProvider index 1 gives the permissions add-on, which the location add-on also
    // takes; index 0 of the same factory gives the clipboard add-on.
    this.permissionsAddonProvider = DoubleCheck.provider((Provider) new PermissionAddonProvider(module, 1));
    // NavigatorStoreProvider index 0 gives the token store and index 1 the Navigator.
    this.tokenStoreProvider = DoubleCheck.provider(new NavigatorStoreProvider(module, 0));
    // The stored UserInfo lives in the "loginStore" preferences (mode 0 is Context.MODE_PRIVATE).
    this.userInfoStoreProvider = DoubleCheck.provider(() -> new com.dalveren.app.data.store.SessionPrefStore(
        module.retrofitBuilder.getSharedPreferences("loginStore", 0)));
    // StoreProvider index 0 gives the SettingsStore, which the OkHttpClient factory also receives.
    this.settingsStoreProvider = DoubleCheck.provider(new StoreProvider(module, 0));
    // The session store opens its key-value store through DataStoreHolder, which must be set by then.
    this.sessionStoreProvider = DoubleCheck.provider(() -> new com.dalveren.app.data.store.SessionStore(
        com.dalveren.core.datastore.DataStoreHolder.getStore(module.retrofitBuilder.moduleContext)));
    // CounterProvider index 1 gives the location cache read by the location service.
    this.locationCacheProvider = DoubleCheck.provider(new CounterProvider(module, 1));
    // AppContextProvider index 0 gives the application object; index 1 gives the FirebaseIdAddon.
    this.userRepoProvider = DoubleCheck.provider(new AppContextProvider(module, 0));
    // ObjectServiceProvider index 0 gives the network event bus, which the RnBundleInfoBridge
    // factory later receives; index 2 gives the toast add-on.
    this.networkEventBusProvider = DoubleCheck.provider(new ObjectServiceProvider(module, 0));
    // The server config store and the connection manager take the clock (a TimeSyncUtil), not the
    // bus. It must come before the next line: the factory stores the provider it is given, so
    // assigning the server config store first would hand it a null field.
    this.timeSyncUtilProvider = DoubleCheck.provider(com.dalveren.app.util.TimeSyncUtil::new);
    // ServiceConfigDiskProvider index 1, given the clock, builds the server config store. Index 0
    // of the same class, given the application info provider, builds the application add-on, so
    // each index needs its matching dependency.
    this.serverConfigStoreProvider = DoubleCheck.provider(new ServiceConfigDiskProvider(module, timeSyncUtilProvider, 1));
    // ErrorLoggerProvider index 1 gives the AddonLoggerHub and index 0 the CommonErrorHandler,
    // both cached, unlike this index 2 instance.
    this.errorLoggerProvider = new ErrorLoggerProvider(module, 2);
    // InAppReviewOrDataStoreProvider index 1 with the application provider builds the
    // NetworkStore; index 0 with the Navigator provider builds the in-app review add-on.
    this.networkStoreProvider = DoubleCheck.provider(new InAppReviewOrDataStoreProvider(module, userRepoProvider, 1));
    // All four providers the connection manager takes are assigned above; moving any of those
    // lines below this one would pass a null field into the factory.
    this.appManagerProvider = DoubleCheck.provider(new AppManagerProvider(module, serverConfigStoreProvider, timeSyncUtilProvider, errorLoggerProvider, networkStoreProvider));
    this.formatUtilProvider = DoubleCheck.provider(new MultiProvider(module, 0));
    // The device store (DataStore: device and client ids, locale...) is kept in the preferences of the
    // same "device_config" store that UiFactoryProvider index 1 opens as the DeviceConfigStore.
    this.dataStoreProvider = DoubleCheck.provider(() -> new DataStore(
        module.retrofitBuilder.getSharedPreferences("device_config", 0)));
    // UiFactoryProvider index 1 gives the version store, index 0 the activity tracker and index 2
    // the phone number package.
    this.versionStoreProvider = DoubleCheck.provider((Provider) new UiFactoryProvider(module, 1));
    // SwitchingProvider index 0 builds the share config store from the DataStore provider, so the
    // device store field must be assigned first.
    this.shareConfigStoreProvider = DoubleCheck.provider((Provider) new SwitchingProvider(module, dataStoreProvider, 0));
    // This one cached SettingConfigStore goes to the TCP error tracker, TCP client, OkHttpClient,
    // coin animation and BI tracker factories, and the location dialog throttle reads it, so all
    // of them see the same object.
    this.settingConfigStoreProvider = DoubleCheck.provider(new MiscServiceProvider(module, 2));
    // This supplies the job queue's network util, which the JobManager factory on
    // the next line captures. That fixes their order.
    this.exceptionTrackerProvider = DoubleCheck.provider(() -> new com.dalveren.app.util.JobNetworkUtil(module.retrofitBuilder));
    // The JobManager factory keeps the network util provider, so any util it obtains is the one
    // networkUtil() returns.
    this.jobManagerProvider = DoubleCheck.provider(new JobManagerProvider(module, exceptionTrackerProvider));
    // LifecycleAndFileLoaderProvider index 0 gives the lifecycle manager, index 1 the file loader
    // add-on and index 2 the crash features.
    this.appLifeCycleManagerProvider = DoubleCheck.provider(new LifecycleAndFileLoaderProvider(module, 0));
    // As in the user component: one cached location service (cache, dialog throttle, background
    // toggle) behind one cached location add-on with the permissions add-on.
    Provider<com.dalveren.addon.location.LocationService> locationServiceProvider = DoubleCheck.provider(() -> new com.dalveren.addon.location.impl.LocationProviderImpl(
        locationCacheProvider.get(), new com.dalveren.app.util.LocationDialogThrottle(settingConfigStoreProvider.get()),
        new com.dalveren.app.appuser.LocationQueryingToggle(appLifeCycleManagerProvider.get())));
    // Lambdas like this one read provider fields only when first invoked, so unlike factory
    // arguments their place in this constructor is not binding. The local location service
    // provider is the exception, as Java requires it to be assigned before the lambda that
    // captures it.
    this.locationAddonProvider = DoubleCheck.provider(() -> new com.dalveren.addon.location.impl.DefaultLocationProvider(
        locationServiceProvider.get(), permissionsAddonProvider.get()));
    // AppLifecycleTracker comes from its no-argument constructor; mainLifecycleCallbacks() returns
    // this instance.
    this.mainLifecycleCallbacksProvider = DoubleCheck.provider(com.dalveren.app.application.lifecycle.AppLifecycleTracker::new);
    // ReactStoreProvider index 0 builds the AppClient from the application provider; the
    // OkHttpClient factory below receives it.
    this.beetalkClientProvider = DoubleCheck.provider(new ReactStoreProvider(module, userRepoProvider, 0));
    // ApiServiceProvider treats every index other than 0 as the tracker case, so index 1 here
    // casts the setting config store provider's result and wraps it in a new
    // TcpConnectionErrorTracker.
    this.tcpConnectionErrorTrackerProvider = DoubleCheck.provider(new ApiServiceProvider(module, settingConfigStoreProvider, 1));
    // TcpClientProvider takes the setting config store and network store providers, both assigned
    // above.
    this.tcpClientProvider = DoubleCheck.provider(new TcpClientProvider(module, settingConfigStoreProvider, networkStoreProvider));
    // All eight providers passed here must be assigned above, which puts this line after the
    // settings store, network store, setting config store, connection manager, AppClient, TCP
    // tracker, TCP client and error logger.
    this.okHttpClientProvider = DoubleCheck.provider(new NetworkClientProvider(module, settingsStoreProvider, networkStoreProvider, settingConfigStoreProvider, appManagerProvider, beetalkClientProvider, tcpConnectionErrorTrackerProvider, tcpClientProvider, errorLoggerProvider));
    // The main and API Retrofit instances are two separate singletons that share this one
    // OkHttpClient. retrofit() and cdnRetrofit() never return the same object.
    this.mainRetrofitProvider = DoubleCheck.provider(new MallApiProvider(module, okHttpClientProvider, 0));
    // The API Retrofit comes from a different factory class given the same OkHttpClient provider;
    // cdnRetrofit() returns it.
    this.apiRetrofitProvider = DoubleCheck.provider(new MallClientContactPickerProvider(module, okHttpClientProvider, 0));
    // ImageStoreProvider index 1 gives the ProfileManager; index 0 gives the ImageStore that
    // authStore() returns.
    this.profileManagerProvider = DoubleCheck.provider(new ImageStoreProvider(module, 1));
    // FileStorageProvider index 1, given the network event bus, builds the RnBundleInfoBridge;
    // index 0, given the file storage provider, builds the BaseFileModule.
    this.rnBundleInfoBridgeProvider = DoubleCheck.provider(new FileStorageProvider(module, networkEventBusProvider, 1));
    // The Navigator provider is also handed to the in-app review add-on factory, so it must stay
    // above that line.
    this.navigatorProvider = DoubleCheck.provider(new NavigatorStoreProvider(module, 1));
    this.deviceInfoProvider = DoubleCheck.provider(new MultiProvider(module, 1));
    this.activityTrackerProvider = DoubleCheck.provider((Provider) new UiFactoryProvider(module, 0));
    // Aliases the lifecycle manager provider instead of wrapping a second factory, so
    // appLifecycle() and appLifeCycleManager() return the same instance.
    this.activityLifecycleProvider = this.appLifeCycleManagerProvider;
    // searchHistoryStore() returns this DeviceListStore.
    this.deviceListStoreProvider = DoubleCheck.provider((Provider) new SharedStoreProvider(module, 0));
    this.firebaseIdAddonProvider = DoubleCheck.provider(new AppContextProvider(module, 1));
    // AuthProvider index 1 gives the ScreenAddon; index 0 gives the ActionRequiredDeleteCache.
    this.screenAddonProvider = DoubleCheck.provider(new AuthProvider(module, 1));
    // ServiceFactoryProvider index 1 gives the LastSyncStore that both cartCacheStore() and
    // getStoreHolder() use; index 0 gives the action sheet add-on and index 2 the
    // PfbManagerPackage.
    this.lastSyncStoreProvider = DoubleCheck.provider((Provider) new ServiceFactoryProvider(module, 1));
    this.notiSoundConfigStoreProvider = DoubleCheck.provider((Provider) new DataStoreProvider(module, 1));
    // The first httpApi() call builds the main Retrofit and, through it, the whole OkHttpClient
    // chain.
    this.httpApiProvider = DoubleCheck.provider(new HttpApiProvider(module, mainRetrofitProvider, 0));
    this.imageStoreProvider = DoubleCheck.provider(new ImageStoreProvider(module, 0));
    // SessionManager, ConfigUtil, PushManager and IndexPageStatus come from no-argument
    // constructors and take nothing from the graph.
    this.sessionManagerProvider = DoubleCheck.provider(com.dalveren.app.manager.SessionManager::new);
    this.configUtilProvider = DoubleCheck.provider(com.dalveren.app.util.ConfigUtil::new);
    this.pushManagerProvider = DoubleCheck.provider(com.dalveren.app.manager.PushManager::new);
    this.indexPageStatusProvider = DoubleCheck.provider(com.dalveren.app.ui.home.IndexPageStatus::new);
    this.toastAddonProvider = DoubleCheck.provider(new ObjectServiceProvider(module, 2));
    this.addonLoggerHubProvider = DoubleCheck.provider(new ErrorLoggerProvider(module, 1));
    // MiscAddonProvider index 0 gives the layout inspector add-on and index 1 the status bar
    // add-on.
    this.layoutInspectorAddonProvider = DoubleCheck.provider(new MiscAddonProvider(module, 0));
    // CoinAnimationProvider takes no index; its only input besides the module is the setting
    // config store provider.
    this.coinAnimationAddonProvider = DoubleCheck.provider(new CoinAnimationProvider(module, settingConfigStoreProvider));
    // File storage must be assigned before the file module and SharingManager factories, which
    // both receive this provider.
    this.fileStorageProvider = DoubleCheck.provider((Provider) new ServiceProvider(module, 0));
    this.baseFileModuleProvider = DoubleCheck.provider(new FileStorageProvider(module, fileStorageProvider, 0));
    this.filePickerAddonProvider = DoubleCheck.provider(new StoreAndPickerProvider(module, 1));
    // The SharingManager takes the file storage, OkHttpClient and network store providers, and all
    // three must be assigned above.
    this.sharingServiceProvider = DoubleCheck.provider(new FileDownloadProvider(module, fileStorageProvider, okHttpClientProvider, networkStoreProvider));
    this.notifyBridgeAddonProvider = DoubleCheck.provider(new MultiProvider(module, 2));
    this.statusBarAddonProvider = DoubleCheck.provider(new MiscAddonProvider(module, 1));
    this.clipboardAddonProvider = DoubleCheck.provider((Provider) new PermissionAddonProvider(module, 0));
    this.phoneNumberPackageProvider = DoubleCheck.provider((Provider) new UiFactoryProvider(module, 2));
    this.biTrackerAddonProvider = DoubleCheck.provider(new BiNetworkProvider(module, settingConfigStoreProvider, 0));
    // ShortcutFilePreviewProvider index 1 gives the file preview controller; index 0 gives the
    // shortcut add-on.
    this.filePreviewAddonProvider = DoubleCheck.provider(new ShortcutFilePreviewProvider(module, 1));
    // AddonProvider index 1 gives the digital signature add-on, index 2 the printer add-on and
    // index 0 the APM info package.
    this.digitalSignatureAddonProvider = DoubleCheck.provider(new AddonProvider(module, 1));
    // FeatureServiceProvider index 0 gives the custom event package and index 1 the network info
    // add-on.
    this.customEventFeaturesProvider = DoubleCheck.provider(new FeatureServiceProvider(module, 0));
    this.fileLoaderAddonProvider = DoubleCheck.provider(new LifecycleAndFileLoaderProvider(module, 1));
    // The perf module must come before the next line, whose factory receives this provider.
    this.firebasePerfModuleProvider = DoubleCheck.provider(new MiscServiceProvider(module, 1));
    // PerfShareProvider index 0, given the perf module, builds the perf tracker; index 1, given
    // the SharingManager, builds the share add-on.
    this.firebasePerfTrackerProvider = DoubleCheck.provider(new PerfShareProvider(module, firebasePerfModuleProvider, 0));
    // AudioTrackerProvider index 1 gives the tracker add-on; index 0 gives the audio manager
    // add-on.
    this.firebaseTrackerAddonProvider = DoubleCheck.provider(new AudioTrackerProvider(module, 1));
    // Assigned before the application add-on, whose factory receives this provider.
    this.applicationInfoBridgeProvider = DoubleCheck.provider(new MiscServiceProvider(module, 0));
    // If the application info line were moved below this one, the factory would capture a null
    // provider field.
    this.applicationAddonProvider = DoubleCheck.provider(new ServiceConfigDiskProvider(module, applicationInfoBridgeProvider, 0));
    this.inAppReviewAddonProvider = DoubleCheck.provider(new InAppReviewOrDataStoreProvider(module, navigatorProvider, 0));
    this.networkInfoAddonProvider = DoubleCheck.provider(new FeatureServiceProvider(module, 1));
    this.deeplinkWhitelistStoreProvider = DoubleCheck.provider((Provider) new DataStoreProvider(module, 0));
    this.userLoginStoreProvider = DoubleCheck.provider((Provider) new SharedStoreProvider(module, 2));
    // ShadowContainerFactory, ActionBarProvider and AuthTutIdProvider are each used once in this
    // constructor, all at index 1.
    this.loginStoreProvider = DoubleCheck.provider((Provider) new com.dalveren.app.activity.ShadowContainerFactory(module, 1));
    this.actionSheetBaseProvider = DoubleCheck.provider((Provider) new ServiceFactoryProvider(module, 0));
    this.actionRequiredDeleteCacheProvider = DoubleCheck.provider(new AuthProvider(module, 0));
    this.printerAddonProvider = DoubleCheck.provider(new AddonProvider(module, 2));
    this.installedCheckerAddonProvider = DoubleCheck.provider(new InstalledCheckerProvider(module, 0));
    // The ShareAddon captures the SharingManager provider, so its first get() can also build the
    // OkHttpClient chain.
    this.shareAddonProvider = DoubleCheck.provider(new PerfShareProvider(module, sharingServiceProvider, 1));
    // AppModuleProvider index 0 builds the DataStoreHolder from the DataStore provider;
    // homeHelper() returns it.
    this.dataStoreHolderProvider = DoubleCheck.provider(new AppModuleProvider(module, dataStoreProvider, 0));
    // BiNetworkProvider at index 1, given the OkHttpClient, yields the NetworkEngine. At
    // index 0, given the setting config store, it yields the BiTrackerAddon.
    this.networkEngineProvider = DoubleCheck.provider(new BiNetworkProvider(module, okHttpClientProvider, 1));
    this.asyncStorageAddonProvider = DoubleCheck.provider(new com.dalveren.app.activity.ActionBarProvider(module, 1));
    this.audioManagerAddonProvider = DoubleCheck.provider(new AudioTrackerProvider(module, 0));
    // Index 0 runs retrofit.create(ApiService.class) on the main Retrofit provider.
    this.apiConfigProvider = DoubleCheck.provider(new ApiServiceProvider(module, mainRetrofitProvider, 0));
    this.pfbManagerPackageProvider = DoubleCheck.provider((Provider) new ServiceFactoryProvider(module, 2));
    this.crashFeaturesProvider = DoubleCheck.provider(new LifecycleAndFileLoaderProvider(module, 2));
    // ContactStoreFactory is the only factory here built without the module; it gets just the
    // application provider and index 1.
    this.notificationListStoreProvider = DoubleCheck.provider(new ContactStoreFactory(userRepoProvider, 1));
    this.apmInfoFeaturesPackageProvider = DoubleCheck.provider(new AddonProvider(module, 0));
    this.authTutIdAddonProvider = DoubleCheck.provider(new com.dalveren.app.activity.AuthTutIdProvider(module, 1));
    this.commonErrorHandlerProvider = DoubleCheck.provider(new ErrorLoggerProvider(module, 0));
    // Nothing in this constructor reads the shortcut add-on provider, so its place at the end is
    // free.
    this.shortcutAddonProvider = DoubleCheck.provider(new ShortcutFilePreviewProvider(module, 0));
  }

  @Override
  public final PhoneNumberPackage phoneNumberAddon() {
    return phoneNumberPackageProvider.get();
  }

  /**
   * The first call also builds the network util that the JobManager factory captured.
   */
  @Override
  public final JobManager jobManager() {
    return jobManagerProvider.get();
  }

  @Override
  public final SettingConfigStore settingConfigStore() {
    // Returns the same cached store the TCP, OkHttpClient and tracker factories were given.
    return settingConfigStoreProvider.get();
  }

  @Override
  public final ApmInfoFeaturesPackage apmInfoAddon() {
    return apmInfoFeaturesPackageProvider.get();
  }

  @Override
  public final FirebaseIdAddon firebaseIdAddon() {
    return firebaseIdAddonProvider.get();
  }

  @Override
  public final ClipboardAddon clipboardAddon() {
    return clipboardAddonProvider.get();
  }

  /**
   * This returns the UiEventBus singleton.
   */
  @Override
  public final UiEventBus uiEventBus() {
    return uiEventBusProvider.get();
  }

  @Override
  public final CrashFeatures rnCrashAddon() {
    return crashFeaturesProvider.get();
  }

  @Override
  public final DataStoreHolder homeHelper() {
    // This DataStoreHolder is the home helper type, not the core datastore class of the same
    // simple name that the session store uses; it is built over the shared DataStore.
    return dataStoreHolderProvider.get();
  }

  @Override
  public final TimeUtil timeUtil() {
    return timeUtilProvider.get();
  }

  @Override
  public final SettingsStore settingsStore() {
    return settingsStoreProvider.get();
  }

  /**
   * This is the API Retrofit, a different instance from the one retrofit() returns.
   */
  @Override
  public final Retrofit cdnRetrofit() {
    return apiRetrofitProvider.get();
  }

  @Override
  public final AppLifeCycleManager appLifecycle() {
    // Same instance as appLifeCycleManager().
    return activityLifecycleProvider.get();
  }

  @Override
  public final DeeplinkWhitelistStore deeplinkWhitelistStore() {
    return deeplinkWhitelistStoreProvider.get();
  }

  @Override
  public final ActionRequiredDeleteCache actionRequiredDeleteCache() {
    return actionRequiredDeleteCacheProvider.get();
  }

  @Override
  public final AddonLoggerHub loggerAddon() {
    return addonLoggerHubProvider.get();
  }

  @Override
  public final FirebasePerfModule firebasePerfAddon() {
    return firebasePerfModuleProvider.get();
  }

  @Override
  public final SharingManager sharingManager() {
    return sharingServiceProvider.get();
  }

  @Override
  public final NetworkInfoAddon networkInfoAddon() {
    return networkInfoAddonProvider.get();
  }

  @Override
  public final ActionSheetBase actionSheetAddon() {
    return actionSheetBaseProvider.get();
  }

  @Override
  public final PermissionManager permissionsAddon() {
    // The same instance the location add-on wraps.
    return permissionsAddonProvider.get();
  }

  @Override
  public final AudioManagerAddon audioManagerAddon() {
    return audioManagerAddonProvider.get();
  }

  @Override
  public final CoinAnimationAddon coinAnimationAddon() {
    return coinAnimationAddonProvider.get();
  }

  @Override
  public final InstalledCheckerAddon installedCheckerAddon() {
    return installedCheckerAddonProvider.get();
  }

  @Override
  public final AppClient appClient() {
    // Returns the AppClient, built from the application object on first use.
    return beetalkClientProvider.get();
  }

  @Override
  public final FileLoaderAddon fileLoaderAddon() {
    return fileLoaderAddonProvider.get();
  }

  @Override
  public final StoreHolder getStoreHolder() {
    // Not cached: each call wraps the one cached LastSyncStore in a new StoreHolder.
    return new StoreHolder(lastSyncStoreProvider.get());
  }

  @Override
  public final ActivityTracker activityTracker() {
    return activityTrackerProvider.get();
  }

  @Override
  public final NotifyBridgeAddon notifyBridgeAddon() {
    return notifyBridgeAddonProvider.get();
  }

  @Override
  public final NetworkEventBus networkEventBus() {
    return networkEventBusProvider.get();
  }

  @Override
  public final ScreenAddon screenAddon() {
    return screenAddonProvider.get();
  }

  @Override
  public final FileStorage fileStorage() {
    return fileStorageProvider.get();
  }

  @Override
  public final ShortcutAddon shortcutAddon() {
    return shortcutAddonProvider.get();
  }

  @Override
  public final StatusBarAddon statusBarAddon() {
    return statusBarAddonProvider.get();
  }

  @Override
  public final PfbManagerPackage pfbManagerAddon() {
    return pfbManagerPackageProvider.get();
  }

  @Override
  public final SettingStore settingStore() {
    // Returns the SessionPrefStore over the "loginStore" preferences, a different object from
    // userInfoStore().
    return settingStoreProvider.get();
  }

  @Override
  public final LocationCache locationCache() {
    // The same cache the location service reads.
    return locationCacheProvider.get();
  }

  @Override
  public final com.dalveren.addon.location.LocationProviderBase locationAddon() {
    // The first call builds the location service with its cache, throttle and background toggle,
    // plus the permissions add-on.
    return locationAddonProvider.get();
  }

  @Override
  public final ApplicationAddon applicationAddon() {
    return applicationAddonProvider.get();
  }

  @Override
  public final DeviceInfoProvider getDeviceInfoProvider() {
    // The same cached DeviceInfoProvider that cryptoUtil() passes to each new DataHelper.
    return deviceInfoProvider.get();
  }

  @Override
  public final AsyncStorageAddon asyncStorageAddon() {
    return asyncStorageAddonProvider.get();
  }

  @Override
  public final ApplicationInfoProvider applicationInfoProvider() {
    return applicationInfoBridgeProvider.get();
  }

  /**
   * The ApiService is a singleton created from the main Retrofit. The first call builds that
   * Retrofit and its OkHttpClient.
   */
  @Override
  public final ApiService apiClient() {
    return apiConfigProvider.get();
  }

  @Override
  public final TcpConnectionErrorTracker trackingClient() {
    // The same tracker instance the OkHttpClient factory was given.
    return tcpConnectionErrorTrackerProvider.get();
  }

  @Override
  public final FirebaseTrackerAddon firebaseTrackerAddon() {
    return firebaseTrackerAddonProvider.get();
  }

  @Override
  public final FilePreviewController filePreviewAddon() {
    return filePreviewAddonProvider.get();
  }

  /**
   * This is not cached, so each call makes a new DataHelper. Its DataStore and DeviceInfoProvider
   * are the shared singletons, built here on first use if needed.
   */
  @Override
  public final DataHelper cryptoUtil() {
    return new DataHelper(dataStoreProvider.get(), deviceInfoProvider.get());
  }

  @Override
  public final LayoutInspectorAddon layoutInspectorAddon() {
    return layoutInspectorAddonProvider.get();
  }

  @Override
  public final DeviceListStore searchHistoryStore() {
    // Returns the DeviceListStore from SharedStoreProvider index 0.
    return deviceListStoreProvider.get();
  }

  @Override
  public final Retrofit retrofit() {
    // The main Retrofit: ApiService and HttpApi are built from this one, not from cdnRetrofit().
    return mainRetrofitProvider.get();
  }

  @Override
  public final NotiSoundConfigStore notiSoundConfigStore() {
    return notiSoundConfigStoreProvider.get();
  }

  @Override
  public final RnBundleInfoBridge reactAppDataStore() {
    return rnBundleInfoBridgeProvider.get();
  }

  @Override
  public final ShareConfigStore shareConfigStore() {
    return shareConfigStoreProvider.get();
  }

  @Override
  public final ShopeeApplication application() {
    return userRepoProvider.get();
  }

  @Override
  public final LastSyncStore cartCacheStore() {
    // Returns the LastSyncStore; getStoreHolder() wraps this same instance.
    return lastSyncStoreProvider.get();
  }

  @Override
  public final ToastAddon toastAddon() {
    return toastAddonProvider.get();
  }

  @Override
  public final TutIdAuthFetcher authTutIdAddon() {
    return authTutIdAddonProvider.get();
  }

  @Override
  public final PermissionRequestStore permissionRequestStore() {
    return permissionRequestStoreProvider.get();
  }

  @Override
  public final ConnectionManager connectionManager() {
    return appManagerProvider.get();
  }

  @Override
  public final com.dalveren.app.data.store.SessionPrefStore userInfoStore() {
    return userInfoStoreProvider.get();
  }

  @Override
  public final com.dalveren.app.data.store.SessionStore sessionStore() {
    // After the first call the store is cached, so DataStoreHolder.getStore is asked only once per
    // component.
    return sessionStoreProvider.get();
  }

  @Override
  public final com.dalveren.app.util.DeviceUtil deviceUtil() {
    // Bypasses the graph: asks DeviceUtil.getInstance() on every call.
    return com.dalveren.app.util.DeviceUtil.getInstance();
  }

  @Override
  public final TokenStore tokenStore() {
    return tokenStoreProvider.get();
  }

  @Override
  public final Navigator navigator() {
    return navigatorProvider.get();
  }

  @Override
  public final InAppReviewAddon inAppReviewAddon() {
    return inAppReviewAddonProvider.get();
  }

  @Override
  public final NotificationListStore getNotificationListStore() {
    return notificationListStoreProvider.get();
  }

  @Override
  public final AppLifeCycleManager appLifeCycleManager() {
    return appLifeCycleManagerProvider.get();
  }

  @Override
  public final com.dalveren.app.application.lifecycle.AppLifecycleTracker mainLifecycleCallbacks() {
    return mainLifecycleCallbacksProvider.get();
  }

  @Override
  public final DigitalSignatureAddon digitalSignatureAddon() {
    return digitalSignatureAddonProvider.get();
  }

  @Override
  public final BiTrackerAddon biTrackerAddon() {
    return biTrackerAddonProvider.get();
  }

  @Override
  public final NetworkStore networkStore() {
    // Also passed to the connection manager, TCP client, OkHttpClient and SharingManager
    // factories.
    return networkStoreProvider.get();
  }

  @Override
  public final CustomEventFeaturesPackageProvider customEventAddon() {
    return customEventFeaturesProvider.get();
  }

  @Override
  public final NetworkService networkService() {
    return networkEngineProvider.get();
  }

  @Override
  public final UserLoginStore userLoginStore() {
    return userLoginStoreProvider.get();
  }

  @Override
  public final com.dalveren.app.data.store.LoginStore loginStore() {
    return loginStoreProvider.get();
  }

  /**
   * The device store is the same store as localStore().
   */
  @Override
  public final DataStore deviceStore() {
    return dataStoreProvider.get();
  }

  @Override
  public final com.dalveren.app.data.store.DeviceConfigStore versionStore() {
    return (com.dalveren.app.data.store.DeviceConfigStore) versionStoreProvider.get();
  }

  @Override
  public final CommonErrorHandler commonErrorHandlerAddon() {
    return commonErrorHandlerProvider.get();
  }

  @Override
  public final OkHttpClient okHttpClient() {
    // Returns the one client shared by both Retrofit instances, the SharingManager and the network
    // engine factory.
    return okHttpClientProvider.get();
  }

  @Override
  public final ShareAddon shareAddon() {
    return shareAddonProvider.get();
  }

  @Override
  public final FirebasePerfProvider firebasePerfTracker() {
    return firebasePerfTrackerProvider.get();
  }

  @Override
  public final com.dalveren.app.util.JobNetworkUtil networkUtil() {
    return exceptionTrackerProvider.get();
  }

  @Override
  public final PrinterAddon printerAddon() {
    return printerAddonProvider.get();
  }

  @Override
  public final BaseFileModule fileAddon() {
    // The BaseFileModule is built from the same FileStorage that fileStorage() returns.
    return baseFileModuleProvider.get();
  }

  @Override
  public final FilePickerAddon filePickerAddon() {
    return filePickerAddonProvider.get();
  }

  @Override
  public final TcpClient tcpClient() {
    // The same TcpClient the OkHttpClient factory was given.
    return tcpClientProvider.get();
  }

  @Override
  public final DataStore localStore() {
    return dataStoreProvider.get();
  }

  /**
   * Created eagerly when the component is constructed, unlike the provider-backed objects, and
   * returned as is by authConfigStore().
   */
  private final com.dalveren.app.data.store.AuthConfigStore authConfigStore = new com.dalveren.app.data.store.AuthConfigStore();

  @Override
  public final com.dalveren.app.data.store.AuthConfigStore authConfigStore() {
    return authConfigStore;
  }

  @Override
  public final HttpApi httpApi() {
    return httpApiProvider.get();
  }

  @Override
  public final ImageStore authStore() {
    return imageStoreProvider.get();
  }

  @Override
  public final CacheUtil localeUtil() {
    return cacheUtilProvider.get();
  }

  public final FormatUtil getFormatUtil() {
    return formatUtilProvider.get();
  }

  public final ProfileManager getProfileManager() {
    return profileManagerProvider.get();
  }

  @Override
  public final com.dalveren.app.util.TimeSyncUtil timeSyncUtil() {
    // The same clock the server config store and connection manager were given.
    return timeSyncUtilProvider.get();
  }

  @Override
  public final com.dalveren.app.manager.SessionManager sessionManager() {
    return sessionManagerProvider.get();
  }

  @Override
  public final com.dalveren.app.util.ConfigUtil configUtil() {
    return configUtilProvider.get();
  }

  /** The app's identity in one line (IRNMainService's info call). */
  @Override
  public final com.dalveren.luban.common.utils.app.AppInfoHolder appInfoStore() {
    // Reads the static INSTANCE field on each call rather than a provider, so this component
    // neither builds nor caches it.
    return com.dalveren.luban.common.utils.app.AppInfoHolder.INSTANCE;
  }

  @Override
  public final com.dalveren.app.manager.PushManager pushManager() {
    return pushManagerProvider.get();
  }

  @Override
  public final com.dalveren.app.ui.home.IndexPageStatus indexPageStatus() {
    return indexPageStatusProvider.get();
  }

  /** A new validator on every call; it keeps no state. */
  @Override
  public final com.dalveren.app.util.redirect.RedirectValidator redirectValidator() {
    return new com.dalveren.app.util.redirect.RedirectValidator();
  }
}
