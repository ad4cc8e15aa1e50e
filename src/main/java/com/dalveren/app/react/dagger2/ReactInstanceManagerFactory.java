/*
 * Resolves its seven providers, then assembles a ReactInstanceManager in one builder chain with a
 * fixed order. The chain adds the library and app packages, then the keyboard input package, then
 * one package per addon from the AppUserComponent. After those come the builder options, the
 * plugin packages, the Hermes executor and finally the async storage adapter. Each addon is
 * null-checked just before it is wrapped, so a missing one throws partway through and no manager
 * is returned. After build, the BundleLoader and the manager are linked both ways and the
 * react-push static fields are reassigned on every call, while ReactManager's initialized flag
 * limits the UI-thread work to the first call.
 */
package com.dalveren.app.react.dagger2;

import android.os.SystemClock;

import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.track.EventTracker;
import com.ixtefen.reactpush.track.UpdateTracker;
import com.ixtefen.reactpush.track.Tracker;
import com.ixtefen.reactpush.track.ReactPushTrackerHelper;
import com.ixtefen.reactpush.util.PluginTrackListener;
import com.ixtefen.reactpush.util.ReactPushUtil;
import com.ixtefen.reactpush.v1.load.BundleLoader;
import com.ixtefen.rnrecyclerview.library.RecyclerViewPackage;
import com.horcrux.svg.SvgPackage;
import com.dalveren.addon.actionsheet.ActionSheetBase;
import com.dalveren.addon.actionsheet.ActionSheetBase.ActionSheetReactPackage;
import com.dalveren.addon.apminfofeatures.ApmInfoFeaturesPackage;
import com.dalveren.addon.apminfofeatures.ApmInfoFeaturesPackage.ApmInfoFeaturesReactPackage;
import com.dalveren.addon.application.ApplicationAddon;
import com.dalveren.addon.application.ApplicationAddon.ApplicationReactPackage;
import com.dalveren.addon.asyncstorage.AsyncStorageAddon;
import com.dalveren.addon.asyncstorage.AsyncStorageAddon.ReactPackageAdapter;
import com.dalveren.addon.audiomanager.AudioManagerAddon;
import com.dalveren.addon.audiomanager.AudioManagerAddon.AudioManagerReactPackage;
import com.dalveren.addon.authentication.AuthenticationPackage;
import com.dalveren.addon.authentication.AuthenticationPackage.ReactLoginPackage;
import com.dalveren.addon.authtutid.AuthTutIdAddon;
import com.dalveren.addon.authtutid.AuthTutIdAddon.AuthTutIdReactPackage;
import com.dalveren.addon.biometricauth.BiometricAuthAddon;
import com.dalveren.addon.biometricauth.BiometricAuthAddon.BiometricAuthReactPackage;
import com.dalveren.addon.biometricauth2.BiometricAuth2Addon;
import com.dalveren.addon.biometricauth2.BiometricAuth2Addon.BiometricAuth2ReactPackage;
import com.dalveren.addon.bitracker.BiTrackerAddon;
import com.dalveren.addon.bitracker.BiTrackerAddon.BiTrackerReactPackage;
import com.dalveren.addon.clipboard.ClipboardAddon;
import com.dalveren.addon.clipboard.ClipboardAddon.ClipboardPackage;
import com.dalveren.addon.coinanimation.CoinAnimationAddon;
import com.dalveren.addon.coinanimation.CoinAnimationAddon.CoinAnimationReactPackage;
import com.dalveren.addon.commonerrorhandler.CommonErrorHandler;
import com.dalveren.addon.commonerrorhandler.CommonErrorHandler.CommonErrorHandlerReactPackage;
import com.dalveren.addon.contactpicker.ContactPickerBase;
import com.dalveren.addon.contactpicker.ContactPickerBase.ContactPickerReactPackage;
import com.dalveren.addon.customeventfeatures.CustomEventFeaturesPackageProvider;
import com.dalveren.addon.customeventfeatures.CustomEventFeaturesPackageProvider.CustomEventFeaturesReactPackage;
import com.dalveren.addon.databridge.DataBridgePackageProvider;
import com.dalveren.addon.databridge.DataBridgePackageProvider.DataBridgeReactPackage;
import com.dalveren.addon.datapoint.DataPointAddon;
import com.dalveren.addon.datapoint.DataPointAddon.DataPointReactPackage;
import com.dalveren.addon.datastore.DataStoreAddon;
import com.dalveren.addon.datastore.DataStoreAddon.DataStoreReactPackage;
import com.dalveren.addon.digitalsignature.DigitalSignatureAddon;
import com.dalveren.addon.digitalsignature.DigitalSignatureAddon.DigitalSignatureReactPackage;
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesPackage;
import com.dalveren.addon.file.BaseFileModule;
import com.dalveren.addon.file.BaseFileModule.FileReactPackage;
import com.dalveren.addon.filedownloader.FileDownloaderAddon;
import com.dalveren.addon.filedownloader.FileDownloaderAddon.FileDownloaderReactPackage;
import com.dalveren.addon.fileloader.FileLoaderAddon;
import com.dalveren.addon.fileloader.FileLoaderAddon.FileLoaderReactPackage;
import com.dalveren.addon.filepicker.FilePickerAddon;
import com.dalveren.addon.filepicker.FilePickerAddon.FilePickerReactPackage;
import com.dalveren.addon.filepreview.FilePreviewAddon;
import com.dalveren.addon.filepreview.FilePreviewAddon.FilePreviewReactPackage;
import com.dalveren.addon.firebase_perf.FirebasePerfModule;
import com.dalveren.addon.firebase_perf.FirebasePerfModule.FirebasePerfReactPackage;
import com.dalveren.addon.firebaseid.FirebaseIdAddon;
import com.dalveren.addon.firebaseid.FirebaseIdAddon.FirebaseIdReactPackage;
import com.dalveren.addon.firebasetracker.FirebaseTrackerAddon;
import com.dalveren.addon.firebasetracker.FirebaseTrackerAddon.FirebaseTrackerReactPackage;
import com.dalveren.addon.imagepicker.ImagePickerAddon;
import com.dalveren.addon.imagepicker.ImagePickerAddon.ImagePickerReactPackage;
import com.dalveren.addon.inappreview.InAppReviewAddon;
import com.dalveren.addon.inappreview.InAppReviewAddon.InAppReviewReactPackage;
import com.dalveren.addon.installedchecker.InstalledCheckerAddon;
import com.dalveren.addon.installedchecker.InstalledCheckerAddon.InstalledCheckerReactPackage;
import com.dalveren.addon.layoutinspector.LayoutInspectorAddon;
import com.dalveren.addon.layoutinspector.LayoutInspectorAddon.LayoutInspectorReactPackage;
import com.dalveren.addon.location.LocationProviderBase;
import com.dalveren.addon.location.LocationProviderBase.LocationReactPackage;
import com.dalveren.addon.logger.AddonLoggerHub;
import com.dalveren.addon.logger.AddonLoggerHub.AddonLoggerReactPackage;
import com.dalveren.addon.mediabrowser.MediaBrowserPackageBase;
import com.dalveren.addon.mediabrowser.MediaBrowserPackageBase.MediaBrowserReactPackage;
import com.dalveren.addon.modeldownloader.ModelDownloaderAddon;
import com.dalveren.addon.modeldownloader.ModelDownloaderAddon.ModelDownloaderReactPackage;
import com.dalveren.addon.networkinfo.NetworkInfoAddon;
import com.dalveren.addon.networkinfo.NetworkInfoAddon.NetworkInfoReactPackage;
import com.dalveren.addon.notify.bridge.NotifyBridgeAddon;
import com.dalveren.addon.notify.bridge.NotifyBridgeAddon.NotifyBridgeReactPackage;
import com.dalveren.addon.permissions.PermissionAddon;
import com.dalveren.addon.pfbmanager.PfbManagerPackage;
import com.dalveren.addon.pfbmanager.PfbManagerPackage.PfbReactPackage;
import com.dalveren.addon.phonenumber.PhoneNumberPackage;
import com.dalveren.addon.phonenumber.PhoneNumberPackage.PhoneNumberReactPackage;
import com.dalveren.addon.printer.PrinterAddon;
import com.dalveren.addon.printer.PrinterAddon.PrinterReactPackage;
import com.dalveren.addon.progress.AbstractProgressAddon;
import com.dalveren.addon.progress.ProgressReactPackage;
import com.dalveren.addon.rncrashfeatures.CrashFeatures;
import com.dalveren.addon.rncrashfeatures.CrashFeatures.CrashFeaturesReactPackage;
import com.dalveren.addon.screen.ScreenAddon;
import com.dalveren.addon.screen.ScreenAddon.ScreenReactPackage;
import com.dalveren.addon.screenshot.ScreenshotAddon;
import com.dalveren.addon.screenshot.ScreenshotAddon.ScreenshotReactPackage;
import com.dalveren.addon.shake.ShakeAddon;
import com.dalveren.addon.shake.ShakeAddon.ShakeReactPackage;
import com.dalveren.addon.share.ShareAddon;
import com.dalveren.addon.share.ShareAddon.ShareReactPackage;
import com.dalveren.addon.shortcut.ShortcutAddon;
import com.dalveren.addon.shortcut.ShortcutAddon.ShortcutReactPackage;
import com.dalveren.addon.statusbar.StatusBarAddon;
import com.dalveren.addon.statusbar.StatusBarAddon.StatusBarReactPackage;
import com.dalveren.addon.toast.ToastAddon.ToastReactPackage;
import com.dalveren.addon.userinfo.UserInfoModuleProvider.UserInfoReactPackage;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.dynamic.wrapper.WrapperRunnable;
import com.dalveren.app.e2ereporting.E2eReporter;
import com.dalveren.app.plugin.PluginAction;
import com.dalveren.app.plugin.PluginRegistry;
import com.dalveren.app.react.ReactExceptionHandler;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.react.ShopeeReactPackage;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.ui.auth.RnLoginAuthHandler;
import com.dalveren.app.ui.home.handler.CrashTraceLogger;

import fr.greweb.reactnativeviewshot.RNViewShotModule;

import iyegoroff.RNTextGradient.RNTextGradientPackage;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider that assembles a ReactInstanceManager from the core and community packages,
 * ShopeeReactPackage, one package per addon taken from the application's AppUserComponent, plugin
 * packages and the async storage adapter. The manager runs on Hermes and loads bundles through the
 * react-push BundleLoader. This provider also publishes react-push globals and schedules UI-thread
 * setup once.
 */
public final class ReactInstanceManagerFactory implements Provider {
    /**
     * The holder's reactModule is null-checked twice during get(). No other member of the holder
     * is read in this file.
     */
    public final ReactModuleHolder component;
    public final Provider<ReactConfig> reactConfig;
    /**
     * Supplies the handler passed to setJSExceptionHandler, so JavaScript exceptions in the built
     * instance are routed to it.
     */
    public final Provider<ReactExceptionHandler> reactManagerHelper;
    /**
     * Supplies the app's own package, which is added third, right after MainReactPackage and the
     * community async storage package.
     */
    public final Provider<ShopeeReactPackage> reactPackageProvider;
    /**
     * Its value is published as ReactPush.util after the build, replacing whatever an earlier call
     * stored there.
     */
    public final Provider<ReactPushUtil> reactPushUtil;
    /**
     * The one BundleLoader fetched per call is used in three ways: as the manager's JS bundle
     * loader, as the holder of the built manager, and as the manager's instance event listener.
     */
    public final Provider<BundleLoader> reactPushLoader;
    /**
     * Despite the field name, this yields a PluginTrackListener, which ends up in
     * ReactPush.settings.
     */
    public final Provider<PluginTrackListener> reactPushSettings;
    /**
     * One Tracker per call is wrapped three times for the react-push static fields, so all three
     * wrappers report through the same instance.
     */
    public final Provider<Tracker> reactPushTracker;

    /**
     * Only stores the providers; none of them is resolved until get() runs.
     */
    public ReactInstanceManagerFactory(ReactModuleHolder reactModuleHolder, Provider<ReactConfig> reactConfig, Provider<ReactExceptionHandler> reactManagerHelper, Provider<ShopeeReactPackage> reactPackageProvider, Provider<ReactPushUtil> reactPushUtil, Provider<BundleLoader> reactPushLoader, Provider<PluginTrackListener> reactPushSettings, Provider<Tracker> reactPushTracker) {
        this.component = reactModuleHolder;
        this.reactConfig = reactConfig;
        this.reactManagerHelper = reactManagerHelper;
        this.reactPackageProvider = reactPackageProvider;
        this.reactPushUtil = reactPushUtil;
        this.reactPushLoader = reactPushLoader;
        this.reactPushSettings = reactPushSettings;
        this.reactPushTracker = reactPushTracker;
    }

    /**
     * Each call builds and returns a new manager, and every provider is resolved up front before
     * any package is created.
     */
    @Override
    public final Object get() {
        ReactModuleHolder reactModuleHolder = this.component;
        ReactConfig config = this.reactConfig.get();
        ReactExceptionHandler reactExceptionHandler = this.reactManagerHelper.get();
        ShopeeReactPackage shopeeReactPackage = this.reactPackageProvider.get();
        ReactPushUtil pushUtil = this.reactPushUtil.get();
        BundleLoader bundleLoader = this.reactPushLoader.get();
        PluginTrackListener pushSettings = this.reactPushSettings.get();
        Tracker pushTracker = this.reactPushTracker.get();
        // Fails fast on a missing holder or config, before any static state below is changed.
        Objects.requireNonNull(reactModuleHolder);
        Objects.requireNonNull(config);
        // The target field is static, so this hook is process-wide and is overwritten again on
        // every call.
        RNViewShotModule.customFilePathFunc = com.google.firebase.crashlytics.internal.send.a_2.d;
        // Every addon below comes from this component. If the application has not set it yet, the
        // userInfo() call on the next line throws NullPointerException.
        AppUserComponent appComponent = ShopeeApplication.getInstance().appComponent;
        // Built here but added only later, wrapped in ReactLoginPackage right after the clipboard
        // package.
        AuthenticationPackage reactPackage = new AuthenticationPackage(new RnLoginAuthHandler(appComponent.userInfo()));
        // elapsedRealtime is monotonic and keeps counting through deep sleep, so this start time
        // stays comparable with later elapsedRealtime readings. It is taken before the builder
        // exists, so all package assembly falls inside the measured span.
        E2eReporter.reactInitStartTime = SystemClock.elapsedRealtime();
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder();
        // Throws NullPointerException when the holder has no react module, before any package is
        // added.
        Objects.requireNonNull(reactModuleHolder.reactModule);
        // Packages go in list order. Some classes appear twice as separate instances: the
        // push-notification package with arguments 1 and 0, the picker package with 1 and 0, and
        // the maps package once with the application's moduleContext and once without.
        builder = builder
                .setApplication(ShopeeApplication.getInstance())
                .addPackage(new MainReactPackage())
                .addPackage(new com.reactnativecommunity.asyncstorage.b_2())
                .addPackage(shopeeReactPackage)
                .addPackage(new com.dieam.reactnativepushnotification.a_2(1))
                .addPackage(new RecyclerViewPackage())
                .addPackage(new com.devfd.RNGeocoder.a_2())
                .addPackage(new com.airbnb.android.react.maps.s(ShopeeApplication.getInstance().moduleContext))
                .addPackage(new SvgPackage(ShopeeApplication.getInstance().moduleContext))
                .addPackage(new com.dieam.reactnativepushnotification.a_2(0))
                .addPackage(new com.calendarevents.a_2())
                .addPackage(new com.BV.LinearGradient.a_2())
                .addPackage(new RNTextGradientPackage())
                .addPackage(new com.airbnb.android.react.lottie.b_2())
                .addPackage(new com.reactnativecommunity.picker.b_2(1))
                .addPackage(new com.reactnativecommunity.netinfo.d())
                .addPackage(new com.reactnativecommunity.webview.b_2())
                .addPackage(new com.airbnb.android.react.maps.s())
                .addPackage(new com.reactnativecommunity.clipboard.a_2())
                .addPackage(new com.reactnativecommunity.cameraroll.b_2())
                .addPackage(new com.reactnativecommunity.picker.b_2(0));
        // The same module check runs again right before the keyboard input package, which takes
        // the application instance itself rather than its moduleContext.
        Objects.requireNonNull(reactModuleHolder.reactModule);
        builder = builder.addPackage(new com.alrolio.reactnativekeyboardinput.KeyboardInputPackage(ShopeeApplication.getInstance()));
        // From here each addon follows one pattern: fetch it from appComponent, null-check it so a
        // missing binding throws at the absent addon, then wrap it in its React package.
        // addPackage returns the same builder, so every numbered builder variable refers to one
        // chain, and each name is just the result of the previous step.
        CrashFeatures rnCrashAddon = appComponent.rnCrashAddon();
        Objects.requireNonNull(rnCrashAddon);
        // Crash features is the first addon package, so its modules come before those of every
        // other addon in the list.
        ReactInstanceManagerBuilder builder2 = builder
                .addPackage(new CrashFeaturesReactPackage(rnCrashAddon));
        ApmInfoFeaturesPackage apmInfoAddon = appComponent.apmInfoAddon();
        Objects.requireNonNull(apmInfoAddon);
        ReactInstanceManagerBuilder builder3 = builder2
                .addPackage(new ApmInfoFeaturesReactPackage(apmInfoAddon));
        AddonLoggerHub loggerAddon = appComponent.loggerAddon();
        Objects.requireNonNull(loggerAddon);
        ReactInstanceManagerBuilder builder4 = builder3
                .addPackage(new AddonLoggerReactPackage(loggerAddon));
        FirebaseIdAddon firebaseIdAddon = appComponent.firebaseIdAddon();
        Objects.requireNonNull(firebaseIdAddon);
        ReactInstanceManagerBuilder builder5 = builder4
                .addPackage(new FirebaseIdReactPackage(firebaseIdAddon));
        ScreenAddon screenAddon = appComponent.screenAddon();
        Objects.requireNonNull(screenAddon);
        ReactInstanceManagerBuilder builder6 = builder5
                .addPackage(new ScreenReactPackage(screenAddon));
        // Only the nested ToastReactPackage is imported, so the toast addon type is written out in
        // full here.
        com.dalveren.addon.toast.ToastAddon toastAddon = appComponent.toastAddon();
        Objects.requireNonNull(toastAddon);
        ReactInstanceManagerBuilder builder7 = builder6
                .addPackage(new ToastReactPackage(toastAddon));
        // Unlike the others, the permission addon builds its own package through
        // createReactPackage instead of being passed to a wrapper constructor.
        PermissionAddon permissionAddon = appComponent.permissionService();
        Objects.requireNonNull(permissionAddon);
        ReactInstanceManagerBuilder builder8 = builder7
                .addPackage(permissionAddon.createReactPackage());
        LayoutInspectorAddon layoutInspectorAddon = appComponent.layoutInspectorAddon();
        Objects.requireNonNull(layoutInspectorAddon);
        ReactInstanceManagerBuilder builder9 = builder8
                .addPackage(new LayoutInspectorReactPackage(layoutInspectorAddon));
        CoinAnimationAddon coinAnimationAddon = appComponent.coinAnimationAddon();
        Objects.requireNonNull(coinAnimationAddon);
        ReactInstanceManagerBuilder builder10 = builder9
                .addPackage(new CoinAnimationReactPackage(coinAnimationAddon));
        FileDownloaderAddon fileDownloader = appComponent.fileDownloader();
        Objects.requireNonNull(fileDownloader);
        ReactInstanceManagerBuilder builder11 = builder10
                .addPackage(new FileDownloaderReactPackage(fileDownloader));
        DataStoreAddon dataStoreService = appComponent.dataStoreService();
        Objects.requireNonNull(dataStoreService);
        ReactInstanceManagerBuilder builder12 = builder11
                .addPackage(new DataStoreReactPackage(dataStoreService));
        BaseFileModule fileAddon = appComponent.fileAddon();
        Objects.requireNonNull(fileAddon);
        ReactInstanceManagerBuilder builder13 = builder12
                .addPackage(new FileReactPackage(fileAddon));
        FilePickerAddon filePickerAddon = appComponent.filePickerAddon();
        Objects.requireNonNull(filePickerAddon);
        ReactInstanceManagerBuilder builder14 = builder13
                .addPackage(new FilePickerReactPackage(filePickerAddon));
        NotifyBridgeAddon notifyBridgeAddon = appComponent.notifyBridgeAddon();
        Objects.requireNonNull(notifyBridgeAddon);
        ReactInstanceManagerBuilder builder15 = builder14
                .addPackage(new NotifyBridgeReactPackage(notifyBridgeAddon));
        StatusBarAddon statusBarAddon = appComponent.statusBarAddon();
        Objects.requireNonNull(statusBarAddon);
        ReactInstanceManagerBuilder builder16 = builder15
                .addPackage(new StatusBarReactPackage(statusBarAddon));
        // Only this null check touches the user info service. UserInfoReactPackage is created with
        // no arguments, so it is not handed the service here.
        Objects.requireNonNull(appComponent.userInfoService());
        ReactInstanceManagerBuilder builder17 = builder16
                .addPackage(new UserInfoReactPackage());
        ClipboardAddon clipboardAddon = appComponent.clipboardAddon();
        Objects.requireNonNull(clipboardAddon);
        // Two packages are added in this step: the clipboard wrapper and the ReactLoginPackage
        // around the authentication package built near the start of this method.
        ReactInstanceManagerBuilder builder18 = builder17
                .addPackage(new ClipboardPackage(clipboardAddon))
                .addPackage(new ReactLoginPackage(reactPackage));
        BiTrackerAddon biTrackerAddon = appComponent.biTrackerAddon();
        Objects.requireNonNull(biTrackerAddon);
        ReactInstanceManagerBuilder builder19 = builder18
                .addPackage(new BiTrackerReactPackage(biTrackerAddon));
        // This and the next addon are two separate biometric services from two component methods.
        // Each is wrapped on its own, and both packages are added.
        BiometricAuthAddon biometricAuthAddon = appComponent.biometricService();
        Objects.requireNonNull(biometricAuthAddon);
        ReactInstanceManagerBuilder builder20 = builder19
                .addPackage(new BiometricAuthReactPackage(biometricAuthAddon));
        BiometricAuth2Addon biometricAuth2Addon = appComponent.biometricService2();
        Objects.requireNonNull(biometricAuth2Addon);
        ReactInstanceManagerBuilder builder21 = builder20
                .addPackage(new BiometricAuth2ReactPackage(biometricAuth2Addon));
        // DynamicFeaturesPackage is added in the same step with no addon behind it and no null
        // check.
        DigitalSignatureAddon digitalSignatureAddon = appComponent.digitalSignatureAddon();
        Objects.requireNonNull(digitalSignatureAddon);
        ReactInstanceManagerBuilder builder22 = builder21
                .addPackage(new DigitalSignatureReactPackage(digitalSignatureAddon))
                .addPackage(new DynamicFeaturesPackage());
        CustomEventFeaturesPackageProvider customEventAddon = appComponent.customEventAddon();
        Objects.requireNonNull(customEventAddon);
        ReactInstanceManagerBuilder builder23 = builder22
                .addPackage(new CustomEventFeaturesReactPackage(customEventAddon));
        FileLoaderAddon fileLoaderAddon = appComponent.fileLoaderAddon();
        Objects.requireNonNull(fileLoaderAddon);
        ReactInstanceManagerBuilder builder24 = builder23
                .addPackage(new FileLoaderReactPackage(fileLoaderAddon));
        LocationProviderBase locationService = appComponent.locationService();
        Objects.requireNonNull(locationService);
        ReactInstanceManagerBuilder builder25 = builder24
                .addPackage(new LocationReactPackage(locationService));
        DataPointAddon dataPointService = appComponent.dataPointService();
        Objects.requireNonNull(dataPointService);
        ReactInstanceManagerBuilder builder26 = builder25
                .addPackage(new DataPointReactPackage(dataPointService));
        FirebasePerfModule firebasePerfAddon = appComponent.firebasePerfAddon();
        Objects.requireNonNull(firebasePerfAddon);
        ReactInstanceManagerBuilder builder27 = builder26
                .addPackage(new FirebasePerfReactPackage(firebasePerfAddon));
        ModelDownloaderAddon modelDownloader = appComponent.modelDownloader();
        Objects.requireNonNull(modelDownloader);
        ReactInstanceManagerBuilder builder28 = builder27
                .addPackage(new ModelDownloaderReactPackage(modelDownloader));
        ScreenshotAddon screenshotService = appComponent.screenshotService();
        Objects.requireNonNull(screenshotService);
        ReactInstanceManagerBuilder builder29 = builder28
                .addPackage(new ScreenshotReactPackage(screenshotService));
        ActionSheetBase actionSheetAddon = appComponent.actionSheetAddon();
        Objects.requireNonNull(actionSheetAddon);
        ReactInstanceManagerBuilder builder30 = builder29
                .addPackage(new ActionSheetReactPackage(actionSheetAddon));
        ApplicationAddon applicationAddon = appComponent.applicationAddon();
        Objects.requireNonNull(applicationAddon);
        ReactInstanceManagerBuilder builder31 = builder30
                .addPackage(new ApplicationReactPackage(applicationAddon));
        AuthTutIdAddon authTutIdAddon = appComponent.authTutIdAddon();
        Objects.requireNonNull(authTutIdAddon);
        ReactInstanceManagerBuilder builder32 = builder31
                .addPackage(new AuthTutIdReactPackage(authTutIdAddon));
        NetworkInfoAddon networkInfoAddon = appComponent.networkInfoAddon();
        Objects.requireNonNull(networkInfoAddon);
        ReactInstanceManagerBuilder builder33 = builder32
                .addPackage(new NetworkInfoReactPackage(networkInfoAddon));
        ImagePickerAddon imagePicker = appComponent.imagePickerAddon();
        Objects.requireNonNull(imagePicker);
        ReactInstanceManagerBuilder builder34 = builder33
                .addPackage(new ImagePickerReactPackage(imagePicker));
        PrinterAddon printerAddon = appComponent.printerAddon();
        Objects.requireNonNull(printerAddon);
        ReactInstanceManagerBuilder builder35 = builder34
                .addPackage(new PrinterReactPackage(printerAddon));
        InstalledCheckerAddon installedCheckerAddon = appComponent.installedCheckerAddon();
        Objects.requireNonNull(installedCheckerAddon);
        ReactInstanceManagerBuilder builder36 = builder35
                .addPackage(new InstalledCheckerReactPackage(installedCheckerAddon));
        MediaBrowserPackageBase mediaBrowser = appComponent.mediaBrowser();
        Objects.requireNonNull(mediaBrowser);
        // MediaBrowserReactPackage is an inner class, so it is created through the addon with
        // mediaBrowser.new. It is bound to that instance instead of taking it as a constructor
        // argument.
        ReactInstanceManagerBuilder builder37 = builder36
                .addPackage(mediaBrowser.new MediaBrowserReactPackage());
        ShareAddon shareAddon = appComponent.shareAddon();
        Objects.requireNonNull(shareAddon);
        ReactInstanceManagerBuilder builder38 = builder37
                .addPackage(new ShareReactPackage(shareAddon));
        ContactPickerBase contactPicker = appComponent.contactPicker();
        Objects.requireNonNull(contactPicker);
        ReactInstanceManagerBuilder builder39 = builder38
                .addPackage(new ContactPickerReactPackage(contactPicker));
        DataBridgePackageProvider dataBridgeService = appComponent.dataBridgeService();
        Objects.requireNonNull(dataBridgeService);
        ReactInstanceManagerBuilder builder40 = builder39
                .addPackage(new DataBridgeReactPackage(dataBridgeService));
        PhoneNumberPackage phoneNumberAddon = appComponent.phoneNumberAddon();
        Objects.requireNonNull(phoneNumberAddon);
        ReactInstanceManagerBuilder builder41 = builder40
                .addPackage(new PhoneNumberReactPackage(phoneNumberAddon));
        FirebaseTrackerAddon firebaseTrackerAddon = appComponent.firebaseTrackerAddon();
        Objects.requireNonNull(firebaseTrackerAddon);
        ReactInstanceManagerBuilder builder42 = builder41
                .addPackage(new FirebaseTrackerReactPackage(firebaseTrackerAddon));
        ShakeAddon shakeService = appComponent.shakeService();
        Objects.requireNonNull(shakeService);
        ReactInstanceManagerBuilder builder43 = builder42
                .addPackage(new ShakeReactPackage(shakeService));
        // ProgressReactPackage is a top-level class in the progress package rather than nested in
        // the addon type, but it is built the same way from the fetched service.
        AbstractProgressAddon progressService = appComponent.progressService();
        Objects.requireNonNull(progressService);
        ReactInstanceManagerBuilder builder44 = builder43
                .addPackage(new ProgressReactPackage(progressService));
        PfbManagerPackage pfbManagerAddon = appComponent.pfbManagerAddon();
        Objects.requireNonNull(pfbManagerAddon);
        // Created through pfbManagerAddon.new, the same inner-class pattern as the media browser
        // package.
        ReactInstanceManagerBuilder builder45 = builder44
                .addPackage(pfbManagerAddon.new PfbReactPackage());
        InAppReviewAddon inAppReviewAddon = appComponent.inAppReviewAddon();
        Objects.requireNonNull(inAppReviewAddon);
        ReactInstanceManagerBuilder builder46 = builder45
                .addPackage(new InAppReviewReactPackage(inAppReviewAddon));
        CommonErrorHandler commonErrorHandler = appComponent.commonErrorHandlerAddon();
        Objects.requireNonNull(commonErrorHandler);
        ReactInstanceManagerBuilder builder47 = builder46
                .addPackage(new CommonErrorHandlerReactPackage(commonErrorHandler));
        FilePreviewAddon filePreviewAddon = appComponent.filePreviewAddon();
        Objects.requireNonNull(filePreviewAddon);
        ReactInstanceManagerBuilder builder48 = builder47
                .addPackage(new FilePreviewReactPackage(filePreviewAddon));
        ShortcutAddon shortcutAddon = appComponent.shortcutAddon();
        Objects.requireNonNull(shortcutAddon);
        // Another inner-class creation, bound to this shortcut addon. It is the second-to-last
        // addon package.
        ReactInstanceManagerBuilder builder49 = builder48
                .addPackage(shortcutAddon.new ShortcutReactPackage());
        AudioManagerAddon audioManager = appComponent.audioManagerAddon();
        Objects.requireNonNull(audioManager);
        // Audio manager is the last addon. The same chain then sets the options: the manager
        // starts in BEFORE_RESUME, so it waits for its host's resume call before counting as
        // resumed, and it loads bundles through the injected loader with developer support off.
        ReactInstanceManagerBuilder builder50 = builder49
                .addPackage(new AudioManagerReactPackage(audioManager))
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .setJSBundleLoader(bundleLoader)
                .setJSMainModulePath("index")
                .setUseDeveloperSupport(false)
                .setJSExceptionHandler(reactExceptionHandler);
        // Plugin packages come after every addon and before the async storage adapter. If the
        // registry returns none, nothing is added.
        builder50.addPackages(PluginRegistry.INSTANCE.provideReactPackages());
        // Hermes is set explicitly as the JavaScript executor, replacing the builder's own default
        // choice.
        builder50.setJavaScriptExecutorFactory(new HermesExecutorFactory());
        // The async storage adapter is the last package added, after the plugin packages and
        // before build().
        AsyncStorageAddon asyncStorageAddon = appComponent.asyncStorageAddon();
        Objects.requireNonNull(asyncStorageAddon);
        builder50.addPackage(new ReactPackageAdapter(asyncStorageAddon));
        ReactInstanceManager reactManager = builder50.build();
        // Links the loader to this manager in both directions: the loader keeps a reference to it
        // and, on the next line, is registered for its instance events.
        bundleLoader.setReactInstanceManager(reactManager);
        reactManager.addReactInstanceEventListener(bundleLoader);
        // Process-wide react-push state. The event tracker and tracker helper share this build's
        // Tracker and replace whatever an earlier build set, as does the update tracker.
        ReactPush.util = pushUtil;
        // The listener goes into the settings field and, like the other fields here, is
        // overwritten by each later call.
        ReactPush.settings = pushSettings;
        ReactPush.eventTracker = new EventTracker(pushTracker);
        // The UpdateTracker is stored under the field named nativeHomePage.
        ReactPush.nativeHomePage = new UpdateTracker(pushTracker);
        ReactPush.tracker = new ReactPushTrackerHelper(pushTracker);
        // This process-wide singleton's initialized flag decides whether the UI-thread setup below
        // runs. A second get() still returns a fully built manager but schedules nothing.
        ReactManager shopeeReactManager = ReactManager.getInstance();
        if (!shopeeReactManager.initialized) {
            // The flag is set before anything is posted, so later calls do not post again even if
            // a posted task fails.
            shopeeReactManager.initialized = true;
            CrashTraceLogger crashTraceLogger = CrashTraceLogger.INSTANCE;
            // With crash tracing on, the history clear is posted first. UiThreadUtil posts both
            // tasks to the main-thread handler, which runs them in posting order, so the clear
            // runs before the wrapper task.
            if (CrashTraceLogger.isTracing()) {
                UiThreadUtil.runOnUiThread(PluginAction.RI_HISTORY_CLEAR);
            }
            // The wrapper receives the newly built manager, so this one-time setup is tied to the
            // first manager built in the process.
            UiThreadUtil.runOnUiThread(new WrapperRunnable(reactManager, 2));
        }
        // Returned without being cached here. This same instance is linked to the loader and, on
        // the first call only, passed to the UI-thread task.
        return reactManager;
    }
}
