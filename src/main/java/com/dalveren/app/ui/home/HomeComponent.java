/*
 * Builds a graph of providers and factories from an activity module, a home module and a React
 * component, then hands parts of it to views, bridge modules and activities through inject
 * methods. Fields wrapped in DoubleCheck.provider each yield one instance for the life of this
 * object. The nested wrapper classes instead call one React component accessor on every get() and
 * throw NullPointerException when it returns null. Inject methods write their target's fields in a
 * fixed order, mixing memoized instances, objects built per call and values read straight from the
 * React component, so a throw leaves earlier fields set and later ones unset. The constructor must
 * finish first because nearly every other method reads the fields it sets; navigateAppRLModule is
 * the one field written afterwards.
 */
package com.dalveren.app.ui.home;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.react.dagger2.ReactComponent;
import com.dalveren.app.ui.actionbox.ActionBoxActivity;
import com.dalveren.app.ui.actionbox2.activity.BuyerNotificationActivity;
import com.dalveren.app.ui.actionbox2.view.NotificationTab;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.home.chat.ChatTab;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.webview.WebPageErrorView;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;

// Dagger component that wires the home screen, web pages and notification screens
// to the dependencies exposed by the React component.
public final class HomeComponent implements HomeView {

  /**
   * Kept for the inject and create methods, which call its accessors directly; the nested wrappers
   * hold their own reference to the same object. Because those direct calls happen at injection
   * time, a null from an accessor fails the inject call itself rather than a later use, except
   * where a Lazy defers the read.
   */
  public final ReactComponent appComponent;
  public Provider<com.dalveren.app.ui.common.ShadowLayout> shadowLayoutProvider;
  /**
   * Memoized app Navigator. getNavigator(), createAppRedirector, createLocaleHelper, both redirect
   * factories and most navigator fields read this one instance, and actionBoxView.timeUtil is also
   * filled from it. It is a different type from the page navigator that appComponent.navigator()
   * and NavigationRouterProvider return.
   */
  public Provider<com.dalveren.app.util.Navigator> navigatorProvider;
  public SettingStoreProvider settingStoreProvider;
  public PermissionRequestStoreProvider permissionRequestStoreProvider;
  public PermissionsImplProvider permissionsImplProvider;
  public Provider<com.dalveren.addon.permissions.PermissionManager> permissionManagerProvider;
  /**
   * Memoized; its single instance lands in fields of several names: threadUtil on WebPage and
   * HomeView2, scope on FilePreviewView, BridgeWebView and NotificationTab, presenterBinder on
   * ActionBoxView and albumInfoHolder on MediaHelper.
   */
  public Provider<com.dalveren.app.util.AlbumInfoHolder> threadUtilProvider;
  public Provider<com.dalveren.app.ui.actionbar.ActionBar> actionBarProvider;
  public Provider<Activity> activityProvider;
  /**
   * Memoized loading controller. It is written to progressIndicator on FilePreviewView, to
   * listener on ActionBoxView and to loadingController on the web view, the activities and
   * ProgressModule, so all of them hold one object.
   */
  public Provider<com.dalveren.app.ui.common.LoadingController> loadingControllerProvider;
  public NetworkEventBusProvider networkEventBusProvider;
  /**
   * Memoized alert bar shared by BridgeWebView and the four activity injectors. Its factory
   * receives networkEventBusProvider, the wrapper object, not an event bus instance.
   */
  public Provider<com.dalveren.app.ui.common.AlertBar> alertBarProvider;
  public SettingConfigStoreProvider settingConfigStoreProvider;
  /**
   * Memoized tracker built over settingConfigStoreProvider. ActionBoxView stores it as
   * trackingV3Tracker, NotificationTab as biTracker, the activities as tracker, and HomeActivity
   * also as trackingV3, so all of those fields refer to one object.
   */
  public Provider<com.dalveren.app.tracking.trackingv3.BaseTracker> baseTrackerProvider;
  public OtherApiProvider otherApiProvider;
  public NavigationRouterProvider navigationRouterProvider;
  /**
   * Not wrapped in DoubleCheck here. inject(NavigatorModule) and createAppRedirector each wrap it
   * in a new Lazy, and injectHomeActivity calls its get() directly, so this component keeps no
   * shared redirector of its own.
   */
  public com.dalveren.app.util.redirect.AppRedirectorFactory redirectHelperFactory;
  public FirebaseIdProvider firebaseIdProvider;
  public ScreenProvider screenProvider;
  public ToastProvider toastProvider;
  public LoggerProvider loggerProvider;
  public PermissionsProvider permissionsProvider;
  public LayoutInspectorProvider layoutInspectorProvider;
  public CoinAnimationProvider coinAnimationProvider;
  public FileDownloaderProvider fileDownloaderProvider;
  public DataStoreModuleProvider dataStoreModuleProvider;
  public BaseFileModuleProvider baseFileModuleProvider;
  public SharingProvider sharingProvider;
  public StatusBarProvider statusBarProvider;
  public UserInfoModuleProvider userInfoModuleProvider;
  public ClipboardProvider clipboardProvider;
  public AuthenticationProvider authenticationProvider;
  public AuthTutIdProvider authTutIdProvider;
  public BiTrackerProvider biTrackerProvider;
  public FilePickerProvider filePickerProvider;
  public FilePreviewProvider filePreviewProvider;
  public BiometricAuthProvider biometricAuthProvider;
  public BiometricAuth2Provider biometricAuth2Provider;
  public DigitalSignatureProvider digitalSignatureProvider;
  public FileLoaderProvider fileLoaderProvider;
  public LocationProvider locationProvider;
  public DataPointProvider dataPointProvider;
  public FirebasePerfProvider firebasePerfProvider;
  public ModelDownloaderProvider modelDownloaderProvider;
  public ScreenshotProvider screenshotProvider;
  public ApplicationProvider applicationProvider;
  public NetworkInfoProvider networkInfoProvider;
  public ActionSheetProvider actionSheetProvider;
  public ImagePickerProvider imagePickerProvider;
  public PrinterProvider printerProvider;
  public InstalledCheckerProvider installedCheckerProvider;
  public MediaBrowserProvider mediaBrowserProvider;
  public ShareProvider shareProvider;
  public ContactPickerProvider contactPickerProvider;
  public DataBridgeProvider dataBridgeProvider;
  public FirebaseTrackerProvider firebaseTrackerProvider;
  public ShakeProvider shakeProvider;
  public ProgressProvider progressProvider;
  public InAppReviewProvider inAppReviewProvider;
  public CommonErrorHandlerProvider commonErrorHandlerProvider;
  /**
   * Memoized BridgeManager. BridgeWebView passes it to its presenter and also stores it in a
   * field, and addInterceptor appends to its listeners list, so interceptors added through any
   * page stay on the one manager for this component's life.
   */
  public Provider<com.dalveren.app.web.bridge.BridgeManager> bridgeManagerProvider;
  public NotifyBridgeProvider notifyBridgeProvider;
  public DynamicFeaturesProvider dynamicFeaturesProvider;
  public Provider<com.dalveren.web.sdk.bridge.internal.WebBridge> webBridgeRegistryProvider;
  /** The pages' navigateAppRL module, made with the first page and kept for the others. */
  public com.dalveren.app.web.bridge.modules.NavigateAppRLModule navigateAppRLModule;
  public TrackingConfigProvider trackingConfigProvider;
  /**
   * Built from the app Navigator, page navigator, tracking config and setting store wrappers. Its
   * only reader is inject(NavigatorModule), which wraps it in a fresh Lazy per module, so each
   * NavigatorModule caches its own navigation manager.
   */
  public com.dalveren.app.react.dagger2.UnpackOrTrackingFactory navigatorHelperFactory;
  /**
   * Unscoped wrapper; injectHomeActivity wraps it in a Lazy so getReactInstanceManager() and its
   * null check run on first use. ReactTabView reads the same accessor directly at injection
   * instead.
   */
  public ReactInstanceManagerProvider reactInstanceManagerProvider;
  public UserInfoProvider userInfoProvider;
  public ExceptionTrackerProvider exceptionTrackerProvider;
  public RnBundleInfoProvider rnBundleInfoProvider;
  public DataStoreProvider dataStoreProvider;
  public AppStatusStoreProvider appStatusStoreProvider;
  public AbTestManagerProvider abTestManagerProvider;
  public DeviceListStoreProvider deviceListStoreProvider;
  public DataHelperProvider dataHelperProvider;
  public NotiSoundConfigStoreProvider notiSoundConfigStoreProvider;
  public NotiSoundApiProvider notiSoundApiProvider;
  public TimeUtilProvider timeUtilProvider;
  public NotiSoundPrefsProvider notiSoundPrefsProvider;
  public FileStorageProvider fileStorageProvider;
  /**
   * Built from six wrappers and handed only to homeInitInteractorFactory, so the ringtone
   * dependencies are reached through the home init interactor and through no inject method here.
   */
  public com.dalveren.app.domain.interactor.ringtone.RingtoneInteractorFactory ringtoneInteractorFactory;
  public NetworkStoreProvider networkStoreProvider;
  /**
   * Declared as a NetworkProvider but built in the constructor from networkStoreProvider rather
   * than from activityModule. It is only handed on to HomeInitInteractorFactory.
   */
  public com.dalveren.app.activity.NetworkProvider networkStoreFactory;
  /**
   * Takes twelve inputs, including the ringtone factory and networkStoreFactory, and its sole
   * reader is inject(HomeView2). Each input must already be assigned when the constructor reaches
   * this field, or the factory captures null.
   */
  public com.dalveren.app.domain.interactor.util.DependencyFactory homeInitInteractorFactory;
  /**
   * Memoized and built from the home module with the argument 1; TabControllerFactory is its one
   * consumer.
   */
  public Provider<com.dalveren.app.ui.home.tabcontroller.TabComponentList> tabRegistryProvider;
  /**
   * Memoized, so the three get() calls in inject(HomeView2) return one TabController: the tab
   * helper, the tabController field and the pager adapter all share it.
   */
  public Provider<com.dalveren.app.ui.home.tabcontroller.TabController> tabControllerProvider;
  /**
   * Memoized holder built with the activity package's AuthTutIdProvider class, which is not the
   * nested AuthTutIdProvider wrapper declared further down despite the same simple name.
   */
  public Provider<com.dalveren.app.activity.lifecycle.LifecycleHolder> lifecycleHolderProvider;
  public ActionBoxStoreProvider actionBoxStoreProvider;
  /**
   * Built over the event bus and action box store wrappers; the folder presenter factory takes it
   * and ActionBoxFactory does not.
   */
  public com.dalveren.app.domain.interactor.NotiCountInteractorFactory notiCountInteractorFactory;
  public NotiBadgeRepositoryProvider notiBadgeRepositoryProvider;
  public AppDataStoreProvider appDataStoreProvider;
  public com.dalveren.app.domain.interactor.NotiFolderInteractorFactory notiFolderInteractorFactory;
  public com.dalveren.app.domain.interactor.NotiPageInteractorFactory notiPageInteractorFactory;
  public com.dalveren.app.domain.interactor.noti.GetNotiBadgeInfoInteractorFactory getNotiBadgeInfoInteractorFactory;
  public com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractorFactory getNotiFoldersUnreadCountInteractorFactory;
  public NotiApiProvider notiApiProvider;
  public NotiStoreProvider notiStoreProvider;
  public com.dalveren.app.domain.interactor.noti.LoadNotiActionInteractorFactory loadNotiActionInteractorFactory;
  /**
   * Unscoped wrapper over notiInteractor(). Both the presenter factory and ActionBoxFactory take
   * this wrapper directly, next to the interactor factories.
   */
  public NotiInteractorProvider notiInteractorProvider;
  public com.dalveren.app.domain.interactor.FetchInteractorFactory fetchInteractorFactory;
  public com.dalveren.app.domain.interactor.noti.MarkActionCateListAsReadInteractorFactory markActionCateListAsReadInteractorFactory;
  public com.dalveren.app.domain.interactor.noti.NotiBadgeSyncInteractorFactory notiBadgeSyncInteractorFactory;
  public com.dalveren.app.domain.interactor.noti.ClearNotiUnreadStatusInteractorFactory clearNotiUnreadStatusInteractorFactory;
  public com.dalveren.app.domain.interactor.noti.GetCategoryFolderPreviewInteractorFactory getCategoryFolderPreviewInteractorFactory;
  /**
   * Takes twelve factories. inject(ActionBoxView) wraps it in a fresh Lazy per view, so each
   * ActionBoxView builds its own presenter on the first get() and reuses it afterwards.
   */
  public com.dalveren.app.ui.actionbox2.presenter.NotiFolderPresenterFactory notiFolderPresenterFactory;
  /**
   * Takes ten of the presenter factory's twelve inputs, leaving out notiCountInteractorFactory and
   * getCategoryFolderPreviewInteractorFactory. Like the presenter factory, it reaches
   * ActionBoxView through a per-view Lazy.
   */
  public com.dalveren.app.ui.actionbox2.ActionBoxFactory actionBoxFactory;

  /**
   * The constructor itself calls get() on no provider and no React component accessor;
   * DoubleCheck.provider defers its delegate until the first get(). Each factory receives the
   * field objects assigned above it, so moving an assignment below a factory that takes it would
   * hand that factory a null.
   */
  public HomeComponent(
      com.dalveren.app.activity.ActivityModule activityModule,
      com.google.android.play.core.splitinstall.j0 homeModule,
      ReactComponent reactComponent) {
    appComponent = reactComponent;
    // DoubleCheck.provider keeps the first instance it creates, so every get() on this field
    // returns the same ShadowLayout for the life of this component. The same holds for every
    // DoubleCheck-wrapped field below. TrackingLayout, MaterialTabView, NotificationTab and
    // HomeView2 therefore share one ShadowLayout.
    shadowLayoutProvider = DoubleCheck.provider((Provider) new com.dalveren.app.activity.ShadowContainerFactory(activityModule, 0));
    navigatorProvider = DoubleCheck.provider(com.dalveren.app.activity.NetworkProvider.of(activityModule));
    // These three wrappers are built first because the permission manager factory below captures
    // them; settingStoreProvider is also passed to navigatorHelperFactory later.
    settingStoreProvider = new SettingStoreProvider(reactComponent);
    permissionRequestStoreProvider = new PermissionRequestStoreProvider(reactComponent);
    permissionsImplProvider = new PermissionsImplProvider(reactComponent);
    // Memoized, so BridgeWebView, SinglePermissionView, ReactTabView, HomeActivity and
    // getPermissionManager() share one PermissionManager built from the activity module and the
    // three wrappers above.
    permissionManagerProvider =
        DoubleCheck.provider(
            new com.dalveren.app.activity.DialogPermissionsProvider(
                activityModule, settingStoreProvider, permissionRequestStoreProvider, permissionsImplProvider));
    threadUtilProvider = DoubleCheck.provider(com.dalveren.app.activity.UtilProvider.of(activityModule));
    actionBarProvider = DoubleCheck.provider(com.dalveren.app.activity.ActionBarProvider.of(activityModule));
    // Memoized Activity. Besides the views and bridge modules that store it, TabControllerFactory
    // takes this provider, so the tab controller sees the same Activity as the pages.
    activityProvider = DoubleCheck.provider(com.dalveren.app.activity.ActivityFactory.create(activityModule));
    loadingControllerProvider =
        DoubleCheck.provider(com.dalveren.app.activity.CounterProvider.of(activityModule));
    // Assigned here because alertBarProvider captures it next. It is reused later by the ringtone
    // and home init factories and by every notification interactor factory.
    networkEventBusProvider = new NetworkEventBusProvider(reactComponent);
    alertBarProvider =
        DoubleCheck.provider(com.dalveren.app.activity.PermissionsPresenterProvider.of(activityModule, networkEventBusProvider));
    // Must precede baseTrackerProvider, whose factory captures it; homeInitInteractorFactory takes
    // it as well.
    settingConfigStoreProvider = new SettingConfigStoreProvider(reactComponent);
    baseTrackerProvider =
        DoubleCheck.provider(new com.dalveren.app.activity.TrackingProvider(activityModule, settingConfigStoreProvider));
    otherApiProvider = new OtherApiProvider(reactComponent);
    navigationRouterProvider = new NavigationRouterProvider(reactComponent);
    // Combines the memoized app Navigator with the page navigator wrapper, which calls navigator()
    // on the React component each time its get() runs.
    redirectHelperFactory =
        new com.dalveren.app.util.redirect.AppRedirectorFactory(navigatorProvider, navigationRouterProvider);

    // From here to dynamicFeaturesProvider, each wrapper reads one addon accessor on every get()
    // and caches nothing. None is wrapped in DoubleCheck, so whether two reads return the same
    // addon object depends on the React component.
    firebaseIdProvider = new FirebaseIdProvider(reactComponent);
    screenProvider = new ScreenProvider(reactComponent);
    toastProvider = new ToastProvider(reactComponent);
    loggerProvider = new LoggerProvider(reactComponent);
    permissionsProvider = new PermissionsProvider(reactComponent);
    layoutInspectorProvider = new LayoutInspectorProvider(reactComponent);
    coinAnimationProvider = new CoinAnimationProvider(reactComponent);
    fileDownloaderProvider = new FileDownloaderProvider(reactComponent);
    dataStoreModuleProvider = new DataStoreModuleProvider(reactComponent);
    baseFileModuleProvider = new BaseFileModuleProvider(reactComponent);
    sharingProvider = new SharingProvider(reactComponent);
    statusBarProvider = new StatusBarProvider(reactComponent);
    userInfoModuleProvider = new UserInfoModuleProvider(reactComponent);
    clipboardProvider = new ClipboardProvider(reactComponent);
    authenticationProvider = new AuthenticationProvider(reactComponent);
    authTutIdProvider = new AuthTutIdProvider(reactComponent);
    biTrackerProvider = new BiTrackerProvider(reactComponent);
    filePickerProvider = new FilePickerProvider(reactComponent);
    filePreviewProvider = new FilePreviewProvider(reactComponent);
    biometricAuthProvider = new BiometricAuthProvider(reactComponent);
    biometricAuth2Provider = new BiometricAuth2Provider(reactComponent);
    digitalSignatureProvider = new DigitalSignatureProvider(reactComponent);
    fileLoaderProvider = new FileLoaderProvider(reactComponent);
    locationProvider = new LocationProvider(reactComponent);
    dataPointProvider = new DataPointProvider(reactComponent);
    firebasePerfProvider = new FirebasePerfProvider(reactComponent);
    modelDownloaderProvider = new ModelDownloaderProvider(reactComponent);
    screenshotProvider = new ScreenshotProvider(reactComponent);
    applicationProvider = new ApplicationProvider(reactComponent);
    networkInfoProvider = new NetworkInfoProvider(reactComponent);
    actionSheetProvider = new ActionSheetProvider(reactComponent);
    imagePickerProvider = new ImagePickerProvider(reactComponent);
    printerProvider = new PrinterProvider(reactComponent);
    installedCheckerProvider = new InstalledCheckerProvider(reactComponent);
    mediaBrowserProvider = new MediaBrowserProvider(reactComponent);
    shareProvider = new ShareProvider(reactComponent);
    contactPickerProvider = new ContactPickerProvider(reactComponent);
    dataBridgeProvider = new DataBridgeProvider(reactComponent);
    firebaseTrackerProvider = new FirebaseTrackerProvider(reactComponent);
    shakeProvider = new ShakeProvider(reactComponent);
    progressProvider = new ProgressProvider(reactComponent);
    inAppReviewProvider = new InAppReviewProvider(reactComponent);
    commonErrorHandlerProvider = new CommonErrorHandlerProvider(reactComponent);
    // Created after the other addon wrappers, yet both bridge factories take it in the slot after
    // sharingProvider. Arguments are positional, so their order must follow the factory
    // parameters, not the order of the fields.
    notifyBridgeProvider = new NotifyBridgeProvider(reactComponent);
    // Takes no React component; its get() returns a static instance.
    dynamicFeaturesProvider = new DynamicFeaturesProvider();

    // Takes the activity module plus 45 providers in a fixed positional order. Every wrapper
    // implements raw Provider, so two swapped arguments can still compile and only show up when
    // the manager reads them.
    bridgeManagerProvider =
        DoubleCheck.provider(
            com.dalveren.app.activity.BridgeManagerFactory.create(
                activityModule,
                firebaseIdProvider,
                screenProvider,
                toastProvider,
                loggerProvider,
                permissionsProvider,
                layoutInspectorProvider,
                coinAnimationProvider,
                fileDownloaderProvider,
                dataStoreModuleProvider,
                baseFileModuleProvider,
                sharingProvider,
                notifyBridgeProvider,
                statusBarProvider,
                userInfoModuleProvider,
                clipboardProvider,
                authenticationProvider,
                authTutIdProvider,
                biTrackerProvider,
                filePickerProvider,
                filePreviewProvider,
                biometricAuthProvider,
                biometricAuth2Provider,
                digitalSignatureProvider,
                fileLoaderProvider,
                locationProvider,
                dataPointProvider,
                firebasePerfProvider,
                modelDownloaderProvider,
                screenshotProvider,
                applicationProvider,
                networkInfoProvider,
                actionSheetProvider,
                imagePickerProvider,
                printerProvider,
                installedCheckerProvider,
                mediaBrowserProvider,
                shareProvider,
                contactPickerProvider,
                dataBridgeProvider,
                firebaseTrackerProvider,
                shakeProvider,
                progressProvider,
                inAppReviewProvider,
                commonErrorHandlerProvider,
                dynamicFeaturesProvider));

    // This list is not a copy of the BridgeManager list. It has neither mediaBrowserProvider nor
    // firebaseTrackerProvider, so edit each list against its own factory. Memoized: one registry
    // per component.
    webBridgeRegistryProvider =
        DoubleCheck.provider(
            com.dalveren.app.activity.WebBridgeRegistryFactory.create(
                activityModule,
                firebaseIdProvider,
                screenProvider,
                toastProvider,
                loggerProvider,
                permissionsProvider,
                layoutInspectorProvider,
                coinAnimationProvider,
                fileDownloaderProvider,
                dataStoreModuleProvider,
                baseFileModuleProvider,
                sharingProvider,
                notifyBridgeProvider,
                statusBarProvider,
                userInfoModuleProvider,
                clipboardProvider,
                authenticationProvider,
                authTutIdProvider,
                biTrackerProvider,
                filePickerProvider,
                filePreviewProvider,
                biometricAuthProvider,
                biometricAuth2Provider,
                digitalSignatureProvider,
                fileLoaderProvider,
                locationProvider,
                dataPointProvider,
                firebasePerfProvider,
                modelDownloaderProvider,
                screenshotProvider,
                applicationProvider,
                networkInfoProvider,
                actionSheetProvider,
                imagePickerProvider,
                printerProvider,
                installedCheckerProvider,
                shareProvider,
                contactPickerProvider,
                dataBridgeProvider,
                shakeProvider,
                progressProvider,
                inAppReviewProvider,
                commonErrorHandlerProvider,
                dynamicFeaturesProvider));

    // Created just before navigatorHelperFactory, its one consumer.
    trackingConfigProvider = new TrackingConfigProvider(reactComponent);
    navigatorHelperFactory =
        new com.dalveren.app.react.dagger2.UnpackOrTrackingFactory(
            navigatorProvider, navigationRouterProvider, trackingConfigProvider, settingStoreProvider);
    reactInstanceManagerProvider = new ReactInstanceManagerProvider(reactComponent);
    // The wrappers from here through dataHelperProvider go straight to homeInitInteractorFactory;
    // the five after them reach it only through the ringtone factory.
    userInfoProvider = new UserInfoProvider(reactComponent);
    exceptionTrackerProvider = new ExceptionTrackerProvider(reactComponent);
    rnBundleInfoProvider = new RnBundleInfoProvider(reactComponent);
    dataStoreProvider = new DataStoreProvider(reactComponent);
    appStatusStoreProvider = new AppStatusStoreProvider(reactComponent);
    abTestManagerProvider = new AbTestManagerProvider(reactComponent);
    deviceListStoreProvider = new DeviceListStoreProvider(reactComponent);
    dataHelperProvider = new DataHelperProvider(reactComponent);
    notiSoundConfigStoreProvider = new NotiSoundConfigStoreProvider(reactComponent);
    notiSoundApiProvider = new NotiSoundApiProvider(reactComponent);
    timeUtilProvider = new TimeUtilProvider(reactComponent);
    notiSoundPrefsProvider = new NotiSoundPrefsProvider(reactComponent);
    fileStorageProvider = new FileStorageProvider(reactComponent);
    // Its six inputs are all assigned above, since the factory captures them now.
    ringtoneInteractorFactory =
        new com.dalveren.app.domain.interactor.ringtone.RingtoneInteractorFactory(
            networkEventBusProvider,
            notiSoundConfigStoreProvider,
            notiSoundApiProvider,
            timeUtilProvider,
            notiSoundPrefsProvider,
            fileStorageProvider);
    // Feeds networkStoreFactory and nothing else.
    networkStoreProvider = new NetworkStoreProvider(reactComponent);
    networkStoreFactory = new com.dalveren.app.activity.NetworkProvider(networkStoreProvider, 1);
    homeInitInteractorFactory =
        new com.dalveren.app.domain.interactor.util.DependencyFactory(
            userInfoProvider,
            exceptionTrackerProvider,
            settingConfigStoreProvider,
            networkEventBusProvider,
            rnBundleInfoProvider,
            dataStoreProvider,
            appStatusStoreProvider,
            abTestManagerProvider,
            deviceListStoreProvider,
            dataHelperProvider,
            ringtoneInteractorFactory,
            networkStoreFactory);
    tabRegistryProvider =
        DoubleCheck.provider(new com.dalveren.app.application.ApplicationModuleFactory(homeModule, 1));
    // Built with homeModule, the memoized Activity and the memoized tab registry, so the one
    // TabController it yields is tied to this component's Activity.
    tabControllerProvider =
        DoubleCheck.provider(new TabControllerFactory(homeModule, activityProvider, tabRegistryProvider));
    lifecycleHolderProvider =
        DoubleCheck.provider(new com.dalveren.app.activity.AuthTutIdProvider(activityModule, 0));

    // The notification graph is built in dependency order: store, badge and API wrappers first,
    // then the interactor factories, and last the presenter factory and ActionBoxFactory, which
    // take those factories.
    actionBoxStoreProvider = new ActionBoxStoreProvider(reactComponent);
    notiCountInteractorFactory =
        new com.dalveren.app.domain.interactor.NotiCountInteractorFactory(networkEventBusProvider, actionBoxStoreProvider);
    notiBadgeRepositoryProvider = new NotiBadgeRepositoryProvider(reactComponent);
    appDataStoreProvider = new AppDataStoreProvider(reactComponent);
    notiFolderInteractorFactory = new com.dalveren.app.domain.interactor.NotiFolderInteractorFactory(
        networkEventBusProvider,
        actionBoxStoreProvider,
        notiBadgeRepositoryProvider,
        appDataStoreProvider
    );
    notiPageInteractorFactory =
        new com.dalveren.app.domain.interactor.NotiPageInteractorFactory(networkEventBusProvider, appDataStoreProvider);
    getNotiBadgeInfoInteractorFactory = new com.dalveren.app.domain.interactor.noti.GetNotiBadgeInfoInteractorFactory(
        networkEventBusProvider,
        notiBadgeRepositoryProvider
    );
    getNotiFoldersUnreadCountInteractorFactory =
        new com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractorFactory(
            networkEventBusProvider,
            notiBadgeRepositoryProvider
        );
    // Unscoped; each get() asks Retrofit for a new NotiApi. It feeds four factories:
    // loadNotiAction, fetch, markActionCateListAsRead and getCategoryFolderPreview.
    notiApiProvider = new NotiApiProvider(reactComponent);
    notiStoreProvider = new NotiStoreProvider(reactComponent);
    loadNotiActionInteractorFactory = new com.dalveren.app.domain.interactor.noti.LoadNotiActionInteractorFactory(
        networkEventBusProvider,
        notiApiProvider,
        notiBadgeRepositoryProvider,
        actionBoxStoreProvider,
        notiStoreProvider
    );
    notiInteractorProvider = new NotiInteractorProvider(reactComponent);
    // Takes the API wrapper first and the event bus second, the reverse of the other notification
    // factories that take both, plus the argument 1.
    fetchInteractorFactory =
        new com.dalveren.app.domain.interactor.FetchInteractorFactory(notiApiProvider, networkEventBusProvider, 1);
    markActionCateListAsReadInteractorFactory =
        new com.dalveren.app.domain.interactor.noti.MarkActionCateListAsReadInteractorFactory(
            notiApiProvider,
            actionBoxStoreProvider,
            networkEventBusProvider
        );
    // Takes getNotiBadgeInfoInteractorFactory and getNotiFoldersUnreadCountInteractorFactory, so
    // both must be built above it, and passes 0 as its last argument.
    notiBadgeSyncInteractorFactory = new com.dalveren.app.domain.interactor.noti.NotiBadgeSyncInteractorFactory(
        networkEventBusProvider,
        notiBadgeRepositoryProvider,
        getNotiBadgeInfoInteractorFactory,
        getNotiFoldersUnreadCountInteractorFactory,
        0
    );
    // Shares the same two badge factory objects with notiBadgeSyncInteractorFactory rather than
    // getting copies.
    clearNotiUnreadStatusInteractorFactory =
        new com.dalveren.app.domain.interactor.noti.ClearNotiUnreadStatusInteractorFactory(
            networkEventBusProvider,
            notiBadgeRepositoryProvider,
            getNotiBadgeInfoInteractorFactory,
            getNotiFoldersUnreadCountInteractorFactory
        );
    getCategoryFolderPreviewInteractorFactory =
        new com.dalveren.app.domain.interactor.noti.GetCategoryFolderPreviewInteractorFactory(
            networkEventBusProvider,
            notiApiProvider,
            actionBoxStoreProvider
        );

    notiFolderPresenterFactory = new com.dalveren.app.ui.actionbox2.presenter.NotiFolderPresenterFactory(
        notiCountInteractorFactory,
        notiFolderInteractorFactory,
        notiPageInteractorFactory,
        getNotiBadgeInfoInteractorFactory,
        getNotiFoldersUnreadCountInteractorFactory,
        loadNotiActionInteractorFactory,
        notiInteractorProvider,
        fetchInteractorFactory,
        markActionCateListAsReadInteractorFactory,
        notiBadgeSyncInteractorFactory,
        clearNotiUnreadStatusInteractorFactory,
        getCategoryFolderPreviewInteractorFactory
    );
    actionBoxFactory = new com.dalveren.app.ui.actionbox2.ActionBoxFactory(
        notiFolderInteractorFactory,
        notiPageInteractorFactory,
        getNotiBadgeInfoInteractorFactory,
        getNotiFoldersUnreadCountInteractorFactory,
        loadNotiActionInteractorFactory,
        notiInteractorProvider,
        fetchInteractorFactory,
        markActionCateListAsReadInteractorFactory,
        notiBadgeSyncInteractorFactory,
        clearNotiUnreadStatusInteractorFactory
    );
  }

  /**
   * Sets activity and threadUtil from memoized providers and gives each page a new BridgeHelper. A
   * null userInfo() throws after those three are set, leaving userInfo unassigned.
   */
  @Override
  public final void inject(com.dalveren.app.web2.WebPage webPage) {
    webPage.activity = activityProvider.get();
    webPage.bridgeHelper = new com.dalveren.app.web2.BridgeHelper();
    webPage.threadUtil = threadUtilProvider.get();
    UserInfo userInfo = appComponent.userInfo();
    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    webPage.userInfo = userInfo;
  }

  /**
   * Builds a FileDownloadInteractor per preview from eventBus() and okHttpClient(), both checked
   * before it is made, and wraps it in a new FilePreviewPresenter. If either check throws, scope
   * is already set and the other fields are not.
   */
  @Override
  public final void inject(com.dalveren.app.ui.filepreview.FilePreviewView filePreview) {
    filePreview.scope = threadUtilProvider.get();
    com.dalveren.app.util.NetworkEventBus mBus = appComponent.eventBus();
    if (mBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    OkHttpClient mClient = appComponent.okHttpClient();
    if (mClient == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    com.dalveren.app.domain.interactor.FileDownloadInteractor interactor =
        new com.dalveren.app.domain.interactor.FileDownloadInteractor(mBus, mClient);
    filePreview.presenter = new com.dalveren.app.ui.filepreview.FilePreviewPresenter(interactor);
    filePreview.actionBar = actionBarProvider.get();
    filePreview.activity = activityProvider.get();
    filePreview.progressIndicator = loadingControllerProvider.get();
  }

  /**
   * Only navigator is set, from the memoized app Navigator; no React component accessor is read.
   */
  @Override
  public final void inject(com.dalveren.app.web2.bridge.navigate.NavigateBridgeModule navigateBridge) {
    navigateBridge.navigator = navigatorProvider.get();
  }

  /**
   * Fills navigator with the page navigator and timeUtil with the app Navigator. presenterProvider
   * and adapterProvider get Lazy wrappers new to this call, so neither factory runs at injection
   * and each view builds its own presenter and adapter on first get().
   */
  @Override
  public final void inject(com.dalveren.app.ui.actionbox2.ActionBoxView actionBoxView) {
    actionBoxView.timeUtil = navigatorProvider.get();

    com.dalveren.navigator.Navigator navigationRouter = appComponent.navigator();
    if (navigationRouter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    actionBoxView.navigator = navigationRouter;

    SettingConfigStore settingConfigStore1 = appComponent.appConfig();
    if (settingConfigStore1 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    actionBoxView.settingConfigStore = settingConfigStore1;

    Activity activity = activityProvider.get();
    com.dalveren.app.ui.actionbar.ActionBar actionBar = actionBarProvider.get();
    actionBoxView.listener = loadingControllerProvider.get();
    actionBoxView.presenterBinder = threadUtilProvider.get();

    com.dalveren.app.tracking.TrackingConfig trackingConfig1 = appComponent.trackingService();
    if (trackingConfig1 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    actionBoxView.tracker = trackingConfig1;
    actionBoxView.trackingV3Tracker = baseTrackerProvider.get();
    // Only a null check: settingsStore() is a separate accessor from settingStore(), and its
    // result is not stored on the view.
    Objects.requireNonNull(appComponent.settingsStore(), "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.activity.lifecycle.LifecycleHolder lifecycleHolder = lifecycleHolderProvider.get();
    actionBoxView.presenterProvider = DoubleCheck.lazy(notiFolderPresenterFactory);
    actionBoxView.adapterProvider = DoubleCheck.lazy(actionBoxFactory);
    Objects.requireNonNull(appComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The view receives only the UI event bus, read from the React component on each injection.
   */
  @Override
  public final void inject(com.dalveren.app.ui.actionbar.ActionBarView actionBarLayout) {
    com.dalveren.app.util.UiEventBus uiEventBus = appComponent.uiEventBus();
    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    actionBarLayout.uiEventBus = uiEventBus;
  }

  /**
   * The MediaInteractor and the event helper are new for every media helper. Both event buses are
   * checked before either is built.
   */
  @Override
  public final void inject(com.dalveren.app.helper.MediaHelper fileHelper) {
    com.dalveren.app.util.UiEventBus uiEventBus = appComponent.uiEventBus();
    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    com.dalveren.app.util.NetworkEventBus networkEventBus = appComponent.eventBus();
    if (networkEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    com.dalveren.app.domain.interactor.MediaInteractor fileInteractor =
        new com.dalveren.app.domain.interactor.MediaInteractor(networkEventBus);
    fileHelper.eventHelper = new com.dalveren.app.helper.MediaEventHelper(uiEventBus, fileInteractor);
    fileHelper.albumInfoHolder = threadUtilProvider.get();
    SettingConfigStore settingConfigStore1 = appComponent.appConfig();
    if (settingConfigStore1 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    fileHelper.settingStore = settingConfigStore1;
    // Only a null check; no user field is written on the helper.
    Objects.requireNonNull(appComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    // Read directly here; FileStorageProvider wraps the same accessor for the ringtone factory.
    com.dalveren.core.filestorage.FileStorage fileStorage = appComponent.fileStorage();
    if (fileStorage == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    fileHelper.fileStorage = fileStorage;
  }

  /** The rating prompt of a notification row logs its answers and opens the rating page. */
  @Override
  public final void inject(com.dalveren.app.ui.actionbox.actionrequired.RatingPanel ratingPanel) {
    // A RatingTracker with no constructor arguments is created per panel; navigator is the
    // memoized app Navigator shared with the other views.
    ratingPanel.tracker = new com.dalveren.app.domain.interactor.RatingTracker();
    ratingPanel.navigator = navigatorProvider.get();
  }

  /**
   * Gathers all thirteen presenter inputs first, so a null from any accessor throws with only
   * activity assigned and no presenter built. After the presenter, the remaining fields are set
   * one by one, and the navigateAppRL module is created last while the field is still null.
   */
  @Override
  public final void inject(com.dalveren.app.ui.webview.BridgeWebView bridgeWebView) {
    bridgeWebView.activity = activityProvider.get();

    com.dalveren.app.util.UiEventBus uiEventBus = appComponent.uiEventBus();
    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }

    com.dalveren.app.util.NetworkEventBus networkEventBus = appComponent.eventBus();
    if (networkEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }

    // Only checked; the presenter takes no tracking service here, though createLocaleHelper reads
    // trackingService() again for the locale helper.
    Objects.requireNonNull(appComponent.trackingService(), "Cannot return null from a non-@Nullable component method");

    com.dalveren.app.util.Navigator navigator1 = navigatorProvider.get();

    UserInfo userInfo1 = appComponent.userInfo();
    if (userInfo1 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }

    SettingConfigStore settingConfigStore1 = appComponent.appConfig();
    if (settingConfigStore1 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }

    // Distinct from appConfig() above: the presenter takes both the setting config store and the
    // setting store.
    com.dalveren.app.data.store.SettingStore settingStore1 = appComponent.settingStore();
    if (settingStore1 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }

    // Each web view gets its own LocaleHelper. createLocaleHelper calls navigatorProvider.get()
    // and navigator() again internally.
    com.dalveren.app.util.LocaleHelper localeHelper = createLocaleHelper();

    // This is a second eventBus() call, separate from the one given to the presenter.
    // Only the SaveImageInteractor receives this result.
    com.dalveren.app.util.NetworkEventBus networkEventBus2 = appComponent.eventBus();
    if (networkEventBus2 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // New per web view and passed to the presenter as its eighth argument.
    com.dalveren.app.domain.interactor.SaveImageInteractor reachabilityInfo =
        new com.dalveren.app.domain.interactor.SaveImageInteractor(networkEventBus2);

    // appLifeCycleManager() and appStatusStore() are fetched for the presenter; no view field
    // receives these results.
    com.dalveren.app.application.lifecycle.AppLifeCycleManager appLifecycleObserver =
        appComponent.appLifeCycleManager();
    if (appLifecycleObserver == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }

    com.dalveren.app.data.store.AppStatusStore appStatusStore = appComponent.appStatusStore();
    if (appStatusStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }

    // The memoized manager that is also stored in bridgeWebView.bridgeManager below, so the
    // presenter and the view share it.
    com.dalveren.app.web.bridge.BridgeManager bridgeManager = bridgeManagerProvider.get();
    // firebasePerfTracker() is read straight from the React component for the presenter;
    // FirebasePerfProvider reads a different accessor, firebasePerfAddon(), for the bridge
    // factories.
    com.dalveren.addon.firebase_perf.FirebasePerfProvider perfTracker = appComponent.firebasePerfTracker();
    if (perfTracker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }

    com.dalveren.navigator.Navigator navigationRouter = appComponent.navigator();
    if (navigationRouter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }

    bridgeWebView.presenter = new com.dalveren.app.ui.webview.WebPagePresenter(
        uiEventBus,
        networkEventBus,
        navigator1,
        userInfo1,
        settingConfigStore1,
        settingStore1,
        localeHelper,
        reachabilityInfo,
        appLifecycleObserver,
        appStatusStore,
        bridgeManager,
        perfTracker,
        navigationRouter);

    // navigatorProvider is memoized, so this is the Navigator already given to the presenter as
    // navigator1.
    bridgeWebView.navigator = navigatorProvider.get();
    bridgeWebView.scope = threadUtilProvider.get();
    bridgeWebView.actionBar = actionBarProvider.get();
    bridgeWebView.loadingController = loadingControllerProvider.get();

    // A second userInfo() call: the view field takes this result while the presenter took the
    // earlier one, and the two match only if the React component returns the same object.
    UserInfo userInfo2 = appComponent.userInfo();
    if (userInfo2 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    bridgeWebView.userInfo = userInfo2;

    // Null check only; the presenter already holds the appStatusStore read above.
    Objects.requireNonNull(appComponent.appStatusStore(), "Cannot return null from a non-@Nullable component method");

    ShareConfigStore shareConfigStore = appComponent.shareConfigStore();
    if (shareConfigStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    bridgeWebView.shareConfigStore = shareConfigStore;

    // Another settingStore() call, separate from the ones made for the presenter and inside
    // createLocaleHelper.
    com.dalveren.app.data.store.SettingStore settingStore = appComponent.settingStore();
    if (settingStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    bridgeWebView.settingStore = settingStore;

    // A new AccountManager for every web view, not shared with HomeView2's.
    bridgeWebView.accountManager = new com.dalveren.app.manager.AccountManager();
    bridgeWebView.alertBar = alertBarProvider.get();
    // A PageRenderer made for this view alone, over yet another settingStore() call.
    bridgeWebView.pageRenderer = createCommonHelper();
    bridgeWebView.bridgeManager = bridgeManagerProvider.get();

    // dataStoreService() is read for its null check; the view gets no field from it.
    Objects.requireNonNull(appComponent.dataStoreService(), "Cannot return null from a non-@Nullable component method");

    bridgeWebView.permissionManager = permissionManagerProvider.get();

    // A third navigator() call in this method. Each of the presenter, createLocaleHelper and
    // this field receives its own call's result.
    com.dalveren.navigator.Navigator mNavigationRouter = appComponent.navigator();
    if (mNavigationRouter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    bridgeWebView.navigationRouter = mNavigationRouter;
    // The page's calls to open app routes go to the bridge's navigateAppRL module.
    if (navigateAppRLModule == null) {
      // registerCoreModule sets the module's navigator and stores it in the field, which keeps a
      // later BridgeWebView from building a second module. If registerCoreModule was already
      // called from outside, this branch is skipped and that earlier module stays.
      registerCoreModule(new com.dalveren.app.web.bridge.modules.NavigateAppRLModule(bridgeWebView.activity));
    }
  }

  /** A page's bridge module joins the page's bridge, which hands it the calls under its name. */
  @Override
  public final void addInterceptor(com.dalveren.app.web.bridge.WebBridgeModule interceptor) {
    // get() builds the memoized BridgeManager if no web view has yet, so interceptors can be added
    // first. Each call appends; nothing here stops the same module from being added twice.
    bridgeManagerProvider.get().listeners.add(interceptor);
  }

  /**
   * Only activity is written, from the memoized provider; no other field of the module is filled
   * here.
   */
  @Override
  public final void registerModule(com.dalveren.app.web.bridge.WebBridgeModule module) {
    module.activity = activityProvider.get();
  }

  /** The navigateAppRL module opens app routes with the memoized Navigator. */
  @Override
  public final void registerCoreModule(com.dalveren.app.web.bridge.modules.NavigateAppRLModule module) {
    module.navigator = navigatorProvider.get();
    // A later call replaces the stored module without touching the one it replaces, which keeps
    // its navigator.
    navigateAppRLModule = module;
  }

  /**
   * otherApi is a Lazy, so apiEndpoint() and its null check run on first use instead of at
   * injection.
   */
  @Override
  public final void inject(com.dalveren.app.web.bridge.modules.ShareModule shareModule) {
    shareModule.activity = activityProvider.get();
    com.dalveren.app.util.UiEventBus uiEventBus = appComponent.uiEventBus();
    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    shareModule.eventBus = uiEventBus;
    // Null check only; the module gets no sharing field from this method.
    Objects.requireNonNull(appComponent.sharingManager(), "Cannot return null from a non-@Nullable component method");
    shareModule.otherApi = DoubleCheck.lazy(otherApiProvider);
  }

  /**
   * Same steps as inject(ShareModule) without the Lazy otherApi: activity and the UI event bus are
   * set, and sharingManager() is only checked.
   */
  @Override
  public final void inject(com.dalveren.app.web.bridge.modules.BridgeModule bridgeModule) {
    bridgeModule.activity = activityProvider.get();
    com.dalveren.app.util.UiEventBus uiEventBus = appComponent.uiEventBus();
    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    bridgeModule.eventBus = uiEventBus;
    Objects.requireNonNull(appComponent.sharingManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The tracker field takes the TrackingConfig from trackingService(), not the memoized
   * BaseTracker; shadowLayout is the shared ShadowLayout.
   */
  @Override
  public final void inject(com.dalveren.app.ui.common.TrackingLayout trackingLayout) {
    com.dalveren.app.tracking.TrackingConfig trackingConfig1 = appComponent.trackingService();
    if (trackingConfig1 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    trackingLayout.tracker = trackingConfig1;
    trackingLayout.shadowLayout = shadowLayoutProvider.get();
  }

  @Override
  public final void inject(MaterialTabView materialTabView) {
    materialTabView.shadowLayout = shadowLayoutProvider.get();
  }

  /**
   * Reads memoized providers and no React component accessor, so this injection has no null checks
   * of its own.
   */
  @Override
  public final void inject(com.dalveren.app.ui.webview.simpleweb.SimpleWebPage simpleWebPage) {
    simpleWebPage.activity = activityProvider.get();
    simpleWebPage.navigator = navigatorProvider.get();
  }

  /**
   * Each tab gets a new NotificationTabPresenter with no arguments and the NotiStore from
   * dataStore() as notiPageStore; the other objects are the memoized shared instances. A null from
   * dataStore() throws after every other field is set.
   */
  @Override
  public final void inject(NotificationTab notificationTab) {
    notificationTab.shadowLayout = shadowLayoutProvider.get();

    UserInfo userInfo = appComponent.userInfo();
    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    notificationTab.userInfo = userInfo;

    notificationTab.biTracker = baseTrackerProvider.get();
    notificationTab.actionBar = actionBarProvider.get();
    notificationTab.navigator = navigatorProvider.get();
    notificationTab.notificationTabPresenter =
        new com.dalveren.app.ui.actionbox2.presenter.NotificationTabPresenter();
    notificationTab.scope = threadUtilProvider.get();

    com.dalveren.app.data.store.NotiStore notiStore = appComponent.dataStore();
    if (notiStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    notificationTab.notiPageStore = notiStore;
  }

  /**
   * Receives the shared PermissionManager and the store from appConfig(), the same accessor
   * SettingConfigStoreProvider wraps.
   */
  @Override
  public final void inject(com.dalveren.app.ui.webview.SinglePermissionView singlePermissionView) {
    singlePermissionView.permissionManager = permissionManagerProvider.get();

    SettingConfigStore settingConfigStore1 = appComponent.appConfig();
    if (settingConfigStore1 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    singlePermissionView.settingConfigStore = settingConfigStore1;
  }

  /**
   * Nothing is assigned to the handler. The call only requires that navigator() and the handler
   * itself are non-null.
   */
  @Override
  public final void inject(com.dalveren.app.web2.bridge.navigate.NavigateBridgeHandler navigateBridgeHandler) {
    Objects.requireNonNull(appComponent.navigator(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(navigateBridgeHandler);
  }

  /**
   * Builds a new AppRedirector per call from the memoized app Navigator and a new Lazy over
   * redirectHelperFactory, so each redirector caches its own helper on first use; navigator() is
   * read only for the null check. RedirectBridgeModule and AppRedirectModule each get one this
   * way.
   */
  public final com.dalveren.app.util.AppRedirector createAppRedirector() {
    com.dalveren.app.util.Navigator navigator1 = navigatorProvider.get();
    Lazy redirectHelper = DoubleCheck.lazy(redirectHelperFactory);
    Objects.requireNonNull(appComponent.navigator(), "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.util.AppRedirector(navigator1, redirectHelper);
  }

  @Override
  public final void inject(WebPageErrorView webPageErrorView) {
    // Reads a static INSTANCE rather than the React component; ExceptionTrackerProvider returns
    // the same static object, and the view stores it under the name clockUtil.
    com.dalveren.app.util.ExceptionTracker clockUtil = com.dalveren.app.util.ExceptionTracker.INSTANCE;
    if (clockUtil == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    webPageErrorView.clockUtil = clockUtil;
  }

  /**
   * A new PageRenderer on every call, so no two callers share one.
   */
  public final com.dalveren.app.ui.common.PageRenderer createCommonHelper() {
    // Callers are BridgeWebView, ReactTabView, HomeActivity and the three other activity
    // injectors; each renderer wraps whatever settingStore() returns at that moment.
    com.dalveren.app.data.store.SettingStore settingStore = appComponent.settingStore();
    if (settingStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return new com.dalveren.app.ui.common.PageRenderer(settingStore);
  }

  @Override
  public final void inject(com.dalveren.app.react.modules.ui.email.EmailComposerModule emailComposerModule) {
    // The module gets its own SaveImageInteractor over eventBus(); BridgeWebView builds a separate
    // instance of the same type for its presenter.
    com.dalveren.app.util.NetworkEventBus eventBus1 = appComponent.eventBus();
    if (eventBus1 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    emailComposerModule.interactor = new com.dalveren.app.domain.interactor.SaveImageInteractor(eventBus1);
  }

  /**
   * The helper is built with the app Navigator and the page navigator, then tracker and
   * settingStore are set on it. A null from either getter throws before return, so callers never
   * receive a helper with those two fields unset.
   */
  public final com.dalveren.app.util.LocaleHelper createLocaleHelper() {
    // Called by inject(BridgeWebView) and injectHomeActivity. Both navigators are read at call
    // time: the app Navigator is the memoized one, and the page navigator comes from a fresh
    // navigator() call.
    com.dalveren.app.util.Navigator navigator1 = navigatorProvider.get();
    com.dalveren.navigator.Navigator navigationRouter = appComponent.navigator();
    if (navigationRouter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    com.dalveren.app.util.LocaleHelper localeHelper = new com.dalveren.app.util.LocaleHelper(navigator1, navigationRouter);
    com.dalveren.app.tracking.TrackingConfig trackingConfig1 = appComponent.trackingService();
    if (trackingConfig1 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    localeHelper.tracker = trackingConfig1;
    com.dalveren.app.data.store.SettingStore settingStore = appComponent.settingStore();
    if (settingStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    localeHelper.settingStore = settingStore;
    return localeHelper;
  }

  /**
   * A new TrackLogger per call over settingStore(), used by the four activity injectors; a null
   * store throws before any logger is created.
   */
  public final com.dalveren.app.ui.tracklog.TrackLogger createTrackLogger() {
    com.dalveren.app.data.store.SettingStore settingStore = appComponent.settingStore();
    if (settingStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return new com.dalveren.app.ui.tracklog.TrackLogger(settingStore);
  }

  /**
   * Writes the base activity fields in a fixed order, and userInfo() and sessionManager() are only
   * checked. For example, if settingStore() returns null, networkEventBus, uiEventBus,
   * loadingController, alertBar, navigator, trackingConfig and tracker are already set, while
   * settingStore, host and trackLogger stay unset.
   */
  public final void injectDynamicActivity(com.dalveren.app.dynamic.activity.DynamicBaseActivity dynamicBaseActivity) {
    com.dalveren.app.util.NetworkEventBus networkEventBus = appComponent.eventBus();
    if (networkEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    dynamicBaseActivity.networkEventBus = networkEventBus;

    com.dalveren.app.util.UiEventBus uiEventBus = appComponent.uiEventBus();
    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    dynamicBaseActivity.uiEventBus = uiEventBus;
    dynamicBaseActivity.loadingController = loadingControllerProvider.get();

    Objects.requireNonNull(appComponent.userInfo(), "Cannot return null from a non-@Nullable component method");

    dynamicBaseActivity.alertBar = alertBarProvider.get();
    dynamicBaseActivity.navigator = navigatorProvider.get();

    Objects.requireNonNull(appComponent.sessionManager(), "Cannot return null from a non-@Nullable component method");

    com.dalveren.app.tracking.TrackingConfig trackingConfig2 = appComponent.trackingService();
    if (trackingConfig2 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    dynamicBaseActivity.trackingConfig = trackingConfig2;
    dynamicBaseActivity.tracker = baseTrackerProvider.get();

    com.dalveren.app.data.store.SettingStore settingStore = appComponent.settingStore();
    if (settingStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    dynamicBaseActivity.settingStore = settingStore;

    com.dalveren.app.ui.common.AlertBar alertBar2 = alertBarProvider.get();
    // host gets a new PageRenderer and trackLogger a new TrackLogger, each over its own
    // settingStore() call.
    dynamicBaseActivity.host = createCommonHelper();
    dynamicBaseActivity.trackLogger = createTrackLogger();
  }

  /**
   * Same sequence as injectDynamicActivity, followed by two more steps once every field is set: a
   * get() on the memoized navigator and a null check on dataStore(). A null there throws with the
   * activity already fully injected.
   */
  public final void injectActionBoxActivity(ActionBoxActivity actionBoxActivity) {
    com.dalveren.app.util.NetworkEventBus networkEventBus = appComponent.eventBus();
    if (networkEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    actionBoxActivity.networkEventBus = networkEventBus;

    com.dalveren.app.util.UiEventBus uiEventBus = appComponent.uiEventBus();
    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    actionBoxActivity.uiEventBus = uiEventBus;
    actionBoxActivity.loadingController = loadingControllerProvider.get();
    Objects.requireNonNull(appComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    actionBoxActivity.alertBar = alertBarProvider.get();
    actionBoxActivity.navigator = navigatorProvider.get();
    Objects.requireNonNull(appComponent.sessionManager(), "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.tracking.TrackingConfig trackingConfig2 = appComponent.trackingService();
    if (trackingConfig2 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    actionBoxActivity.trackingConfig = trackingConfig2;
    actionBoxActivity.tracker = baseTrackerProvider.get();
    com.dalveren.app.data.store.SettingStore settingStore = appComponent.settingStore();
    if (settingStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    actionBoxActivity.settingStore = settingStore;
    com.dalveren.app.ui.common.AlertBar alertBar2 = alertBarProvider.get();
    actionBoxActivity.host = createCommonHelper();
    actionBoxActivity.trackLogger = createTrackLogger();
    com.dalveren.app.util.Navigator navigator = navigatorProvider.get();
    Objects.requireNonNull(appComponent.dataStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * No object is created at injection; all four fields are Lazy. navigator and activityNavigator
   * both wrap the memoized navigatorProvider, so they resolve to the component's single Navigator.
   * redirectHelper and navigationManager each get their own Lazy over an unscoped factory, so each
   * caches its own helper.
   */
  @Override
  public final void inject(com.dalveren.app.react.modules.ui.navigator.NavigatorModule reactNavigatorModule) {
    reactNavigatorModule.redirectHelper = DoubleCheck.lazy(redirectHelperFactory);
    reactNavigatorModule.navigationManager = DoubleCheck.lazy(navigatorHelperFactory);
    reactNavigatorModule.navigator = DoubleCheck.lazy(navigatorProvider);
    reactNavigatorModule.activityNavigator = DoubleCheck.lazy(navigatorProvider);
  }

  /**
   * Same field order and checks as injectDynamicActivity, without the trailing dataStore() check
   * that injectActionBoxActivity adds.
   */
  public final void injectBuyerNotificationActivity(BuyerNotificationActivity buyerNotificationActivity) {
    com.dalveren.app.util.NetworkEventBus networkEventBus = appComponent.eventBus();
    if (networkEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    buyerNotificationActivity.networkEventBus = networkEventBus;
    com.dalveren.app.util.UiEventBus uiEventBus = appComponent.uiEventBus();
    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    buyerNotificationActivity.uiEventBus = uiEventBus;
    buyerNotificationActivity.loadingController = loadingControllerProvider.get();
    Objects.requireNonNull(appComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    buyerNotificationActivity.alertBar = alertBarProvider.get();
    buyerNotificationActivity.navigator = navigatorProvider.get();
    Objects.requireNonNull(appComponent.sessionManager(), "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.tracking.TrackingConfig trackingConfig2 = appComponent.trackingService();
    if (trackingConfig2 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    buyerNotificationActivity.trackingConfig = trackingConfig2;
    buyerNotificationActivity.tracker = baseTrackerProvider.get();
    com.dalveren.app.data.store.SettingStore settingStore = appComponent.settingStore();
    if (settingStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    buyerNotificationActivity.settingStore = settingStore;
    com.dalveren.app.ui.common.AlertBar alertBar2 = alertBarProvider.get();
    buyerNotificationActivity.host = createCommonHelper();
    buyerNotificationActivity.trackLogger = createTrackLogger();
  }

  /**
   * Builds one HomePresenter per view from six inputs: the UI event bus, a new AccountManager, a
   * Lazy home init interactor, the follow counter, a badge interactor and a cookie interactor. All
   * are resolved before the presenter is created, so a null from any accessor leaves the view with
   * no field set.
   */
  @Override
  public final void inject(HomeView2 homeMainView) {
    com.dalveren.app.util.UiEventBus uiEventBus = appComponent.uiEventBus();
    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    com.dalveren.app.manager.AccountManager accountManager = new com.dalveren.app.manager.AccountManager();
    // HomeInitInteractor is not built at injection. Its graph, including the ringtone and network
    // store factories, is created on the presenter's first get() and then cached in this Lazy, one
    // per HomeView2.
    Lazy homeInitInteractor = DoubleCheck.lazy(homeInitInteractorFactory);
    com.dalveren.app.ui.home.tabcontroller.TabController tabController = tabControllerProvider.get();
    // Goes straight to the presenter; no wrapper in this component reads followCounter().
    FollowCounter followCounter = appComponent.followCounter();
    if (followCounter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    com.dalveren.app.util.NetworkEventBus networkEventBus = appComponent.eventBus();
    if (networkEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // Read directly; NotiBadgeRepositoryProvider wraps the same notificationStore() accessor for
    // the notification factories.
    com.dalveren.app.data.store.noti.NotiBadgeRepository notiBadgeRepository = appComponent.notificationStore();
    if (notiBadgeRepository == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // The home's badge info interactor (the NotiBadgeInteractor).
    com.dalveren.app.domain.interactor.noti.ActionListView notiBadgeInteractor =
        new com.dalveren.app.domain.interactor.noti.ActionListView(networkEventBus, notiBadgeRepository);
    // This is a second eventBus() call; the CookieInteractor receives this result, not
    // the one given to NotiBadgeInteractor.
    com.dalveren.app.util.NetworkEventBus networkEventBus2 = appComponent.eventBus();
    if (networkEventBus2 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // Read directly for the cookie interactor; RnBundleInfoProvider wraps the same accessor for
    // the home init factory.
    com.dalveren.app.react.modules.app.data.RnBundleInfoBridge rnBundleInfo = appComponent.reactAppDataStore();
    if (rnBundleInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    com.dalveren.app.domain.interactor.cookie.CookieInteractor cookieInteractor =
        new com.dalveren.app.domain.interactor.cookie.CookieInteractor(networkEventBus2, rnBundleInfo);
    homeMainView.presenter = new HomePresenter(
        uiEventBus, accountManager, homeInitInteractor, followCounter, notiBadgeInteractor, cookieInteractor);
    com.dalveren.app.ui.home.tabcontroller.TabController tabController2 = tabControllerProvider.get();
    homeMainView.tabHelper = new com.dalveren.app.ui.home.handler.HomeTabHelper(tabController2);
    homeMainView.navigator = navigatorProvider.get();
    homeMainView.threadUtil = threadUtilProvider.get();
    com.dalveren.app.tracking.TrackingConfig trackingConfig1 = appComponent.trackingService();
    if (trackingConfig1 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    homeMainView.tracker = trackingConfig1;
    homeMainView.tabController = tabControllerProvider.get();
    // Built from the field assigned just before, so that assignment must come first; both refer to
    // the memoized controller.
    homeMainView.pagerAdapter = new HomePagerAdapter(homeMainView.tabController);
    homeMainView.shadowLayout = shadowLayoutProvider.get();
    // A second uiEventBus() call: eventBus takes this result while the presenter took the first.
    com.dalveren.app.util.UiEventBus uiEventBus2 = appComponent.uiEventBus();
    if (uiEventBus2 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    homeMainView.eventBus = uiEventBus2;
  }

  /**
   * Fills the base activity fields and HomeActivity's own. Some are written through casts, and
   * Java resolves field access by static type, so a cast to BaseActivity or BaseActivity2 targets
   * the field declared there even if HomeActivity declares one of the same name. The setting store
   * and tracking config are each read twice, with the second reads going to homeSettingStore and
   * homeTrackingConfig.
   */
  public final void injectHomeActivity(HomeActivity homeActivity) {
    com.dalveren.app.util.NetworkEventBus networkEventBus = appComponent.eventBus();
    if (networkEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    homeActivity.networkEventBus = networkEventBus;

    com.dalveren.app.util.UiEventBus uiEventBus = appComponent.uiEventBus();
    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    homeActivity.uiEventBus = uiEventBus;
    homeActivity.loadingController = loadingControllerProvider.get();

    Objects.requireNonNull(appComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    homeActivity.alertBar = alertBarProvider.get();
    homeActivity.navigator = appComponent.navigator();

    Objects.requireNonNull(appComponent.sessionManager(), "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.tracking.TrackingConfig mTrackingConfig = appComponent.trackingService();
    if (mTrackingConfig == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    homeActivity.trackingConfig = mTrackingConfig;
    ((com.dalveren.app.ui.base.BaseActivity2) homeActivity).tracker = baseTrackerProvider.get();
    // The home screen's own redirect router, over the same memoized Navigator.
    homeActivity.tracker = new com.dalveren.app.util.RedirectHelper(navigatorProvider.get(), mTrackingConfig);
    // get() is called on redirectHelperFactory itself, outside any Lazy or DoubleCheck, so this
    // component caches nothing from it. The result is cast to AppRedirector and given to
    // registerAll with the redirect helper just stored in tracker.
    com.dalveren.app.ui.home.handler.TabRedirect.registerAll(homeActivity, homeActivity.tracker,
        (com.dalveren.app.util.redirect.AppRedirector) redirectHelperFactory.get());

    com.dalveren.app.data.store.SettingStore settingStore = appComponent.settingStore();
    if (settingStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    homeActivity.settingStore = settingStore;
    com.dalveren.app.ui.common.AlertBar mAlertBar = alertBarProvider.get();
    homeActivity.host = createCommonHelper();
    homeActivity.trackLogger = createTrackLogger();
    ((com.dalveren.app.ui.base.BaseActivity) homeActivity).navigator = navigatorProvider.get();
    com.dalveren.navigator.Navigator mNavigationRouter = appComponent.navigator();
    if (mNavigationRouter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    homeActivity.navigator = mNavigationRouter;
    com.dalveren.app.data.store.SettingStore mSettingStore = appComponent.settingStore();
    if (mSettingStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    homeActivity.homeSettingStore = mSettingStore;
    // A LocaleHelper for the activity, separate from those built for web views.
    homeActivity.localeHelper = createLocaleHelper();
    com.dalveren.app.tracking.TrackingConfig mTrackingConfig2 = appComponent.trackingService();
    if (mTrackingConfig2 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    homeActivity.homeTrackingConfig = mTrackingConfig2;
    // A Lazy new to this activity; its first get() calls getReactInstanceManager() and fails on
    // null at that moment, not now.
    homeActivity.reactInstanceManager = DoubleCheck.lazy(reactInstanceManagerProvider);
    com.dalveren.app.util.UiEventBus mUiEventBus = appComponent.uiEventBus();
    if (mUiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    homeActivity.eventBus = mUiEventBus;
    homeActivity.permissionManager = permissionManagerProvider.get();
    // Same memoized BaseTracker as the BaseActivity2 tracker set above.
    homeActivity.trackingV3 = baseTrackerProvider.get();
    // activityTracker() and homeHelper() are read last, so a null from either throws with
    // everything else already written.
    com.dalveren.app.ui.base.ActivityTracker mActivityTracker = appComponent.activityTracker();
    if (mActivityTracker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    homeActivity.activityTracker = mActivityTracker;
    com.dalveren.app.ui.home.helper.DataStoreHolder mDataStoreHolder = appComponent.homeHelper();
    if (mDataStoreHolder == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    homeActivity.dataStoreHolder = mDataStoreHolder;
  }

  /**
   * Receives the shared loading controller that the activities and views also hold.
   */
  @Override
  public final void inject(com.dalveren.app.react.modules.ui.progress.ProgressModule progressModule) {
    progressModule.loadingController = loadingControllerProvider.get();
  }

  /**
   * navigator is the app Navigator and settingsStore the store from appConfig(); no other field is
   * set.
   */
  @Override
  public final void inject(com.dalveren.app.react.modules.ui.video.VideoModule videoBridgeModule) {
    videoBridgeModule.navigator = navigatorProvider.get();

    SettingConfigStore settingConfigStore1 = appComponent.appConfig();
    if (settingConfigStore1 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    videoBridgeModule.settingsStore = settingConfigStore1;
  }

  /**
   * Nothing is written to the tab. The get() creates the memoized BaseTracker if no earlier
   * injection has, and a null chatTab throws afterwards.
   */
  @Override
  public final void inject(ChatTab chatTab) {
    com.dalveren.app.tracking.trackingv3.BaseTracker mTrackingV3 = baseTrackerProvider.get();
    Objects.requireNonNull(chatTab);
  }

  /**
   * Gets its own AppRedirector from createAppRedirector, so its redirect helper Lazy is not shared
   * with AppRedirectModule's.
   */
  @Override
  public final void inject(com.dalveren.app.web2.bridge.navigate.RedirectBridgeModule redirectBridgeModule) {
    redirectBridgeModule.appRedirector = createAppRedirector();
  }

  /**
   * Every dependency is fetched eagerly and checked in turn. A null leaves the fields before it
   * set and those after it unset. commonHelper (the PageRenderer) is new for each view.
   */
  @Override
  public final void inject(ReactTabView reactTabView) {
    com.dalveren.app.react.ReactManager mReactHelper = appComponent.getReactHelper();
    if (mReactHelper == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    reactTabView.reactManager = mReactHelper;
    reactTabView.permissionManager = permissionManagerProvider.get();
    ReactInstanceManager mReactInstanceManager = appComponent.getReactInstanceManager();
    if (mReactInstanceManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    reactTabView.instanceManager = mReactInstanceManager;
    com.dalveren.app.react.config.ReactConfig mReactConfig = appComponent.getReactConfig();
    if (mReactConfig == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    reactTabView.reactConfig = mReactConfig;
    com.dalveren.app.ui.common.LoadingController mLoadingController = loadingControllerProvider.get();
    com.ixtefen.reactpush.v0.ReactPushManager mReactPushManager = appComponent.getReactPushManager();
    if (mReactPushManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    reactTabView.bundleLoader = mReactPushManager;
    // getFirebaseTracker() is a different accessor from firebaseTrackerAddon(), which
    // FirebaseTrackerProvider reads for the bridge manager.
    com.dalveren.app.tracking.firebase.ReactStartupTracer mFirebaseTracker = appComponent.getFirebaseTracker();
    if (mFirebaseTracker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    reactTabView.startupTracer = mFirebaseTracker;
    reactTabView.pageRenderer = createCommonHelper();
  }

  /** ReactTabView asks its injector under this name; the work is inject(ReactTabView). */
  @Override
  public final void injectReactTabView(ReactTabView reactTabView) {
    inject(reactTabView);
  }

  /**
   * Same first steps as inject(BridgeModule), namely activity, the UI event bus and a
   * sharingManager() null check, plus an AppRedirector of its own from createAppRedirector.
   */
  @Override
  public final void inject(com.dalveren.app.web.bridge.modules.AppRedirectModule appRedirectModule) {
    appRedirectModule.activity = activityProvider.get();

    com.dalveren.app.util.UiEventBus uiEventBus = appComponent.uiEventBus();
    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    appRedirectModule.eventBus = uiEventBus;

    Objects.requireNonNull(appComponent.sharingManager(), "Cannot return null from a non-@Nullable component method");

    appRedirectModule.appRedirector = createAppRedirector();
  }

  /**
   * The first two calls are checks only. The interactor is new for each view and takes the
   * app data store from the later call.
   */
  @Override
  public final void inject(com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredView actionRequiredView) {
    actionRequiredView.navigator = navigatorProvider.get();

    Objects.requireNonNull(appComponent.dataStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");

    com.dalveren.app.util.NetworkEventBus networkEventBus = appComponent.eventBus();
    if (networkEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }

    com.dalveren.app.data.store.NotiStore appDataStore2 = appComponent.dataStore();
    if (appDataStore2 == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }

    // Built after both inputs pass their checks, so a null leaves interactor unset while navigator
    // is already assigned.
    actionRequiredView.interactor =
        new com.dalveren.app.domain.interactor.ActionRequiredInteractor(networkEventBus, appDataStore2);
  }

  /**
   * mNavigator is set before the UI event bus check, so a null uiEventBus() leaves mNavigator set
   * and mActivity unset.
   */
  @Override
  public final void inject(com.dalveren.app.ui.actionbox2.view.head.ActionBoxHeadView actionBoxHeadView) {
    actionBoxHeadView.mNavigator = navigatorProvider.get();

    com.dalveren.app.util.UiEventBus uiEventBus = appComponent.uiEventBus();
    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    actionBoxHeadView.mEventBus = uiEventBus;

    actionBoxHeadView.mActivity = activityProvider.get();
  }

  /**
   * Returns the memoized app Navigator, the object held by every field filled from
   * navigatorProvider.
   */
  @Override
  public final com.dalveren.app.util.Navigator getNavigator() {
    return navigatorProvider.get();
  }

  /**
   * Returns the memoized manager shared with the web view, permission view, tab view and
   * HomeActivity.
   */
  @Override
  public final com.dalveren.addon.permissions.PermissionManager getPermissionManager() {
    return permissionManagerProvider.get();
  }

  /**
   * Empty body; calling it on this component has no effect.
   */
  @Override
  public final void refreshTabs() {}

  /**
   * Unscoped wrapper: each get() asks notiInteractor() again and throws on null. Both the
   * notification presenter factory and ActionBoxFactory take it.
   */
  public static final class NotiInteractorProvider implements Provider {
    public final ReactComponent reactComponent;

    public NotiInteractorProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.app.domain.interactor.noti.NotiInteractor notiInteractor = reactComponent.notiInteractor();

      if (notiInteractor == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return notiInteractor;
    }
  }

  /**
   * Reads dataStore(), the same accessor as AppDataStoreProvider; loadNotiActionInteractorFactory
   * is its one consumer.
   */
  public static final class NotiStoreProvider implements Provider {
    public final ReactComponent reactComponent;

    public NotiStoreProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.app.data.store.NotiStore notiStore = reactComponent.dataStore();

      if (notiStore == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return notiStore;
    }
  }

  /**
   * Calls retrofit().create on each get(), so nothing here caches the service; a null from
   * retrofit() fails on the create call before the null check is reached.
   */
  public static final class NotiApiProvider implements Provider {
    public final ReactComponent reactComponent;

    public NotiApiProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.app.network.http.api.NotiApi notiApi = reactComponent.retrofit().create(com.dalveren.app.network.http.api.NotiApi.class);

      if (notiApi == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return notiApi;
    }
  }

  /**
   * Second wrapper over dataStore(); the folder and page interactor factories take this one, while
   * loadNotiAction takes NotiStoreProvider.
   */
  public static final class AppDataStoreProvider implements Provider {
    public final ReactComponent reactComponent;

    public AppDataStoreProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.app.data.store.NotiStore appDataStore = reactComponent.dataStore();

      if (appDataStore == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return appDataStore;
    }
  }

  /**
   * Given to five notification factories. HomeView2 calls getNotiBadgeRepository() directly
   * instead.
   */
  public static final class NotiBadgeRepositoryProvider implements Provider {
    public final ReactComponent reactComponent;

    public NotiBadgeRepositoryProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      // Reads notificationStore(), the accessor inject(HomeView2) also calls directly.
      final com.dalveren.app.data.store.noti.NotiBadgeRepository repository = reactComponent.notificationStore();

      if (repository == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return repository;
    }
  }

  /**
   * Wraps dataStoreHolder(), whose result is an ActionBoxStore. Five notification factories take
   * it: notiCount, notiFolder, loadNotiAction, markActionCateListAsRead and
   * getCategoryFolderPreview.
   */
  public static final class ActionBoxStoreProvider implements Provider {
    public final ReactComponent reactComponent;

    public ActionBoxStoreProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.app.data.store.ActionBoxStore actionBoxStore = reactComponent.dataStoreHolder();

      if (actionBoxStore == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return actionBoxStore;
    }
  }

  /**
   * Its sole consumer is networkStoreFactory.
   */
  public static final class NetworkStoreProvider implements Provider {
    public final ReactComponent reactComponent;

    public NetworkStoreProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.arch.network.store.NetworkStore networkStore = reactComponent.networkStore();
      if (networkStore == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return networkStore;
    }
  }

  /**
   * Given to the ringtone factory only; MediaHelper reads fileStorage() directly instead.
   */
  public static final class FileStorageProvider implements Provider {
    public final ReactComponent reactComponent;

    public FileStorageProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.core.filestorage.FileStorage fileStorage = reactComponent.fileStorage();

      if (fileStorage == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return fileStorage;
    }
  }

  /**
   * This wrapper, TimeUtilProvider, NotiSoundApiProvider and NotiSoundConfigStoreProvider feed the
   * ringtone factory and nothing else in this component.
   */
  public static final class NotiSoundPrefsProvider implements Provider {
    public final ReactComponent reactComponent;

    public NotiSoundPrefsProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.app.data.store.NotiSoundPrefs notiSoundPrefs = reactComponent.notiSoundPrefs();

      if (notiSoundPrefs == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return notiSoundPrefs;
    }
  }

  public static final class TimeUtilProvider implements Provider {
    public final ReactComponent reactComponent;

    public TimeUtilProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.app.util.TimeUtil timeUtil = reactComponent.timeUtil();

      if (timeUtil == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return timeUtil;
    }
  }

  /**
   * Like NotiApiProvider, creates a Retrofit service on every get(); a null retrofit() fails on
   * create before the check.
   */
  public static final class NotiSoundApiProvider implements Provider {
    public final ReactComponent reactComponent;

    public NotiSoundApiProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.app.network.http.api.NotiSoundApi notiSoundApi =
          reactComponent.retrofit().create(com.dalveren.app.network.http.api.NotiSoundApi.class);

      if (notiSoundApi == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return notiSoundApi;
    }
  }

  public static final class NotiSoundConfigStoreProvider implements Provider {
    public final ReactComponent reactComponent;

    public NotiSoundConfigStoreProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.app.data.store.NotiSoundConfigStore notiSoundConfigStore =
          reactComponent.notiSoundConfigStore();

      if (notiSoundConfigStore == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return notiSoundConfigStore;
    }
  }

  /**
   * Wraps cryptoUtil(), whose return type is DataHelper; the home init factory is its one
   * consumer.
   */
  public static final class DataHelperProvider implements Provider {
    public final ReactComponent reactComponent;

    public DataHelperProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.app.util.DataHelper dataHelper = reactComponent.cryptoUtil();

      if (dataHelper == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return dataHelper;
    }
  }

  /**
   * Wraps searchHistoryStore(), whose return type is DeviceListStore.
   */
  public static final class DeviceListStoreProvider implements Provider {
    public final ReactComponent reactComponent;

    public DeviceListStoreProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.app.data.store.DeviceListStore deviceListStore = reactComponent.searchHistoryStore();
      if (deviceListStore == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return deviceListStore;
    }
  }

  /**
   * Wraps appUtil(), whose return type is AbTestManager.
   */
  public static final class AbTestManagerProvider implements Provider {
    public final ReactComponent reactComponent;

    public AbTestManagerProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.app.util.AbTestManager abTestManager = reactComponent.appUtil();

      if (abTestManager == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return abTestManager;
    }
  }

  /**
   * Home init factory only; BridgeWebView calls appStatusStore() directly for its presenter and
   * checks it again later.
   */
  public static final class AppStatusStoreProvider implements Provider {
    public final ReactComponent reactComponent;

    public AppStatusStoreProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.app.data.store.AppStatusStore appStatusStore = reactComponent.appStatusStore();

      if (appStatusStore == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return appStatusStore;
    }
  }

  /**
   * Wraps deviceStore(), whose return type is DataStore.
   */
  public static final class DataStoreProvider implements Provider {
    public final ReactComponent reactComponent;

    public DataStoreProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.app.data.store.DataStore dataStore = reactComponent.deviceStore();

      if (dataStore == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return dataStore;
    }
  }

  /**
   * Used by HomeInitInteractorFactory. HomeView2 calls getRnBundleInfo() directly for its
   * CookieInteractor.
   */
  public static final class RnBundleInfoProvider implements Provider {
    public final ReactComponent reactComponent;

    public RnBundleInfoProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      // Same accessor inject(HomeView2) reads for its cookie interactor.
      final com.dalveren.app.react.modules.app.data.RnBundleInfoBridge appData = reactComponent.reactAppDataStore();
      if (appData == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return appData;
    }
  }

  /**
   * Keeps a React component but its get() never reads it: it returns the static INSTANCE that
   * inject(WebPageErrorView) also uses.
   */
  public static final class ExceptionTrackerProvider implements Provider {
    public final ReactComponent reactComponent;

    public ExceptionTrackerProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.app.util.ExceptionTracker exceptionTracker = com.dalveren.app.util.ExceptionTracker.INSTANCE;

      if (exceptionTracker == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return exceptionTracker;
    }
  }

  /**
   * Home init factory only; the inject methods call userInfo() themselves each time they store or
   * check it.
   */
  public static final class UserInfoProvider implements Provider {
    public final ReactComponent reactComponent;

    public UserInfoProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final UserInfo userInfo = reactComponent.userInfo();

      if (userInfo == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return userInfo;
    }
  }

  /**
   * injectHomeActivity wraps this in a Lazy; ReactTabView reads getReactInstanceManager()
   * directly.
   */
  public static final class ReactInstanceManagerProvider implements Provider {
    public final ReactComponent reactComponent;

    public ReactInstanceManagerProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final ReactInstanceManager reactInstanceManager = reactComponent.getReactInstanceManager();

      if (reactInstanceManager == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return reactInstanceManager;
    }
  }

  /**
   * Only the navigator helper factory (UnpackOrTrackingFactory mode 1) takes this wrapper.
   */
  public static final class TrackingConfigProvider implements Provider {
    public final ReactComponent reactComponent;

    public TrackingConfigProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.app.tracking.TrackingConfig trackingConfig = reactComponent.trackingService();

      if (trackingConfig == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return trackingConfig;
    }
  }

  /**
   * The BridgeManager and WebBridgeRegistry factories take this provider: a page's notifications.
   */
  public static final class NotifyBridgeProvider implements Provider {
    public final ReactComponent reactComponent;

    public NotifyBridgeProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      // Reads the bridge field of notifyBridgeAddon(); a null addon throws on that field read,
      // before this check.
      final com.dalveren.addon.notify.bridge.NotifyBridge notifyBridge = reactComponent.notifyBridgeAddon().bridge;

      if (notifyBridge == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return notifyBridge;
    }
  }

  /**
   * The BridgeManager and WebBridgeRegistry factories take this provider: a page's dynamic feature calls.
   */
  public static final class DynamicFeaturesProvider implements Provider {
    @Override
    public final Object get() {
      // Returns the same static object on every get(), with no null check and no React component.
      return com.dalveren.addon.dynamicfeatures.DynamicFeaturesAddon.INSTANCE;
    }
  }

  /**
   * This wrapper and the addon wrappers after it, down to FirebaseIdProvider, are passed to the
   * bridge factories in the constructor and read by no inject method here.
   */
  public static final class CommonErrorHandlerProvider implements Provider {
    public final ReactComponent reactComponent;

    public CommonErrorHandlerProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.commonerrorhandler.CommonErrorHandler commonErrorHandler =
          reactComponent.commonErrorHandlerAddon();

      if (commonErrorHandler == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return commonErrorHandler;
    }
  }

  public static final class InAppReviewProvider implements Provider {
    public final ReactComponent reactComponent;

    public InAppReviewProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.inappreview.InAppReviewAddon inAppReview = reactComponent.inAppReviewAddon();

      if (inAppReview == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return inAppReview;
    }
  }

  /**
   * Wraps progressService(); this addon is separate from the loading controller that
   * ProgressModule receives.
   */
  public static final class ProgressProvider implements Provider {
    public final ReactComponent reactComponent;

    public ProgressProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.progress.AbstractProgressAddon progressAddon = reactComponent.progressService();

      if (progressAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return progressAddon;
    }
  }

  /**
   * Wraps shakeService(), fetched afresh on each get().
   */
  public static final class ShakeProvider implements Provider {
    public final ReactComponent reactComponent;

    public ShakeProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.shake.ShakeAddon shakeAddon = reactComponent.shakeService();

      if (shakeAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return shakeAddon;
    }
  }

  /**
   * Only the BridgeManager factory takes it; ReactTabView's startup tracer comes from
   * getFirebaseTracker() instead.
   */
  public static final class FirebaseTrackerProvider implements Provider {
    public final ReactComponent reactComponent;

    public FirebaseTrackerProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.firebasetracker.FirebaseTrackerAddon firebaseTrackerAddon =
          reactComponent.firebaseTrackerAddon();

      if (firebaseTrackerAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return firebaseTrackerAddon;
    }
  }

  /**
   * Wraps dataBridgeService(), whose return type is a package provider.
   */
  public static final class DataBridgeProvider implements Provider {
    public final ReactComponent reactComponent;

    public DataBridgeProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.databridge.DataBridgePackageProvider dataBridgeAddon = reactComponent.dataBridgeService();

      if (dataBridgeAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return dataBridgeAddon;
    }
  }

  /**
   * Wraps contactPicker(), whose return type is ContactPickerBase.
   */
  public static final class ContactPickerProvider implements Provider {
    public final ReactComponent reactComponent;

    public ContactPickerProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.contactpicker.ContactPickerBase contactPickerAddon =
          reactComponent.contactPicker();

      if (contactPickerAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return contactPickerAddon;
    }
  }

  public static final class ShareProvider implements Provider {
    public final ReactComponent reactComponent;

    public ShareProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.share.ShareAddon shareAddon = reactComponent.shareAddon();

      if (shareAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return shareAddon;
    }
  }

  /**
   * Its sole consumer is the BridgeManager factory.
   */
  public static final class MediaBrowserProvider implements Provider {
    public final ReactComponent reactComponent;

    public MediaBrowserProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.mediabrowser.MediaBrowserPackageBase provider = reactComponent.mediaBrowser();

      if (provider == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provider;
    }
  }

  public static final class InstalledCheckerProvider implements Provider {
    public final ReactComponent reactComponent;

    public InstalledCheckerProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.installedchecker.InstalledCheckerAddon installedCheckerAddon =
          reactComponent.installedCheckerAddon();

      if (installedCheckerAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return installedCheckerAddon;
    }
  }

  public static final class PrinterProvider implements Provider {
    public final ReactComponent reactComponent;

    public PrinterProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.printer.PrinterAddon printerAddon = reactComponent.printerAddon();

      if (printerAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return printerAddon;
    }
  }

  public static final class ImagePickerProvider implements Provider {
    public final ReactComponent reactComponent;

    public ImagePickerProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.imagepicker.ImagePickerAddon imagePicker = reactComponent.imagePickerAddon();

      if (imagePicker == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return imagePicker;
    }
  }

  public static final class ActionSheetProvider implements Provider {
    public final ReactComponent reactComponent;

    public ActionSheetProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.actionsheet.ActionSheetBase actionSheetBase = reactComponent.actionSheetAddon();

      if (actionSheetBase == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return actionSheetBase;
    }
  }

  public static final class NetworkInfoProvider implements Provider {
    public final ReactComponent reactComponent;

    public NetworkInfoProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.networkinfo.NetworkInfoAddon networkInfoAddon = reactComponent.networkInfoAddon();

      if (networkInfoAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return networkInfoAddon;
    }
  }

  public static final class ApplicationProvider implements Provider {
    public final ReactComponent reactComponent;

    public ApplicationProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.application.ApplicationAddon applicationAddon = reactComponent.applicationAddon();

      if (applicationAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return applicationAddon;
    }
  }

  public static final class ScreenshotProvider implements Provider {
    public final ReactComponent reactComponent;

    public ScreenshotProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      // Reads screenshotService(), not an accessor named after the addon.
      final com.dalveren.addon.screenshot.ScreenshotAddon screenshotAddon = reactComponent.screenshotService();

      if (screenshotAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return screenshotAddon;
    }
  }

  public static final class ModelDownloaderProvider implements Provider {
    public final ReactComponent reactComponent;

    public ModelDownloaderProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.modeldownloader.ModelDownloaderAddon modelDownloader = reactComponent.modelDownloader();

      if (modelDownloader == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return modelDownloader;
    }
  }

  /**
   * Reads firebasePerfAddon(); BridgeWebView's presenter takes firebasePerfTracker(), a different
   * accessor.
   */
  public static final class FirebasePerfProvider implements Provider {
    public final ReactComponent reactComponent;

    public FirebasePerfProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.firebase_perf.FirebasePerfModule firebasePerfModule = reactComponent.firebasePerfAddon();

      if (firebasePerfModule == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return firebasePerfModule;
    }
  }

  public static final class DataPointProvider implements Provider {
    public final ReactComponent reactComponent;

    public DataPointProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      // Reads dataPointService(), not an accessor named after the addon.
      final com.dalveren.addon.datapoint.DataPointAddon dataPointAddon = reactComponent.dataPointService();

      if (dataPointAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return dataPointAddon;
    }
  }

  public static final class LocationProvider implements Provider {
    public final ReactComponent reactComponent;

    public LocationProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      // Reads locationService(), whose return type is LocationProviderBase.
      final com.dalveren.addon.location.LocationProviderBase locationAddon = reactComponent.locationService();

      if (locationAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return locationAddon;
    }
  }

  public static final class FileLoaderProvider implements Provider {
    public final ReactComponent reactComponent;

    public FileLoaderProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.fileloader.FileLoaderAddon fileLoaderAddon = reactComponent.fileLoaderAddon();

      if (fileLoaderAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return fileLoaderAddon;
    }
  }

  public static final class DigitalSignatureProvider implements Provider {
    public final ReactComponent reactComponent;

    public DigitalSignatureProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.digitalsignature.DigitalSignatureAddon digitalSignatureAddon =
          reactComponent.digitalSignatureAddon();

      if (digitalSignatureAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return digitalSignatureAddon;
    }
  }

  /**
   * Separate from BiometricAuthProvider; both bridge factories take BiometricAuthProvider first
   * and this wrapper right after it.
   */
  public static final class BiometricAuth2Provider implements Provider {
    public final ReactComponent reactComponent;

    public BiometricAuth2Provider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.biometricauth2.BiometricAuth2Addon biometricAuth2Addon =
          reactComponent.biometricService2();

      if (biometricAuth2Addon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return biometricAuth2Addon;
    }
  }

  public static final class BiometricAuthProvider implements Provider {
    public final ReactComponent reactComponent;

    public BiometricAuthProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.biometricauth.BiometricAuthAddon biometricAuthAddon =
          reactComponent.biometricService();

      if (biometricAuthAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return biometricAuthAddon;
    }
  }

  /**
   * inject(FilePreviewView) does not use this wrapper; it builds its own presenter.
   */
  public static final class FilePreviewProvider implements Provider {
    public final ReactComponent reactComponent;

    public FilePreviewProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.filepreview.FilePreviewController filePreviewAddon = reactComponent.filePreviewAddon();

      if (filePreviewAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return filePreviewAddon;
    }
  }

  public static final class FilePickerProvider implements Provider {
    public final ReactComponent reactComponent;

    public FilePickerProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.filepicker.FilePickerAddon filePickerAddon = reactComponent.filePickerAddon();

      if (filePickerAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return filePickerAddon;
    }
  }

  public static final class BiTrackerProvider implements Provider {
    public final ReactComponent reactComponent;

    public BiTrackerProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.bitracker.BiTrackerAddon biTracker = reactComponent.biTrackerAddon();

      if (biTracker == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return biTracker;
    }
  }

  /**
   * The nested wrapper over authTutIdAddon(), not the activity-package class of the same simple
   * name used for lifecycleHolderProvider.
   */
  public static final class AuthTutIdProvider implements Provider {
    public final ReactComponent reactComponent;

    public AuthTutIdProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.app.tutid.authimpl.TutIdAuthFetcher authTutIdAddon = reactComponent.authTutIdAddon();

      if (authTutIdAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return authTutIdAddon;
    }
  }

  public static final class AuthenticationProvider implements Provider {
    public final ReactComponent reactComponent;

    public AuthenticationProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      // Reads authenticationService(), whose return type is AuthenticationPackage.
      final com.dalveren.addon.authentication.AuthenticationPackage authenticationPackage =
          reactComponent.authenticationService();

      if (authenticationPackage == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return authenticationPackage;
    }
  }

  public static final class ClipboardProvider implements Provider {
    public final ReactComponent reactComponent;

    public ClipboardProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.clipboard.ClipboardAddon clipboardAddon = reactComponent.clipboardAddon();

      if (clipboardAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return clipboardAddon;
    }
  }

  /**
   * Reads userInfoService(), a different accessor from the userInfo() that UserInfoProvider wraps.
   */
  public static final class UserInfoModuleProvider implements Provider {
    public final ReactComponent reactComponent;

    public UserInfoModuleProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.userinfo.UserInfoModuleProvider userInfoModule = reactComponent.userInfoService();

      if (userInfoModule == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return userInfoModule;
    }
  }

  public static final class StatusBarProvider implements Provider {
    public final ReactComponent reactComponent;

    public StatusBarProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.statusbar.StatusBarAddon statusBarAddon = reactComponent.statusBarAddon();

      if (statusBarAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return statusBarAddon;
    }
  }

  /**
   * Wraps sharingManager(), the same accessor that the bridge module inject methods null-check.
   */
  public static final class SharingProvider implements Provider {
    public final ReactComponent reactComponent;

    public SharingProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.sharing.SharingManager sharingManager = reactComponent.sharingManager();

      if (sharingManager == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return sharingManager;
    }
  }

  public static final class BaseFileModuleProvider implements Provider {
    public final ReactComponent reactComponent;

    public BaseFileModuleProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      // Reads fileAddon(), whose return type is BaseFileModule.
      final com.dalveren.addon.file.BaseFileModule baseFileModule = reactComponent.fileAddon();

      if (baseFileModule == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return baseFileModule;
    }
  }

  /**
   * Wraps dataStoreService(), the same accessor inject(BridgeWebView) null-checks.
   */
  public static final class DataStoreModuleProvider implements Provider {
    public final ReactComponent reactComponent;

    public DataStoreModuleProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.datastore.DataStoreAddon dataStoreAddon = reactComponent.dataStoreService();

      if (dataStoreAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return dataStoreAddon;
    }
  }

  /**
   * Separate from the FileDownloadInteractor that inject(FilePreviewView) builds per preview.
   */
  public static final class FileDownloaderProvider implements Provider {
    public final ReactComponent reactComponent;

    public FileDownloaderProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.filedownloader.FileDownloaderAddon fileDownloaderAddon =
          reactComponent.fileDownloader();

      if (fileDownloaderAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return fileDownloaderAddon;
    }
  }

  public static final class CoinAnimationProvider implements Provider {
    public final ReactComponent reactComponent;

    public CoinAnimationProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.coinanimation.CoinAnimationAddon coinAnimationAddon =
          reactComponent.coinAnimationAddon();

      if (coinAnimationAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return coinAnimationAddon;
    }
  }

  public static final class LayoutInspectorProvider implements Provider {
    public final ReactComponent reactComponent;

    public LayoutInspectorProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.layoutinspector.LayoutInspectorAddon layoutInspectorAddon =
          reactComponent.layoutInspectorAddon();

      if (layoutInspectorAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return layoutInspectorAddon;
    }
  }

  /**
   * Wraps permissionService(), returning PermissionAddon; PermissionsImplProvider wraps the
   * different permissionsAddon() accessor.
   */
  public static final class PermissionsProvider implements Provider {
    public final ReactComponent reactComponent;

    public PermissionsProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.permissions.PermissionAddon permissionAddon = reactComponent.permissionService();

      if (permissionAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return permissionAddon;
    }
  }

  /**
   * Reads loggerAddon(), whose return type is AddonLoggerHub.
   */
  public static final class LoggerProvider implements Provider {
    public final ReactComponent reactComponent;

    public LoggerProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.logger.AddonLoggerHub addonLoggerHub = reactComponent.loggerAddon();

      if (addonLoggerHub == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return addonLoggerHub;
    }
  }

  public static final class ToastProvider implements Provider {
    public final ReactComponent reactComponent;

    public ToastProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.toast.ToastAddon toastAddon = reactComponent.toastAddon();

      if (toastAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return toastAddon;
    }
  }

  public static final class ScreenProvider implements Provider {
    public final ReactComponent reactComponent;

    public ScreenProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.screen.ScreenAddon screenAddon = reactComponent.screenAddon();

      if (screenAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return screenAddon;
    }
  }

  public static final class FirebaseIdProvider implements Provider {
    public final ReactComponent reactComponent;

    public FirebaseIdProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.firebaseid.FirebaseIdAddon firebaseIdAddon = reactComponent.firebaseIdAddon();

      if (firebaseIdAddon == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return firebaseIdAddon;
    }
  }

  /**
   * Reads navigator(), which returns the page navigator. This is not the app Navigator that
   * navigatorProvider supplies.
   */
  public static final class NavigationRouterProvider implements Provider {
    public final ReactComponent reactComponent;

    public NavigationRouterProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.navigator.Navigator navigationRouter = reactComponent.navigator();

      if (navigationRouter == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return navigationRouter;
    }
  }

  /**
   * Wraps apiEndpoint(); its sole reader is ShareModule's Lazy, so this get() runs on that
   * module's first use.
   */
  public static final class OtherApiProvider implements Provider {
    public final ReactComponent reactComponent;

    public OtherApiProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.app.network.http.api.ShopeeSgOtherApi otherApi = reactComponent.apiEndpoint();

      if (otherApi == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return otherApi;
    }
  }

  /**
   * Wraps appConfig() for the tracker and home init factories; the inject methods call appConfig()
   * directly.
   */
  public static final class SettingConfigStoreProvider implements Provider {
    public final ReactComponent reactComponent;

    public SettingConfigStoreProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final SettingConfigStore settingConfigStore = reactComponent.appConfig();

      if (settingConfigStore == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return settingConfigStore;
    }
  }

  /**
   * Wraps eventBus() for the alert bar and the ringtone, home init and notification factories; the
   * inject methods call eventBus() themselves.
   */
  public static final class NetworkEventBusProvider implements Provider {
    public final ReactComponent reactComponent;

    public NetworkEventBusProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.app.util.NetworkEventBus networkEventBus = reactComponent.eventBus();

      if (networkEventBus == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return networkEventBus;
    }
  }

  /**
   * Its one consumer is the permission manager factory, alongside PermissionRequestStoreProvider
   * and SettingStoreProvider.
   */
  public static final class PermissionsImplProvider implements Provider {
    public final ReactComponent reactComponent;

    public PermissionsImplProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.addon.permissions.impl.PermissionManager permissionsImpl = reactComponent.permissionsAddon();

      if (permissionsImpl == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return permissionsImpl;
    }
  }

  /**
   * Its one consumer is the permission manager factory.
   */
  public static final class PermissionRequestStoreProvider implements Provider {
    public final ReactComponent reactComponent;

    public PermissionRequestStoreProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      final com.dalveren.app.data.store.PermissionRequestStore permissionRequestStore =
          reactComponent.permissionRequestStore();

      if (permissionRequestStore == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return permissionRequestStore;
    }
  }

  /**
   * Given to PermissionManagerFactory and UnpackOrTrackingFactory. The inject methods call
   * getSettingStore() directly instead.
   */
  public static final class SettingStoreProvider implements Provider {
    public final ReactComponent reactComponent;

    public SettingStoreProvider(ReactComponent reactComponent) {
      this.reactComponent = reactComponent;
    }

    @Override
    public final Object get() {
      // Reads settingStore(), not settingsStore(); ActionBoxView null-checks the latter
      // separately.
      final com.dalveren.app.data.store.SettingStore settingStore = reactComponent.settingStore();

      if (settingStore == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return settingStore;
    }
  }
}
