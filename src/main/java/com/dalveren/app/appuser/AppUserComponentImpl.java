/*
 * Builds the per-user dependency graph on top of an application-wide parent component and hands
 * its objects out through the AppUserComponent interface. The constructor wires every provider
 * once, in dependency order, from the user module and the parent. Most providers are wrapped in
 * Dagger's DoubleCheck, so each object is made on its first get() and then reused for the life of
 * this component. Accessors come in three kinds: ones that forward a parent object, most of them
 * null-checked; ones that return a cached provider's object; and ones that assemble a new
 * processor or interactor per call from both sources. The nested Provider classes are uncached
 * bridges that let module factories read parent objects lazily, and many later public methods are
 * aliases that return what another accessor returns.
 */
package com.dalveren.app.appuser;

import com.path.android.jobqueue.JobManager;
import com.dalveren.app.application.ApiServiceProvider2;
import com.dalveren.app.application.ApplicationComponent;
import com.dalveren.app.application.JobManagerProvider;
import com.dalveren.app.application.MallApiProvider;
import com.dalveren.app.application.MallClientContactPickerProvider;
import com.dalveren.app.application.MiscAddonProvider;
import com.dalveren.app.application.ObjectServiceProvider;
import com.dalveren.app.application.ServiceProvider;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.SwitchingProvider;
import com.dalveren.app.data.store.AppStatusStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;
import com.dalveren.app.data.store.jobdispatcher.ReactJobConfigStore;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.FollowCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.util.LanguageHelper;
import com.dalveren.app.util.TimeUtil;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Keeps one field per provider so that accessors and later providers share the same cached
 * instances. Each field is assigned in the constructor and only read afterwards by the methods
 * below.
 */
public final class AppUserComponentImpl implements AppUserComponent {
    /**
     * The parent graph. Forwarding accessors and the nested bridge providers call it on every
     * request, so this component never caches the parent's objects a second time.
     */
    public final ApplicationComponent applicationComponent;
    /**
     * Cached by DoubleCheck, so every processor built below that asks for user info receives the
     * same UserInfo object for as long as this component lives.
     */
    public Provider<UserInfo> userInfoProvider;
    /**
     * Filled by DatabaseManager.getInstance on the first get() and held from then on.
     * pointStore(), sppConfigProcessor() and the badge store provider all read through this field.
     */
    public Provider<com.dalveren.app.database.DatabaseManager> pointStoreProvider;
    public Provider<com.dalveren.app.data.store.DeviceInfoStore> deviceInfoStoreProvider;
    /**
     * An uncached bridge to the parent's application, stored once so the several factories that
     * need it share one bridge object.
     */
    public ShopeeApplicationProvider shopeeApplicationProvider;
    /**
     * An uncached bridge to the parent's device store, shared by the config manager, AB-test,
     * tracking and following wiring.
     */
    public DeviceStoreProvider deviceStoreProvider;
    /**
     * Cached ConfigManager built by CcmsStoreFactory from the application bridge, the cached user
     * info and the device store bridge. miscUtil() and userManager() both return its single
     * object.
     */
    public Provider<com.dalveren.app.util.ConfigManager> userManagerProvider;
    public RetrofitProvider retrofitProvider;
    public AppEventBusProvider appEventBusProvider;
    public Provider<com.dalveren.app.util.FeatureToggleReader> featureToggleManagerProvider;
    /**
     * Holds the one cached AbTestManager. appUtil(), loginSessionHelper() and
     * loginStatusProcessor() all read it, and the data bridge factory receives this provider.
     */
    public Provider<com.dalveren.app.util.AbTestManager> loginSessionHelperProvider;
    public Provider<AppStatusStore> appStatusStoreProvider;
    public Provider<com.dalveren.app.data.store.ActionBoxStore> actionStoreProvider;
    /**
     * Cached NotiApi created from the Retrofit bridge. notificationApi(), actionReadInteractor()
     * and activityNotificationProcessor() all get this same object.
     */
    public Provider<com.dalveren.app.network.http.api.NotiApi> notificationApiProvider;
    /**
     * Cached NotiStore. dataStore(), notificationCountStore(), the lazy handle in
     * notificationProcessor(), activityNotificationProcessor() and the noti bridge factory all
     * reach this one object.
     */
    public Provider<com.dalveren.app.data.store.NotiStore> notificationCountStoreProvider;
    public Provider<FollowCounter> followCounterProvider;
    public SettingConfigStoreProvider settingConfigStoreProvider;
    public Provider<ReactJobConfigStore> reactJobConfigStoreProvider;
    public Provider<DataPointJobConfigStore> dataPointJobConfigStoreProvider;
    public Provider<com.dalveren.app.data.store.RatingStore> userPreferenceStoreProvider;
    public Provider<com.dalveren.addon.socialaccount.SocialAccountRequest> socialAccountAddonProvider;
    public Provider<com.dalveren.addon.youtubeaccount.YoutubeAccountAddon> youtubeAccountAddonProvider;
    public Provider<com.dalveren.app.tracking.TrackingConfig> trackingManagerProvider;
    public Provider<com.dalveren.app.ui.tracklog.TrackLogger> trackLogManagerProvider;
    public Provider<com.dalveren.friendcommon.external.module.baseinterface.BaseInterface> friendModuleProvider;
    public Provider<com.dalveren.app.network.http.api.NonceApi> shopApiProvider;
    public Provider<com.dalveren.app.network.http.api.UserApi> itemApiProvider;
    public Provider<com.dalveren.app.network.http.api.ApiService> accountApiProvider;
    public Provider<com.dalveren.app.network.http.api.SgApi> chatApiProvider;
    public Provider<com.dalveren.app.network.http.api.SgHostApi> secondaryChatApiProvider;
    public ReactAppDataProvider reactAppDataProvider;
    public Provider<com.dalveren.app.data.store.noti.NotiDaoStore> notiCountCacheProvider;
    public Provider<com.dalveren.app.data.store.noti.NotiFolderCountStore> notiCountPrefsProvider;
    /**
     * A plain factory, not wrapped in DoubleCheck, that combines the cached noti cache and noti
     * prefs providers. This component keeps nothing it produces.
     */
    public com.dalveren.app.data.store.noti.NotiCountWriterFactory notiCountFactory;
    public Provider<com.dalveren.app.data.store.ActionRequiredStore> badgeStoreProvider;
    /**
     * A plain factory over the count writer factory, the badge store and the NotiStore.
     * notificationStore() calls its get() directly, so this component keeps no NotiBadgeRepository
     * of its own.
     */
    public NotiStoreFactory notiBridgeFactory;
    public DraftStoreProvider draftStoreProvider;
    public Provider<com.dalveren.app.data.store.NotiSoundPrefs> userDataStoreProvider;
    /**
     * Assigned the same provider object as userDataStoreProvider. userDataStore() and
     * notiSoundPrefs() therefore return one NotiSoundPrefs instance.
     */
    public Provider<com.dalveren.app.data.store.NotiSoundPrefs> notiSoundPrefsProvider;
    public HomeHelperProvider homeHelperProvider;
    public UserStoreProvider userStoreProvider;
    public JobManagerProvider jobManagerProvider;
    public Provider<com.dalveren.addon.databridge.impl.DataBridgeConfig> dataBridgeImplProvider;
    public Provider<com.dalveren.addon.biometricauth.impl.store.EncryptedPrefsStore> biometricAuthStoreProvider;
    public PermissionStoreProvider permissionStoreProvider;
    public PermissionsImplProvider permissionsImplProvider;
    public Provider<com.dalveren.addon.permissions.PermissionAddon> permissionAddonProvider;
    public Provider<com.dalveren.addon.filedownloader.FileDownloaderAddon> fileDownloaderAddonProvider;
    public Provider<com.dalveren.addon.datastore.DataStoreAddon> dataStoreAddonProvider;
    /**
     * The same NonceApi type as shopApiProvider but from a different factory. Each field caches
     * its own object, so the two are distinct instances.
     */
    public Provider<com.dalveren.app.network.http.api.NonceApi> userInfoApiProvider;
    public Provider<com.dalveren.addon.userinfo.UserInfoModuleProvider> userInfoAddonProvider;
    public Provider<com.dalveren.addon.authentication.AuthenticationPackage> authenticationAddonProvider;
    public Provider<com.dalveren.addon.biometricauth.BiometricAuthAddon> biometricAuthAddonProvider;
    public Provider<com.dalveren.addon.biometricauth2.BiometricAuth2Addon> biometricAuth2AddonProvider;
    public LocationCacheProvider locationCacheProvider;
    public com.dalveren.app.application.MiscServiceProvider locationConfigProvider;
    public AppLifeCycleManagerProvider appLifeCycleManagerProvider;
    public Provider<com.dalveren.addon.location.impl.LocationProviderImpl> locationServiceProvider;
    public Provider<com.dalveren.addon.location.LocationProviderBase> locationAddonProvider;
    public ContactApiProvider contactApiProvider;
    /**
     * These plain factories form a chain, each handed to the next: follow prefs, then the follow
     * user manager, the following helper and two wrapping factories, ending in the cached data
     * point addon. Read each link's role from the constructor wiring rather than from the field
     * name.
     */
    public NotiProviderFactory followPrefsFactory;
    public CcmsStoreFactory userManagerFactory;
    /**
     * Constructed directly during wiring, not wrapped as a provider. It takes the bus bridge,
     * device store bridge, setting store bridge, cached friend module and the follow user manager
     * factory.
     */
    public com.dalveren.app.ui.follow.following.FollowingHelper followingHelper;
    public SoundAndDownloaderFactory userDataStoreFactory;
    public NotiPageFactory notificationCountStoreFactory;
    public Provider<com.dalveren.addon.datapoint.DataPointAddon> dataPointAddonProvider;
    public Provider<com.dalveren.addon.modeldownloader.ModelDownloaderAddon> modelDownloaderAddonProvider;
    public ActivityTrackerProvider activityTrackerProvider;
    public Provider<com.dalveren.addon.screenshot.ScreenshotController> screenshotControllerProvider;
    public Provider<com.dalveren.addon.screenshot.ScreenshotAddon> screenshotAddonProvider;
    public Provider<com.dalveren.addon.imagepicker.ImagePickerAddon> imagePickerAddonProvider;
    public Provider<com.dalveren.addon.mediabrowser.MediaBrowserPackageBase> mediaBrowserAddonProvider;
    public Provider<com.dalveren.addon.contactpicker.ContactPicker> contactPickerProvider;
    public Provider<com.dalveren.addon.contactpicker.ContactPickerBase> contactPickerAddonProvider;
    public PushManagerProvider pushManagerProvider;
    public Provider<com.dalveren.addon.databridge.DataBridge> dataBridgeProvider;
    public Provider<com.dalveren.addon.databridge.DataBridgePackageProvider> dataBridgeAddonProvider;
    public Provider<com.dalveren.addon.shake.ShakeAddon> shakeAddonProvider;
    public Provider<com.dalveren.addon.progress.AbstractProgressAddon> progressAddonProvider;
    public Provider<com.dalveren.app.network.http.api.ShopeeSgOtherApi> orderApiProvider;

    /**
     * Wires the whole graph in one pass. Order matters: each step reads earlier fields into
     * locals, and a field read before it is assigned is still null, so moving a step above its
     * inputs would hand null to a factory. The wrapped providers' objects are made on first get(),
     * not here. DoubleCheck keeps each one behind a lock so that concurrent first calls still
     * build only once.
     */
    public AppUserComponentImpl(AppUserModule module, ApplicationComponent component) {
        applicationComponent = component;
        // UserInfoProvider2 is built over the module with 0 as given. DoubleCheck keeps its first
        // result, so every user-info reader in this component shares that result.
        userInfoProvider = dagger.internal.DoubleCheck.provider(new UserInfoProvider2(module, 0));
        // A method reference serves as the Provider. getInstance runs once, on the first get(),
        // and its result is kept.
        this.pointStoreProvider = dagger.internal.DoubleCheck.provider(com.dalveren.app.database.DatabaseManager::getInstance);
        // The chained assignment stores the bridge both in the field and in a local, and the local
        // is what the next factory receives.
        ShopeeApplicationProvider applicationForUserManager = shopeeApplicationProvider = new ShopeeApplicationProvider(component);
        DeviceStoreProvider deviceStoreForUserManager = this.deviceStoreProvider = new DeviceStoreProvider(component);
        Provider<UserInfo> userInfoForUserManager = userInfoProvider;
        // The raw Provider cast lets the factory fit the ConfigManager field without a generic
        // check. Any type mismatch would surface as ClassCastException at the accessor that uses
        // the result, not here.
        userManagerProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) new CcmsStoreFactory(module, applicationForUserManager, userInfoForUserManager, deviceStoreForUserManager));
        retrofitProvider = new RetrofitProvider(component);
        AppEventBusProvider eventBusForFeatureToggles = appEventBusProvider = new AppEventBusProvider(component);
        // SwitchingProvider takes the event bus bridge and the int 1. Its cached wrapper goes into
        // the field and into the raw local featureToggles, which the AB-test factory receives
        // next.
        Provider featureToggles = featureToggleManagerProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) new SwitchingProvider(module, eventBusForFeatureToggles, 1));
        ShopeeApplicationProvider applicationForLoginSession = shopeeApplicationProvider;
        RetrofitProvider retrofitForLoginSession = retrofitProvider;
        Provider<UserInfo> userInfoForLoginSession = userInfoProvider;
        DeviceStoreProvider deviceStoreForLoginSession = this.deviceStoreProvider;
        // Takes the application, Retrofit, user info and device store bridges plus the cached
        // feature-toggle provider. The AbTestManager is therefore built against the same provider
        // object that featureToggleManager() reads.
        loginSessionHelperProvider = dagger.internal.DoubleCheck.provider(new AbTestingFactory(module, applicationForLoginSession, retrofitForLoginSession, userInfoForLoginSession, deviceStoreForLoginSession, featureToggles));
        // ActivityFactory with 1 backs the app status store. appStatusStore(),
        // checkLoginInteractor() and authProcessor() all get this cached object.
        appStatusStoreProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) new com.dalveren.app.activity.ActivityFactory(module, 1));
        // DataStoreProvider with 3 backs the action box store. Every noti interactor and processor
        // below, together with dataStoreHolder() and actionStore(), shares this one cached
        // instance.
        actionStoreProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) new com.dalveren.app.application.DataStoreProvider(module, 3));
        RetrofitProvider retrofitForNotificationApi = retrofitProvider;
        notificationApiProvider = dagger.internal.DoubleCheck.provider(new ThApiServiceProvider(module, (Provider) retrofitForNotificationApi));
        // NotiPageFactory with 0 backs the NotiStore. The same class appears again in the follow
        // chain with 1, and each use caches its own result.
        notificationCountStoreProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) new NotiPageFactory(module, 0));
        // Cached counter from CounterProvider with 2. followCounter() returns this object, while
        // inject(FollowCounter) separately fills the store field of any counter passed to it.
        followCounterProvider = dagger.internal.DoubleCheck.provider(new com.dalveren.app.activity.CounterProvider(module, 2));
        SettingConfigStoreProvider settingConfigForReactJobs = settingConfigStoreProvider = new SettingConfigStoreProvider(component);
        // Both job config stores read the setting config bridge, and each is cached by its own
        // DoubleCheck.
        reactJobConfigStoreProvider = dagger.internal.DoubleCheck.provider(new ReactModuleFactory(module, settingConfigForReactJobs, 0));
        SettingConfigStoreProvider settingConfigForDataPointJobs = settingConfigStoreProvider;
        dataPointJobConfigStoreProvider = dagger.internal.DoubleCheck.provider(new ReactPushFactory(module, settingConfigForDataPointJobs, 0));
        // BiometricRatingFactory with 1 backs the rating store. With 0 it backs
        // biometricAuthStoreProvider further down, and the two caches are separate.
        userPreferenceStoreProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) new BiometricRatingFactory(module, 1));
        AppEventBusProvider eventBusForSocialAccount = appEventBusProvider;
        RetrofitProvider retrofitForSocialAccount = retrofitProvider;
        // Cached social account request over the bus and Retrofit bridges. The YouTube factory on
        // the next line receives this cached provider rather than a fresh factory.
        Provider socialAccount = socialAccountAddonProvider = dagger.internal.DoubleCheck.provider(new ShopeeServiceFactory(module, eventBusForSocialAccount, retrofitForSocialAccount));
        ShopeeApplicationProvider applicationForYoutubeAccount = shopeeApplicationProvider;
        youtubeAccountAddonProvider = dagger.internal.DoubleCheck.provider(new YoutubeAccountFactory(module, applicationForYoutubeAccount, socialAccount));
        SettingConfigStoreProvider settingConfigForTracking = settingConfigStoreProvider;
        DeviceStoreProvider deviceStoreForTracking = this.deviceStoreProvider;
        // Built from the setting config and device store bridges. trackingService() and
        // trackingManager() return its cached object.
        trackingManagerProvider = dagger.internal.DoubleCheck.provider(new TrackingFactory(module, settingConfigForTracking, deviceStoreForTracking));
        // WebCacheFactory with 1 backs the track-log manager. The web cache store further down
        // builds the same class with 0.
        trackLogManagerProvider = dagger.internal.DoubleCheck.provider(new WebCacheFactory(module, 1));
        // Cached friend module. contactStore(), friendModule(), the follow chain and the contact
        // picker all read this provider.
        friendModuleProvider = dagger.internal.DoubleCheck.provider(new ContactStoreFactory(module, 0));
        RetrofitProvider retrofitForShopApi = retrofitProvider;
        // Each API provider here gets the same Retrofit bridge and caches its own service object.
        // The parent's Retrofit is fetched only when a factory calls the bridge.
        shopApiProvider = dagger.internal.DoubleCheck.provider(new MixedServiceProvider(module, retrofitForShopApi, 0));
        RetrofitProvider retrofitForItemApi = retrofitProvider;
        itemApiProvider = dagger.internal.DoubleCheck.provider(new MallApiProvider(module, retrofitForItemApi, 1));
        RetrofitProvider retrofitForAccountApi = retrofitProvider;
        accountApiProvider = dagger.internal.DoubleCheck.provider(new ApiServiceFactory(module, retrofitForAccountApi));
        RetrofitProvider retrofitForChatApi = retrofitProvider;
        // ApiServiceProvider with 0 backs the chat API. orderApiProvider at the end uses the same
        // class with 1.
        chatApiProvider = dagger.internal.DoubleCheck.provider(new ApiServiceProvider(module, retrofitForChatApi, 0));
        RetrofitProvider retrofitForSecondaryChatApi = retrofitProvider;
        // A separate provider class, ApiServiceProvider2, with 1, cached on its own.
        secondaryChatApiProvider = dagger.internal.DoubleCheck.provider(new ApiServiceProvider2(module, retrofitForSecondaryChatApi, 1));
        // An uncached bridge to the parent's RnBundleInfoBridge, read only by the data bridge
        // factory.
        reactAppDataProvider = new ReactAppDataProvider(component);
        // The shared Factory.INSTANCE is wrapped so that this component keeps exactly one
        // NotiDaoStore of its own.
        notiCountCacheProvider = dagger.internal.DoubleCheck.provider(com.dalveren.app.data.store.noti.NotiDaoStore.Factory.INSTANCE);
        // The raw-typed local lets the prefs provider be passed to the count writer factory
        // without a generic cast.
        Provider notiCountPrefs = notiCountPrefsProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) new NotiProviderFactory(module, 0));
        Provider<com.dalveren.app.data.store.noti.NotiDaoStore> notiCountCache = notiCountCacheProvider;
        // Not wrapped in DoubleCheck: a plain factory over the cached noti cache and noti prefs.
        notiCountFactory = new com.dalveren.app.data.store.noti.NotiCountWriterFactory(notiCountCache, notiCountPrefs);
        Provider<com.dalveren.app.database.DatabaseManager> pointStore = this.pointStoreProvider;
        // The badge store is built over the cached database manager provider with the int 2 as
        // given. It is cached, and the raw local is passed to the noti bridge next.
        Provider badgeStore = badgeStoreProvider = dagger.internal.DoubleCheck.provider(new com.dalveren.app.application.StoreAndPickerProvider(pointStore, 2));
        com.dalveren.app.data.store.noti.NotiCountWriterFactory notiCounts = notiCountFactory;
        Provider<com.dalveren.app.data.store.NotiStore> notificationCounts = notificationCountStoreProvider;
        // Needs the count writer factory, the badge store and the NotiStore provider, so it must
        // come after all three are assigned.
        notiBridgeFactory = new NotiStoreFactory(notiCounts, badgeStore, notificationCounts);
        draftStoreProvider = new DraftStoreProvider(component);
        // Cached sound prefs from SoundAndDownloaderFactory with 1. The raw local goes to the data
        // bridge factory, and notiSoundPrefsProvider is later set to this same field value.
        Provider userDataStore = userDataStoreProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) new SoundAndDownloaderFactory(module, 1));
        HomeHelperProvider homeHelper = homeHelperProvider = new HomeHelperProvider(component);
        UserStoreProvider userStoreForJobs = userStoreProvider = new UserStoreProvider(component);
        // A plain job manager provider over the home helper and setting store bridges. It is not
        // cached here.
        JobManagerProvider jobs = jobManagerProvider = new JobManagerProvider(homeHelper, userStoreForJobs);
        SettingConfigStoreProvider settingConfigForDataBridge = settingConfigStoreProvider;
        Provider<com.dalveren.app.util.FeatureToggleReader> featureTogglesForDataBridge = featureToggleManagerProvider;
        ReactAppDataProvider reactAppData = reactAppDataProvider;
        NotiStoreFactory notiBridge = notiBridgeFactory;
        Provider<com.dalveren.app.util.AbTestManager> loginSession = loginSessionHelperProvider;
        DraftStoreProvider draftStore = draftStoreProvider;
        Provider<com.dalveren.app.util.ConfigManager> users = userManagerProvider;
        // Takes nine inputs besides the module, so it must follow every assignment it reads. The
        // resulting DataBridgeConfig is cached and later wrapped again by the DataBridge provider.
        dataBridgeImplProvider = dagger.internal.DoubleCheck.provider(new ReactDataBridgeFactory(module, settingConfigForDataBridge, featureTogglesForDataBridge, reactAppData, notiBridge, loginSession, draftStore, userDataStore, jobs, users));
        // The same factory class as the rating store, here with 0. The biometric addon below reads
        // this cached encrypted store.
        biometricAuthStoreProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) new BiometricRatingFactory(module, 0));
        // Uncached bridges to the parent's permission request store and permission manager. The
        // permission factory that follows reads both.
        PermissionStoreProvider permissionStore = permissionStoreProvider = new PermissionStoreProvider(component);
        PermissionsImplProvider permissionsImpl = permissionsImplProvider = new PermissionsImplProvider(component);
        UserStoreProvider userStoreForPermissions = userStoreProvider;
        // Needs the user store, permission store and PermissionsImpl bridges above. The cached
        // addon is shared by the file downloader, the location addon and permissionService().
        Provider permissionAddon = permissionAddonProvider = dagger.internal.DoubleCheck.provider(new PermissionManagerFactory(module, userStoreForPermissions, permissionStore, permissionsImpl));
        // Gets the cached PermissionAddon, so permission state seen here matches
        // permissionService().
        fileDownloaderAddonProvider = dagger.internal.DoubleCheck.provider(new com.dalveren.app.activity.PermissionsPresenterProvider(module, permissionAddon, 1));
        // The same factory class as trackLogManagerProvider, but with a different int argument.
        // Each field caches its own result.
        // The web cache store, handed to web pages and React through the data store add-on.
        WebCacheFactory webCacheStore = new WebCacheFactory(module, 0);
        // The lambda calls the local factory's get() and casts the result to DataStore, so a
        // different type throws ClassCastException at that point. The empty braces make an
        // anonymous subclass of DataStoreAddon.
        Provider<com.dalveren.addon.datastore.DataStoreAddon> webCacheAddon = () -> new com.dalveren.addon.datastore.DataStoreAddon((com.dalveren.addon.datastore.DataStore) webCacheStore.get()) {
        };
        // DoubleCheck runs the lambda once. Since nothing else holds the local factory, its get()
        // is reached only through that single run.
        dataStoreAddonProvider = dagger.internal.DoubleCheck.provider(webCacheAddon);
        RetrofitProvider retrofitForUserInfoApi = retrofitProvider;
        // Cached NonceApi from RetrofitApiProvider with 1, passed on as a raw provider to the user
        // info addon.
        Provider userInfoApi = userInfoApiProvider = dagger.internal.DoubleCheck.provider(new com.dalveren.app.activity.RetrofitApiProvider(module, retrofitForUserInfoApi, 1));
        UserStoreProvider userStoreForUserInfo = userStoreProvider;
        // The user info addon reads the setting store bridge and the cached NonceApi.
        // userInfoService() and userInfoAddon() return its cached result.
        userInfoAddonProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) new UserInfoProviderFactory(module, userStoreForUserInfo, userInfoApi));
        // AuthProvider with 2, cached. authenticationService() and authenticationAddon() share the
        // object.
        authenticationAddonProvider = dagger.internal.DoubleCheck.provider(new com.dalveren.app.application.AuthProvider(module, 2));
        Provider<com.dalveren.addon.biometricauth.impl.store.EncryptedPrefsStore> biometricAuthStore = biometricAuthStoreProvider;
        // Built over the cached encrypted prefs store, so it must follow that store's assignment.
        biometricAuthAddonProvider = dagger.internal.DoubleCheck.provider(new BiometricAuthFactory(module, biometricAuthStore));
        // BiometricAuth2AddonFactory with 3, cached separately from the first biometric addon.
        biometricAuth2AddonProvider = dagger.internal.DoubleCheck.provider(new com.dalveren.app.application.BiometricAuth2AddonFactory(module, 3));
        LocationCacheProvider locationCache = locationCacheProvider = new LocationCacheProvider(component);
        SettingConfigStoreProvider settingConfigForLocation = settingConfigStoreProvider;
        // A plain, uncached provider over the setting config bridge with the int 3, read by the
        // location service factory.
        com.dalveren.app.application.MiscServiceProvider locationConfig = locationConfigProvider = new com.dalveren.app.application.MiscServiceProvider(settingConfigForLocation, 3);
        AppLifeCycleManagerProvider lifeCycleManager = appLifeCycleManagerProvider = new AppLifeCycleManagerProvider(component);
        // Cached location service built from the location cache, location config and lifecycle
        // bridges.
        Provider locationService = locationServiceProvider = dagger.internal.DoubleCheck.provider(new LocationImplProvider(module, locationCache, locationConfig, lifeCycleManager));
        Provider<com.dalveren.addon.permissions.PermissionAddon> permissionAddonForLocation = permissionAddonProvider;
        // The location addon over the shared permission addon and the cached location service.
        // locationAddon() and locationService() both return this one object.
        locationAddonProvider = dagger.internal.DoubleCheck.provider(new LocationServiceProvider(module, permissionAddonForLocation, locationService));
        ContactApiProvider contactApi = contactApiProvider = new ContactApiProvider(component);
        AppEventBusProvider eventBusForFollowing = appEventBusProvider;
        // The follow chain starts here with plain, uncached factories. eventBusForFollowing is
        // reused across its links.
        NotiProviderFactory followPrefs = followPrefsFactory = new NotiProviderFactory(eventBusForFollowing, 1);
        Provider<com.dalveren.friendcommon.external.module.baseinterface.BaseInterface> friendModule = friendModuleProvider;
        // This CcmsStoreFactory overload takes the bus, the contact API bridge, the friend module
        // and the follow prefs. It is a separate object from the factory behind
        // userManagerProvider.
        CcmsStoreFactory followUserManager = userManagerFactory = new CcmsStoreFactory(eventBusForFollowing, contactApi, friendModule, (Provider) followPrefs);
        DeviceStoreProvider deviceStoreForFollowing = this.deviceStoreProvider;
        UserStoreProvider userStoreForFollowing = userStoreProvider;
        // Constructed now, during wiring, and given the follow user manager factory built just
        // above.
        com.dalveren.app.ui.follow.following.FollowingHelper following = followingHelper = new com.dalveren.app.ui.follow.following.FollowingHelper(eventBusForFollowing, deviceStoreForFollowing, userStoreForFollowing, friendModule, followUserManager);
        // The next two links wrap the helper with SoundAndDownloaderFactory (2) and
        // NotiPageFactory (1). Both classes are also used above with other ints, and nothing is
        // cached until the data point addon.
        SoundAndDownloaderFactory followingData = userDataStoreFactory = new SoundAndDownloaderFactory(following, 2);
        NotiPageFactory dataPointSource = notificationCountStoreFactory = new NotiPageFactory(followingData, 1);
        // Only this last step of the chain is cached. Its get() returns the instance also returned
        // by dataPointService().
        dataPointAddonProvider = dagger.internal.DoubleCheck.provider(new DataPointFactory(module, (Provider) dataPointSource));
        // SoundAndDownloaderFactory with 0, its third use in this constructor, with its own cache.
        modelDownloaderAddonProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) new SoundAndDownloaderFactory(module, 0));
        // The user's sound prefs, opened over the store named for this login: the cached store
        // that the data bridge above also reads.
        notiSoundPrefsProvider = userDataStoreProvider;
        // The device info that data points last reported, in preferences named for this login like
        // the data point job store.
        deviceInfoStoreProvider = dagger.internal.DoubleCheck.provider(() -> new com.dalveren.app.data.store.DeviceInfoStore(ShopeeApplication.openPreferences(module.userScopedKey("device_info_store"))));
        // The activity tracker bridge is stored once and read by both screenshot factories below.
        ActivityTrackerProvider activityTrackerForController = this.activityTrackerProvider = new ActivityTrackerProvider(component);
        // DataBridgeFactory with 1 builds the screenshot controller here. Further down, the same
        // class with 0 wraps the DataBridge.
        Provider screenshotController = screenshotControllerProvider = dagger.internal.DoubleCheck.provider(new DataBridgeFactory(module, activityTrackerForController, 1));
        ActivityTrackerProvider activityTrackerForScreenshot = this.activityTrackerProvider;
        // The screenshot addon over the cached controller and the tracker bridge.
        // screenshotService() and screenshotAddon() return it.
        screenshotAddonProvider = dagger.internal.DoubleCheck.provider(new ScreenshotManagerFactory(module, screenshotController, activityTrackerForScreenshot));
        // Factories that take only the module and an int. Each result is cached by its own
        // DoubleCheck.
        imagePickerAddonProvider = dagger.internal.DoubleCheck.provider(new MiscAddonProvider(module, 2));
        mediaBrowserAddonProvider = dagger.internal.DoubleCheck.provider(new ObjectServiceProvider(module, 3));
        Provider<com.dalveren.friendcommon.external.module.baseinterface.BaseInterface> friendModuleForContacts = friendModuleProvider;
        // Cached contact picker built over the cached friend module. The picker addon on the next
        // line wraps it.
        Provider contactPicker = contactPickerProvider = dagger.internal.DoubleCheck.provider(new MixedServiceProvider(module, friendModuleForContacts, 1));
        contactPickerAddonProvider = dagger.internal.DoubleCheck.provider(new MallClientContactPickerProvider(module, contactPicker, 1));
        // An uncached bridge to the parent's push manager, read by the DataBridge factory.
        PushManagerProvider pushManagers = pushManagerProvider = new PushManagerProvider(component);
        Provider<com.dalveren.addon.databridge.impl.DataBridgeConfig> dataBridgeImpl = dataBridgeImplProvider;
        // The NotiStoreFactory overload that takes the module. It wraps the cached
        // DataBridgeConfig and the push manager bridge, and its result is cached as the
        // DataBridge.
        Provider dataBridge = dataBridgeProvider = dagger.internal.DoubleCheck.provider(new NotiStoreFactory(module, dataBridgeImpl, pushManagers));
        // The data bridge addon takes the cached DataBridge provider. dataBridgeService() and
        // dataBridgeAddon() return its cached result.
        dataBridgeAddonProvider = dagger.internal.DoubleCheck.provider(new DataBridgeFactory(module, dataBridge, 0));
        // ServiceProvider with 1 and UiFactoryProvider with 3. Each addon is cached and returned
        // by its service and alias accessors.
        shakeAddonProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) new ServiceProvider(module, 1));
        progressAddonProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) new com.dalveren.app.application.UiFactoryProvider(module, 3));
        RetrofitProvider retrofitForOrderApi = retrofitProvider;
        // ApiServiceProvider with 1. The chat API uses the same class with 0, and each caches its
        // own service.
        orderApiProvider = dagger.internal.DoubleCheck.provider(new ApiServiceProvider(module, retrofitForOrderApi, 1));
    }

    /**
     * Builds a new login success handler on each call. The device store, setting config store and
     * device info provider are null-checked in that order, so the first null among them throws
     * NullPointerException with the given message. The DataHelper is made fresh here, whereas
     * fetchInfoProcessor() and deviceHelper() use the parent's cryptoUtil() object.
     */
    @Override
    public final com.dalveren.app.network.processors.login.LoginProcessor.LoginSuccessHandler loginResultProcessor() {
        // The cached user info, made on its first request and shared with every other processor
        // built here.
        UserInfo info = userInfoProvider.get();
        com.dalveren.app.data.store.DataStore deviceStore = applicationComponent.deviceStore();
        Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
        SettingConfigStore store = applicationComponent.settingConfigStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        com.dalveren.libdeviceinfo.DeviceInfoProvider deviceInfoProvider = applicationComponent.getDeviceInfoProvider();
        Objects.requireNonNull(deviceInfoProvider, "Cannot return null from a non-@Nullable component method");
        // A new DataHelper per call, built from the two parent objects checked just above.
        com.dalveren.app.util.DataHelper dataHelper = new com.dalveren.app.util.DataHelper(deviceStore, deviceInfoProvider);
        return new com.dalveren.app.network.processors.login.LoginProcessor.LoginSuccessHandler(info, deviceStore, store, dataHelper);
    }

    /**
     * Forwards the parent's addon unchanged. The null check turns a null from the parent into
     * NullPointerException at this call.
     */
    @Override
    public final com.dalveren.addon.phonenumber.PhoneNumberPackage phoneNumberAddon() {
        com.dalveren.addon.phonenumber.PhoneNumberPackage addon = applicationComponent.phoneNumberAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    /**
     * The parent's JobManager. loginStatusProcessor() fetches the same parent object for its flow.
     */
    @Override
    public final JobManager jobManager() {
        JobManager manager = applicationComponent.jobManager();
        Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
        return manager;
    }

    /**
     * appConfig() and settingConfigStore() return the same parent object, and this one simply
     * delegates.
     */
    @Override
    public final SettingConfigStore appConfig() {
        return settingConfigStore();
    }

    /**
     * The parent's SettingConfigStore. SettingConfigStoreProvider reaches the same parent method
     * for the factories that read settings.
     */
    @Override
    public final SettingConfigStore settingConfigStore() {
        SettingConfigStore store = applicationComponent.settingConfigStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        return store;
    }

    @Override
    public final com.dalveren.addon.apminfofeatures.ApmInfoFeaturesPackage apmInfoAddon() {
        com.dalveren.addon.apminfofeatures.ApmInfoFeaturesPackage addon = applicationComponent.apmInfoAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    @Override
    public final com.dalveren.addon.firebaseid.FirebaseIdAddon firebaseIdAddon() {
        com.dalveren.addon.firebaseid.FirebaseIdAddon addon = applicationComponent.firebaseIdAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    @Override
    public final com.dalveren.addon.clipboard.ClipboardAddon clipboardAddon() {
        com.dalveren.addon.clipboard.ClipboardAddon addon = applicationComponent.clipboardAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    /**
     * eventBus() and networkEventBus() both forward the parent's network bus, and appEventBus() is
     * a third name for it.
     */
    @Override
    public final com.dalveren.app.util.NetworkEventBus eventBus() {
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return eventBus;
    }

    @Override
    public final com.dalveren.addon.rncrashfeatures.CrashFeatures rnCrashAddon() {
        com.dalveren.addon.rncrashfeatures.CrashFeatures addon = applicationComponent.rnCrashAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    /**
     * A new LoginProcessor with no dependencies on every call.
     */
    @Override
    public final com.dalveren.app.network.processors.login.LoginProcessor loginProcessor() {
        return new com.dalveren.app.network.processors.login.LoginProcessor();
    }

    /**
     * Gathers nine dependencies for a new LoginFlow on each call. Parent objects are null-checked
     * one by one as they are fetched. User info and the AbTestManager come from this component's
     * cached providers, so they stay the same across calls while the flow itself is new.
     */
    @Override
    public final com.dalveren.app.network.processors.login.LoginProcessor.LoginFlow loginStatusProcessor() {
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.SettingStore userStore = applicationComponent.settingStore();
        Objects.requireNonNull(userStore, "Cannot return null from a non-@Nullable component method");
        UserInfo info = userInfoProvider.get();
        JobManager manager = applicationComponent.jobManager();
        Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.util.JobNetworkUtil loginHelper = applicationComponent.networkUtil();
        Objects.requireNonNull(loginHelper, "Cannot return null from a non-@Nullable component method");
        ShopeeApplication application = applicationComponent.application();
        Objects.requireNonNull(application, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.UserLoginStore loginStore = applicationComponent.userLoginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        // The cached AbTestManager. If no earlier caller has asked for it, it is first created
        // here.
        com.dalveren.app.util.AbTestManager loginSessionHelper = loginSessionHelperProvider.get();
        com.dalveren.app.data.store.DataStore deviceStore = applicationComponent.deviceStore();
        Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.network.processors.login.LoginProcessor.LoginFlow(eventBus, userStore, info, manager, loginHelper, application, loginStore, loginSessionHelper, deviceStore);
    }

    /**
     * The parent's home helper. HomeHelperProvider reaches the same parent method for the job
     * manager provider.
     */
    @Override
    public final com.dalveren.app.ui.home.helper.DataStoreHolder homeHelper() {
        com.dalveren.app.ui.home.helper.DataStoreHolder helper = applicationComponent.homeHelper();
        Objects.requireNonNull(helper, "Cannot return null from a non-@Nullable component method");
        return helper;
    }

    @Override
    public final com.dalveren.app.data.store.SessionStore sessionStore() {
        com.dalveren.app.data.store.SessionStore store = applicationComponent.sessionStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        return store;
    }

    @Override
    public final com.dalveren.app.application.lifecycle.AppLifeCycleManager appLifecycle() {
        com.dalveren.app.application.lifecycle.AppLifeCycleManager lifecycle = applicationComponent.appLifecycle();
        Objects.requireNonNull(lifecycle, "Cannot return null from a non-@Nullable component method");
        return lifecycle;
    }

    /**
     * A new BusHolder per call around the parent's network bus. pingProcessor() gets its holder by
     * calling this.
     */
    @Override
    public final com.dalveren.app.network.processors.BackendResponseProcessor.BusHolder getBackendBusHolder() {
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.network.processors.BackendResponseProcessor.BusHolder(eventBus);
    }

    /**
     * The parent's delete cache. notificationProcessor(), notiInteractor() and
     * activityNotificationProcessor() each fetch this same parent object.
     */
    @Override
    public final ActionRequiredDeleteCache actionRequiredDeleteCache() {
        ActionRequiredDeleteCache cache = applicationComponent.actionRequiredDeleteCache();
        Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable component method");
        return cache;
    }

    @Override
    public final com.dalveren.addon.logger.AddonLoggerHub loggerAddon() {
        com.dalveren.addon.logger.AddonLoggerHub addon = applicationComponent.loggerAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    @Override
    public final com.dalveren.addon.firebase_perf.FirebasePerfModule firebasePerfAddon() {
        com.dalveren.addon.firebase_perf.FirebasePerfModule addon = applicationComponent.firebasePerfAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }
    @Override
    public final com.dalveren.sharing.SharingManager sharingManager() {
        com.dalveren.sharing.SharingManager manager = applicationComponent.sharingManager();
        Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
        return manager;
    }


    @Override
    public final com.dalveren.addon.networkinfo.NetworkInfoAddon networkInfoAddon() {
        com.dalveren.addon.networkinfo.NetworkInfoAddon addon = applicationComponent.networkInfoAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    @Override
    public final com.dalveren.addon.actionsheet.ActionSheetBase actionSheetAddon() {
        com.dalveren.addon.actionsheet.ActionSheetBase addon = applicationComponent.actionSheetAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    /**
     * Assembles the delete processor's eight dependencies anew on each call. The action box store,
     * the NotiStore behind the lazy handle and the parent objects are shared. The folder and batch
     * stores are new here, and notiInteractor() makes its own separate pair as well.
     */
    @Override
    public final com.dalveren.app.network.processors.notification.NotificationDeleteProcessor.NotificationDeleteDependencies notificationProcessor() {
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        // A new store per call. Any state it keeps is not shared with the stores inside the
        // interactor.
        com.dalveren.app.data.store.ActionContentStore folderStore = new com.dalveren.app.data.store.ActionContentStore();
        com.dalveren.app.data.store.ActionGroupStore batchStore = new com.dalveren.app.data.store.ActionGroupStore();
        ActionRequiredDeleteCache cache = applicationComponent.actionRequiredDeleteCache();
        Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable component method");
        // Builds its own NotiBadgeRepository, separate from countRepository below.
        com.dalveren.app.domain.interactor.noti.NotiInteractor fetchInteractor = notiInteractor();
        // DoubleCheck.lazy delays get() until the processor first asks for the value. The provider
        // behind it is already cached, so the value is the same store that dataStore() returns.
        dagger.Lazy lazyCountStore = dagger.internal.DoubleCheck.lazy(notificationCountStoreProvider);
        // Comes from the uncached noti bridge factory, the same path notiInteractor() used a few
        // lines above.
        com.dalveren.app.data.store.noti.NotiBadgeRepository countRepository = notificationStore();
        // The cached action box store, the same object the interactor built above received.
        com.dalveren.app.data.store.ActionBoxStore actionStore = actionStoreProvider.get();
        return new com.dalveren.app.network.processors.notification.NotificationDeleteProcessor.NotificationDeleteDependencies(eventBus, folderStore, batchStore, cache, fetchInteractor, lazyCountStore, countRepository, actionStore);
    }

    /**
     * Returns the parent's permission manager. PermissionsImplProvider and permissionsImpl() reach
     * the same parent method.
     */
    @Override
    public final com.dalveren.addon.permissions.impl.PermissionManager permissionsAddon() {
        com.dalveren.addon.permissions.impl.PermissionManager impl = applicationComponent.permissionsAddon();
        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable component method");
        return impl;
    }

    @Override
    public final com.dalveren.addon.audiomanager.AudioManagerAddon audioManagerAddon() {
        com.dalveren.addon.audiomanager.AudioManagerAddon addon = applicationComponent.audioManagerAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    @Override
    public final com.dalveren.addon.coinanimation.CoinAnimationAddon coinAnimationAddon() {
        com.dalveren.addon.coinanimation.CoinAnimationAddon addon = applicationComponent.coinAnimationAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    @Override
    public final com.dalveren.addon.installedchecker.InstalledCheckerAddon installedCheckerAddon() {
        com.dalveren.addon.installedchecker.InstalledCheckerAddon addon = applicationComponent.installedCheckerAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }


    @Override
    public final com.dalveren.addon.fileloader.FileLoaderAddon fileLoaderAddon() {
        com.dalveren.addon.fileloader.FileLoaderAddon addon = applicationComponent.fileLoaderAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    /**
     * A new interactor over the parent's network bus on each call.
     */
    @Override
    public final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor() {
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.domain.interactor.ClearNotificationInteractor(eventBus);
    }

    @Override
    public final com.dalveren.app.ui.base.ActivityTracker activityTracker() {
        com.dalveren.app.ui.base.ActivityTracker tracker = applicationComponent.activityTracker();
        Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
        return tracker;
    }

    @Override
    public final com.dalveren.addon.notify.bridge.NotifyBridgeAddon notifyBridgeAddon() {
        com.dalveren.addon.notify.bridge.NotifyBridgeAddon addon = applicationComponent.notifyBridgeAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    @Override
    public final TimeUtil timeUtil() {
        TimeUtil timeUtil = applicationComponent.timeUtil();
        Objects.requireNonNull(timeUtil, "Cannot return null from a non-@Nullable component method");
        return timeUtil;
    }

    /**
     * Processors with no constructor arguments, created new on every call, like the next four
     * accessors.
     */
    @Override
    public final com.dalveren.app.network.processors.notification.UnreadCountChangedProcessor unreadCountChangedProcessor() {
        return new com.dalveren.app.network.processors.notification.UnreadCountChangedProcessor();
    }

    @Override
    public final com.dalveren.app.network.processors.notification.SppAccountBannedProcessor sppAccountBannedProcessor() {
        return new com.dalveren.app.network.processors.notification.SppAccountBannedProcessor();
    }

    @Override
    public final com.dalveren.app.network.processors.notification.SppDynamicUIRefreshProcessor sppDynamicUIRefreshProcessor() {
        return new com.dalveren.app.network.processors.notification.SppDynamicUIRefreshProcessor();
    }

    @Override
    public final com.dalveren.app.network.processors.notification.DownloadDynamicTemplateProcessor downloadDynamicTemplateProcessor() {
        return new com.dalveren.app.network.processors.notification.DownloadDynamicTemplateProcessor();
    }

    @Override
    public final com.dalveren.app.network.processors.notification.ForceLogoutProcessor forceLogoutProcessor() {
        return new com.dalveren.app.network.processors.notification.ForceLogoutProcessor();
    }

    /**
     * A new dependencies holder per call, built from the parent's network bus and device store,
     * each null-checked first.
     */
    @Override
    public final com.dalveren.app.network.processors.notification.user.UserNotificationDependencies userNotificationProcessor() {
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.DataStore deviceStore = applicationComponent.deviceStore();
        Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.network.processors.notification.user.UserNotificationDependencies(eventBus, deviceStore);
    }

    @Override
    public final com.dalveren.addon.screen.ScreenAddon screenAddon() {
        com.dalveren.addon.screen.ScreenAddon addon = applicationComponent.screenAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    @Override
    public final com.dalveren.core.filestorage.FileStorage fileStorage() {
        com.dalveren.core.filestorage.FileStorage storage = applicationComponent.fileStorage();
        Objects.requireNonNull(storage, "Cannot return null from a non-@Nullable component method");
        return storage;
    }

    @Override
    public final com.dalveren.addon.shortcut.ShortcutAddon shortcutAddon() {
        com.dalveren.addon.shortcut.ShortcutAddon addon = applicationComponent.shortcutAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    @Override
    public final com.dalveren.addon.statusbar.StatusBarAddon statusBarAddon() {
        com.dalveren.addon.statusbar.StatusBarAddon addon = applicationComponent.statusBarAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    @Override
    public final com.dalveren.addon.pfbmanager.PfbManagerPackage pfbManagerAddon() {
        com.dalveren.addon.pfbmanager.PfbManagerPackage addon = applicationComponent.pfbManagerAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    /**
     * Returns the parent's userInfoStore(). This is the same SessionPrefStore that userInfoStore()
     * returns here and that inject(FollowCounter) hands to the counter.
     */
    @Override
    public final com.dalveren.app.data.store.SessionPrefStore userStore() {
        com.dalveren.app.data.store.SessionPrefStore userStore = applicationComponent.userInfoStore();
        Objects.requireNonNull(userStore, "Cannot return null from a non-@Nullable component method");
        return userStore;
    }

    @Override
    public final com.dalveren.addon.application.ApplicationAddon applicationAddon() {
        com.dalveren.addon.application.ApplicationAddon addon = applicationComponent.applicationAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }


    @Override
    public final com.dalveren.addon.asyncstorage.AsyncStorageAddon asyncStorageAddon() {
        com.dalveren.addon.asyncstorage.AsyncStorageAddon addon = applicationComponent.asyncStorageAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    @Override
    public final com.dalveren.addon.application.proto.ApplicationInfoProvider applicationInfoProvider() {
        com.dalveren.addon.application.proto.ApplicationInfoProvider addon = applicationComponent.applicationInfoProvider();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    /**
     * The parent's setting store. UserStoreProvider and most processors built here take this same
     * object.
     */
    @Override
    public final com.dalveren.app.data.store.SettingStore settingStore() {
        com.dalveren.app.data.store.SettingStore store = applicationComponent.settingStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        return store;
    }

    @Override
    public final com.dalveren.app.util.NetworkEventBus networkEventBus() {
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return eventBus;
    }

    /**
     * The parent's user login store, also passed to LoginFlow and to the logout dependencies.
     */
    @Override
    public final com.dalveren.app.data.store.UserLoginStore userLoginStore() {
        com.dalveren.app.data.store.UserLoginStore store = applicationComponent.userLoginStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        return store;
    }

    /**
     * The parent's permission request store. PermissionStoreProvider and permissionStore() reach
     * the same object.
     */
    @Override
    public final com.dalveren.app.data.store.PermissionRequestStore permissionRequestStore() {
        com.dalveren.app.data.store.PermissionRequestStore store = applicationComponent.permissionRequestStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        return store;
    }

    @Override
    public final com.dalveren.app.data.store.DeviceConfigStore versionStore() {
        com.dalveren.app.data.store.DeviceConfigStore store = applicationComponent.versionStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        return store;
    }

    @Override
    public final com.dalveren.app.data.store.SettingsStore settingsStore() {
        com.dalveren.app.data.store.SettingsStore store = applicationComponent.settingsStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        return store;
    }

    @Override
    public final com.dalveren.app.data.store.DeeplinkWhitelistStore deeplinkWhitelistStore() {
        com.dalveren.app.data.store.DeeplinkWhitelistStore store = applicationComponent.deeplinkWhitelistStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        return store;
    }

    /**
     * Returns the shared CcmsConfig singleton directly, without consulting the parent.
     */
    @Override
    public final com.ixbevo.merge_common.ccms2.CcmsConfig featureConfig() {
        return com.ixbevo.merge_common.ccms2.CcmsConfig.INSTANCE;
    }

    /**
     * reactAppDataHelper() returns this too, and ReactAppDataProvider reaches the same parent
     * method.
     */
    @Override
    public final com.dalveren.app.react.modules.app.data.RnBundleInfoBridge reactAppDataStore() {
        com.dalveren.app.react.modules.app.data.RnBundleInfoBridge store = applicationComponent.reactAppDataStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        return store;
    }

    /**
     * The parent's NotiSoundConfigStore. draftStore() and DraftStoreProvider also reach it.
     */
    @Override
    public final com.dalveren.app.data.store.NotiSoundConfigStore notiSoundConfigStore() {
        com.dalveren.app.data.store.NotiSoundConfigStore store = applicationComponent.notiSoundConfigStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        return store;
    }

    @Override
    public final UiEventBus uiEventBus() {
        UiEventBus eventBus = applicationComponent.uiEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return eventBus;
    }

    /**
     * A new dependencies object per call, built from the parent's bus, the cached user info and a
     * helper object made fresh each time.
     */
    @Override
    public final com.dalveren.app.network.processors.notification.EmailVerifiedProcessor.EmailVerifiedDependencies notificationFeedProcessor() {
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        UserInfo info = userInfoProvider.get();
        androidx.constraintlayout.widget.i widgetHelper = new androidx.constraintlayout.widget.i();
        return new com.dalveren.app.network.processors.notification.EmailVerifiedProcessor.EmailVerifiedDependencies(eventBus, info, widgetHelper);
    }

    @Override
    public final com.dalveren.addon.firebasetracker.FirebaseTrackerAddon firebaseTrackerAddon() {
        com.dalveren.addon.firebasetracker.FirebaseTrackerAddon addon = applicationComponent.firebaseTrackerAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    @Override
    public final com.dalveren.filepreview.FilePreviewController filePreviewAddon() {
        com.dalveren.filepreview.FilePreviewController addon = applicationComponent.filePreviewAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    @Override
    public final com.dalveren.addon.layoutinspector.LayoutInspectorAddon layoutInspectorAddon() {
        com.dalveren.addon.layoutinspector.LayoutInspectorAddon addon = applicationComponent.layoutInspectorAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    /**
     * Casts the uncached noti bridge factory's get() result to NotiBadgeRepository.
     * notiInteractor(), notificationProcessor(), activityNotificationProcessor() and
     * notiCountRepository() all come through here, and this component caches nothing on this path.
     */
    @Override
    public final com.dalveren.app.data.store.noti.NotiBadgeRepository notificationStore() {
        return (com.dalveren.app.data.store.noti.NotiBadgeRepository) notiBridgeFactory.get();
    }

    /**
     * Asks the parent's Retrofit to create the NotiApi on every call. notificationApi() instead
     * returns the instance cached by notificationApiProvider.
     */
    @Override
    public final com.dalveren.app.network.http.api.NotiApi getNotiApi() {
        return retrofit().create(com.dalveren.app.network.http.api.NotiApi.class);
    }

    /**
     * Created from the parent's Retrofit on each call, with no caching here.
     */
    @Override
    public final com.dalveren.app.network.http.api.CookieApi cookieApi() {
        return retrofit().create(com.dalveren.app.network.http.api.CookieApi.class);
    }

    /**
     * Returns whatever the companion's lazy instance accessor gives, and keeps no reference to it.
     */
    @Override
    public final com.dalveren.app.spp.upgrade.UpgradeDialogManager forceUpgradeStore() {
        return com.dalveren.app.spp.upgrade.UpgradeDialogManager.Companion.getLazyInstance();
    }

    /**
     * The parent's main Retrofit. The NotiApi, CookieApi and social account APIs are created from
     * it here, and ContactApiProvider reaches the same parent method.
     */
    @Override
    public final retrofit2.Retrofit retrofit() {
        retrofit2.Retrofit retrofit = applicationComponent.retrofit();
        Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable component method");
        return retrofit;
    }


    @Override
    public final ShareConfigStore shareConfigStore() {
        ShareConfigStore store = applicationComponent.shareConfigStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        return store;
    }

    /**
     * The parent's application. shopeeApplication() delegates here.
     */
    @Override
    public final ShopeeApplication application() {
        ShopeeApplication application = applicationComponent.application();
        Objects.requireNonNull(application, "Cannot return null from a non-@Nullable component method");
        return application;
    }

    @Override
    public final com.dalveren.addon.toast.ToastAddon toastAddon() {
        com.dalveren.addon.toast.ToastAddon addon = applicationComponent.toastAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    /**
     * Reads the parent's localStore(), not deviceStore(). The holder therefore sees the store that
     * localStore() returns, and clientStatsProcessor() delegates here.
     */
    @Override
    public final com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor.ClientStatsHolder clientStatsHolder() {
        com.dalveren.app.data.store.DataStore deviceStore = applicationComponent.localStore();
        // A new holder per call. It holds only the parent's device-level DataStore.
        Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor.ClientStatsHolder(deviceStore);
    }

    @Override
    public final com.dalveren.app.tutid.authimpl.TutIdAuthFetcher authTutIdAddon() {
        com.dalveren.app.tutid.authimpl.TutIdAuthFetcher addon = applicationComponent.authTutIdAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }


    /**
     * The cached sound prefs shared with userDataStore(), because both fields hold one provider.
     */
    @Override
    public final com.dalveren.app.data.store.NotiSoundPrefs notiSoundPrefs() {
        return notiSoundPrefsProvider.get();
    }

    /**
     * The first call opens the user-scoped preferences and builds the store, and later calls
     * return that same object.
     */
    @Override
    public final com.dalveren.app.data.store.DeviceInfoStore deviceInfoStore() {
        return deviceInfoStoreProvider.get();
    }

    @Override
    public final com.dalveren.app.util.StoreHolder getStoreHolder() {
        com.dalveren.app.util.StoreHolder holder = applicationComponent.getStoreHolder();
        Objects.requireNonNull(holder, "Cannot return null from a non-@Nullable component method");
        return holder;
    }

    @Override
    public final com.dalveren.app.pushnotification.NotificationListStore getNotificationListStore() {
        com.dalveren.app.pushnotification.NotificationListStore store = applicationComponent.getNotificationListStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        return store;
    }

    /**
     * Unlike most accessors here, there is no null check. A null from the parent is returned to
     * the caller as is.
     */
    @Override
    public final com.dalveren.app.data.store.AuthConfigStore authConfigStore() {
        return applicationComponent.authConfigStore();
    }

    /**
     * The parent's local store, the same object clientStatsHolder() wraps.
     */
    @Override
    public final com.dalveren.app.data.store.DataStore localStore() {
        com.dalveren.app.data.store.DataStore store = applicationComponent.localStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        return store;
    }

    /**
     * The parent's SessionPrefStore, also returned by userStore().
     */
    @Override
    public final com.dalveren.app.data.store.SessionPrefStore userInfoStore() {
        com.dalveren.app.data.store.SessionPrefStore store = applicationComponent.userInfoStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        return store;
    }

    /**
     * The parent's token store, also passed to the logout dependencies.
     */
    @Override
    public final com.dalveren.app.data.store.TokenStore tokenStore() {
        com.dalveren.app.data.store.TokenStore store = applicationComponent.tokenStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        return store;
    }

    @Override
    public final com.dalveren.libdeviceinfo.DeviceInfoProvider getDeviceInfoProvider() {
        com.dalveren.libdeviceinfo.DeviceInfoProvider provider = applicationComponent.getDeviceInfoProvider();
        Objects.requireNonNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public final com.dalveren.navigator.Navigator navigator() {
        com.dalveren.navigator.Navigator navigator = applicationComponent.navigator();
        Objects.requireNonNull(navigator, "Cannot return null from a non-@Nullable component method");
        return navigator;
    }

    @Override
    public final com.dalveren.addon.inappreview.InAppReviewAddon inAppReviewAddon() {
        com.dalveren.addon.inappreview.InAppReviewAddon addon = applicationComponent.inAppReviewAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    @Override
    public final com.dalveren.app.application.lifecycle.AppLifeCycleManager appLifeCycleManager() {
        com.dalveren.app.application.lifecycle.AppLifeCycleManager manager = applicationComponent.appLifeCycleManager();
        Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
        return manager;
    }

    @Override
    public final com.dalveren.app.application.lifecycle.AppLifecycleTracker mainLifecycleCallbacks() {
        com.dalveren.app.application.lifecycle.AppLifecycleTracker callbacks = applicationComponent.mainLifecycleCallbacks();
        Objects.requireNonNull(callbacks, "Cannot return null from a non-@Nullable component method");
        return callbacks;
    }

    @Override
    public final com.dalveren.addon.digitalsignature.DigitalSignatureAddon digitalSignatureAddon() {
        com.dalveren.addon.digitalsignature.DigitalSignatureAddon addon = applicationComponent.digitalSignatureAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    @Override
    public final com.dalveren.addon.bitracker.BiTrackerAddon biTrackerAddon() {
        com.dalveren.addon.bitracker.BiTrackerAddon addon = applicationComponent.biTrackerAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    /**
     * A new interactor over the parent's bus on each call. friendsHelper() delegates here.
     */
    @Override
    public final com.dalveren.app.util.friends.UpdateRelationInfoInteractor friendsUtil() {
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.util.friends.UpdateRelationInfoInteractor(eventBus);
    }

    @Override
    public final com.dalveren.arch.network.store.NetworkStore networkStore() {
        com.dalveren.arch.network.store.NetworkStore store = applicationComponent.networkStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        return store;
    }

    @Override
    public final com.dalveren.addon.customeventfeatures.CustomEventFeaturesPackageProvider customEventAddon() {
        com.dalveren.addon.customeventfeatures.CustomEventFeaturesPackageProvider addon = applicationComponent.customEventAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    @Override
    public final com.dalveren.app.data.store.LoginStore loginStore() {
        com.dalveren.app.data.store.LoginStore loginStore = applicationComponent.loginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        return loginStore;
    }

    @Override
    public final com.dalveren.addon.commonerrorhandler.CommonErrorHandler commonErrorHandlerAddon() {
        com.dalveren.addon.commonerrorhandler.CommonErrorHandler addon = applicationComponent.commonErrorHandlerAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    @Override
    public final OkHttpClient okHttpClient() {
        OkHttpClient client = applicationComponent.okHttpClient();
        Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
        return client;
    }

    @Override
    public final com.dalveren.addon.share.ShareAddon shareAddon() {
        com.dalveren.addon.share.ShareAddon addon = applicationComponent.shareAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    @Override
    public final com.dalveren.addon.firebase_perf.FirebasePerfProvider firebasePerfTracker() {
        com.dalveren.addon.firebase_perf.FirebasePerfProvider tracker = applicationComponent.firebasePerfTracker();
        Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
        return tracker;
    }

    @Override
    public final com.dalveren.addon.printer.PrinterAddon printerAddon() {
        com.dalveren.addon.printer.PrinterAddon addon = applicationComponent.printerAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    @Override
    public final com.dalveren.addon.file.BaseFileModule fileAddon() {
        com.dalveren.addon.file.BaseFileModule addon = applicationComponent.fileAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    /**
     * Builds a new interactor per call from six inputs: the parent's bus and delete cache (both
     * null-checked), the cached action box store, fresh batch and folder stores, and a repository
     * from notificationStore(). actionFetchInteractor() and notificationProcessor() both call
     * this.
     */
    @Override
    public final com.dalveren.app.domain.interactor.noti.NotiInteractor notiInteractor() {
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.ActionBoxStore actionStore = actionStoreProvider.get();
        com.dalveren.app.data.store.ActionGroupStore batchStore = new com.dalveren.app.data.store.ActionGroupStore();
        com.dalveren.app.data.store.ActionContentStore folderStore = new com.dalveren.app.data.store.ActionContentStore();
        ActionRequiredDeleteCache cache = applicationComponent.actionRequiredDeleteCache();
        Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.noti.NotiBadgeRepository countRepository = notificationStore();
        return new com.dalveren.app.domain.interactor.noti.NotiInteractor(eventBus, actionStore, batchStore, folderStore, cache, countRepository);
    }

    @Override
    public final com.dalveren.addon.filepicker.FilePickerAddon filePickerAddon() {
        com.dalveren.addon.filepicker.FilePickerAddon addon = applicationComponent.filePickerAddon();
        Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
        return addon;
    }

    /**
     * The parent's device store, read by several processors here and by DeviceStoreProvider.
     */
    @Override
    public final com.dalveren.app.data.store.DataStore deviceStore() {
        com.dalveren.app.data.store.DataStore deviceStore = applicationComponent.deviceStore();
        Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
        return deviceStore;
    }

    /**
     * A new PageDidMountHolder over the parent's bus. eventReactProcessor() delegates here.
     */
    @Override
    public final com.dalveren.app.react.processor.PageDidMountProcessor.PageDidMountHolder reactProcessor() {
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.react.processor.PageDidMountProcessor.PageDidMountHolder(eventBus);
    }

    /**
     * Returns the cached screenshot addon. screenshotAddon() delegates here.
     */
    @Override
    public final com.dalveren.addon.screenshot.ScreenshotAddon screenshotService() {
        return screenshotAddonProvider.get();
    }

    /**
     * The cached user info addon. userInfoAddon() delegates here.
     */
    @Override
    public final com.dalveren.addon.userinfo.UserInfoModuleProvider userInfoService() {
        return userInfoAddonProvider.get();
    }

    /**
     * The cached DataBridge. dataBridgeProvider() delegates here, and the data bridge addon was
     * wired over the same provider.
     */
    @Override
    public final com.dalveren.addon.databridge.DataBridge dataBridge() {
        return dataBridgeProvider.get();
    }

    /**
     * The cached FeatureToggleReader. The AB-test factory was handed this same provider.
     */
    @Override
    public final com.dalveren.app.util.FeatureToggleReader featureToggleManager() {
        return featureToggleManagerProvider.get();
    }

    /**
     * The cached authentication addon. authenticationAddon() delegates here.
     */
    @Override
    public final com.dalveren.addon.authentication.AuthenticationPackage authenticationService() {
        return authenticationAddonProvider.get();
    }

    /**
     * The cached NotiStore. notificationCountStore() delegates here, and the lazy handle in
     * notificationProcessor() resolves to it.
     */
    @Override
    public final com.dalveren.app.data.store.NotiStore dataStore() {
        return notificationCountStoreProvider.get();
    }

    /**
     * A new logger on every call. appLogger() delegates here.
     */
    @Override
    public final com.ixtefen.android.appkit.logging.AppLogger loggingService() {
        return new com.ixtefen.android.appkit.logging.AppLogger();
    }

    /**
     * The cached downloader, wired over the shared permission addon. fileDownloaderAddon()
     * delegates here.
     */
    @Override
    public final com.dalveren.addon.filedownloader.FileDownloaderAddon fileDownloader() {
        return fileDownloaderAddonProvider.get();
    }

    /**
     * The cached friend module. friendModule() delegates here.
     */
    @Override
    public final com.dalveren.friendcommon.external.module.baseinterface.BaseInterface contactStore() {
        return friendModuleProvider.get();
    }

    /**
     * A new instance on every call, with nothing cached.
     */
    @Override
    public final androidx.constraintlayout.core.motion.utils.b_2 motionUtils() {
        return new androidx.constraintlayout.core.motion.utils.b_2();
    }

    /**
     * The cached progress addon. progressAddon() delegates here.
     */
    @Override
    public final com.dalveren.addon.progress.AbstractProgressAddon progressService() {
        return progressAddonProvider.get();
    }

    /**
     * The cached tracking config. trackingManager() delegates here.
     */
    @Override
    public final com.dalveren.app.tracking.TrackingConfig trackingService() {
        return trackingManagerProvider.get();
    }

    /**
     * A new validator on each call.
     */
    @Override
    public final com.dalveren.lib.integrate.config.HostValidator integrationConfig() {
        return new com.dalveren.lib.integrate.config.HostValidator();
    }

    /**
     * The cached biometric addon, built over the cached encrypted prefs store.
     */
    @Override
    public final com.dalveren.addon.biometricauth.BiometricAuthAddon biometricService() {
        return biometricAuthAddonProvider.get();
    }

    /**
     * The cached action box store. actionStore() delegates here, and the noti interactors receive
     * the same object.
     */
    @Override
    public final com.dalveren.app.data.store.ActionBoxStore dataStoreHolder() {
        return actionStoreProvider.get();
    }

    /**
     * The cached shake addon. shakeAddon() delegates here.
     */
    @Override
    public final com.dalveren.addon.shake.ShakeAddon shakeService() {
        return shakeAddonProvider.get();
    }

    /**
     * A new instance per call. assetPackHelper() delegates here.
     */
    @Override
    public final com.google.android.play.core.assetpacks.b1 assetPackManager() {
        return new com.google.android.play.core.assetpacks.b1();
    }

    /**
     * The cached ConfigManager. userManager() returns the same object.
     */
    @Override
    public final com.dalveren.app.util.ConfigManager miscUtil() {
        return userManagerProvider.get();
    }

    /**
     * The cached AbTestManager, the same one loginSessionHelper() returns.
     */
    @Override
    public final com.dalveren.app.util.AbTestManager appUtil() {
        return loginSessionHelperProvider.get();
    }

    /**
     * The cached data bridge addon. dataBridgeAddon() delegates here.
     */
    @Override
    public final com.dalveren.addon.databridge.DataBridgePackageProvider dataBridgeService() {
        return dataBridgeAddonProvider.get();
    }

    /**
     * The cached screenshot controller. screenshotController() delegates here.
     */
    @Override
    public final com.dalveren.addon.screenshot.ScreenshotController screenshotSettings() {
        return screenshotControllerProvider.get();
    }

    /**
     * The cached picker addon, which wraps the cached contact picker.
     */
    @Override
    public final com.dalveren.addon.contactpicker.ContactPickerBase contactPicker() {
        return contactPickerAddonProvider.get();
    }

    /**
     * The cached DataStoreAddon. Its first call also runs the web cache factory's get().
     */
    @Override
    public final com.dalveren.addon.datastore.DataStoreAddon dataStoreService() {
        return dataStoreAddonProvider.get();
    }

    /**
     * The cached UserInfo. webViewProcessor() refers to this method.
     */
    @Override
    public final UserInfo userInfo() {
        return userInfoProvider.get();
    }

    /**
     * The cached status store, also read by checkLoginInteractor() and authProcessor().
     */
    @Override
    public final AppStatusStore appStatusStore() {
        return appStatusStoreProvider.get();
    }

    /**
     * The cached media browser addon. mediaBrowserAddon() delegates here.
     */
    @Override
    public final com.dalveren.addon.mediabrowser.MediaBrowserPackageBase mediaBrowser() {
        return mediaBrowserAddonProvider.get();
    }

    @Override
    public final com.dalveren.addon.imagepicker.ImagePickerAddon imagePickerAddon() {
        return imagePickerAddonProvider.get();
    }

    /**
     * A new instance on every call. hashHelper() delegates here.
     */
    @Override
    public final com.huawei.secure.android.common.encrypt.hash.b_2 hashProvider() {
        return new com.huawei.secure.android.common.encrypt.hash.b_2();
    }

    /**
     * Returns the same cached object as locationService().
     */
    @Override
    public final com.dalveren.addon.location.LocationProviderBase locationAddon() {
        return locationAddonProvider.get();
    }

    /**
     * The cached ApiService from ApiServiceFactory. accountApi() delegates here, while apiClient()
     * reads the parent instead.
     */
    @Override
    public final com.dalveren.app.network.http.api.ApiService apiService() {
        return accountApiProvider.get();
    }

    /**
     * The cached permission addon, also wired into the file downloader and the location addon.
     * permissionAddon() delegates here.
     */
    @Override
    public final com.dalveren.addon.permissions.PermissionAddon permissionService() {
        return permissionAddonProvider.get();
    }

    /**
     * The cached counter from CounterProvider.
     */
    @Override
    public final FollowCounter followCounter() {
        return followCounterProvider.get();
    }

    /**
     * The cached API object from ApiServiceProvider with 1. orderApi() reads the same provider.
     */
    @Override
    public final com.dalveren.app.network.http.api.ShopeeSgOtherApi apiEndpoint() {
        return orderApiProvider.get();
    }


    @Override
    public final com.dalveren.app.util.DeviceUtil deviceUtil() {
        // The parent's DeviceUtil, forwarded and null-checked.
        com.dalveren.app.util.DeviceUtil value = applicationComponent.deviceUtil();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }


    @Override
    public final com.dalveren.app.data.store.LastSyncStore cartCacheStore() {
        com.dalveren.app.data.store.LastSyncStore value = applicationComponent.cartCacheStore();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }


    @Override
    public final com.dalveren.app.util.JobNetworkUtil networkUtil() {
        // The parent's JobNetworkUtil. loginHelper() and loginStatusProcessor() reach the same
        // parent method.
        com.dalveren.app.util.JobNetworkUtil value = applicationComponent.networkUtil();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.dalveren.addon.location.LocationCache locationCache() {
        // The parent's LocationCache. LocationCacheProvider reaches the same method for the
        // location service.
        com.dalveren.addon.location.LocationCache cache = applicationComponent.locationCache();
        Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable component method");
        return cache;
    }




    @Override
    public final com.dalveren.app.network.http.api.ApiService apiClient() {
        // The parent's own ApiService, separate from the cached one that apiService() returns.
        com.dalveren.app.network.http.api.ApiService value = applicationComponent.apiClient();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }


    @Override
    public final com.dalveren.app.network.tracking.TcpConnectionErrorTracker trackingClient() {
        // The parent's TCP error tracker. networkTracker() delegates here.
        com.dalveren.app.network.tracking.TcpConnectionErrorTracker value = applicationComponent.trackingClient();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    /**
     * The parent's DataHelper. deviceHelper() and fetchInfoProcessor() use this object, while
     * loginResultProcessor() builds its own.
     */
    @Override
    public final com.dalveren.app.util.DataHelper cryptoUtil() {
        com.dalveren.app.util.DataHelper value = applicationComponent.cryptoUtil();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.dalveren.app.data.store.DeviceListStore searchHistoryStore() {
        // The parent's DeviceListStore. recentSearchStore() delegates here.
        com.dalveren.app.data.store.DeviceListStore value = applicationComponent.searchHistoryStore();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final retrofit2.Retrofit cdnRetrofit() {
        // The parent's second Retrofit. apiRetrofit() returns the same object.
        retrofit2.Retrofit value = applicationComponent.cdnRetrofit();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }





    @Override
    public final com.dalveren.arch.network.NetworkService networkService() {
        com.dalveren.arch.network.NetworkService value = applicationComponent.networkService();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }


    /** The web page dependencies are the component's own accessors. */
    @Override
    public final com.dalveren.app.web.processor.NotifyDidUpdateUserAddressProcessor.Dependencies webProcessor() {
        // Returns a reference bound to uiEventBus(), so the bus is fetched and null-checked each
        // time the dependency is used, not when this method runs.
        return this::uiEventBus;
    }

    @Override
    public final com.dalveren.app.web.processor.NotifyDidUpdateUserInfoProcessor.Dependencies webViewProcessor() {
        // Bound to userInfo(), so each use reads the cached user info.
        return this::userInfo;
    }

    @Override
    public final com.dalveren.app.web.processor.NotifyUserBAStatusProcessor.Dependencies webAuthProcessor() {
        // Bound to uiEventBus(), the same way as webProcessor().
        return this::uiEventBus;
    }

    /**
     * New logout dependencies per call, built over the parent's token store and user login store,
     * checked in that order.
     */
    @Override
    public final com.dalveren.app.network.processors.spp.LogoutProcessor.LogoutDependencies logoutDependencies() {
        com.dalveren.app.data.store.TokenStore tokenStore = applicationComponent.tokenStore();
        Objects.requireNonNull(tokenStore, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.UserLoginStore userLoginStore = applicationComponent.userLoginStore();
        Objects.requireNonNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.network.processors.spp.LogoutProcessor.LogoutDependencies(tokenStore, userLoginStore);
    }

    /**
     * The interactor is built inline over the parent bus and wrapped in a new dependencies object
     * on each call.
     */
    @Override
    public final com.dalveren.app.network.processors.notification.PaymentVoiceNotificationProcessor.PaymentVoiceDependencies notificationSettingsProcessor() {
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.network.processors.notification.PaymentVoiceNotificationProcessor.PaymentVoiceDependencies(new com.dalveren.app.domain.interactor.noti.SppNotificationInteractor(eventBus));
    }

    /** The same cached location add-on as locationAddon(). */
    @Override
    public final com.dalveren.addon.datapoint.DataPointAddon dataPointService() {
        // Returns the cached DataPointAddon from dataPointAddonProvider, the end of the follow
        // chain. dataPointAddon() delegates here.
        return dataPointAddonProvider.get();
    }

    @Override
    public final com.dalveren.addon.modeldownloader.ModelDownloaderAddon modelDownloader() {
        // The cached model downloader. modelDownloaderAddon() delegates here.
        return modelDownloaderAddonProvider.get();
    }

    @Override
    public final com.dalveren.addon.biometricauth2.BiometricAuth2Addon biometricService2() {
        // The cached second biometric addon. biometricAuth2Addon() delegates here.
        return biometricAuth2AddonProvider.get();
    }

    /**
     * Returns the same cached object as locationAddon().
     */
    @Override
    public final com.dalveren.addon.location.LocationProviderBase locationService() {
        return locationAddonProvider.get();
    }

    /**
     * The bridges below implement the raw Provider, so get() returns Object and callers cast. Each
     * get() asks the parent again and null-checks the answer, so nothing is cached at this level.
     */
    public static final class PushManagerProvider implements Provider {
        public final ApplicationComponent component;

        public PushManagerProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            // Called on every get(). A null from the parent throws NullPointerException with the
            // message.
            com.dalveren.app.manager.PushManager manager = component.pushManager();
            Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    public static final class ActivityTrackerProvider implements Provider {
        public final ApplicationComponent component;

        public ActivityTrackerProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            // The same parent method that activityTracker() forwards.
            com.dalveren.app.ui.base.ActivityTracker tracker = component.activityTracker();
            Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
            return tracker;
        }
    }

    /**
     * Unlike the other bridges, get() creates a new ContactApi from the parent's Retrofit on each
     * call. contactApi() and the follow user manager factory go through it.
     */
    public static final class ContactApiProvider implements Provider {
        public final ApplicationComponent component;

        public ContactApiProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            // Calls create on the Retrofit without checking it first, so a null Retrofit from the
            // parent throws NullPointerException at this call.
            com.dalveren.app.network.http.api.ContactApi api = component.retrofit().create(com.dalveren.app.network.http.api.ContactApi.class);
            Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
            return api;
        }
    }

    public static final class AppLifeCycleManagerProvider implements Provider {
        public final ApplicationComponent component;

        public AppLifeCycleManagerProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            // The same parent method that appLifeCycleManager() forwards.
            com.dalveren.app.application.lifecycle.AppLifeCycleManager manager = component.appLifeCycleManager();
            Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    public static final class LocationCacheProvider implements Provider {
        public final ApplicationComponent component;

        public LocationCacheProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            // The same parent method that locationCache() forwards.
            com.dalveren.addon.location.LocationCache cache = component.locationCache();
            Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable component method");
            return cache;
        }
    }

    public static final class PermissionsImplProvider implements Provider {
        public final ApplicationComponent component;

        public PermissionsImplProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            // get() returns the parent's permissionsAddon(), typed as the PermissionManager
            // implementation.
            com.dalveren.addon.permissions.impl.PermissionManager impl = component.permissionsAddon();
            Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable component method");
            return impl;
        }
    }

    public static final class PermissionStoreProvider implements Provider {
        public final ApplicationComponent component;

        public PermissionStoreProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            // get() returns the parent's permission request store.
            com.dalveren.app.data.store.PermissionRequestStore store = component.permissionRequestStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    public static final class UserStoreProvider implements Provider {
        public final ApplicationComponent component;

        public UserStoreProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            // get() returns the parent's settingStore(), the same object that settingStore()
            // forwards.
            com.dalveren.app.data.store.SettingStore userStore = component.settingStore();
            Objects.requireNonNull(userStore, "Cannot return null from a non-@Nullable component method");
            return userStore;
        }
    }

    public static final class HomeHelperProvider implements Provider {
        public final ApplicationComponent component;

        public HomeHelperProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            // get() returns the parent's home helper.
            com.dalveren.app.ui.home.helper.DataStoreHolder helper = component.homeHelper();
            Objects.requireNonNull(helper, "Cannot return null from a non-@Nullable component method");
            return helper;
        }
    }

    public static final class DraftStoreProvider implements Provider {
        public final ApplicationComponent component;

        public DraftStoreProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            // get() returns the parent's notiSoundConfigStore().
            com.dalveren.app.data.store.NotiSoundConfigStore store = component.notiSoundConfigStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    public static final class ReactAppDataProvider implements Provider {
        public final ApplicationComponent component;

        public ReactAppDataProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            // get() returns the parent's RnBundleInfoBridge.
            com.dalveren.app.react.modules.app.data.RnBundleInfoBridge helper = component.reactAppDataStore();
            Objects.requireNonNull(helper, "Cannot return null from a non-@Nullable component method");
            return helper;
        }
    }

    public static final class SettingConfigStoreProvider implements Provider {
        public final ApplicationComponent component;

        public SettingConfigStoreProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            // get() returns the parent's SettingConfigStore. The job config, tracking, data bridge
            // and location wiring all hold this bridge.
            SettingConfigStore store = component.settingConfigStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    public static final class AppEventBusProvider implements Provider {
        public final ApplicationComponent component;

        public AppEventBusProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            // get() returns the parent's network bus. Several factories hold this bridge rather
            // than the bus itself.
            com.dalveren.app.util.NetworkEventBus eventBus = component.networkEventBus();
            Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
            return eventBus;
        }
    }

    public static final class RetrofitProvider implements Provider {
        public final ApplicationComponent component;

        public RetrofitProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            // Every API factory wired in the constructor holds this bridge, so they all reach the
            // parent's main Retrofit.
            retrofit2.Retrofit retrofit = component.retrofit();
            Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable component method");
            return retrofit;
        }
    }

    public static final class DeviceStoreProvider implements Provider {
        public final ApplicationComponent component;

        public DeviceStoreProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            // get() returns the parent's device store.
            com.dalveren.app.data.store.DataStore deviceStore = component.deviceStore();
            Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
            return deviceStore;
        }
    }

    public static final class ShopeeApplicationProvider implements Provider {
        public final ApplicationComponent component;

        public ShopeeApplicationProvider(ApplicationComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            // get() returns the parent's application.
            ShopeeApplication application = component.application();
            Objects.requireNonNull(application, "Cannot return null from a non-@Nullable component method");
            return application;
        }
    }

    @Override
    public final com.dalveren.app.network.http.api.HttpApi httpApi() {
        // The parent's HttpApi, forwarded and null-checked.
        com.dalveren.app.network.http.api.HttpApi value = applicationComponent.httpApi();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.dalveren.app.util.CacheUtil localeUtil() {
        com.dalveren.app.util.CacheUtil value = applicationComponent.localeUtil();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.renvemex.network.app.client.AppClient appClient() {
        com.renvemex.network.app.client.AppClient value = applicationComponent.appClient();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.dalveren.app.util.TimeSyncUtil timeSyncUtil() {
        com.dalveren.app.util.TimeSyncUtil value = applicationComponent.timeSyncUtil();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.dalveren.app.data.store.ImageStore authStore() {
        com.dalveren.app.data.store.ImageStore value = applicationComponent.authStore();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.dalveren.app.util.ConfigUtil configUtil() {
        com.dalveren.app.util.ConfigUtil value = applicationComponent.configUtil();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.dalveren.app.manager.SessionManager sessionManager() {
        // The parent's SessionManager, forwarded and null-checked.
        com.dalveren.app.manager.SessionManager value = applicationComponent.sessionManager();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.dalveren.app.manager.ConnectionManager connectionManager() {
        com.dalveren.app.manager.ConnectionManager value = applicationComponent.connectionManager();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.dalveren.app.util.tcp.TcpClient tcpClient() {
        // The parent's TcpClient. tcpManager() returns this same object.
        com.dalveren.app.util.tcp.TcpClient value = applicationComponent.tcpClient();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.dalveren.luban.common.utils.app.AppInfoHolder appInfoStore() {
        com.dalveren.luban.common.utils.app.AppInfoHolder value = applicationComponent.appInfoStore();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    @Override
    public final com.dalveren.app.manager.PushManager pushManager() {
        // The parent's push manager, reached through the same method that PushManagerProvider
        // calls.
        com.dalveren.app.manager.PushManager manager = applicationComponent.pushManager();
        Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
        return manager;
    }

    @Override
    public final com.dalveren.app.ui.home.IndexPageStatus indexPageStatus() {
        // The parent's IndexPageStatus, forwarded and null-checked.
        com.dalveren.app.ui.home.IndexPageStatus status = applicationComponent.indexPageStatus();
        Objects.requireNonNull(status, "Cannot return null from a non-@Nullable component method");
        return status;
    }

    @Override
    public final com.dalveren.app.util.redirect.RedirectValidator redirectValidator() {
        com.dalveren.app.util.redirect.RedirectValidator validator = applicationComponent.redirectValidator();
        Objects.requireNonNull(validator, "Cannot return null from a non-@Nullable component method");
        return validator;
    }

    /** The signed-in user's social accounts, over the user's bus and the shop API: a new one per call. */
    @Override
    public final com.dalveren.addon.socialaccount.SocialAccountRequest socialAccountService() {
        // retrofit() and networkEventBus() are each null-checked before the SocialAccountImpl
        // constructor runs. The result is a different object from the one cached in
        // socialAccountAddonProvider.
        return new com.dalveren.app.application.SocialAccountImpl(networkEventBus(), retrofit().create(com.dalveren.app.network.http.api.ShopeeApi.class));
    }

    /** A new SDK utility on every call; nothing is cached. */
    @Override
    public final com.dalveren.sdk.util.SdkUtil deviceInfo() {
        return new com.dalveren.sdk.util.SdkUtil();
    }

    /*
     * The user graph's objects under the names this component gave them first. Where one stands
     * under another name, the method hands on that one.
     */
    public final com.dalveren.app.network.processors.login.LoginProcessor.LoginSuccessHandler loginSettingProcessor() {
        // Delegates to loginResultProcessor(), so each call still builds a new handler.
        return loginResultProcessor();
    }

    @Override
    public final com.dalveren.app.network.http.api.SearchApi searchApi() {
        // Forwards the parent's SearchApi rather than creating one from Retrofit.
        com.dalveren.app.network.http.api.SearchApi api = applicationComponent.searchApi();
        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
        return api;
    }

    /**
     * Each alias here returns what the named accessor returns, null checks included.
     */
    public final com.dalveren.app.util.NetworkEventBus appEventBus() {
        return eventBus();
    }

    public final com.dalveren.addon.apminfofeatures.ApmInfoFeaturesPackage apmInfoFeaturesAddon() {
        return apmInfoAddon();
    }

    public final com.dalveren.addon.rncrashfeatures.CrashFeatures rnCrashFeaturesAddon() {
        return rnCrashAddon();
    }

    public final com.dalveren.addon.customeventfeatures.CustomEventFeaturesPackageProvider customEventFeaturesAddon() {
        return customEventAddon();
    }

    public final com.dalveren.addon.application.proto.ApplicationInfoProvider applicationInfoAddon() {
        return applicationInfoProvider();
    }

    /**
     * Builds a new interactor per call from the parent bus and the cached status store. The bus is
     * null-checked before the store is fetched.
     */
    public final com.dalveren.app.domain.interactor.CheckLoginInteractor checkLoginInteractor() {
        long interval = com.dalveren.app.domain.interactor.CheckLoginInteractor.INTERVAL;
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        AppStatusStore appStatusStore = appStatusStoreProvider.get();
        return new com.dalveren.app.domain.interactor.CheckLoginInteractor(eventBus, appStatusStore);
    }

    /**
     * A new processor per call over the setting store, cached user info and login store.
     * accountInfoProcessor() gathers the same three inputs for its own type.
     */
    public final com.dalveren.app.network.processors.profile.ProfileProcessor profileProcessor() {
        com.dalveren.app.data.store.SettingStore userStore = applicationComponent.settingStore();
        Objects.requireNonNull(userStore, "Cannot return null from a non-@Nullable component method");
        UserInfo info = userInfoProvider.get();
        com.dalveren.app.data.store.LoginStore loginStore = applicationComponent.loginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.network.processors.profile.ProfileProcessor(userStore, info, loginStore);
    }

    public final LanguageHelper languageHelper() {
        // The parent's LanguageHelper, forwarded and null-checked.
        LanguageHelper helper = applicationComponent.languageHelper();
        Objects.requireNonNull(helper, "Cannot return null from a non-@Nullable component method");
        return helper;
    }

    public final com.dalveren.app.web.processor.account.AccountWebProcessor accountWebProcessor() {
        // The parent bus is checked first, so a null bus throws here. The processor itself is
        // built from the cached user info and the setting store.
        Objects.requireNonNull(applicationComponent.networkEventBus(), "Cannot return null from a non-@Nullable component method");
        UserInfo info = userInfoProvider.get();
        com.dalveren.app.data.store.SettingStore userStore = applicationComponent.settingStore();
        Objects.requireNonNull(userStore, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.web.processor.account.AccountWebProcessor(info, userStore);
    }

    /** The API Retrofit (the parent's cdnRetrofit()), not the main one that retrofit() gives. */
    public final retrofit2.Retrofit apiRetrofit() {
        // Reads the parent's cdnRetrofit(), the same object cdnRetrofit() returns here.
        retrofit2.Retrofit retrofit = applicationComponent.cdnRetrofit();
        Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable component method");
        return retrofit;
    }

    /**
     * An alias that returns a new BusHolder through getBackendBusHolder().
     */
    public final com.dalveren.app.network.processors.BackendResponseProcessor.BusHolder pingProcessor() {
        return getBackendBusHolder();
    }


    @Override
    public final com.dalveren.app.data.store.ChatStore chatStore() {
        com.dalveren.app.data.store.ChatStore store = applicationComponent.chatStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        return store;
    }

    @Override
    public final com.dalveren.app.data.store.BannerStore bannerStore() {
        com.dalveren.app.data.store.BannerStore store = applicationComponent.bannerStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        return store;
    }

    public final com.dalveren.app.network.processors.notification.NotificationDeleteProcessor.NotificationDeleteDependencies actionNotificationProcessor() {
        // An alias that returns a fresh set of delete dependencies on each call.
        return notificationProcessor();
    }

    public final com.dalveren.app.domain.interactor.noti.NotiInteractor actionFetchInteractor() {
        // An alias that returns a new NotiInteractor on each call.
        return notiInteractor();
    }

    public final com.dalveren.app.domain.interactor.noti.ActionReadInteractor actionReadInteractor() {
        // A new interactor per call from the parent bus, the cached NotiApi and action box store,
        // and a new folder store.
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.network.http.api.NotiApi notificationApi = notificationApiProvider.get();
        com.dalveren.app.data.store.ActionBoxStore actionStore = actionStoreProvider.get();
        com.dalveren.app.data.store.ActionContentStore folderStore = new com.dalveren.app.data.store.ActionContentStore();
        return new com.dalveren.app.domain.interactor.noti.ActionReadInteractor(eventBus, notificationApi, actionStore, folderStore);
    }

    public final com.dalveren.app.network.processors.action.update.ActionUpdateProcessor actionUpdateProcessor() {
        // A new processor per call. Its folder store and the one inside its read interactor are
        // separate objects, while the cached action box store is shared by both.
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.ActionBoxStore actionStore = actionStoreProvider.get();
        com.dalveren.app.data.store.ActionContentStore folderStore = new com.dalveren.app.data.store.ActionContentStore();
        // A fresh ActionReadInteractor, not shared with any other.
        com.dalveren.app.domain.interactor.noti.ActionReadInteractor readInteractor = actionReadInteractor();
        return new com.dalveren.app.network.processors.action.update.ActionUpdateProcessor(eventBus, actionStore, folderStore, readInteractor);
    }

    public final com.dalveren.app.network.processors.notification.activity.ActivityNotificationProcessor activityNotificationProcessor() {
        // Builds the fetch interactor inline from seven inputs in constructor order: the bus,
        // cached NotiApi, a new folder store, the cached NotiStore, the cached action box store, a
        // repository from notificationStore() and the parent's delete cache. It then wraps the
        // interactor in a new processor.
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.network.http.api.NotiApi notificationApi = notificationApiProvider.get();
        com.dalveren.app.data.store.ActionContentStore folderStore = new com.dalveren.app.data.store.ActionContentStore();
        com.dalveren.app.data.store.NotiStore countStore = notificationCountStoreProvider.get();
        com.dalveren.app.data.store.ActionBoxStore actionStore = actionStoreProvider.get();
        com.dalveren.app.data.store.noti.NotiBadgeRepository countRepository = notiCountRepository();
        ActionRequiredDeleteCache cache = applicationComponent.actionRequiredDeleteCache();
        Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.domain.interactor.noti.ActivityFetchInteractor fetchInteractor = new com.dalveren.app.domain.interactor.noti.ActivityFetchInteractor(eventBus, notificationApi, folderStore, countStore, actionStore, countRepository,
                cache);
        return new com.dalveren.app.network.processors.notification.activity.ActivityNotificationProcessor(fetchInteractor);
    }

    public final com.dalveren.app.data.store.noti.NotiBadgeRepository notiCountRepository() {
        // An alias for notificationStore(), which returns the uncached bridge factory's result.
        return notificationStore();
    }

    public final com.dalveren.app.network.processors.account.AccountInfoProcessor accountInfoProcessor() {
        // The same three inputs as profileProcessor(), in the same order, for a new
        // AccountInfoProcessor.
        com.dalveren.app.data.store.SettingStore userStore = applicationComponent.settingStore();
        Objects.requireNonNull(userStore, "Cannot return null from a non-@Nullable component method");
        UserInfo info = userInfoProvider.get();
        com.dalveren.app.data.store.LoginStore loginStore = applicationComponent.loginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.network.processors.account.AccountInfoProcessor(userStore, info, loginStore);
    }

    public final com.dalveren.app.network.processors.auth.AuthProcessor authProcessor() {
        // A new processor per call. Parent objects are null-checked in fetch order, so a null
        // setting store is reported before a null bus.
        com.dalveren.app.data.store.SettingStore userStore = applicationComponent.settingStore();
        Objects.requireNonNull(userStore, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        UserInfo info = userInfoProvider.get();
        AppStatusStore appStatusStore = appStatusStoreProvider.get();
        com.dalveren.app.data.store.LoginStore loginStore = applicationComponent.loginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.network.processors.auth.AuthProcessor(userStore, eventBus, info, loginStore);
    }

    @Override
    public final com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor.ClientStatsHolder clientStatsProcessor() {
        // An alias that returns a new holder over the local store through clientStatsHolder().
        return clientStatsHolder();
    }

    public final com.dalveren.app.web.processor.data.DataWebProcessor dataWebProcessor() {
        // A new DataWebProcessor over the parent's bus on each call.
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.web.processor.data.DataWebProcessor(eventBus);
    }

    public final com.dalveren.app.react.processor.PageDidMountProcessor.PageDidMountHolder eventReactProcessor() {
        return reactProcessor();
    }

    public final com.dalveren.app.network.processors.notification.EmailVerifiedProcessor.EmailVerifiedDependencies feedNotificationProcessor() {
        return notificationFeedProcessor();
    }

    public final com.dalveren.app.network.processors.fetch.FetchInfoProcessor fetchInfoProcessor() {
        // A new processor per call. accountStore() is null-checked here like the parent objects,
        // and the DataHelper is the parent's cryptoUtil() object rather than a new one.
        com.dalveren.app.data.store.AccountStore accountStore = accountStore();
        Objects.requireNonNull(accountStore, "Cannot return null from a non-@Nullable component method");
        UserInfo info = userInfoProvider.get();
        SettingConfigStore store = applicationComponent.settingConfigStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.DataStore deviceStore = applicationComponent.deviceStore();
        Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.util.DataHelper deviceHelper = applicationComponent.cryptoUtil();
        Objects.requireNonNull(deviceHelper, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.network.processors.fetch.FetchInfoProcessor(accountStore, info, store, deviceStore, deviceHelper);
    }

    public final com.dalveren.app.util.friends.UpdateRelationInfoInteractor friendsHelper() {
        return friendsUtil();
    }

    /**
     * Sets only the counter's store field, so other members of the counter stay as they were. If
     * the parent has no user info store, userStore() throws before anything is set.
     */
    public final void inject(FollowCounter counter) {
        // The counter keeps its follow state in the user's store, as the React component injects it.
        FollowCounter_MembersInjector.injectMStore(counter, userStore());
    }

    /**
     * Delegates to inject(FollowCounter), so the interface method and the direct call share one
     * path.
     */
    @Override
    public final void updateFollowCounter(FollowCounter followCounter) {
        inject(followCounter);
    }

    /**
     * A new processor per call from five inputs. The helper object is made fresh each time, and
     * the setting and login stores are checked in that order.
     */
    @Override
    public final com.dalveren.app.network.processors.item.ItemProcessor itemProcessor() {
        UserInfo info = userInfoProvider.get();
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        androidx.constraintlayout.widget.i widgetHelper = new androidx.constraintlayout.widget.i();
        com.dalveren.app.data.store.SettingStore userStore = applicationComponent.settingStore();
        Objects.requireNonNull(userStore, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.LoginStore loginStore = applicationComponent.loginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.network.processors.item.ItemProcessor(info, eventBus, widgetHelper, userStore, loginStore);
    }

    public final com.dalveren.app.util.JobNetworkUtil loginHelper() {
        // The same parent JobNetworkUtil that networkUtil() forwards.
        com.dalveren.app.util.JobNetworkUtil loginHelper = applicationComponent.networkUtil();
        Objects.requireNonNull(loginHelper, "Cannot return null from a non-@Nullable component method");
        return loginHelper;
    }

    public final com.dalveren.app.manager.LoginManager loginManager() {
        // A new one per call, as each screen holds its own; it holds nothing.
        return new com.dalveren.app.manager.LoginManager();
    }

    public final com.dalveren.app.util.AbTestManager loginSessionHelper() {
        // The cached AbTestManager, the same one appUtil() returns.
        return loginSessionHelperProvider.get();
    }

    @Override
    public final com.dalveren.app.util.NetworkStatusHelper networkStatusHelper() {
        // The parent's NetworkStatusHelper, forwarded and null-checked.
        com.dalveren.app.util.NetworkStatusHelper helper = applicationComponent.networkStatusHelper();
        Objects.requireNonNull(helper, "Cannot return null from a non-@Nullable component method");
        return helper;
    }

    public final com.dalveren.app.network.tracking.TcpConnectionErrorTracker networkTracker() {
        // An alias for trackingClient().
        return trackingClient();
    }

    public final com.dalveren.app.network.http.api.NotiApi notificationApi() {
        // The cached NotiApi, unlike getNotiApi(), which creates one from Retrofit on each call.
        return notificationApiProvider.get();
    }

    public final com.dalveren.app.data.store.NotiStore notificationCountStore() {
        // An alias for dataStore(), the cached NotiStore.
        return dataStore();
    }

    public final com.dalveren.app.network.http.api.ShopeeSgOtherApi orderApi() {
        // Reads the same cached provider as apiEndpoint().
        return orderApiProvider.get();
    }

    public final com.dalveren.addon.permissions.PermissionAddon permissionAddon() {
        // Like the aliases that follow, this returns the object reached through the accessor it
        // calls: the cached permission addon, the parent's permission request store or the
        // parent's permission manager.
        return permissionService();
    }

    public final com.dalveren.app.data.store.PermissionRequestStore permissionStore() {
        return permissionRequestStore();
    }

    public final com.dalveren.addon.permissions.impl.PermissionManager permissionsImpl() {
        return permissionsAddon();
    }

    @Override
    public final com.dalveren.app.database.DatabaseManager pointStore() {
        // The cached DatabaseManager from getInstance, made on the first call.
        return pointStoreProvider.get();
    }

    public final com.dalveren.addon.progress.AbstractProgressAddon progressAddon() {
        return progressService();
    }

    @Override
    public final com.dalveren.app.pushnotification.PushNotificationHandler pushNotificationHandler() {
        // The parent's push notification handler, forwarded and null-checked.
        com.dalveren.app.pushnotification.PushNotificationHandler handler = applicationComponent.pushNotificationHandler();
        Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
        return handler;
    }

    public final com.dalveren.app.react.modules.app.data.RnBundleInfoBridge reactAppDataHelper() {
        // An alias for reactAppDataStore().
        return reactAppDataStore();
    }

    /** The search history: the recent searches of the device. */
    public final com.dalveren.app.data.store.DeviceListStore recentSearchStore() {
        return searchHistoryStore();
    }

    public final com.dalveren.app.domain.interactor.RefreshInteractor refreshInteractor() {
        // A new RefreshInteractor over the parent's bus on each call.
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.domain.interactor.RefreshInteractor(eventBus);
    }

    public final com.dalveren.addon.screenshot.ScreenshotAddon screenshotAddon() {
        // Each of these aliases returns what its named accessor returns: a cached addon, a new
        // SdkUtil or the parent's application.
        return screenshotService();
    }

    public final com.dalveren.addon.screenshot.ScreenshotController screenshotController() {
        return screenshotSettings();
    }

    public final com.dalveren.sdk.util.SdkUtil sdkHelper() {
        return deviceInfo();
    }

    public final com.dalveren.addon.shake.ShakeAddon shakeAddon() {
        return shakeService();
    }

    public final ShopeeApplication shopeeApplication() {
        return application();
    }

    /** The cached social account request, also handed to the YouTube account addon. */
    public final com.dalveren.addon.socialaccount.SocialAccountRequest socialAccountAddon() {
        // The cached request. socialAccountService() instead builds a separate one on each call.
        return socialAccountAddonProvider.get();
    }

    public final com.dalveren.app.network.processors.spp.config.SppConfigProcessor sppConfigProcessor() {
        // A new processor per call from accountStore() and the parent's login store, checked in
        // that order. The cached database manager is fetched as well, which creates it on the
        // first call.
        com.dalveren.app.data.store.AccountStore accountStore = accountStore();
        Objects.requireNonNull(accountStore, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.LoginStore loginStore = applicationComponent.loginStore();
        Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.database.DatabaseManager pointStore = pointStoreProvider.get();
        return new com.dalveren.app.network.processors.spp.config.SppConfigProcessor(accountStore, loginStore);
    }

    @Override
    public final com.dalveren.app.domain.interactor.SyncInteractor syncInteractor() {
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.domain.interactor.SyncInteractor(eventBus);
    }


    /** The app's TCP channel. */
    public final com.dalveren.app.util.tcp.TcpManager tcpManager() {
        // Returns the parent's TcpClient under the TcpManager type. This compiles only because
        // TcpClient is a TcpManager.
        return tcpClient();
    }

    public final com.dalveren.app.tracking.TrackingConfig trackingManager() {
        // An alias for trackingService(), the cached tracking config.
        return trackingService();
    }

    public final com.dalveren.app.data.store.NotiSoundPrefs userDataStore() {
        // The cached sound prefs, the same object that notiSoundPrefs() returns.
        return userDataStoreProvider.get();
    }


    public final com.dalveren.addon.userinfo.UserInfoModuleProvider userInfoAddon() {
        // An alias for userInfoService(), the cached addon.
        return userInfoService();
    }

    public final com.dalveren.app.util.ConfigManager userManager() {
        // The cached ConfigManager, the same one miscUtil() returns.
        return userManagerProvider.get();
    }

    /** The rating store of this login (the user's preferences of the rating prompt). */
    public final com.dalveren.app.data.store.RatingStore userPreferenceStore() {
        // The cached store from BiometricRatingFactory with 1.
        return userPreferenceStoreProvider.get();
    }

    public final com.dalveren.app.web.processor.user.UserWebProcessor userWebProcessor() {
        // A new processor per call from the cached user info, the setting store and the bus, with
        // the parent objects null-checked in that order.
        UserInfo info = userInfoProvider.get();
        com.dalveren.app.data.store.SettingStore userStore = applicationComponent.settingStore();
        Objects.requireNonNull(userStore, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.util.NetworkEventBus eventBus = applicationComponent.networkEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.web.processor.user.UserWebProcessor(info, userStore, eventBus);
    }

    public final com.dalveren.app.network.http.api.ApiService accountApi() {
        // An alias for apiService(), the cached ApiService rather than the parent's apiClient().
        return apiService();
    }

    public final com.dalveren.app.data.store.ActionBoxStore actionStore() {
        // An alias for dataStoreHolder(), the cached action box store.
        return dataStoreHolder();
    }

    public final com.dalveren.addon.authentication.AuthenticationPackage authenticationAddon() {
        // Like the two aliases after it, this returns a cached biometric or authentication addon
        // through the service accessor.
        return authenticationService();
    }

    public final com.dalveren.addon.biometricauth.BiometricAuthAddon biometricAuthAddon() {
        return biometricService();
    }

    public final com.dalveren.addon.biometricauth2.BiometricAuth2Addon biometricAuth2Addon() {
        return biometricService2();
    }

    public final com.dalveren.addon.contactpicker.ContactPickerBase contactPickerAddon() {
        // An alias for contactPicker(), the cached picker addon.
        return contactPicker();
    }

    public final com.dalveren.app.network.http.api.ContactApi contactApi() {
        // Goes through the uncached ContactApiProvider, so each call gets a ContactApi created
        // anew from the parent's Retrofit. The cast is needed because the bridge returns Object.
        return (com.dalveren.app.network.http.api.ContactApi) contactApiProvider.get();
    }

    public final com.dalveren.addon.databridge.DataBridgePackageProvider dataBridgeAddon() {
        // An alias for dataBridgeService(), the cached addon.
        return dataBridgeService();
    }

    public final com.dalveren.addon.databridge.DataBridge dataBridgeProvider() {
        // An alias for dataBridge(), which returns the cached DataBridge object itself.
        return dataBridge();
    }

    public final com.dalveren.addon.datapoint.DataPointAddon dataPointAddon() {
        // An alias for dataPointService(), the cached DataPointAddon.
        return dataPointService();
    }

    public final com.dalveren.addon.datastore.DataStoreAddon dataStoreAddon() {
        // An alias for dataStoreService(), the cached DataStoreAddon.
        return dataStoreService();
    }

    public final com.dalveren.app.data.store.DeeplinkWhitelistStore deepLinkStore() {
        // An alias for deeplinkWhitelistStore(), the parent's store.
        return deeplinkWhitelistStore();
    }

    /** The app's device data helper (the parent's cryptoUtil()). */
    public final com.dalveren.app.util.DataHelper deviceHelper() {
        // Returns the parent's DataHelper through cryptoUtil(), not a new one.
        return cryptoUtil();
    }

    @Override
    public final com.dalveren.app.util.DomainHelper domainHelper() {
        // The parent's DomainHelper, forwarded and null-checked.
        com.dalveren.app.util.DomainHelper helper = applicationComponent.domainHelper();
        Objects.requireNonNull(helper, "Cannot return null from a non-@Nullable component method");
        return helper;
    }

    public final com.dalveren.app.data.store.NotiSoundConfigStore draftStore() {
        // An alias that returns the parent's NotiSoundConfigStore.
        return notiSoundConfigStore();
    }

    public final com.dalveren.addon.filedownloader.FileDownloaderAddon fileDownloaderAddon() {
        // An alias for fileDownloader(), the cached addon.
        return fileDownloader();
    }

    public final com.dalveren.friendcommon.external.module.baseinterface.BaseInterface friendModule() {
        // An alias for contactStore(), the cached friend module.
        return contactStore();
    }

    public final com.google.android.play.core.assetpacks.b1 assetPackHelper() {
        // These aliases return new instances on each call, since their targets build one every
        // time.
        return assetPackManager();
    }

    public final com.huawei.secure.android.common.encrypt.hash.b_2 hashHelper() {
        return hashProvider();
    }

    public final com.ixtefen.android.appkit.logging.AppLogger appLogger() {
        return loggingService();
    }

    public final com.dalveren.addon.mediabrowser.MediaBrowserPackageBase mediaBrowserAddon() {
        // Each of these aliases returns a cached addon through its service accessor.
        return mediaBrowser();
    }

    public final com.dalveren.addon.modeldownloader.ModelDownloaderAddon modelDownloaderAddon() {
        return modelDownloader();
    }

    public final com.dalveren.app.network.http.api.UserApi itemApi() {
        // The cached UserApi from MallApiProvider with 1, wired over the Retrofit bridge.
        return itemApiProvider.get();
    }










}
