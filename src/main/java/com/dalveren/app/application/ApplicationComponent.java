/*
 * Declares the accessors that other code uses to pull shared stores, event buses, network clients,
 * managers and addons out of the application-level dependency graph. Abstract methods return what
 * the graph binds for their type. The default methods at the end bypass the graph and construct
 * their objects when called. Some types have two accessors: retrofit and cdnRetrofit both return
 * Retrofit, deviceStore and localStore both return DataStore, and appLifeCycleManager and
 * appLifecycle both return AppLifeCycleManager, so the method name picks the binding.
 */
package com.dalveren.app.application;

import com.path.android.jobqueue.JobManager;
import com.dalveren.app.application.lifecycle.AppLifeCycleManager;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;

import okhttp3.OkHttpClient;

public interface ApplicationComponent {
    com.dalveren.addon.phonenumber.PhoneNumberPackage phoneNumberAddon();

    JobManager jobManager();

    /**
     * MiscServiceProvider at index 2 hands out SettingConfigStore.getInstance(), a static
     * instance, not a new object per get.
     */
    SettingConfigStore settingConfigStore();

    com.dalveren.app.data.store.SettingStore settingStore();

    com.dalveren.app.util.UiEventBus uiEventBus();

    com.dalveren.app.util.NetworkEventBus networkEventBus();

    com.dalveren.app.util.TimeUtil timeUtil();

    com.dalveren.app.application.lifecycle.AppLifeCycleManager appLifeCycleManager();

    com.dalveren.app.application.lifecycle.AppLifecycleTracker mainLifecycleCallbacks();

    com.dalveren.app.data.store.UserLoginStore userLoginStore();

    com.dalveren.app.data.store.LoginStore loginStore();

    com.dalveren.app.data.store.PermissionRequestStore permissionRequestStore();

    com.dalveren.app.data.store.SettingsStore settingsStore();

    com.dalveren.app.data.store.NotiSoundConfigStore notiSoundConfigStore();

    com.dalveren.addon.apminfofeatures.ApmInfoFeaturesPackage apmInfoAddon();

    /**
     * AppContextProvider, for any nonzero index, builds a new FirebaseIdAddonImpl on each get.
     */
    com.dalveren.addon.firebaseid.FirebaseIdAddon firebaseIdAddon();

    com.dalveren.addon.clipboard.ClipboardAddon clipboardAddon();

    com.dalveren.app.util.DeviceUtil deviceUtil();

    com.dalveren.addon.rncrashfeatures.CrashFeatures rnCrashAddon();

    com.dalveren.app.ui.home.helper.DataStoreHolder homeHelper();

    /**
     * searchApi below creates its service from this Retrofit, not from cdnRetrofit.
     */
    retrofit2.Retrofit retrofit();

    /**
     * Has the same return type as appLifeCycleManager above; the two differ only in name.
     */
    AppLifeCycleManager appLifecycle();

    com.dalveren.app.data.store.LastSyncStore cartCacheStore();

    ActionRequiredDeleteCache actionRequiredDeleteCache();

    com.dalveren.addon.logger.AddonLoggerHub loggerAddon();

    com.dalveren.addon.firebase_perf.FirebasePerfModule firebasePerfAddon();

    /**
     * FileDownloadProvider builds SharingManager objects and passes the OkHttpClient into the
     * download config only when the network store's HTTP DNS coverage flag is on.
     */
    com.dalveren.sharing.SharingManager sharingManager();

    com.dalveren.addon.networkinfo.NetworkInfoAddon networkInfoAddon();

    com.dalveren.addon.actionsheet.ActionSheetBase actionSheetAddon();

    com.dalveren.addon.permissions.impl.PermissionManager permissionsAddon();

    /**
     * AudioTrackerProvider at index 0 builds AudioManagerAddonImpl over a new provider and helper.
     */
    com.dalveren.addon.audiomanager.AudioManagerAddon audioManagerAddon();

    com.dalveren.addon.coinanimation.CoinAnimationAddon coinAnimationAddon();

    com.dalveren.addon.installedchecker.InstalledCheckerAddon installedCheckerAddon();

    com.dalveren.app.util.JobNetworkUtil networkUtil();

    com.dalveren.addon.location.LocationCache locationCache();

    com.dalveren.addon.fileloader.FileLoaderAddon fileLoaderAddon();

    com.dalveren.app.util.StoreHolder getStoreHolder();

    com.dalveren.app.ui.base.ActivityTracker activityTracker();

    com.dalveren.addon.notify.bridge.NotifyBridgeAddon notifyBridgeAddon();

    com.dalveren.addon.screen.ScreenAddon screenAddon();

    com.dalveren.core.filestorage.FileStorage fileStorage();

    /**
     * ShortcutFilePreviewProvider at index 0 builds ShortcutAddonImpl; its other indexes build the
     * FilePreviewController type that filePreviewAddon returns.
     */
    com.dalveren.addon.shortcut.ShortcutAddon shortcutAddon();

    com.dalveren.addon.statusbar.StatusBarAddon statusBarAddon();

    com.dalveren.addon.pfbmanager.PfbManagerPackage pfbManagerAddon();

    com.dalveren.addon.location.LocationProviderBase locationAddon();

    /**
     * ServiceConfigDiskProvider at index 0 builds an ApplicationAddon around an
     * ApplicationInfoProvider, the type applicationInfoProvider returns.
     */
    com.dalveren.addon.application.ApplicationAddon applicationAddon();

    com.dalveren.addon.asyncstorage.AsyncStorageAddon asyncStorageAddon();

    com.dalveren.addon.application.proto.ApplicationInfoProvider applicationInfoProvider();

    com.dalveren.app.network.http.api.ApiService apiClient();

    com.dalveren.app.network.tracking.TcpConnectionErrorTracker trackingClient();

    com.dalveren.addon.firebasetracker.FirebaseTrackerAddon firebaseTrackerAddon();

    com.dalveren.filepreview.FilePreviewController filePreviewAddon();

    com.dalveren.app.util.DataHelper cryptoUtil();

    com.dalveren.addon.layoutinspector.LayoutInspectorAddon layoutInspectorAddon();

    com.dalveren.app.data.store.DeviceListStore searchHistoryStore();

    /**
     * Returns the same type as retrofit, so a caller that needs this binding must ask for it
     * through this method.
     */
    retrofit2.Retrofit cdnRetrofit();

    com.dalveren.app.react.modules.app.data.RnBundleInfoBridge reactAppDataStore();

    com.dalveren.app.data.store.DeeplinkWhitelistStore deeplinkWhitelistStore();

    ShareConfigStore shareConfigStore();

    /**
     * Returns the concrete ShopeeApplication, so callers reach app-level members without a cast.
     */
    ShopeeApplication application();

    com.dalveren.addon.toast.ToastAddon toastAddon();

    com.dalveren.app.tutid.authimpl.TutIdAuthFetcher authTutIdAddon();

    /**
     * Shares its return type with localStore below; callers pick the store by method name.
     */
    com.dalveren.app.data.store.DataStore deviceStore();

    /** The "device_config" store, where the main process keeps the React Native bundle version it runs. */
    com.dalveren.app.data.store.DeviceConfigStore versionStore();

    com.dalveren.navigator.Navigator navigator();

    com.dalveren.app.data.store.TokenStore tokenStore();

    com.dalveren.app.data.store.SessionPrefStore userInfoStore();

    /** Device-level data kept across users (device id, fingerprint, language). */
    com.dalveren.app.data.store.DataStore localStore();

    /** The login's auth settings (its features). */
    com.dalveren.app.data.store.AuthConfigStore authConfigStore();

    com.dalveren.libdeviceinfo.DeviceInfoProvider getDeviceInfoProvider();

    com.dalveren.addon.inappreview.InAppReviewAddon inAppReviewAddon();

    com.dalveren.app.pushnotification.NotificationListStore getNotificationListStore();

    com.dalveren.addon.digitalsignature.DigitalSignatureAddon digitalSignatureAddon();

    com.dalveren.addon.bitracker.BiTrackerAddon biTrackerAddon();

    com.dalveren.arch.network.store.NetworkStore networkStore();

    com.dalveren.addon.customeventfeatures.CustomEventFeaturesPackageProvider customEventAddon();

    /**
     * BiNetworkProvider at a nonzero index and ServiceRouterAdapter both return the AppComponent's
     * networkComponent field, so both give whatever object that field holds.
     */
    com.dalveren.arch.network.NetworkService networkService();

    /**
     * ErrorLoggerProvider at index 0 builds CommonErrorHandlerAddonImpl around a JsErrorHandler.
     */
    com.dalveren.addon.commonerrorhandler.CommonErrorHandler commonErrorHandlerAddon();

    OkHttpClient okHttpClient();

    com.dalveren.addon.share.ShareAddon shareAddon();

    com.dalveren.addon.firebase_perf.FirebasePerfProvider firebasePerfTracker();

    com.dalveren.addon.printer.PrinterAddon printerAddon();

    com.dalveren.addon.file.BaseFileModule fileAddon();

    com.dalveren.addon.filepicker.FilePickerAddon filePickerAddon();

    com.dalveren.app.data.store.SessionStore sessionStore();

    com.dalveren.app.network.http.api.HttpApi httpApi();

    com.dalveren.app.util.CacheUtil localeUtil();

    /**
     * ReactStoreProvider at index 0 builds AppClient over a ConnectionFactory for the application
     * object.
     */
    com.renvemex.network.app.client.AppClient appClient();

    com.dalveren.app.util.TimeSyncUtil timeSyncUtil();

    com.dalveren.app.data.store.ImageStore authStore();

    com.dalveren.app.util.ConfigUtil configUtil();

    com.dalveren.app.manager.SessionManager sessionManager();

    /**
     * AppManagerProvider builds ConnectionManager and, in the same get, resets a server config
     * that has gone unused for over three hours.
     */
    com.dalveren.app.manager.ConnectionManager connectionManager();

    /**
     * TcpClientProvider builds TcpClient from both stores and the static NetworkManager instance.
     */
    com.dalveren.app.util.tcp.TcpClient tcpClient();

    com.dalveren.luban.common.utils.app.AppInfoHolder appInfoStore();

    com.dalveren.app.manager.PushManager pushManager();

    com.dalveren.app.ui.home.IndexPageStatus indexPageStatus();

    com.dalveren.app.util.redirect.RedirectValidator redirectValidator();

    /*
     * What the user component forwards under these names and nothing in the app graph holds yet:
     * each call gives a new object (the search API on the app's Retrofit).
     */
    default com.dalveren.app.network.http.api.SearchApi searchApi() {
        // Retrofit.create returns a proxy whose requests use this Retrofit's base URL, client and
        // converters.
        return retrofit().create(com.dalveren.app.network.http.api.SearchApi.class);
    }

    default com.dalveren.app.data.store.ChatStore chatStore() {
        // Like the default methods after it, this uses a no-argument constructor, so two calls
        // return two separate objects and nothing is taken from the graph.
        return new com.dalveren.app.data.store.ChatStore();
    }

    default com.dalveren.app.data.store.BannerStore bannerStore() {
        return new com.dalveren.app.data.store.BannerStore();
    }

    default com.dalveren.app.util.DomainHelper domainHelper() {
        return new com.dalveren.app.util.DomainHelper();
    }

    default com.dalveren.app.util.LanguageHelper languageHelper() {
        return new com.dalveren.app.util.LanguageHelper();
    }

    default com.dalveren.app.util.NetworkStatusHelper networkStatusHelper() {
        return new com.dalveren.app.util.NetworkStatusHelper();
    }

    default com.dalveren.app.pushnotification.PushNotificationHandler pushNotificationHandler() {
        return new com.dalveren.app.pushnotification.PushNotificationHandler();
    }
}
