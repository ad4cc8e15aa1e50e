/*
 * Exposes the objects of the per-user graph to its callers, on top of the application graph and
 * the processor dependencies it extends. The component's implementation fills in the abstract
 * methods. Default methods either forward to another accessor, so two names give the same result,
 * or build a new object on each call. A caller that needs one shared instance must use an abstract
 * accessor, not a default that constructs.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.authentication.AuthenticationPackage;
import com.dalveren.addon.biometricauth.BiometricAuthAddon;
import com.dalveren.addon.biometricauth2.BiometricAuth2Addon;
import com.dalveren.addon.contactpicker.ContactPickerBase;
import com.dalveren.addon.databridge.DataBridge;
import com.dalveren.addon.databridge.DataBridgePackageProvider;
import com.dalveren.addon.datapoint.DataPointAddon;
import com.dalveren.addon.datastore.DataStoreAddon;
import com.dalveren.addon.filedownloader.FileDownloaderAddon;
import com.dalveren.addon.imagepicker.ImagePickerAddon;
import com.dalveren.addon.location.LocationProviderBase;
import com.dalveren.addon.mediabrowser.MediaBrowserPackageBase;
import com.dalveren.addon.modeldownloader.ModelDownloaderAddon;
import com.dalveren.addon.permissions.PermissionAddon;
import com.dalveren.addon.progress.AbstractProgressAddon;
import com.dalveren.addon.screenshot.ScreenshotAddon;
import com.dalveren.addon.screenshot.ScreenshotController;
import com.dalveren.addon.shake.ShakeAddon;
import com.dalveren.addon.userinfo.UserInfoModuleProvider;
import com.dalveren.app.application.ApplicationComponent;
import com.dalveren.app.data.store.ActionBoxStore;
import com.dalveren.app.data.store.AppStatusStore;
import com.dalveren.app.data.store.NotiSoundPrefs;
import com.dalveren.app.data.store.NotiStore;
import com.dalveren.app.data.store.noti.NotiBadgeRepository;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.noti.NotiInteractor;
import com.dalveren.app.network.http.api.ApiService;
import com.dalveren.app.network.http.api.NotiApi;
import com.dalveren.app.network.http.api.ShopeeSgOtherApi;
import com.dalveren.app.tracking.TrackingConfig;
import com.dalveren.app.util.AbTestManager;
import com.dalveren.app.util.ConfigManager;
import com.dalveren.app.util.FeatureToggleReader;
import com.dalveren.app.util.friends.UpdateRelationInfoInteractor;
import com.dalveren.friendcommon.external.module.baseinterface.BaseInterface;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public interface AppUserComponent extends ApplicationComponent, AppUserDependencies {
    /** The app-wide remote settings; callers read {@code appConfig().getConfig()} and its flags. */
    com.dalveren.app.data.store.SettingConfigStore appConfig();

    /** The stored user record of this login; the same store as {@code userInfoStore()}. */
    com.dalveren.app.data.store.SessionPrefStore userStore();

    AbTestManager appUtil();

    /**
     * Has the same return type as apiService(), but the two are separate abstract accessors, and
     * neither forwards to the other.
     */
    ApiService apiClient();

    /** The remote module/key settings ({@code getInt(module, key, default)}). */
    com.ixbevo.merge_common.ccms2.CcmsConfig featureConfig();

    ApiService apiService();

    ShopeeSgOtherApi apiEndpoint();

    BaseInterface contactStore();

    FileDownloaderAddon fileDownloader();

    /** The notification server's API on the app's Retrofit. */
    NotiApi getNotiApi();

    /** The account server's cookie endpoint on the app's Retrofit. */
    com.dalveren.app.network.http.api.CookieApi cookieApi();

    /** The force-upgrade state (a check under way, the upgrade dialog shown), one for the app. */
    com.dalveren.app.spp.upgrade.UpgradeDialogManager forceUpgradeStore();

    UpdateRelationInfoInteractor friendsUtil();

    ActionBoxStore dataStoreHolder();

    ClearNotificationInteractor clearNotificationInteractor();

    DataBridge dataBridge();

    /**
     * Alias of featureToggleManager(); both names give whatever that accessor returns.
     */
    default FeatureToggleReader utilHelper() {
        return featureToggleManager();
    }

    FeatureToggleReader featureToggleManager();

    com.dalveren.app.util.NetworkEventBus eventBus();

    AuthenticationPackage authenticationService();

    ContactPickerBase contactPicker();

    DataPointAddon dataPointService();

    DataBridgePackageProvider dataBridgeService();

    DataStoreAddon dataStoreService();

    /** The app's file storage: the store of the user's files. */
    default com.dalveren.core.filestorage.FileStorage fileStore() {
        // fileStorage() is not declared in this interface, so it comes from an inherited
        // interface.
        return fileStorage();
    }

    FollowCounter followCounter();

    /**
     * Alias of imagePickerAddon().
     */
    default ImagePickerAddon imagePicker() {
        return imagePickerAddon();
    }

    ImagePickerAddon imagePickerAddon();

    /**
     * Forwards to userInfoInteractor(), which constructs a new interactor, so each call here also
     * yields a new object.
     */
    default com.dalveren.app.domain.interactor.UserInfoInteractor userInteractor() {
        return userInfoInteractor();
    }

    /**
     * Forwards to the abstract syncInteractor(), so both names give what the component binds.
     */
    default com.dalveren.app.domain.interactor.SyncInteractor dataSyncInteractor() {
        return syncInteractor();
    }

    com.dalveren.app.network.processors.login.LoginProcessor loginProcessor();

    LocationProviderBase locationService();

    MediaBrowserPackageBase mediaBrowser();

    UserInfoModuleProvider userInfoService();

    PermissionAddon permissionService();

    /** The app database (the user's points and badges). */
    default com.dalveren.app.database.DatabaseManager pointStore() {
        // The component takes no part in this result; callers get whatever the static
        // getInstance() holds.
        return com.dalveren.app.database.DatabaseManager.getInstance();
    }

    /** The counter keeps its follow state in the user's store. */
    default void updateFollowCounter(FollowCounter followCounter) {
        // Writes userStore() into the counter's store field. The counter is built elsewhere, so
        // the caller owns it and must run this before the counter uses its store.
        com.dalveren.app.data.viewmodel.FollowCounter_MembersInjector.injectMStore(followCounter, userStore());
    }

    NotiInteractor notiInteractor();

    ConfigManager miscUtil();

    /**
     * Despite its name, this returns the same NotiApi as getNotiApi().
     */
    default NotiApi shopApi() {
        return getNotiApi();
    }

    ModelDownloaderAddon modelDownloader();

    NotiStore dataStore();

    /** Handles the results of the pages that the app navigator opened: the navigator itself. */
    default com.dalveren.navigator.Navigator activityResultHandler() {
        return navigator();
    }

    NotiBadgeRepository notificationStore();

    AbstractProgressAddon progressService();

    ScreenshotAddon screenshotService();

    ScreenshotController screenshotSettings();

    UserInfo userInfo();

    ShakeAddon shakeService();

    TrackingConfig trackingService();

    AppStatusStore appStatusStore();

    NotiSoundPrefs notiSoundPrefs();

    /**
     * Alias of notiSoundPrefs().
     */
    default NotiSoundPrefs zStore() {
        return notiSoundPrefs();
    }

    /** The device info last reported by the data points (read by the data point triggers). */
    com.dalveren.app.data.store.DeviceInfoStore deviceInfoStore();

    BiometricAuthAddon biometricService();

    BiometricAuth2Addon biometricService2();

    com.dalveren.addon.socialaccount.SocialAccountRequest socialAccountService();

    /*
     * What the React component hands on under these names (ReactAppComponent) and nothing else in
     * the user graph gives. Each call gives a new object, over this component's own parts where
     * it takes any.
     */
    default com.dalveren.addon.socialaccount.SocialAccountRequest socialAccountRequest() {
        return socialAccountService();
    }

    default com.dalveren.sdk.util.SdkUtil sdkUtil() {
        // Returns a new SdkUtil on each call. AppUserDependencies.deviceInfo() has the same type
        // but is abstract, so the two do not give the same object.
        return new com.dalveren.sdk.util.SdkUtil();
    }

    default com.dalveren.app.network.http.api.CommonApi commonApi() {
        // Each call asks the inherited retrofit() for a new CommonApi implementation; nothing is
        // cached here.
        return retrofit().create(com.dalveren.app.network.http.api.CommonApi.class);
    }

    /** The app's tracker: the React startup tracer's, and what the React tracker module asks for. */
    default com.dalveren.app.util.AppTracker appTracker() {
        // Returns a new tracker on each call; getTracker() forwards here, so it also yields a new
        // one each time.
        return new com.dalveren.app.util.AppTracker();
    }

    default com.dalveren.app.util.AppTracker getTracker() {
        return appTracker();
    }

    default com.dalveren.app.domain.interactor.CommonInteractor commonInteractor() {
        return new com.dalveren.app.domain.interactor.CommonInteractor();
    }

    /**
     * Abstract, unlike userInfoInteractor() below, which constructs on every call.
     */
    com.dalveren.app.domain.interactor.SyncInteractor syncInteractor();

    /**
     * Builds a new interactor with no arguments on each call, so no state is shared between
     * callers.
     */
    default com.dalveren.app.domain.interactor.UserInfoInteractor userInfoInteractor() {
        return new com.dalveren.app.domain.interactor.UserInfoInteractor();
    }

    /**
     * Gives a body to AppUserDependencies.mediaProcessor(), which is abstract there, so that
     * accessor also yields a new processor per call.
     */
    default com.dalveren.app.network.processors.media.MediaProcessor mediaProcessor() {
        return new com.dalveren.app.network.processors.media.MediaProcessor();
    }

    default com.dalveren.app.network.processors.notice.NoticeProcessor noticeProcessor() {
        return new com.dalveren.app.network.processors.notice.NoticeProcessor();
    }

    com.dalveren.app.network.processors.item.ItemProcessor itemProcessor();

    default com.dalveren.app.network.processors.batch.BatchProcessor batchProcessor() {
        return new com.dalveren.app.network.processors.batch.BatchProcessor();
    }

    /**
     * Also serves as the body of AppUserDependencies.fileProcessor(), which is abstract there.
     */
    default com.dalveren.app.network.processors.file.FileProcessor fileProcessor() {
        return new com.dalveren.app.network.processors.file.FileProcessor();
    }

    /**
     * AppUserDependencies.actionProcessor() builds its own instance, so these two accessors never
     * return the same object.
     */
    default com.dalveren.app.network.processors.action.folder.FolderPreviewDependencies folderPreviewDependencies() {
        return new com.dalveren.app.network.processors.action.folder.FolderPreviewDependencies();
    }

    /**
     * Returns a new store on each call; any state kept in the object itself is not shared between
     * callers.
     */
    default com.dalveren.app.data.store.AccountStore accountStore() {
        return new com.dalveren.app.data.store.AccountStore();
    }

    default com.dalveren.app.util.DisplayUtil displayUtil() {
        return new com.dalveren.app.util.DisplayUtil();
    }

    default com.dalveren.app.util.ResourceHelper resourceHelper() {
        return new com.dalveren.app.util.ResourceHelper();
    }

    default com.dalveren.app.ui.base.BaseUiManager baseUiManager() {
        return new com.dalveren.app.ui.base.BaseUiManager();
    }

    default com.dalveren.app.manager.MessageManager messageManager() {
        return new com.dalveren.app.manager.MessageManager();
    }

    /**
     * Returns a new config on each call.
     */
    default com.dalveren.arch.network.NetworkConfig networkConfig() {
        return new com.dalveren.arch.network.NetworkConfig();
    }
}
