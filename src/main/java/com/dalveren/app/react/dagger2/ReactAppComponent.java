/*
 * Implements ReactComponent as a child dependency-injection component over a parent
 * AppUserComponent and a ReactModuleHolder. Most methods forward one lookup to the parent and pass
 * the result through Objects.requireNonNull, so a null from the parent becomes a
 * NullPointerException carrying a fixed message instead of reaching the caller. The constructor
 * wires the local React Native and bundle-push graph from the module, thin parent adapters and
 * factories. Most local bindings are wrapped in dagger.internal.DoubleCheck, so each is built on
 * its first get() and then shared. Accessors such as getReactPushManager() and
 * getReactInstanceManager() read those cached providers. Field assignment order matters, because
 * each factory captures the field values current when it is constructed.
 */
package com.dalveren.app.react.dagger2;

import com.facebook.react.ReactInstanceManager;
import com.path.android.jobqueue.JobManager;
import com.dalveren.app.application.ReactStoreProvider;
import com.dalveren.app.application.SwitchingProvider;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.StoreProvider;
import com.dalveren.app.appuser.ReactModuleFactory;
import com.dalveren.app.appuser.ReactPushFactory;
import com.dalveren.app.appuser.UserInfoProvider2;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.AppStatusStore;
import com.dalveren.app.data.store.PreferenceStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.NotiSoundPrefs;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.FollowCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.domain.interactor.noti.ReactStartupFactory;
import com.dalveren.app.util.ExceptionTracker;
import com.dalveren.app.util.FeatureToggleReader;
import com.dalveren.app.util.TimeUtil;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.DisplayUtil;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The whole graph is fixed by two constructor inputs. The ReactModuleHolder is passed to every
 * local factory and exposes the ReactManager. The AppUserComponent supplies all other shared
 * services, apart from ExceptionTracker.INSTANCE. Objects cached here belong to one
 * ReactAppComponent instance, so a second instance built over the same parent gets its own
 * ReactConfig, ReactInstanceManager and bundle-push objects, while parent lookups still go to the
 * shared parent.
 */
public final class ReactAppComponent implements ReactComponent {
    /**
     * Read by nearly every forwarding method and handed to each nested adapter. Lookups therefore
     * happen at call time, on every call, rather than once during construction. Anything cached
     * here is cached by the parent, not by this class.
     */
    public final com.dalveren.app.appuser.AppUserComponent appUserComponent;
    /**
     * Passed as the first argument to most local factories in the constructor. Its reactModule
     * field is returned directly as the ReactManager by reactManager() and getReactHelper().
     */
    public final ReactModuleHolder reactModule;
    /**
     * Adapter over the parent's settingStore(). settingsStoreProvider on the next line calls a
     * different parent method, settingsStore(), and yields a different type. Both feed
     * ReactConfigFactory, and this one also feeds the package provider and the download manager
     * factory.
     */
    public SettingStoreProvider settingStoreProvider;
    /**
     * Calls the parent's settingsStore() on each get(). It is read by ReactConfigFactory and by
     * the cached InteractorFactory that builds the ReactDeviceConfig.
     */
    public SettingsStoreProvider settingsStoreProvider;
    /**
     * The most shared local binding. It is passed into thirteen of the factories built in the
     * constructor and returned by getReactConfig(). Because it is a DoubleCheck wrapper, every
     * consumer that calls get() receives the same ReactConfig instance.
     */
    public Provider<com.dalveren.app.react.config.ReactConfig> reactConfigProvider;
    public Provider<com.dalveren.app.react.ReactExceptionHandler> reactExceptionHandlerProvider;
    public NetworkEventBusProvider networkEventBusProvider;
    public SettingConfigStoreProvider settingConfigStoreProvider;
    public SharingManagerProvider sharingManagerProvider;
    public OkHttpClientProvider okHttpClientProvider;
    /**
     * Not wrapped in DoubleCheck, so this level does not cache what it yields. Its only consumer
     * is the ShopeeReactPackageProvider built right after it.
     */
    public com.dalveren.app.domain.interactor.InteractorFactory interactorFactory;
    public FileStorageProvider fileStorageProvider;
    /**
     * Also left uncached. It is built from five parent adapters plus interactorFactory, and it is
     * read only by the ReactInstanceManager factory.
     */
    public com.dalveren.app.react.ShopeeReactPackageProvider reactPackageProvider;
    /**
     * Uncached. Its single use is as an argument to ReactInstanceManagerFactory, where a raw
     * Provider cast lets it be passed in the Provider parameter slot.
     */
    public com.dalveren.app.appuser.BiometricRatingFactory biometricRatingFactory;
    /**
     * Cached BundleLoader built from the module and ReactConfig. It is shared by the
     * ReactInstanceManager, plugin downloader, ReactPushManager and sync context factories, and it
     * is exposed directly through bundleLoader().
     */
    public Provider<com.ixtefen.reactpush.v1.load.BundleLoader> bundleLoaderProvider;
    public Provider<com.ixtefen.reactpush.util.PluginTrackListener> reactPushUtilProvider;
    public Provider<com.ixtefen.reactpush.track.Tracker> reactPushTrackerProvider;
    /**
     * Cached ReactInstanceManager. Both getReactInstanceManager() and reactInstanceManager() read
     * it, and so does the startup tracer factory. All of them see one instance per component.
     */
    public Provider<ReactInstanceManager> reactInstanceManagerProvider;
    /**
     * Cached BundleStore. Eight of the constructor's factories take it, and bundleStore() hands
     * out the same instance, so code holding either reference shares one store.
     */
    public Provider<com.ixtefen.reactpush.store.BundleStore> bundleStoreProvider;
    /**
     * Holds a BundleVerifier, whatever the field name suggests. It is produced by
     * LoadManagerFactory from ReactConfig and the BundleStore, and only the ReactPushManager
     * factory consumes it.
     */
    public Provider<com.ixtefen.reactpush.v0.BundleVerifier> bundleStateProvider;
    public Provider<com.ixtefen.reactpush.v3.data.BundleConfig> bundleConfigProvider;
    public Provider<com.ixtefen.reactpush.v0.BundleUnpacker> bundleUnpackerProvider;
    /**
     * Adapter whose get() calls the parent's deviceStore(). It is read only by the cached
     * InteractorFactory that yields the ReactDeviceConfig.
     */
    public DataStoreProvider dataStoreProvider;
    public Provider<com.dalveren.app.react.config.ReactDeviceConfig> reactDeviceConfigProvider;
    /**
     * Calls the parent's cdnRetrofit(). It is passed to DownloadManagerFactory in the slot ahead
     * of retrofitProvider. Both values are Retrofit, so swapping the two arguments would still
     * compile and would silently exchange the clients.
     */
    public SecondaryRetrofitProvider secondaryRetrofitProvider;
    public RetrofitProvider retrofitProvider;
    /**
     * Cached DownloadManager. Its download factory reads the BundleStore, BundleConfig,
     * SettingStore and both Retrofit adapters, and it feeds only the SyncPipeline factory.
     */
    public Provider<com.ixtefen.reactpush.v5.download.DownloadManager> reactDownloaderProvider;
    /**
     * Cached SyncPipeline. It is consumed by the plugin downloader factory and exposed through
     * syncPipeline(), so both share one pipeline.
     */
    public Provider<com.ixtefen.reactpush.v0.SyncPipeline> syncPipelineProvider;
    public Provider<com.ixtefen.reactpush.v4.download.PluginDownloader> pluginDownloaderProvider;
    public Provider<com.ixtefen.reactpush.v0.BundleListener> bundleListenerProvider;
    public Provider<com.ixtefen.reactpush.v0.LoadFallback> loadFallbackProvider;
    /**
     * Cached ReactPushManager and the top of the bundle-push graph. LoaderFactory feeds it the
     * store, verifier, loader, unpacker, config, plugin downloader, bundle config, listener and
     * fallback. getReactPushManager() returns it.
     */
    public Provider<com.ixtefen.reactpush.v0.ReactPushManager> bundleLoadManagerProvider;
    /**
     * Adapter over the parent's appTracker(). The React startup tracer factory is its only reader.
     */
    public AppTrackerProvider appTrackerProvider;
    /**
     * Cached ReactStartupTracer built from the ReactInstanceManager, ReactConfig, AppTracker and
     * SettingConfigStore providers. It is returned by getFirebaseTracker().
     */
    public Provider<com.dalveren.app.tracking.firebase.ReactStartupTracer> reactStartupTracerProvider;
    public Provider<com.ixtefen.reactpush.v4.sync.SyncContext> syncContextProvider;
    public Provider<com.dalveren.app.react.modules.app.diskmanager.DiskManager> diskManagerProvider;
    
    @Override
    public final com.dalveren.addon.screenshot.ScreenshotAddon screenshotService() {
        // This is the pattern for the forwarding methods. The parent is asked on every call, and
        // requireNonNull throws NullPointerException with the given message if it answers null, so
        // callers of this method never receive null. Any caching of the returned object is up to
        // the parent.
        final com.dalveren.addon.screenshot.ScreenshotAddon screenshotAddon = this.appUserComponent.screenshotService();
        Objects.requireNonNull(screenshotAddon, "Cannot return null from a non-@Nullable component method");
        return screenshotAddon;
    }
    
    @Override
    public final com.dalveren.app.network.processors.login.LoginProcessor.LoginSuccessHandler loginResultProcessor() {
        // Returns the LoginSuccessHandler nested type from the parent's loginResultProcessor(). It
        // is not the LoginFlow, which loginFlowHandler() and loginStatusProcessor() obtain through
        // a different parent call.
        final com.dalveren.app.network.processors.login.LoginProcessor.LoginSuccessHandler loginSuccessHandler = this.appUserComponent.loginResultProcessor();
        Objects.requireNonNull(loginSuccessHandler, "Cannot return null from a non-@Nullable component method");
        return loginSuccessHandler;
    }
    
    
    @Override
    public final com.dalveren.addon.phonenumber.PhoneNumberPackage phoneNumberAddon() {
        final com.dalveren.addon.phonenumber.PhoneNumberPackage phoneNumberPackage = this.appUserComponent.phoneNumberAddon();
        Objects.requireNonNull(phoneNumberPackage, "Cannot return null from a non-@Nullable component method");
        return phoneNumberPackage;
    }
    
    @Override
    public final JobManager jobManager() {
        // The JobManager comes from the parent on each call. This component keeps no reference to
        // it, so every caller gets whatever the parent currently binds.
        final JobManager jobManager = this.appUserComponent.jobManager();
        Objects.requireNonNull(jobManager, "Cannot return null from a non-@Nullable component method");
        return jobManager;
    }
    
    @Override
    public final com.dalveren.addon.userinfo.UserInfoModuleProvider userInfoService() {
        final com.dalveren.addon.userinfo.UserInfoModuleProvider userInfoModuleProvider = this.appUserComponent.userInfoService();
        Objects.requireNonNull(userInfoModuleProvider, "Cannot return null from a non-@Nullable component method");
        return userInfoModuleProvider;
    }
    
    @Override
    public final SettingConfigStore settingConfigStore() {
        // Same parent call as the SettingConfigStoreProvider adapter. Direct callers and the React
        // package factory therefore see the same parent binding. appConfig() returns the same type
        // but reads a different parent method.
        final SettingConfigStore settingConfigStore = this.appUserComponent.settingConfigStore();
        Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
        return settingConfigStore;
    }
    
    @Override
    public final PreferenceStore preferenceStore() {
        // Reads the parent's userStore(), not a separate preference lookup. It is the same call
        // behind userStore() and inject(FollowCounter), so all three hand out what that one parent
        // method returns. The result must be assignable to both PreferenceStore and
        // SessionPrefStore for this class to compile.
        final PreferenceStore preferenceStore = this.appUserComponent.userStore();
        Objects.requireNonNull(preferenceStore, "Cannot return null from a non-@Nullable component method");
        return preferenceStore;
    }
    
    @Override
    public final com.dalveren.addon.apminfofeatures.ApmInfoFeaturesPackage apmInfoAddon() {
        final com.dalveren.addon.apminfofeatures.ApmInfoFeaturesPackage apmInfoFeaturesPackage = this.appUserComponent.apmInfoAddon();
        Objects.requireNonNull(apmInfoFeaturesPackage, "Cannot return null from a non-@Nullable component method");
        return apmInfoFeaturesPackage;
    }
    
    @Override
    public final com.dalveren.addon.firebaseid.FirebaseIdAddon firebaseIdAddon() {
        final com.dalveren.addon.firebaseid.FirebaseIdAddon firebaseIdAddon = this.appUserComponent.firebaseIdAddon();
        Objects.requireNonNull(firebaseIdAddon, "Cannot return null from a non-@Nullable component method");
        return firebaseIdAddon;
    }
    
    @Override
    public final com.dalveren.addon.clipboard.ClipboardAddon clipboardAddon() {
        final com.dalveren.addon.clipboard.ClipboardAddon clipboardAddon = this.appUserComponent.clipboardAddon();
        Objects.requireNonNull(clipboardAddon, "Cannot return null from a non-@Nullable component method");
        return clipboardAddon;
    }
    
    @Override
    public final NetworkEventBus networkEventBus() {
        // Reads the parent's networkEventBus(). This is the call wrapped by
        // NetworkEventBusProvider, which feeds the package and interactor factories. eventBus()
        // returns the same type from a different parent method, eventBus().
        final NetworkEventBus networkEventBus = this.appUserComponent.networkEventBus();
        Objects.requireNonNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
        return networkEventBus;
    }
    
    @Override
    public final com.dalveren.app.domain.interactor.CommonInteractor commonInteractor() {
        final com.dalveren.app.domain.interactor.CommonInteractor commonInteractor = this.appUserComponent.commonInteractor();
        Objects.requireNonNull(commonInteractor, "Cannot return null from a non-@Nullable component method");
        return commonInteractor;
    }
    
    @Override
    public final com.dalveren.addon.socialaccount.SocialAccountRequest socialAccountRequest() {
        final com.dalveren.addon.socialaccount.SocialAccountRequest socialAccountRequest = this.appUserComponent.socialAccountRequest();
        Objects.requireNonNull(socialAccountRequest, "Cannot return null from a non-@Nullable component method");
        return socialAccountRequest;
    }
    
    @Override
    public final com.dalveren.app.network.processors.media.MediaProcessor mediaProcessor() {
        final com.dalveren.app.network.processors.media.MediaProcessor mediaProcessor = this.appUserComponent.mediaProcessor();
        Objects.requireNonNull(mediaProcessor, "Cannot return null from a non-@Nullable component method");
        return mediaProcessor;
    }
    
    @Override
    public final com.dalveren.app.network.processors.login.LoginProcessor.LoginFlow loginFlowHandler() {
        // Delegates to the parent's loginStatusProcessor(), exactly as loginStatusProcessor() does
        // below. Both methods therefore yield the same parent binding under two names.
        final com.dalveren.app.network.processors.login.LoginProcessor.LoginFlow loginFlow = this.appUserComponent.loginStatusProcessor();
        Objects.requireNonNull(loginFlow, "Cannot return null from a non-@Nullable component method");
        return loginFlow;
    }
    
    @Override
    public final com.dalveren.app.ui.home.helper.DataStoreHolder homeDataHelper() {
        // Delegates to the parent's homeHelper(), the same call homeHelper() makes, so both
        // accessors return one parent binding.
        final com.dalveren.app.ui.home.helper.DataStoreHolder dataStoreHolder = this.appUserComponent.homeHelper();
        Objects.requireNonNull(dataStoreHolder, "Cannot return null from a non-@Nullable component method");
        return dataStoreHolder;
    }
    
    @Override
    public final DisplayUtil displayUtil() {
        final DisplayUtil displayUtil = this.appUserComponent.displayUtil();
        Objects.requireNonNull(displayUtil, "Cannot return null from a non-@Nullable component method");
        return displayUtil;
    }
    
    @Override
    public final com.dalveren.addon.rncrashfeatures.CrashFeatures rnCrashAddon() {
        final com.dalveren.addon.rncrashfeatures.CrashFeatures crashFeatures = this.appUserComponent.rnCrashAddon();
        Objects.requireNonNull(crashFeatures, "Cannot return null from a non-@Nullable component method");
        return crashFeatures;
    }
    
    @Override
    public final com.dalveren.app.data.store.SettingsStore settingsStore() {
        // Same parent call as SettingsStoreProvider.get(). The ReactConfig and ReactDeviceConfig
        // factories and direct callers all read the same settingsStore() binding.
        final com.dalveren.app.data.store.SettingsStore settingsStore = this.appUserComponent.settingsStore();
        Objects.requireNonNull(settingsStore, "Cannot return null from a non-@Nullable component method");
        return settingsStore;
    }
    
    @Override
    public final com.dalveren.app.web.processor.NotifyUserBAStatusProcessor.Dependencies webAuthProcessor() {
        // The returned type is the dependencies holder nested in NotifyUserBAStatusProcessor,
        // taken from the parent's webAuthProcessor(). It is distinct from the holders returned by
        // webPageProcessor() and webProcessor().
        final com.dalveren.app.web.processor.NotifyUserBAStatusProcessor.Dependencies webAuthProcessor = this.appUserComponent.webAuthProcessor();
        Objects.requireNonNull(webAuthProcessor, "Cannot return null from a non-@Nullable component method");
        return webAuthProcessor;
    }
    
    @Override
    public final Retrofit retrofit() {
        // Returns the same type as cdnRetrofit(). The two calls are distinct parent
        // bindings, and mixing them up compiles without complaint.
        final Retrofit retrofit = this.appUserComponent.retrofit();
        Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable component method");
        return retrofit;
    }
    
    @Override
    public final com.dalveren.app.network.http.api.NotiApi shopApi() {
        // Calls the parent's getNotiApi(), as getNotiApi() below does. This method rejects a null
        // result, while getNotiApi() passes the parent's answer through unchecked.
        final com.dalveren.app.network.http.api.NotiApi shopApi = this.appUserComponent.getNotiApi();
        Objects.requireNonNull(shopApi, "Cannot return null from a non-@Nullable component method");
        return shopApi;
    }
    
    @Override
    public final com.dalveren.app.application.lifecycle.AppLifeCycleManager appLifecycle() {
        // appLifeCycleManager() returns the same type from a different parent method,
        // appLifeCycleManager(), so the two accessors need not share an instance.
        final com.dalveren.app.application.lifecycle.AppLifeCycleManager appLifecycle = this.appUserComponent.appLifecycle();
        Objects.requireNonNull(appLifecycle, "Cannot return null from a non-@Nullable component method");
        return appLifecycle;
    }
    
    @Override
    public final com.dalveren.app.network.processors.BackendResponseProcessor.BusHolder getBackendBusHolder() {
        final com.dalveren.app.network.processors.BackendResponseProcessor.BusHolder busHolder = this.appUserComponent.getBackendBusHolder();
        Objects.requireNonNull(busHolder, "Cannot return null from a non-@Nullable component method");
        return busHolder;
    }
    
    @Override
    public final com.dalveren.app.data.store.DeeplinkWhitelistStore deeplinkWhitelistStore() {
        final com.dalveren.app.data.store.DeeplinkWhitelistStore deeplinkWhitelistStore = this.appUserComponent.deeplinkWhitelistStore();
        Objects.requireNonNull(deeplinkWhitelistStore, "Cannot return null from a non-@Nullable component method");
        return deeplinkWhitelistStore;
    }
    
    
    @Override
    public final ActionRequiredDeleteCache actionRequiredDeleteCache() {
        final ActionRequiredDeleteCache actionRequiredDeleteCache = this.appUserComponent.actionRequiredDeleteCache();
        Objects.requireNonNull(actionRequiredDeleteCache, "Cannot return null from a non-@Nullable component method");
        return actionRequiredDeleteCache;
    }
    
    @Override
    public final com.dalveren.sdk.util.SdkUtil sdkUtil() {
        final com.dalveren.sdk.util.SdkUtil sdkUtil = this.appUserComponent.sdkUtil();
        Objects.requireNonNull(sdkUtil, "Cannot return null from a non-@Nullable component method");
        return sdkUtil;
    }
    
    @Override
    public final com.dalveren.addon.databridge.DataBridge dataBridge() {
        final com.dalveren.addon.databridge.DataBridge dataBridge = this.appUserComponent.dataBridge();
        Objects.requireNonNull(dataBridge, "Cannot return null from a non-@Nullable component method");
        return dataBridge;
    }
    
    @Override
    public final com.dalveren.addon.logger.AddonLoggerHub loggerAddon() {
        final com.dalveren.addon.logger.AddonLoggerHub addonLoggerHub = this.appUserComponent.loggerAddon();
        Objects.requireNonNull(addonLoggerHub, "Cannot return null from a non-@Nullable component method");
        return addonLoggerHub;
    }
    
    @Override
    public final com.dalveren.addon.firebase_perf.FirebasePerfModule firebasePerfAddon() {
        final com.dalveren.addon.firebase_perf.FirebasePerfModule firebasePerfModule = this.appUserComponent.firebasePerfAddon();
        Objects.requireNonNull(firebasePerfModule, "Cannot return null from a non-@Nullable component method");
        return firebasePerfModule;
    }
    @Override
    public final com.dalveren.sharing.SharingManager sharingManager() {
        final com.dalveren.sharing.SharingManager sharingManager = this.appUserComponent.sharingManager();
        Objects.requireNonNull(sharingManager, "Cannot return null from a non-@Nullable component method");
        return sharingManager;
    }
    
    
    @Override
    public final com.dalveren.addon.networkinfo.NetworkInfoAddon networkInfoAddon() {
        final com.dalveren.addon.networkinfo.NetworkInfoAddon networkInfoAddon = this.appUserComponent.networkInfoAddon();
        Objects.requireNonNull(networkInfoAddon, "Cannot return null from a non-@Nullable component method");
        return networkInfoAddon;
    }
    
    @Override
    public final com.dalveren.addon.actionsheet.ActionSheetBase actionSheetAddon() {
        final com.dalveren.addon.actionsheet.ActionSheetBase actionSheetAddon = this.appUserComponent.actionSheetAddon();
        Objects.requireNonNull(actionSheetAddon, "Cannot return null from a non-@Nullable component method");
        return actionSheetAddon;
    }
    
    @Override
    public final com.dalveren.app.network.processors.notification.NotificationDeleteProcessor.NotificationDeleteDependencies notificationProcessor() {
        final com.dalveren.app.network.processors.notification.NotificationDeleteProcessor.NotificationDeleteDependencies notificationProcessor = this.appUserComponent.notificationProcessor();
        Objects.requireNonNull(notificationProcessor, "Cannot return null from a non-@Nullable component method");
        return notificationProcessor;
    }
    
    @Override
    public final com.dalveren.addon.permissions.impl.PermissionManager permissionsAddon() {
        final com.dalveren.addon.permissions.impl.PermissionManager permissionManager = this.appUserComponent.permissionsAddon();
        Objects.requireNonNull(permissionManager, "Cannot return null from a non-@Nullable component method");
        return permissionManager;
    }
    
    @Override
    public final com.dalveren.addon.audiomanager.AudioManagerAddon audioManagerAddon() {
        final com.dalveren.addon.audiomanager.AudioManagerAddon audioManagerAddon = this.appUserComponent.audioManagerAddon();
        Objects.requireNonNull(audioManagerAddon, "Cannot return null from a non-@Nullable component method");
        return audioManagerAddon;
    }
    
    @Override
    public final com.dalveren.addon.coinanimation.CoinAnimationAddon coinAnimationAddon() {
        final com.dalveren.addon.coinanimation.CoinAnimationAddon coinAnimationAddon = this.appUserComponent.coinAnimationAddon();
        Objects.requireNonNull(coinAnimationAddon, "Cannot return null from a non-@Nullable component method");
        return coinAnimationAddon;
    }
    
    @Override
    public final com.dalveren.addon.installedchecker.InstalledCheckerAddon installedCheckerAddon() {
        final com.dalveren.addon.installedchecker.InstalledCheckerAddon installedCheckerAddon = this.appUserComponent.installedCheckerAddon();
        Objects.requireNonNull(installedCheckerAddon, "Cannot return null from a non-@Nullable component method");
        return installedCheckerAddon;
    }
    
    @Override
    public final ExceptionTracker exceptionTracker() {
        // The only forwarder that does not consult the parent. It hands out the process-wide
        // ExceptionTracker.INSTANCE, so every component and caller gets the same object. The null
        // check fails only if that static field is null when read.
        final ExceptionTracker exceptionTracker = ExceptionTracker.INSTANCE;
        Objects.requireNonNull(exceptionTracker, "Cannot return null from a non-@Nullable component method");
        return exceptionTracker;
    }
    
    @Override
    public final FeatureToggleReader featureToggleManager() {
        final FeatureToggleReader featureToggleReader = this.appUserComponent.featureToggleManager();
        // The parent's featureToggleManager() result is returned under the FeatureToggleReader
        // type. Callers of this component only see the reader interface of whatever the parent
        // binds.
        Objects.requireNonNull(featureToggleReader, "Cannot return null from a non-@Nullable component method");
        return featureToggleReader;
    }
    
    @Override
    public final com.dalveren.addon.authentication.AuthenticationPackage authenticationService() {
        final com.dalveren.addon.authentication.AuthenticationPackage authenticationAddon = this.appUserComponent.authenticationService();
        Objects.requireNonNull(authenticationAddon, "Cannot return null from a non-@Nullable component method");
        return authenticationAddon;
    }
    
    @Override
    public final com.dalveren.addon.fileloader.FileLoaderAddon fileLoaderAddon() {
        final com.dalveren.addon.fileloader.FileLoaderAddon fileLoaderAddon = this.appUserComponent.fileLoaderAddon();
        Objects.requireNonNull(fileLoaderAddon, "Cannot return null from a non-@Nullable component method");
        return fileLoaderAddon;
    }
    
    @Override
    public final com.dalveren.app.data.store.AccountStore accountStore() {
        final com.dalveren.app.data.store.AccountStore accountStore = this.appUserComponent.accountStore();
        Objects.requireNonNull(accountStore, "Cannot return null from a non-@Nullable component method");
        return accountStore;
    }
    
    @Override
    public final com.dalveren.app.util.AppTracker appTracker() {
        final com.dalveren.app.util.AppTracker appTracker = this.appUserComponent.appTracker();
        Objects.requireNonNull(appTracker, "Cannot return null from a non-@Nullable component method");
        return appTracker;
    }
    
    @Override
    public final com.dalveren.app.domain.interactor.SyncInteractor syncInteractor() {
        final com.dalveren.app.domain.interactor.SyncInteractor syncInteractor = this.appUserComponent.syncInteractor();
        Objects.requireNonNull(syncInteractor, "Cannot return null from a non-@Nullable component method");
        return syncInteractor;
    }
    
    @Override
    public final com.dalveren.app.web.processor.NotifyDidUpdateUserInfoProcessor.Dependencies webPageProcessor() {
        // Calls the parent's webViewProcessor(), the same method behind webViewProcessor() further
        // down. The two accessors return the same parent binding.
        final com.dalveren.app.web.processor.NotifyDidUpdateUserInfoProcessor.Dependencies webPageProcessor = this.appUserComponent.webViewProcessor();
        Objects.requireNonNull(webPageProcessor, "Cannot return null from a non-@Nullable component method");
        return webPageProcessor;
    }
    
    @Override
    public final com.dalveren.app.ui.base.BaseUiManager baseUiManager() {
        final com.dalveren.app.ui.base.BaseUiManager baseUiManager = this.appUserComponent.baseUiManager();
        Objects.requireNonNull(baseUiManager, "Cannot return null from a non-@Nullable component method");
        return baseUiManager;
    }
    
    @Override
    public final com.dalveren.addon.notify.bridge.NotifyBridge notifyBridge() {
        // Reads the bridge field of the parent's NotifyBridgeAddon. If the parent returns a null
        // addon, the field access throws a NullPointerException before requireNonNull runs,
        // without the message. The message applies only when the addon exists and its bridge field
        // is null.
        final com.dalveren.addon.notify.bridge.NotifyBridge notifyBridge = this.appUserComponent.notifyBridgeAddon().bridge;
        Objects.requireNonNull(notifyBridge, "Cannot return null from a non-@Nullable component method");
        return notifyBridge;
    }
    
    
    @Override
    public final com.ixtefen.android.appkit.logging.AppLogger loggingService() {
        final com.ixtefen.android.appkit.logging.AppLogger appLogger = this.appUserComponent.loggingService();
        Objects.requireNonNull(appLogger, "Cannot return null from a non-@Nullable component method");
        return appLogger;
    }
    
    @Override
    public final com.dalveren.addon.filedownloader.FileDownloaderAddon fileDownloader() {
        final com.dalveren.addon.filedownloader.FileDownloaderAddon fileDownloaderAddon = this.appUserComponent.fileDownloader();
        Objects.requireNonNull(fileDownloaderAddon, "Cannot return null from a non-@Nullable component method");
        return fileDownloaderAddon;
    }
    
    @Override
    public final com.dalveren.friendcommon.external.module.baseinterface.BaseInterface contactStore() {
        final com.dalveren.friendcommon.external.module.baseinterface.BaseInterface baseInterface = this.appUserComponent.contactStore();
        Objects.requireNonNull(baseInterface, "Cannot return null from a non-@Nullable component method");
        return baseInterface;
    }
    
    @Override
    public final TimeUtil timeUtil() {
        final TimeUtil timeUtil = this.appUserComponent.timeUtil();
        Objects.requireNonNull(timeUtil, "Cannot return null from a non-@Nullable component method");
        return timeUtil;
    }
    
    @Override
    public final androidx.constraintlayout.core.motion.utils.b_2 motionUtils() {
        final androidx.constraintlayout.core.motion.utils.b_2 motionUtils = this.appUserComponent.motionUtils();
        Objects.requireNonNull(motionUtils, "Cannot return null from a non-@Nullable component method");
        return motionUtils;
    }
    
    @Override
    public final com.dalveren.app.network.processors.notification.UnreadCountChangedProcessor unreadCountChangedProcessor() {
        // Like the next four processor accessors, this returns the parent's answer without
        // requireNonNull. A null from the parent reaches the caller here instead of failing fast.
        return this.appUserComponent.unreadCountChangedProcessor();
    }

    @Override
    public final com.dalveren.app.network.processors.notification.SppAccountBannedProcessor sppAccountBannedProcessor() {
        // Unchecked pass-through of the parent's sppAccountBannedProcessor(). The caller receives
        // exactly what the parent returns, null included.
        return this.appUserComponent.sppAccountBannedProcessor();
    }

    @Override
    public final com.dalveren.app.network.processors.notification.SppDynamicUIRefreshProcessor sppDynamicUIRefreshProcessor() {
        // Unchecked pass-through. Any caching of the refresh processor is the parent's; nothing is
        // stored here.
        return this.appUserComponent.sppDynamicUIRefreshProcessor();
    }

    @Override
    public final com.dalveren.app.network.processors.notification.DownloadDynamicTemplateProcessor downloadDynamicTemplateProcessor() {
        // Unchecked pass-through of the parent's downloadDynamicTemplateProcessor().
        return this.appUserComponent.downloadDynamicTemplateProcessor();
    }

    @Override
    public final com.dalveren.app.network.processors.notification.ForceLogoutProcessor forceLogoutProcessor() {
        // Unchecked pass-through of the parent's forceLogoutProcessor(). It is the last of the
        // five consecutive processor accessors that skip the null check.
        return this.appUserComponent.forceLogoutProcessor();
    }

    @Override
    public final com.dalveren.app.network.processors.notification.user.UserNotificationDependencies userNotificationProcessor() {
        final com.dalveren.app.network.processors.notification.user.UserNotificationDependencies userNotificationProcessor = this.appUserComponent.userNotificationProcessor();
        Objects.requireNonNull(userNotificationProcessor, "Cannot return null from a non-@Nullable component method");
        return userNotificationProcessor;
    }
    
    @Override
    public final com.dalveren.addon.screen.ScreenAddon screenAddon() {
        final com.dalveren.addon.screen.ScreenAddon screenAddon = this.appUserComponent.screenAddon();
        Objects.requireNonNull(screenAddon, "Cannot return null from a non-@Nullable component method");
        return screenAddon;
    }
    
    @Override
    public final com.dalveren.app.network.processors.notice.NoticeProcessor noticeProcessor() {
        final com.dalveren.app.network.processors.notice.NoticeProcessor noticeProcessor = this.appUserComponent.noticeProcessor();
        Objects.requireNonNull(noticeProcessor, "Cannot return null from a non-@Nullable component method");
        return noticeProcessor;
    }
    
    @Override
    public final com.dalveren.core.filestorage.FileStorage fileStorage() {
        // Same parent call as FileStorageProvider.get(), so the React package factory and direct
        // callers share the parent's FileStorage binding.
        final com.dalveren.core.filestorage.FileStorage fileStorage = this.appUserComponent.fileStorage();
        Objects.requireNonNull(fileStorage, "Cannot return null from a non-@Nullable component method");
        return fileStorage;
    }
    
    @Override
    public final com.dalveren.addon.shortcut.ShortcutAddon shortcutAddon() {
        final com.dalveren.addon.shortcut.ShortcutAddon shortcutAddon = this.appUserComponent.shortcutAddon();
        Objects.requireNonNull(shortcutAddon, "Cannot return null from a non-@Nullable component method");
        return shortcutAddon;
    }
    
    @Override
    public final com.dalveren.app.network.processors.item.ItemProcessor itemProcessor() {
        final com.dalveren.app.network.processors.item.ItemProcessor itemProcessor = this.appUserComponent.itemProcessor();
        Objects.requireNonNull(itemProcessor, "Cannot return null from a non-@Nullable component method");
        return itemProcessor;
    }
    
    @Override
    public final com.dalveren.addon.statusbar.StatusBarAddon statusBarAddon() {
        final com.dalveren.addon.statusbar.StatusBarAddon statusBarAddon = this.appUserComponent.statusBarAddon();
        Objects.requireNonNull(statusBarAddon, "Cannot return null from a non-@Nullable component method");
        return statusBarAddon;
    }
    
    @Override
    public final com.dalveren.addon.pfbmanager.PfbManagerPackage pfbManagerAddon() {
        final com.dalveren.addon.pfbmanager.PfbManagerPackage pfbManagerAddon = this.appUserComponent.pfbManagerAddon();
        Objects.requireNonNull(pfbManagerAddon, "Cannot return null from a non-@Nullable component method");
        return pfbManagerAddon;
    }
    
    @Override
    public final com.dalveren.app.network.processors.batch.BatchProcessor batchProcessor() {
        final com.dalveren.app.network.processors.batch.BatchProcessor batchProcessor = this.appUserComponent.batchProcessor();
        Objects.requireNonNull(batchProcessor, "Cannot return null from a non-@Nullable component method");
        return batchProcessor;
    }
    
    @Override
    public final SettingStore settingStore() {
        // Same parent call as SettingStoreProvider.get(). It is not settingsStore(), which reads a
        // different parent method and returns a different type.
        final SettingStore settingStore = this.appUserComponent.settingStore();
        Objects.requireNonNull(settingStore, "Cannot return null from a non-@Nullable component method");
        return settingStore;
    }
    
    @Override
    public final com.dalveren.addon.location.LocationProviderBase locationAddon() {
        // locationService() returns the same LocationProviderBase type but reads the parent's
        // locationService(). The two accessors are separate parent bindings and need not share an
        // instance.
        final com.dalveren.addon.location.LocationProviderBase locationAddon = this.appUserComponent.locationAddon();
        Objects.requireNonNull(locationAddon, "Cannot return null from a non-@Nullable component method");
        return locationAddon;
    }
    
    @Override
    public final com.dalveren.addon.application.ApplicationAddon applicationAddon() {
        final com.dalveren.addon.application.ApplicationAddon applicationAddon = this.appUserComponent.applicationAddon();
        Objects.requireNonNull(applicationAddon, "Cannot return null from a non-@Nullable component method");
        return applicationAddon;
    }
    
    @Override
    public final com.dalveren.sdk.util.SdkUtil deviceInfo() {
        // Returns an SdkUtil, like sdkUtil() above, but through the parent's deviceInfo() method.
        // The two accessors are independent parent lookups.
        final com.dalveren.sdk.util.SdkUtil deviceInfo = this.appUserComponent.deviceInfo();
        Objects.requireNonNull(deviceInfo, "Cannot return null from a non-@Nullable component method");
        return deviceInfo;
    }
    
    @Override
    public final com.dalveren.addon.progress.AbstractProgressAddon progressService() {
        final com.dalveren.addon.progress.AbstractProgressAddon progressAddon = this.appUserComponent.progressService();
        Objects.requireNonNull(progressAddon, "Cannot return null from a non-@Nullable component method");
        return progressAddon;
    }
    
    
    @Override
    public final com.dalveren.addon.asyncstorage.AsyncStorageAddon asyncStorageAddon() {
        final com.dalveren.addon.asyncstorage.AsyncStorageAddon asyncStorageAddon = this.appUserComponent.asyncStorageAddon();
        Objects.requireNonNull(asyncStorageAddon, "Cannot return null from a non-@Nullable component method");
        return asyncStorageAddon;
    }
    
    @Override
    public final void inject(final FollowCounter followCounter) {
        // Fills an existing FollowCounter rather than creating one. The store is fetched from the
        // parent's userStore() on each call, checked, and then written through
        // FollowCounter_MembersInjector.injectMStore. If the parent returns null, the counter is
        // left untouched because the check throws first.
        final PreferenceStore preferenceStore = this.appUserComponent.userStore();
        Objects.requireNonNull(preferenceStore, "Cannot return null from a non-@Nullable component method");
        FollowCounter_MembersInjector.injectMStore(followCounter, preferenceStore);
    }
    
    @Override
    public final com.dalveren.app.network.http.api.CommonApi commonApi() {
        final com.dalveren.app.network.http.api.CommonApi commonApi = this.appUserComponent.commonApi();
        Objects.requireNonNull(commonApi, "Cannot return null from a non-@Nullable component method");
        return commonApi;
    }
    
    @Override
    public final com.dalveren.addon.biometricauth.BiometricAuthAddon biometricService() {
        final com.dalveren.addon.biometricauth.BiometricAuthAddon biometricAuthAddon = this.appUserComponent.biometricService();
        Objects.requireNonNull(biometricAuthAddon, "Cannot return null from a non-@Nullable component method");
        return biometricAuthAddon;
    }

    @Override
    public final com.dalveren.addon.biometricauth2.BiometricAuth2Addon biometricService2() {
        final com.dalveren.addon.biometricauth2.BiometricAuth2Addon biometricAuth2Addon = this.appUserComponent.biometricService2();
        Objects.requireNonNull(biometricAuth2Addon, "Cannot return null from a non-@Nullable component method");
        return biometricAuth2Addon;
    }
    
    @Override
    public final com.dalveren.app.data.store.SessionPrefStore userStore() {
        // Same parent userStore() call as preferenceStore() and inject(FollowCounter).
        // userInfoStore() returns the same SessionPrefStore type through a different parent
        // method.
        final com.dalveren.app.data.store.SessionPrefStore userStore = this.appUserComponent.userStore();
        Objects.requireNonNull(userStore, "Cannot return null from a non-@Nullable component method");
        return userStore;
    }
    
    @Override
    public final com.dalveren.app.network.http.api.ApiService apiClient() {
        // apiService() returns the same ApiService type but reads the parent's apiService(). The
        // two are separate parent lookups.
        final com.dalveren.app.network.http.api.ApiService apiClient = this.appUserComponent.apiClient();
        Objects.requireNonNull(apiClient, "Cannot return null from a non-@Nullable component method");
        return apiClient;
    }
    
    @Override
    public final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor() {
        final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor = this.appUserComponent.clearNotificationInteractor();
        Objects.requireNonNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        return clearNotificationInteractor;
    }
    
    @Override
    public final com.dalveren.app.util.NetworkEventBus eventBus() {
        // Reads the parent's eventBus(), not networkEventBus(). This is the binding callers get
        // here; it is not the one NetworkEventBusProvider feeds into the React factories.
        final com.dalveren.app.util.NetworkEventBus eventBus = this.appUserComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return eventBus;
    }
    
    @Override
    public final com.dalveren.app.network.processors.login.LoginProcessor loginProcessor() {
        // Returns the outer LoginProcessor itself. loginResultProcessor() and loginFlowHandler()
        // return types nested inside it, each from its own parent method.
        final com.dalveren.app.network.processors.login.LoginProcessor loginProcessor = this.appUserComponent.loginProcessor();
        Objects.requireNonNull(loginProcessor, "Cannot return null from a non-@Nullable component method");
        return loginProcessor;
    }
    
    @Override
    public final com.dalveren.app.tracking.TrackingConfig trackingService() {
        final com.dalveren.app.tracking.TrackingConfig trackingService = this.appUserComponent.trackingService();
        Objects.requireNonNull(trackingService, "Cannot return null from a non-@Nullable component method");
        return trackingService;
    }
    
    @Override
    public final com.dalveren.app.application.lifecycle.AppLifecycleTracker mainLifecycleCallbacks() {
        final com.dalveren.app.application.lifecycle.AppLifecycleTracker mainLifecycleCallbacks = this.appUserComponent.mainLifecycleCallbacks();
        Objects.requireNonNull(mainLifecycleCallbacks, "Cannot return null from a non-@Nullable component method");
        return mainLifecycleCallbacks;
    }
    
    @Override
    public final com.dalveren.app.data.store.LoginStore loginStore() {
        final com.dalveren.app.data.store.LoginStore loginStore = this.appUserComponent.loginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        return loginStore;
    }
    
    @Override
    public final com.dalveren.app.util.DeviceUtil deviceUtil() {
        final com.dalveren.app.util.DeviceUtil deviceUtil = this.appUserComponent.deviceUtil();
        Objects.requireNonNull(deviceUtil, "Cannot return null from a non-@Nullable component method");
        return deviceUtil;
    }
    
    @Override
    public final com.dalveren.app.ui.home.helper.DataStoreHolder homeHelper() {
        // Shares the parent's homeHelper() call with homeDataHelper(), so both accessors yield one
        // binding.
        final com.dalveren.app.ui.home.helper.DataStoreHolder homeHelper = this.appUserComponent.homeHelper();
        Objects.requireNonNull(homeHelper, "Cannot return null from a non-@Nullable component method");
        return homeHelper;
    }
    
    
    @Override
    public final com.dalveren.app.data.store.LastSyncStore cartCacheStore() {
        // Reads the parent's cartCacheStore(). lastSyncStore() below makes the same call, so the
        // two names resolve to one parent binding.
        final com.dalveren.app.data.store.LastSyncStore cartCacheStore = this.appUserComponent.cartCacheStore();
        Objects.requireNonNull(cartCacheStore, "Cannot return null from a non-@Nullable component method");
        return cartCacheStore;
    }
    
    
    @Override
    public final com.dalveren.app.util.JobNetworkUtil networkUtil() {
        final com.dalveren.app.util.JobNetworkUtil networkUtil = this.appUserComponent.networkUtil();
        Objects.requireNonNull(networkUtil, "Cannot return null from a non-@Nullable component method");
        return networkUtil;
    }

    @Override
    public final com.dalveren.addon.location.LocationCache locationCache() {
        final com.dalveren.addon.location.LocationCache locationCache = this.appUserComponent.locationCache();
        Objects.requireNonNull(locationCache, "Cannot return null from a non-@Nullable component method");
        return locationCache;
    }
    
    
    @Override
    public final com.dalveren.app.util.StoreHolder getStoreHolder() {
        final com.dalveren.app.util.StoreHolder getStoreHolder = this.appUserComponent.getStoreHolder();
        Objects.requireNonNull(getStoreHolder, "Cannot return null from a non-@Nullable component method");
        return getStoreHolder;
    }
    
    @Override
    public final com.dalveren.app.ui.base.ActivityTracker activityTracker() {
        final com.dalveren.app.ui.base.ActivityTracker activityTracker = this.appUserComponent.activityTracker();
        Objects.requireNonNull(activityTracker, "Cannot return null from a non-@Nullable component method");
        return activityTracker;
    }
    
    @Override
    public final com.dalveren.addon.notify.bridge.NotifyBridgeAddon notifyBridgeAddon() {
        final com.dalveren.addon.notify.bridge.NotifyBridgeAddon notifyBridgeAddon = this.appUserComponent.notifyBridgeAddon();
        Objects.requireNonNull(notifyBridgeAddon, "Cannot return null from a non-@Nullable component method");
        return notifyBridgeAddon;
    }
    
    
    @Override
    public final com.dalveren.addon.application.proto.ApplicationInfoProvider applicationInfoProvider() {
        final com.dalveren.addon.application.proto.ApplicationInfoProvider applicationInfoProvider = this.appUserComponent.applicationInfoProvider();
        Objects.requireNonNull(applicationInfoProvider, "Cannot return null from a non-@Nullable component method");
        return applicationInfoProvider;
    }
    
    
    @Override
    public final com.dalveren.app.network.tracking.TcpConnectionErrorTracker trackingClient() {
        // tcpConnectionErrorTracker() further down calls the same parent trackingClient() method,
        // giving a second name for the same binding.
        final com.dalveren.app.network.tracking.TcpConnectionErrorTracker trackingClient = this.appUserComponent.trackingClient();
        Objects.requireNonNull(trackingClient, "Cannot return null from a non-@Nullable component method");
        return trackingClient;
    }
    
    @Override
    public final com.dalveren.app.util.DataHelper cryptoUtil() {
        final com.dalveren.app.util.DataHelper cryptoUtil = this.appUserComponent.cryptoUtil();
        Objects.requireNonNull(cryptoUtil, "Cannot return null from a non-@Nullable component method");
        return cryptoUtil;
    }
    
    @Override
    public final com.dalveren.app.data.store.DeviceListStore searchHistoryStore() {
        final com.dalveren.app.data.store.DeviceListStore searchHistoryStore = this.appUserComponent.searchHistoryStore();
        Objects.requireNonNull(searchHistoryStore, "Cannot return null from a non-@Nullable component method");
        return searchHistoryStore;
    }
    
    
    @Override
    public final com.dalveren.app.react.modules.app.data.RnBundleInfoBridge reactAppDataStore() {
        final com.dalveren.app.react.modules.app.data.RnBundleInfoBridge reactAppDataStore = this.appUserComponent.reactAppDataStore();
        Objects.requireNonNull(reactAppDataStore, "Cannot return null from a non-@Nullable component method");
        return reactAppDataStore;
    }
    
    
    
    
    @Override
    public final com.dalveren.app.data.store.DataStore deviceStore() {
        // Same parent call as DataStoreProvider.get(), which is what the ReactDeviceConfig factory
        // receives. localStore() returns the same DataStore type through the parent's
        // localStore().
        final com.dalveren.app.data.store.DataStore deviceStore = this.appUserComponent.deviceStore();
        Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
        return deviceStore;
    }

    @Override
    public final com.dalveren.app.data.store.DeviceInfoStore deviceInfoStore() {
        // Unchecked: the parent's deviceInfoStore() result, null included, goes straight to the
        // caller.
        return this.appUserComponent.deviceInfoStore();
    }

    @Override
    public final com.dalveren.app.data.store.DeviceConfigStore versionStore() {
        // Unchecked forward of the parent's versionStore(). configStore() makes the same parent
        // call but rejects null, so the two accessors differ only in that check.
        return this.appUserComponent.versionStore();
    }
    
    @Override
    public final com.dalveren.app.data.store.SessionPrefStore userInfoStore() {
        final com.dalveren.app.data.store.SessionPrefStore userInfoStore = this.appUserComponent.userInfoStore();
        Objects.requireNonNull(userInfoStore, "Cannot return null from a non-@Nullable component method");
        return userInfoStore;
    }
    
    @Override
    public final com.dalveren.app.data.store.AuthConfigStore authConfigStore() {
        // Unchecked forward of the parent's authConfigStore().
        return this.appUserComponent.authConfigStore();
    }

    @Override
    public final com.dalveren.app.data.store.DataStore localStore() {
        final com.dalveren.app.data.store.DataStore localStore = this.appUserComponent.localStore();
        Objects.requireNonNull(localStore, "Cannot return null from a non-@Nullable component method");
        return localStore;
    }
    
    @Override
    public final com.dalveren.libdeviceinfo.DeviceInfoProvider getDeviceInfoProvider() {
        final com.dalveren.libdeviceinfo.DeviceInfoProvider getDeviceInfoProvider = this.appUserComponent.getDeviceInfoProvider();
        Objects.requireNonNull(getDeviceInfoProvider, "Cannot return null from a non-@Nullable component method");
        return getDeviceInfoProvider;
    }
    
    @Override
    public final com.dalveren.arch.network.NetworkService networkService() {
        final com.dalveren.arch.network.NetworkService networkService = this.appUserComponent.networkService();
        Objects.requireNonNull(networkService, "Cannot return null from a non-@Nullable component method");
        return networkService;
    }
    
    
    
    @Override
    public final com.dalveren.app.data.store.SessionStore sessionStore() {
        final com.dalveren.app.data.store.SessionStore sessionStore = this.appUserComponent.sessionStore();
        Objects.requireNonNull(sessionStore, "Cannot return null from a non-@Nullable component method");
        return sessionStore;
    }
    
    @Override
    public final com.dalveren.app.network.processors.login.LoginProcessor.LoginFlow loginStatusProcessor() {
        // Identical parent call to loginFlowHandler(); both return the parent's
        // loginStatusProcessor() binding after a null check.
        final com.dalveren.app.network.processors.login.LoginProcessor.LoginFlow loginStatusProcessor = this.appUserComponent.loginStatusProcessor();
        Objects.requireNonNull(loginStatusProcessor, "Cannot return null from a non-@Nullable component method");
        return loginStatusProcessor;
    }
    
    @Override
    public final com.dalveren.app.web.processor.NotifyDidUpdateUserAddressProcessor.Dependencies webProcessor() {
        final com.dalveren.app.web.processor.NotifyDidUpdateUserAddressProcessor.Dependencies webProcessor = this.appUserComponent.webProcessor();
        // webDataProcessor() makes this same parent webProcessor() call, so the two accessors are
        // aliases for one binding.
        Objects.requireNonNull(webProcessor, "Cannot return null from a non-@Nullable component method");
        return webProcessor;
    }
    
    @Override
    public final com.dalveren.app.web.processor.NotifyDidUpdateUserInfoProcessor.Dependencies webViewProcessor() {
        final com.dalveren.app.web.processor.NotifyDidUpdateUserInfoProcessor.Dependencies webViewProcessor = this.appUserComponent.webViewProcessor();
        // Same parent webViewProcessor() call as webPageProcessor(). Both return the
        // NotifyDidUpdateUserInfoProcessor dependencies holder.
        Objects.requireNonNull(webViewProcessor, "Cannot return null from a non-@Nullable component method");
        return webViewProcessor;
    }
    
    @Override
    public final com.dalveren.lib.integrate.config.HostValidator integrationConfig() {
        final com.dalveren.lib.integrate.config.HostValidator integrationConfig = this.appUserComponent.integrationConfig();
        Objects.requireNonNull(integrationConfig, "Cannot return null from a non-@Nullable component method");
        return integrationConfig;
    }
    
    @Override
    public final com.dalveren.app.react.processor.PageDidMountProcessor.PageDidMountHolder reactProcessor() {
        // reactEventProcessor() calls the same parent reactProcessor() method, so both return one
        // PageDidMountHolder binding.
        final com.dalveren.app.react.processor.PageDidMountProcessor.PageDidMountHolder reactProcessor = this.appUserComponent.reactProcessor();
        Objects.requireNonNull(reactProcessor, "Cannot return null from a non-@Nullable component method");
        return reactProcessor;
    }
    
    @Override
    public final com.dalveren.app.network.processors.spp.LogoutProcessor.LogoutDependencies logoutDependencies() {
        final com.dalveren.app.network.processors.spp.LogoutProcessor.LogoutDependencies logoutDependencies = this.appUserComponent.logoutDependencies();
        Objects.requireNonNull(logoutDependencies, "Cannot return null from a non-@Nullable component method");
        return logoutDependencies;
    }
    
    /**
     * Each factory receives the field values that exist at the moment it is built, and a field not
     * yet assigned is still null. Moving an assignment above the fields it reads would therefore
     * hand that factory a null provider. Cached bindings are produced only when get() is first
     * called on their DoubleCheck wrapper, not during this constructor.
     */
    public ReactAppComponent(final ReactModuleHolder reactModule, final com.dalveren.app.appuser.AppUserComponent appUserComponent) {
        this.appUserComponent = appUserComponent;
        this.reactModule = reactModule;
        // Must be assigned before ReactConfigFactory is built two lines down, which reads both
        // this field and the next.
        this.settingStoreProvider = new SettingStoreProvider(appUserComponent);
        this.settingsStoreProvider = new SettingsStoreProvider(appUserComponent);
        // DoubleCheck.provider defers the first get() to ReactConfigFactory, caches the result and
        // returns it on later calls, with locking so concurrent first calls still yield one
        // instance.
        this.reactConfigProvider = dagger.internal.DoubleCheck.provider(new ReactConfigFactory(reactModule, this.settingStoreProvider, this.settingsStoreProvider));
        // Depends on nothing but the module and a trailing integer, so its position only has to
        // precede ReactInstanceManagerFactory, which reads this field.
        this.reactExceptionHandlerProvider = dagger.internal.DoubleCheck.provider(new StoreProvider(reactModule, 1));
        // These four parent adapters do no work when constructed; each calls the parent only when
        // get() runs. They must exist before the interactor and package factories below read them.
        this.networkEventBusProvider = new NetworkEventBusProvider(appUserComponent);
        this.settingConfigStoreProvider = new SettingConfigStoreProvider(appUserComponent);
        this.sharingManagerProvider = new SharingManagerProvider(appUserComponent);
        this.okHttpClientProvider = new OkHttpClientProvider(appUserComponent);
        // Wraps the event bus and OkHttp adapters without caching. The same InteractorFactory
        // class is used again further down with other inputs and a DoubleCheck wrapper for the
        // ReactDeviceConfig.
        this.interactorFactory = new com.dalveren.app.domain.interactor.InteractorFactory(this.networkEventBusProvider, this.okHttpClientProvider, 0);
        this.fileStorageProvider = new FileStorageProvider(appUserComponent);
        // Needs all five parent adapters and interactorFactory assigned above, and must itself
        // come before ReactInstanceManagerFactory, its only reader.
        this.reactPackageProvider = new com.dalveren.app.react.ShopeeReactPackageProvider(this.networkEventBusProvider, this.settingConfigStoreProvider, this.sharingManagerProvider, this.settingStoreProvider, this.interactorFactory, this.fileStorageProvider);
        this.biometricRatingFactory = new com.dalveren.app.appuser.BiometricRatingFactory(reactModule, 2);
        // The first consumer of reactConfigProvider. The BundleLoader it caches is reused by four
        // later factories, so this assignment must stay above all of them.
        this.bundleLoaderProvider = dagger.internal.DoubleCheck.provider(new ReactPushFactory(reactModule, this.reactConfigProvider, 1));
        this.reactPushUtilProvider = dagger.internal.DoubleCheck.provider(new com.dalveren.app.activity.UtilProvider(reactModule, 2));
        this.reactPushTrackerProvider = dagger.internal.DoubleCheck.provider(new UserInfoProvider2(reactModule, 1));
        // Takes eight dependencies, all assigned above: config, exception handler, package
        // provider, the biometricRatingFactory raw cast, loader, push util and tracker. The
        // manager is created on the first get() through this wrapper, for example via
        // getReactInstanceManager() or the startup tracer.
        this.reactInstanceManagerProvider = dagger.internal.DoubleCheck.provider(new ReactInstanceManagerFactory(reactModule, this.reactConfigProvider, this.reactExceptionHandlerProvider, this.reactPackageProvider, (Provider) this.biometricRatingFactory, this.bundleLoaderProvider, this.reactPushUtilProvider, this.reactPushTrackerProvider));
        // The BundleStore is cached here before any of its eight consumers below are constructed,
        // so every one of them receives the same wrapper.
        this.bundleStoreProvider = dagger.internal.DoubleCheck.provider(new ReactStoreProvider(reactModule, this.reactConfigProvider, 1));
        // Combines ReactConfig with the BundleStore just built to yield the cached BundleVerifier
        // held in bundleStateProvider.
        this.bundleStateProvider = dagger.internal.DoubleCheck.provider(new LoadManagerFactory(reactModule, this.reactConfigProvider, this.bundleStoreProvider));
        // Cached BundleConfig built from ReactConfig. It is read by the unpacker, download
        // manager, sync pipeline, ReactPushManager and sync context factories.
        this.bundleConfigProvider = dagger.internal.DoubleCheck.provider(new ReactModuleFactory(reactModule, this.reactConfigProvider, 1));
        this.bundleUnpackerProvider = dagger.internal.DoubleCheck.provider(new UnpackOrTrackingFactory(reactModule, this.bundleStoreProvider, this.reactConfigProvider, this.bundleConfigProvider));
        this.dataStoreProvider = new DataStoreProvider(appUserComponent);
        this.reactDeviceConfigProvider = dagger.internal.DoubleCheck.provider(new com.dalveren.app.domain.interactor.InteractorFactory(this.dataStoreProvider, this.settingsStoreProvider, 2));
        this.secondaryRetrofitProvider = new SecondaryRetrofitProvider(appUserComponent);
        // Both Retrofit adapters must be assigned before the download manager factory on the next
        // line, their only reader.
        this.retrofitProvider = new RetrofitProvider(appUserComponent);
        // Arguments go in the order module, store, bundle config, SettingStore, then the cdn
        // Retrofit adapter before the primary one.
        this.reactDownloaderProvider = dagger.internal.DoubleCheck.provider(new DownloadManagerFactory(reactModule, this.bundleStoreProvider, this.bundleConfigProvider, this.settingStoreProvider, this.secondaryRetrofitProvider, this.retrofitProvider));
        this.syncPipelineProvider = dagger.internal.DoubleCheck.provider(new SyncTaskFactory(reactModule, this.reactConfigProvider, this.bundleStoreProvider, this.reactDeviceConfigProvider, this.bundleConfigProvider, this.reactDownloaderProvider));
        // Depends on the sync pipeline from the line above and on the BundleLoader. The
        // ReactPushManager factory reads this plugin downloader, so it has to be in place first.
        this.pluginDownloaderProvider = dagger.internal.DoubleCheck.provider(new DownloadTaskFactory(reactModule, this.bundleLoaderProvider, this.bundleStoreProvider, this.syncPipelineProvider, this.reactConfigProvider));
        // The SwitchingProvider is passed through a raw Provider cast so it can be wrapped by
        // DoubleCheck.provider and stored as the BundleListener binding.
        this.bundleListenerProvider = dagger.internal.DoubleCheck.provider((Provider) new SwitchingProvider(reactModule, this.reactConfigProvider, 2));
        // Cached LoadFallback built from ReactConfig and the BundleStore. Like the listener above,
        // it must be assigned before the ReactPushManager factory reads it.
        this.loadFallbackProvider = dagger.internal.DoubleCheck.provider(new MigrateManagerFactory(reactModule, this.reactConfigProvider, this.bundleStoreProvider));
        // Ten arguments, the module plus nine cached bindings built above. This must stay after
        // all of them: moving it higher would hand LoaderFactory a null for any field not yet set.
        this.bundleLoadManagerProvider = dagger.internal.DoubleCheck.provider(new LoaderFactory(reactModule, this.bundleStoreProvider, this.bundleStateProvider, this.bundleLoaderProvider, this.bundleUnpackerProvider, this.reactConfigProvider, this.pluginDownloaderProvider, this.bundleConfigProvider, this.bundleListenerProvider, this.loadFallbackProvider));
        this.appTrackerProvider = new AppTrackerProvider(appUserComponent);
        // Reads reactInstanceManagerProvider. A first get() on this tracer may therefore happen
        // before or after the manager exists, but both go through the same cached manager.
        this.reactStartupTracerProvider = dagger.internal.DoubleCheck.provider(new ReactStartupFactory(this.reactInstanceManagerProvider, this.reactConfigProvider, this.appTrackerProvider, this.settingConfigStoreProvider, 1));
        this.syncContextProvider = dagger.internal.DoubleCheck.provider(new SyncComponentFactory(reactModule, this.bundleLoaderProvider, this.bundleStoreProvider, this.pluginDownloaderProvider, this.bundleConfigProvider));
        this.diskManagerProvider = dagger.internal.DoubleCheck.provider(new com.dalveren.app.application.ServiceConfigDiskProvider(reactModule, this.reactConfigProvider, 2));
    }
    
    @Override
    public final UiEventBus uiEventBus() {
        final UiEventBus uiEventBus = this.appUserComponent.uiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        return uiEventBus;
    }
    
    @Override
    public final com.dalveren.app.network.tracking.TcpConnectionErrorTracker tcpConnectionErrorTracker() {
        final com.dalveren.app.network.tracking.TcpConnectionErrorTracker tcpConnectionErrorTracker = this.appUserComponent.trackingClient();
        Objects.requireNonNull(tcpConnectionErrorTracker, "Cannot return null from a non-@Nullable component method");
        return tcpConnectionErrorTracker;
    }
    
    @Override
    public final com.dalveren.app.network.processors.notification.EmailVerifiedProcessor.EmailVerifiedDependencies notificationFeedProcessor() {
        final com.dalveren.app.network.processors.notification.EmailVerifiedProcessor.EmailVerifiedDependencies emailVerifiedDependencies = this.appUserComponent.notificationFeedProcessor();
        Objects.requireNonNull(emailVerifiedDependencies, "Cannot return null from a non-@Nullable component method");
        return emailVerifiedDependencies;
    }
    
    @Override
    public final com.dalveren.app.data.store.ActionBoxStore dataStoreHolder() {
        final com.dalveren.app.data.store.ActionBoxStore actionBoxStore = this.appUserComponent.dataStoreHolder();
        Objects.requireNonNull(actionBoxStore, "Cannot return null from a non-@Nullable component method");
        return actionBoxStore;
    }
    
    @Override
    public final com.dalveren.addon.firebasetracker.FirebaseTrackerAddon firebaseTrackerAddon() {
        final com.dalveren.addon.firebasetracker.FirebaseTrackerAddon firebaseTrackerAddon = this.appUserComponent.firebaseTrackerAddon();
        Objects.requireNonNull(firebaseTrackerAddon, "Cannot return null from a non-@Nullable component method");
        return firebaseTrackerAddon;
    }
    
    @Override
    public final com.dalveren.filepreview.FilePreviewController filePreviewAddon() {
        final com.dalveren.filepreview.FilePreviewController filePreviewAddon = this.appUserComponent.filePreviewAddon();
        Objects.requireNonNull(filePreviewAddon, "Cannot return null from a non-@Nullable component method");
        return filePreviewAddon;
    }
    
    @Override
    public final com.dalveren.addon.shake.ShakeAddon shakeService() {
        final com.dalveren.addon.shake.ShakeAddon shakeAddon = this.appUserComponent.shakeService();
        Objects.requireNonNull(shakeAddon, "Cannot return null from a non-@Nullable component method");
        return shakeAddon;
    }
    
    @Override
    public final com.google.android.play.core.assetpacks.b1 assetPackManager() {
        final com.google.android.play.core.assetpacks.b1 assetPackManager = this.appUserComponent.assetPackManager();
        Objects.requireNonNull(assetPackManager, "Cannot return null from a non-@Nullable component method");
        return assetPackManager;
    }
    
    @Override
    public final com.dalveren.app.util.ConfigManager miscUtil() {
        final com.dalveren.app.util.ConfigManager configManager = this.appUserComponent.miscUtil();
        Objects.requireNonNull(configManager, "Cannot return null from a non-@Nullable component method");
        return configManager;
    }
    
    @Override
    public final com.dalveren.addon.datapoint.DataPointAddon dataPointService() {
        final com.dalveren.addon.datapoint.DataPointAddon dataPointAddon = this.appUserComponent.dataPointService();
        Objects.requireNonNull(dataPointAddon, "Cannot return null from a non-@Nullable component method");
        return dataPointAddon;
    }
    
    @Override
    public final com.ixbevo.merge_common.ccms2.CcmsConfig featureConfig() {
        final com.ixbevo.merge_common.ccms2.CcmsConfig ccmsConfig = this.appUserComponent.featureConfig();
        Objects.requireNonNull(ccmsConfig, "Cannot return null from a non-@Nullable component method");
        return ccmsConfig;
    }
    
    @Override
    public final com.dalveren.addon.modeldownloader.ModelDownloaderAddon modelDownloader() {
        final com.dalveren.addon.modeldownloader.ModelDownloaderAddon modelDownloaderAddon = this.appUserComponent.modelDownloader();
        Objects.requireNonNull(modelDownloaderAddon, "Cannot return null from a non-@Nullable component method");
        return modelDownloaderAddon;
    }
    
    @Override
    public final com.dalveren.app.util.AbTestManager appUtil() {
        final com.dalveren.app.util.AbTestManager abTestManager = this.appUserComponent.appUtil();
        Objects.requireNonNull(abTestManager, "Cannot return null from a non-@Nullable component method");
        return abTestManager;
    }
    
    @Override
    public final com.dalveren.addon.layoutinspector.LayoutInspectorAddon layoutInspectorAddon() {
        final com.dalveren.addon.layoutinspector.LayoutInspectorAddon layoutInspectorAddon = this.appUserComponent.layoutInspectorAddon();
        Objects.requireNonNull(layoutInspectorAddon, "Cannot return null from a non-@Nullable component method");
        return layoutInspectorAddon;
    }
    
    @Override
    public final com.dalveren.app.network.processors.file.FileProcessor fileProcessor() {
        final com.dalveren.app.network.processors.file.FileProcessor fileProcessor = this.appUserComponent.fileProcessor();
        Objects.requireNonNull(fileProcessor, "Cannot return null from a non-@Nullable component method");
        return fileProcessor;
    }
    
    @Override
    public final com.dalveren.addon.databridge.DataBridgePackageProvider dataBridgeService() {
        final com.dalveren.addon.databridge.DataBridgePackageProvider dataBridgePackageProvider = this.appUserComponent.dataBridgeService();
        Objects.requireNonNull(dataBridgePackageProvider, "Cannot return null from a non-@Nullable component method");
        return dataBridgePackageProvider;
    }
    
    @Override
    public final com.dalveren.app.data.store.noti.NotiBadgeRepository notificationStore() {
        final com.dalveren.app.data.store.noti.NotiBadgeRepository notiBadgeRepository = this.appUserComponent.notificationStore();
        Objects.requireNonNull(notiBadgeRepository, "Cannot return null from a non-@Nullable component method");
        return notiBadgeRepository;
    }
    
    @Override
    public final com.dalveren.addon.screenshot.ScreenshotController screenshotSettings() {
        final com.dalveren.addon.screenshot.ScreenshotController screenshotController = this.appUserComponent.screenshotSettings();
        Objects.requireNonNull(screenshotController, "Cannot return null from a non-@Nullable component method");
        return screenshotController;
    }
    
    @Override
    public final Retrofit cdnRetrofit() {
        final Retrofit retrofit = this.appUserComponent.cdnRetrofit();
        Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable component method");
        return retrofit;
    }
    
    @Override
    public final com.dalveren.addon.contactpicker.ContactPickerBase contactPicker() {
        final com.dalveren.addon.contactpicker.ContactPickerBase contactPickerBase = this.appUserComponent.contactPicker();
        Objects.requireNonNull(contactPickerBase, "Cannot return null from a non-@Nullable component method");
        return contactPickerBase;
    }
    
    @Override
    public final NotiSoundConfigStore notiSoundConfigStore() {
        final NotiSoundConfigStore notiSoundConfigStore = this.appUserComponent.notiSoundConfigStore();
        Objects.requireNonNull(notiSoundConfigStore, "Cannot return null from a non-@Nullable component method");
        return notiSoundConfigStore;
    }
    
    @Override
    public final com.dalveren.addon.datastore.DataStoreAddon dataStoreService() {
        final com.dalveren.addon.datastore.DataStoreAddon dataStoreAddon = this.appUserComponent.dataStoreService();
        Objects.requireNonNull(dataStoreAddon, "Cannot return null from a non-@Nullable component method");
        return dataStoreAddon;
    }
    
    @Override
    public final ShareConfigStore shareConfigStore() {
        final ShareConfigStore shareConfigStore = this.appUserComponent.shareConfigStore();
        Objects.requireNonNull(shareConfigStore, "Cannot return null from a non-@Nullable component method");
        return shareConfigStore;
    }
    
    @Override
    public final com.dalveren.app.data.store.LastSyncStore lastSyncStore() {
        final com.dalveren.app.data.store.LastSyncStore lastSyncStore = this.appUserComponent.cartCacheStore();
        Objects.requireNonNull(lastSyncStore, "Cannot return null from a non-@Nullable component method");
        return lastSyncStore;
    }
    
    @Override
    public final ShopeeApplication application() {
        final ShopeeApplication shopeeApplication = this.appUserComponent.application();
        Objects.requireNonNull(shopeeApplication, "Cannot return null from a non-@Nullable component method");
        return shopeeApplication;
    }
    
    @Override
    public final com.dalveren.app.network.processors.notification.PaymentVoiceNotificationProcessor.PaymentVoiceDependencies notificationSettingsProcessor() {
        final com.dalveren.app.network.processors.notification.PaymentVoiceNotificationProcessor.PaymentVoiceDependencies paymentVoiceDependencies = this.appUserComponent.notificationSettingsProcessor();
        Objects.requireNonNull(paymentVoiceDependencies, "Cannot return null from a non-@Nullable component method");
        return paymentVoiceDependencies;
    }
    
    @Override
    public final UserInfo userInfo() {
        final UserInfo userInfo = this.appUserComponent.userInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        return userInfo;
    }
    
    @Override
    public final com.dalveren.addon.toast.ToastAddon toastAddon() {
        final com.dalveren.addon.toast.ToastAddon toastAddon = this.appUserComponent.toastAddon();
        Objects.requireNonNull(toastAddon, "Cannot return null from a non-@Nullable component method");
        return toastAddon;
    }
    
    @Override
    public final com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor.ClientStatsHolder clientStatsHolder() {
        final com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor.ClientStatsHolder clientStatsHolder = this.appUserComponent.clientStatsHolder();
        Objects.requireNonNull(clientStatsHolder, "Cannot return null from a non-@Nullable component method");
        return clientStatsHolder;
    }
    
    @Override
    public final AppStatusStore appStatusStore() {
        final AppStatusStore appStatusStore = this.appUserComponent.appStatusStore();
        Objects.requireNonNull(appStatusStore, "Cannot return null from a non-@Nullable component method");
        return appStatusStore;
    }
    
    @Override
    public final com.dalveren.app.network.processors.action.folder.FolderPreviewDependencies folderPreviewDependencies() {
        final com.dalveren.app.network.processors.action.folder.FolderPreviewDependencies folderPreviewDependencies = this.appUserComponent.folderPreviewDependencies();
        Objects.requireNonNull(folderPreviewDependencies, "Cannot return null from a non-@Nullable component method");
        return folderPreviewDependencies;
    }
    
    
    @Override
    public final com.dalveren.addon.mediabrowser.MediaBrowserPackageBase mediaBrowser() {
        final com.dalveren.addon.mediabrowser.MediaBrowserPackageBase mediaBrowserPackageBase = this.appUserComponent.mediaBrowser();
        Objects.requireNonNull(mediaBrowserPackageBase, "Cannot return null from a non-@Nullable component method");
        return mediaBrowserPackageBase;
    }
    
    @Override
    public final com.dalveren.app.tutid.authimpl.TutIdAuthFetcher authTutIdAddon() {
        final com.dalveren.app.tutid.authimpl.TutIdAuthFetcher authTutIdAddon = this.appUserComponent.authTutIdAddon();
        Objects.requireNonNull(authTutIdAddon, "Cannot return null from a non-@Nullable component method");
        return authTutIdAddon;
    }
    
    @Override
    public final com.dalveren.addon.imagepicker.ImagePickerAddon imagePickerAddon() {
        final com.dalveren.addon.imagepicker.ImagePickerAddon imagePickerAddon = this.appUserComponent.imagePickerAddon();
        Objects.requireNonNull(imagePickerAddon, "Cannot return null from a non-@Nullable component method");
        return imagePickerAddon;
    }
    
    @Override
    public final com.dalveren.app.data.store.PermissionRequestStore permissionRequestStore() {
        final com.dalveren.app.data.store.PermissionRequestStore permissionRequestStore = this.appUserComponent.permissionRequestStore();
        Objects.requireNonNull(permissionRequestStore, "Cannot return null from a non-@Nullable component method");
        return permissionRequestStore;
    }
    
    @Override
    public final com.dalveren.app.manager.MessageManager messageManager() {
        final com.dalveren.app.manager.MessageManager messageManager = this.appUserComponent.messageManager();
        Objects.requireNonNull(messageManager, "Cannot return null from a non-@Nullable component method");
        return messageManager;
    }
    
    @Override
    public final com.dalveren.app.data.store.TokenStore tokenStore() {
        final com.dalveren.app.data.store.TokenStore tokenStore = this.appUserComponent.tokenStore();
        Objects.requireNonNull(tokenStore, "Cannot return null from a non-@Nullable component method");
        return tokenStore;
    }
    
    @Override
    public final com.dalveren.navigator.Navigator navigator() {
        final com.dalveren.navigator.Navigator navigator = this.appUserComponent.navigator();
        Objects.requireNonNull(navigator, "Cannot return null from a non-@Nullable component method");
        return navigator;
    }
    
    @Override
    public final com.dalveren.addon.inappreview.InAppReviewAddon inAppReviewAddon() {
        final com.dalveren.addon.inappreview.InAppReviewAddon inAppReviewAddon = this.appUserComponent.inAppReviewAddon();
        Objects.requireNonNull(inAppReviewAddon, "Cannot return null from a non-@Nullable component method");
        return inAppReviewAddon;
    }
    
    @Override
    public final com.dalveren.app.data.store.DeviceConfigStore configStore() {
        final com.dalveren.app.data.store.DeviceConfigStore configStore = this.appUserComponent.versionStore();
        Objects.requireNonNull(configStore, "Cannot return null from a non-@Nullable component method");
        return configStore;
    }
    
    @Override
    public final SettingConfigStore appConfig() {
        final SettingConfigStore configStore = this.appUserComponent.appConfig();
        Objects.requireNonNull(configStore, "Cannot return null from a non-@Nullable component method");
        return configStore;
    }
    
    @Override
    public final com.dalveren.app.pushnotification.NotificationListStore getNotificationListStore() {
        final com.dalveren.app.pushnotification.NotificationListStore notificationListStore = this.appUserComponent.getNotificationListStore();
        Objects.requireNonNull(notificationListStore, "Cannot return null from a non-@Nullable component method");
        return notificationListStore;
    }
    
    @Override
    public final com.dalveren.app.application.lifecycle.AppLifeCycleManager appLifeCycleManager() {
        final com.dalveren.app.application.lifecycle.AppLifeCycleManager appLifeCycleManager = this.appUserComponent.appLifeCycleManager();
        Objects.requireNonNull(appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
        return appLifeCycleManager;
    }
    
    @Override
    public final com.huawei.secure.android.common.encrypt.hash.b_2 hashProvider() {
        final com.huawei.secure.android.common.encrypt.hash.b_2 strongBoxHashAlgorithm = this.appUserComponent.hashProvider();
        Objects.requireNonNull(strongBoxHashAlgorithm, "Cannot return null from a non-@Nullable component method");
        return strongBoxHashAlgorithm;
    }
    
    @Override
    public final com.dalveren.addon.digitalsignature.DigitalSignatureAddon digitalSignatureAddon() {
        final com.dalveren.addon.digitalsignature.DigitalSignatureAddon digitalSignatureAddon = this.appUserComponent.digitalSignatureAddon();
        Objects.requireNonNull(digitalSignatureAddon, "Cannot return null from a non-@Nullable component method");
        return digitalSignatureAddon;
    }
    
    @Override
    public final com.dalveren.addon.bitracker.BiTrackerAddon biTrackerAddon() {
        final com.dalveren.addon.bitracker.BiTrackerAddon biTrackerAddon = this.appUserComponent.biTrackerAddon();
        Objects.requireNonNull(biTrackerAddon, "Cannot return null from a non-@Nullable component method");
        return biTrackerAddon;
    }
    
    @Override
    public final com.dalveren.addon.location.LocationProviderBase locationService() {
        final com.dalveren.addon.location.LocationProviderBase locationProviderBase = this.appUserComponent.locationService();
        Objects.requireNonNull(locationProviderBase, "Cannot return null from a non-@Nullable component method");
        return locationProviderBase;
    }
    
    @Override
    public final com.dalveren.app.network.http.api.NotiApi getNotiApi() {
        return this.appUserComponent.getNotiApi();
    }

    @Override
    public final com.dalveren.app.network.http.api.CookieApi cookieApi() {
        return this.appUserComponent.cookieApi();
    }

    @Override
    public final com.dalveren.app.spp.upgrade.UpgradeDialogManager forceUpgradeStore() {
        return this.appUserComponent.forceUpgradeStore();
    }
    
    @Override
    public final com.dalveren.app.util.friends.UpdateRelationInfoInteractor friendsUtil() {
        final com.dalveren.app.util.friends.UpdateRelationInfoInteractor updateRelationInfoInteractor = this.appUserComponent.friendsUtil();
        Objects.requireNonNull(updateRelationInfoInteractor, "Cannot return null from a non-@Nullable component method");
        return updateRelationInfoInteractor;
    }
    
    @Override
    public final com.dalveren.arch.network.store.NetworkStore networkStore() {
        final com.dalveren.arch.network.store.NetworkStore networkStore = this.appUserComponent.networkStore();
        Objects.requireNonNull(networkStore, "Cannot return null from a non-@Nullable component method");
        return networkStore;
    }
    
    @Override
    public final com.dalveren.addon.customeventfeatures.CustomEventFeaturesPackageProvider customEventAddon() {
        final com.dalveren.addon.customeventfeatures.CustomEventFeaturesPackageProvider customEventFeaturesPackageProvider = this.appUserComponent.customEventAddon();
        Objects.requireNonNull(customEventFeaturesPackageProvider, "Cannot return null from a non-@Nullable component method");
        return customEventFeaturesPackageProvider;
    }
    
    @Override
    public final com.dalveren.app.network.http.api.ApiService apiService() {
        final com.dalveren.app.network.http.api.ApiService apiService = this.appUserComponent.apiService();
        Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable component method");
        return apiService;
    }
    
    @Override
    public final com.dalveren.arch.network.NetworkConfig networkConfig() {
        final com.dalveren.arch.network.NetworkConfig networkConfig = this.appUserComponent.networkConfig();
        Objects.requireNonNull(networkConfig, "Cannot return null from a non-@Nullable component method");
        return networkConfig;
    }
    
    @Override
    public final com.dalveren.app.domain.interactor.UserInfoInteractor userInfoInteractor() {
        final com.dalveren.app.domain.interactor.UserInfoInteractor userInfoInteractor = this.appUserComponent.userInfoInteractor();
        Objects.requireNonNull(userInfoInteractor, "Cannot return null from a non-@Nullable component method");
        return userInfoInteractor;
    }
    
    @Override
    public final com.dalveren.addon.permissions.PermissionAddon permissionService() {
        final com.dalveren.addon.permissions.PermissionAddon permissionAddon = this.appUserComponent.permissionService();
        Objects.requireNonNull(permissionAddon, "Cannot return null from a non-@Nullable component method");
        return permissionAddon;
    }
    
    @Override
    public final UserLoginStore userLoginStore() {
        final UserLoginStore userLoginStore = this.appUserComponent.userLoginStore();
        Objects.requireNonNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
        return userLoginStore;
    }
    
    @Override
    public final com.dalveren.app.react.ReactManager reactManager() {
        // Returns the module's reactModule field, checked with a message naming a @Provides method
        // rather than a component method. getReactHelper() returns the same field without any
        // check.
        final com.dalveren.app.react.ReactManager reactManager = this.reactModule.reactModule;
        Objects.requireNonNull(reactManager, "Cannot return null from a non-@Nullable @Provides method");
        return reactManager;
    }
    
    @Override
    public final com.dalveren.addon.commonerrorhandler.CommonErrorHandler commonErrorHandlerAddon() {
        final com.dalveren.addon.commonerrorhandler.CommonErrorHandler commonErrorHandler = this.appUserComponent.commonErrorHandlerAddon();
        Objects.requireNonNull(commonErrorHandler, "Cannot return null from a non-@Nullable component method");
        return commonErrorHandler;
    }
    
    @Override
    public final OkHttpClient okHttpClient() {
        // Same parent okHttpClient() call as OkHttpClientProvider.get(), whose adapter is what the
        // interactor factory and getReactPushComponent() use.
        final OkHttpClient client = this.appUserComponent.okHttpClient();
        Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
        return client;
    }
    
    @Override
    public final com.dalveren.addon.share.ShareAddon shareAddon() {
        final com.dalveren.addon.share.ShareAddon shareAddon = this.appUserComponent.shareAddon();
        Objects.requireNonNull(shareAddon, "Cannot return null from a non-@Nullable component method");
        return shareAddon;
    }
    
    @Override
    public final com.dalveren.app.util.ResourceHelper resourceHelper() {
        final com.dalveren.app.util.ResourceHelper resourceHelper = this.appUserComponent.resourceHelper();
        Objects.requireNonNull(resourceHelper, "Cannot return null from a non-@Nullable component method");
        return resourceHelper;
    }
    
    @Override
    public final com.dalveren.addon.firebase_perf.FirebasePerfProvider firebasePerfTracker() {
        final com.dalveren.addon.firebase_perf.FirebasePerfProvider firebasePerfProvider = this.appUserComponent.firebasePerfTracker();
        Objects.requireNonNull(firebasePerfProvider, "Cannot return null from a non-@Nullable component method");
        return firebasePerfProvider;
    }
    
    @Override
    public final com.dalveren.addon.printer.PrinterAddon printerAddon() {
        final com.dalveren.addon.printer.PrinterAddon printerAddon = this.appUserComponent.printerAddon();
        Objects.requireNonNull(printerAddon, "Cannot return null from a non-@Nullable component method");
        return printerAddon;
    }
    
    @Override
    public final com.dalveren.addon.file.BaseFileModule fileAddon() {
        final com.dalveren.addon.file.BaseFileModule baseFileModule = this.appUserComponent.fileAddon();
        Objects.requireNonNull(baseFileModule, "Cannot return null from a non-@Nullable component method");
        return baseFileModule;
    }
    
    @Override
    public final com.dalveren.app.domain.interactor.noti.NotiInteractor notiInteractor() {
        final com.dalveren.app.domain.interactor.noti.NotiInteractor notiInteractor = this.appUserComponent.notiInteractor();
        Objects.requireNonNull(notiInteractor, "Cannot return null from a non-@Nullable component method");
        return notiInteractor;
    }
    
    @Override
    public final com.dalveren.app.web.processor.NotifyDidUpdateUserAddressProcessor.Dependencies webDataProcessor() {
        // Same parent webProcessor() call as webProcessor(); both accessors yield the
        // NotifyDidUpdateUserAddressProcessor dependencies.
        final com.dalveren.app.web.processor.NotifyDidUpdateUserAddressProcessor.Dependencies webProcessor = this.appUserComponent.webProcessor();
        Objects.requireNonNull(webProcessor, "Cannot return null from a non-@Nullable component method");
        return webProcessor;
    }
    
    @Override
    public final FollowCounter followCounter() {
        // Returns the FollowCounter the parent provides. Whether it has its store set is the
        // parent's concern; only inject(FollowCounter) in this class writes that store.
        final FollowCounter followCounter = this.appUserComponent.followCounter();
        Objects.requireNonNull(followCounter, "Cannot return null from a non-@Nullable component method");
        return followCounter;
    }
    
    @Override
    public final com.dalveren.app.network.http.api.ShopeeSgOtherApi apiEndpoint() {
        final com.dalveren.app.network.http.api.ShopeeSgOtherApi apiEndpoint = this.appUserComponent.apiEndpoint();
        Objects.requireNonNull(apiEndpoint, "Cannot return null from a non-@Nullable component method");
        return apiEndpoint;
    }
    
    @Override
    public final com.dalveren.addon.datapoint.DataPointAddon dataPointAddon() {
        // Calls the parent's dataPointService(), the same method dataPointService() uses, so both
        // accessors return one binding.
        final com.dalveren.addon.datapoint.DataPointAddon dataPointAddon = this.appUserComponent.dataPointService();
        Objects.requireNonNull(dataPointAddon, "Cannot return null from a non-@Nullable component method");
        return dataPointAddon;
    }
    
    @Override
    public final com.dalveren.addon.filepicker.FilePickerAddon filePickerAddon() {
        final com.dalveren.addon.filepicker.FilePickerAddon filePickerAddon = this.appUserComponent.filePickerAddon();
        Objects.requireNonNull(filePickerAddon, "Cannot return null from a non-@Nullable component method");
        return filePickerAddon;
    }
    
    
    @Override
    public final com.dalveren.app.data.store.NotiStore dataStore() {
        final com.dalveren.app.data.store.NotiStore dataStore = this.appUserComponent.dataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        return dataStore;
    }
    
    @Override
    public final com.dalveren.app.react.processor.PageDidMountProcessor.PageDidMountHolder reactEventProcessor() {
        // Alias of reactProcessor(): both call the parent's reactProcessor() and check the result.
        final com.dalveren.app.react.processor.PageDidMountProcessor.PageDidMountHolder reactEventProcessor = this.appUserComponent.reactProcessor();
        Objects.requireNonNull(reactEventProcessor, "Cannot return null from a non-@Nullable component method");
        return reactEventProcessor;
    }
    
    @Override
    public final NotiSoundPrefs notiSoundPrefs() {
        final NotiSoundPrefs notiSoundPrefs = this.appUserComponent.notiSoundPrefs();
        Objects.requireNonNull(notiSoundPrefs, "Cannot return null from a non-@Nullable component method");
        return notiSoundPrefs;
    }
    
    @Override
    public final com.dalveren.app.tracking.firebase.ReactStartupTracer getFirebaseTracker() {
        // Returns the cached ReactStartupTracer; the first call builds it, which also reaches the
        // ReactInstanceManager provider it was wired with.
        return this.reactStartupTracerProvider.get();
    }
    
    @Override
    public final com.ixtefen.reactpush.v0.ReactPushManager getReactPushManager() {
        // The first call constructs the ReactPushManager through LoaderFactory; later calls return
        // that same instance from the DoubleCheck cache.
        return this.bundleLoadManagerProvider.get();
    }
    
    public final com.ixtefen.reactpush.store.BundleStore bundleStore() {
        // Not an interface override, but it shares the cache the bundle-push factories use.
        // Callers receive the same BundleStore instance those objects were wired with.
        return this.bundleStoreProvider.get();
    }
    
    public final com.ixtefen.reactpush.v1.load.BundleLoader bundleLoader() {
        // Returns the cached BundleLoader, the one shared with the ReactInstanceManager and
        // ReactPushManager factories.
        return this.bundleLoaderProvider.get();
    }
    
    public final com.ixtefen.reactpush.v0.SyncPipeline syncPipeline() {
        // Returns the cached SyncPipeline, the same instance the plugin downloader was wired with.
        return this.syncPipelineProvider.get();
    }
    
    public final ReactPushComponent getReactPushComponent() {
        // Creates a new ReactPushComponent on each call, with nothing cached here. Every instance
        // shares only the OkHttpClient adapter, which asks the parent for its client on each
        // get().
        return new ReactPushComponent(this.okHttpClientProvider);
    }
    
    @Override
    public final com.dalveren.app.react.config.ReactConfig getReactConfig() {
        // Returns the single cached ReactConfig, the same object handed to every factory built
        // from reactConfigProvider.
        return this.reactConfigProvider.get();
    }
    
    public final ReactInstanceManager reactInstanceManager() {
        // Non-override accessor backed by the cached provider; getReactInstanceManager() delegates
        // here, so both return one instance.
        return this.reactInstanceManagerProvider.get();
    }
    
    @Override
    public final ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager();
    }
    
    @Override
    public final com.dalveren.app.react.ReactManager getReactHelper() {
        // Unchecked read of the module's reactModule field; reactManager() returns the same field
        // but throws if it is null.
        return this.reactModule.reactModule;
    }
    
    // Each of the providers below exposes one provision method of the parent component.
    public static final class AppTrackerProvider implements Provider {
        /**
         * Captured once at construction. get() consults it on every call, so this adapter never
         * holds the tracker itself.
         */
        public final com.dalveren.app.appuser.AppUserComponent appUserComponent;
        
        public AppTrackerProvider(final com.dalveren.app.appuser.AppUserComponent appUserComponent) {
            this.appUserComponent = appUserComponent;
        }
        
        @Override
        public final Object get() {
            // Each get() asks the parent again and rejects null. The only reader, the startup
            // tracer factory, sits behind a DoubleCheck wrapper, so the tracer is built with at
            // most one call here per component.
            final com.dalveren.app.util.AppTracker appTracker = this.appUserComponent.appTracker();
            Objects.requireNonNull(appTracker, "Cannot return null from a non-@Nullable component method");
            return appTracker;
        }
    }
    
    /**
     * Declared as a raw Provider, so get() returns Object. Its only reader,
     * DownloadManagerFactory, receives it as the primary Retrofit argument.
     */
    public static final class RetrofitProvider implements Provider {
        public final com.dalveren.app.appuser.AppUserComponent appUserComponent;
        
        public RetrofitProvider(final com.dalveren.app.appuser.AppUserComponent appUserComponent) {
            this.appUserComponent = appUserComponent;
        }
        
        @Override
        public final Object get() {
            // The primary binding. SecondaryRetrofitProvider below differs only in calling
            // cdnRetrofit().
            final Retrofit retrofit = this.appUserComponent.retrofit();
            Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable component method");
            return retrofit;
        }
    }
    
    /**
     * Raw Provider over the parent's cdnRetrofit(). It is passed to DownloadManagerFactory ahead
     * of RetrofitProvider.
     */
    public static final class SecondaryRetrofitProvider implements Provider {
        public final com.dalveren.app.appuser.AppUserComponent appUserComponent;
        
        public SecondaryRetrofitProvider(final com.dalveren.app.appuser.AppUserComponent appUserComponent) {
            this.appUserComponent = appUserComponent;
        }
        
        @Override
        public final Object get() {
            // Asks the parent for the cdn Retrofit on every get(), unlike the cached bindings
            // built from it.
            final Retrofit retrofit = this.appUserComponent.cdnRetrofit();
            Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable component method");
            return retrofit;
        }
    }
    
    /**
     * Despite the adapter's name, get() calls the parent's deviceStore(), not localStore() or
     * dataStore().
     */
    public static final class DataStoreProvider implements Provider {
        public final com.dalveren.app.appuser.AppUserComponent appUserComponent;
        
        public DataStoreProvider(final com.dalveren.app.appuser.AppUserComponent appUserComponent) {
            this.appUserComponent = appUserComponent;
        }
        
        @Override
        public final Object get() {
            // Each get() hits the parent's deviceStore(); since the consuming InteractorFactory is
            // cached, that happens at most once per component through this path.
            final DataStore dataStore = this.appUserComponent.deviceStore();
            Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
            return dataStore;
        }
    }
    
    /**
     * Wraps the parent's fileStorage(). Its only local reader is the uncached
     * ShopeeReactPackageProvider.
     */
    public static final class FileStorageProvider implements Provider {
        public final com.dalveren.app.appuser.AppUserComponent appUserComponent;
        
        public FileStorageProvider(final com.dalveren.app.appuser.AppUserComponent appUserComponent) {
            this.appUserComponent = appUserComponent;
        }
        
        @Override
        public final Object get() {
            final com.dalveren.core.filestorage.FileStorage fileStorage = this.appUserComponent.fileStorage();
            Objects.requireNonNull(fileStorage, "Cannot return null from a non-@Nullable component method");
            return fileStorage;
        }
    }
    
    /**
     * Wraps the parent's okHttpClient(). It is read by the uncached InteractorFactory and by every
     * ReactPushComponent that getReactPushComponent() creates.
     */
    public static final class OkHttpClientProvider implements Provider {
        public final com.dalveren.app.appuser.AppUserComponent appUserComponent;
        
        public OkHttpClientProvider(final com.dalveren.app.appuser.AppUserComponent appUserComponent) {
            this.appUserComponent = appUserComponent;
        }
        
        @Override
        public final Object get() {
            // No caching at this level: every get() goes to the parent, so a new
            // ReactPushComponent sees whatever client the parent binds at that moment.
            final OkHttpClient client = this.appUserComponent.okHttpClient();
            Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
            return client;
        }
    }
    
    /**
     * Wraps the parent's sharingManager() and feeds only the package provider.
     */
    public static final class SharingManagerProvider implements Provider {
        public final com.dalveren.app.appuser.AppUserComponent appUserComponent;
        
        public SharingManagerProvider(final com.dalveren.app.appuser.AppUserComponent appUserComponent) {
            this.appUserComponent = appUserComponent;
        }
        
        @Override
        public final Object get() {
            final com.dalveren.sharing.SharingManager sharingManager = this.appUserComponent.sharingManager();
            Objects.requireNonNull(sharingManager, "Cannot return null from a non-@Nullable component method");
            return sharingManager;
        }
    }
    
    /**
     * Wraps the parent's settingConfigStore(). It feeds the package provider and the startup
     * tracer factory.
     */
    public static final class SettingConfigStoreProvider implements Provider {
        public final com.dalveren.app.appuser.AppUserComponent appUserComponent;
        
        public SettingConfigStoreProvider(final com.dalveren.app.appuser.AppUserComponent appUserComponent) {
            this.appUserComponent = appUserComponent;
        }
        
        @Override
        public final Object get() {
            final SettingConfigStore settingConfigStore = this.appUserComponent.settingConfigStore();
            Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
            return settingConfigStore;
        }
    }
    
    /**
     * Wraps the parent's networkEventBus(), not eventBus(). This is the bus the interactor and
     * package factories receive.
     */
    public static final class NetworkEventBusProvider implements Provider {
        public final com.dalveren.app.appuser.AppUserComponent appUserComponent;
        
        public NetworkEventBusProvider(final com.dalveren.app.appuser.AppUserComponent appUserComponent) {
            this.appUserComponent = appUserComponent;
        }
        
        @Override
        public final Object get() {
            final NetworkEventBus networkEventBus = this.appUserComponent.networkEventBus();
            Objects.requireNonNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
            return networkEventBus;
        }
    }
    
    /**
     * Wraps the parent's settingsStore(). It feeds ReactConfigFactory and the cached
     * InteractorFactory for the device config.
     */
    public static final class SettingsStoreProvider implements Provider {
        public final com.dalveren.app.appuser.AppUserComponent appUserComponent;
        
        public SettingsStoreProvider(final com.dalveren.app.appuser.AppUserComponent appUserComponent) {
            this.appUserComponent = appUserComponent;
        }
        
        @Override
        public final Object get() {
            final com.dalveren.app.data.store.SettingsStore settingsStore = this.appUserComponent.settingsStore();
            Objects.requireNonNull(settingsStore, "Cannot return null from a non-@Nullable component method");
            return settingsStore;
        }
    }
    
    /**
     * Wraps the parent's settingStore(). It feeds ReactConfigFactory, the package provider and the
     * download manager factory.
     */
    public static final class SettingStoreProvider implements Provider {
        public final com.dalveren.app.appuser.AppUserComponent appUserComponent;
        
        public SettingStoreProvider(final com.dalveren.app.appuser.AppUserComponent appUserComponent) {
            this.appUserComponent = appUserComponent;
        }
        
        @Override
        public final Object get() {
            final SettingStore settingStore = this.appUserComponent.settingStore();
            Objects.requireNonNull(settingStore, "Cannot return null from a non-@Nullable component method");
            return settingStore;
        }
    }

    @Override
    public final com.dalveren.app.network.http.api.HttpApi httpApi() {
        // Forwards the parent's httpApi() with the usual non-null check, so a null binding fails
        // here rather than at the caller.
        com.dalveren.app.network.http.api.HttpApi value = this.appUserComponent.httpApi();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.dalveren.app.util.CacheUtil localeUtil() {
        com.dalveren.app.util.CacheUtil value = this.appUserComponent.localeUtil();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.renvemex.network.app.client.AppClient appClient() {
        com.renvemex.network.app.client.AppClient value = this.appUserComponent.appClient();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.dalveren.app.util.TimeSyncUtil timeSyncUtil() {
        com.dalveren.app.util.TimeSyncUtil value = this.appUserComponent.timeSyncUtil();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.dalveren.app.data.store.ImageStore authStore() {
        // Returns the ImageStore type from the parent's authStore(). The accessor's name and type
        // differ, and callers get exactly the type declared here.
        com.dalveren.app.data.store.ImageStore value = this.appUserComponent.authStore();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.dalveren.app.util.ConfigUtil configUtil() {
        com.dalveren.app.util.ConfigUtil value = this.appUserComponent.configUtil();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.dalveren.app.manager.SessionManager sessionManager() {
        // Forwards the parent's sessionManager() after a null check. sessionStore() is a separate
        // parent lookup.
        com.dalveren.app.manager.SessionManager value = this.appUserComponent.sessionManager();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.dalveren.app.manager.ConnectionManager connectionManager() {
        com.dalveren.app.manager.ConnectionManager value = this.appUserComponent.connectionManager();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.dalveren.app.util.tcp.TcpClient tcpClient() {
        com.dalveren.app.util.tcp.TcpClient value = this.appUserComponent.tcpClient();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.dalveren.luban.common.utils.app.AppInfoHolder appInfoStore() {
        com.dalveren.luban.common.utils.app.AppInfoHolder value = this.appUserComponent.appInfoStore();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.dalveren.app.manager.PushManager pushManager() {
        // Null-checked forward of the parent's pushManager(). This component stores no reference
        // to the manager.
        com.dalveren.app.manager.PushManager manager = this.appUserComponent.pushManager();
        Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
        return manager;
    }

    @Override
    public final com.dalveren.app.ui.home.IndexPageStatus indexPageStatus() {
        com.dalveren.app.ui.home.IndexPageStatus status = this.appUserComponent.indexPageStatus();
        Objects.requireNonNull(status, "Cannot return null from a non-@Nullable component method");
        return status;
    }

    @Override
    public final com.dalveren.app.util.redirect.RedirectValidator redirectValidator() {
        // Forwards the parent's redirectValidator() with the non-null check.
        // deeplinkWhitelistStore() is a separate parent binding.
        com.dalveren.app.util.redirect.RedirectValidator validator = this.appUserComponent.redirectValidator();
        Objects.requireNonNull(validator, "Cannot return null from a non-@Nullable component method");
        return validator;
    }

    @Override
    public final com.dalveren.addon.socialaccount.SocialAccountRequest socialAccountService() {
        // Unchecked pass-through of the parent's socialAccountService(). socialAccountRequest()
        // returns the same type from a different parent method and rejects null, while this one
        // lets a null through.
        return this.appUserComponent.socialAccountService();
    }
}
