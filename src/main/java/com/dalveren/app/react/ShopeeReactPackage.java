/*
 * Supplies the app's native modules and view managers to React Native. The constructor keeps the
 * stores and services that ShopeeReactPackageProvider builds. createNativeModules and
 * createViewManagers each build a fresh list on every call, passing the React context and those
 * services into the modules that need them. Feature toggles, read with a default of true, decide
 * which image modules and views are added. PluginRegistry contributes further modules and views,
 * which are merged into the same lists at fixed positions.
 */
package com.dalveren.app.react;

import androidx.annotation.NonNull;

import com.renreren.common.thread.MainThreadExecutor;
import com.renreren.login.rnmodule.GAOAuthAgentModule;
import com.renreren.login.ui.activity.ViewObserver;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.ixtefen.rnrecyclerview.library.sticky2.parallax.ReactParallaxHeaderContainerViewManager;
import com.dalveren.addon.cookies.bridge.react.RNCookieModule;
import com.dalveren.addon.cookies.impl.interceptor.CompositeCookieInterceptor;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.AppSettingStore;
import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.plugin.PluginRegistry;
import com.dalveren.app.react.cookie.ReactCookieConfig;
import com.dalveren.app.react.modules.app.LRUCache.LRUCacheModule;
import com.dalveren.app.react.modules.app.appmanager.ReactLanguageModule;
import com.dalveren.app.react.modules.app.bundle.BundleManagerModule;
import com.dalveren.app.react.modules.app.encryptedasyncstorage.EncryptedAsyncStorageModule;
import com.dalveren.app.react.modules.app.logging.LoggingModule;
import com.dalveren.app.react.modules.app.luna.LunaRnModule;
import com.dalveren.app.react.modules.app.notification.NotiRegisterModule;
import com.dalveren.app.react.modules.app.qrcode.MultiFunCameraConfig;
import com.dalveren.app.react.modules.app.qrcode.QrCodeScanner;
import com.dalveren.app.react.modules.app.qrcode.QrScanCallbacks;
import com.dalveren.app.react.modules.app.reactPreload.ReactPreloadModule;
import com.dalveren.app.react.modules.app.securitycaptcha.SecurityCaptchaModule;
import com.dalveren.app.react.modules.app.sms.SMSCodeListenerModule;
import com.dalveren.app.react.modules.app.tracker.BITrackerModule;
import com.dalveren.app.react.modules.app.tracker.FacebookTrackerModule;
import com.dalveren.app.react.modules.app.tracker.TrackerModule;
import com.dalveren.app.react.modules.ui.datepicker.DatePickerModule;
import com.dalveren.app.react.modules.ui.email.EmailModule;
import com.dalveren.app.react.modules.ui.materialdialog.MaterialDialogModule;
import com.dalveren.app.react.modules.ui.mediacontroller.MediaControllerModule;
import com.dalveren.app.react.modules.ui.navbar.NavbarModule;
import com.dalveren.app.react.modules.ui.navigator.NavigateModule;
import com.dalveren.app.react.modules.ui.tab.TabModule2;
import com.dalveren.app.react.modules.ui.video.VideoPlayerModule;
import com.dalveren.app.react.view.bigimage.RNBigImageViewManager;
import com.dalveren.app.react.view.bigimage.RNNewBigImageViewManager;
import com.dalveren.app.react.view.effectimage.RNEffectImageViewManager;
import com.dalveren.app.react.view.effectimage.RNNewEffectImageViewManager;
import com.dalveren.app.react.view.grayscale.RNGrayScaleViewManager;
import com.dalveren.app.react.view.mediabrowserview.MediaBrowserViewManager;
import com.dalveren.app.react.view.pager.RNViewPagerItemViewManager;
import com.dalveren.app.react.view.pager.RNViewPagerManager;
import com.dalveren.app.react.view.qrview.QRViewManager;
import com.dalveren.app.react.view.sketchview.SketchViewManager;
import com.dalveren.app.tracking.FacebookLogger;
import com.dalveren.app.ui.filepreview.FileDownloadHandler;
import com.dalveren.app.util.AppConstants;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.datapoint.module.DataPointApi;
import com.dalveren.app.util.featuretoggle.FeatureToggle2;
import com.dalveren.core.context.BaseContext;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.coundownview.RNCountdownViewManager;
import com.dalveren.filepreview.FilePreviewController;
import com.dalveren.filepreview.rn.PdfPreviewViewManager;
import com.dalveren.lib.integrate.config.HostValidator;
import com.dalveren.multifunctionalcamera.function.config.CameraFunctionConfig;
import com.dalveren.multifunctionalcamera.react.MultiFunCameraViewManager;
import com.dalveren.nfc.hce.bridge.ReactNfcHceModule;
import com.dalveren.react.modules.albumlist.RNAlbumListViewManager;
import com.dalveren.react.modules.galleryview.RNGalleryViewManager;
import com.dalveren.react.modules.imageview.RNImageViewManager;
import com.dalveren.react.modules.imageview.bridge.ImageLoaderModule;
import com.dalveren.react.modules.imageview.text.ShopeeBasedReactTextInlineImageViewManager;
import com.dalveren.react.modules.mediastore.bridge.RNMediaStoreModule;
import com.dalveren.react.modules.scratchview.RNScratchViewManager;
import com.dalveren.react.modules.videoview.VideoViewManager;
import com.dalveren.react.sdk.bridge.modules.app.deviceinfo.UploadDeviceInfoModule;
import com.dalveren.react.sdk.bridge.modules.app.qrcode.QRCodeModule;
import com.dalveren.react.sdk.bridge.modules.ui.googlepay.GooglePayModule;
import com.dalveren.react.sdk.view.boundbox.ImageBoundBoxViewManager;
import com.dalveren.react.sdk.view.nestedscroll.RNNestedScrollCoordinatorViewManager;
import com.dalveren.react.sdk.view.scrollcoordinator.ReactScrollCoordinatorViewManager;
import com.dalveren.sz.picuploadsdk.rn.MMCUploadSDKModule;
import com.dalveren.video.feedvideolibrary.rn.SZUploadSDKModule;
import com.ixbevo.scan.hmsscan.SPPCodeScannerViewManager;
import com.dalveren.app.util.diff.RegionApiHolder;
import com.dalveren.multifunctionalcamera.react.monitor.ScanMonitor;
import com.dalveren.react.sdk.bridge.modules.app.storage.MMKVAsyncStorageModule;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.SszLvReactRecyclerViewModule;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler.SszLvReactRecyclerViewManager;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.sticky2.SszLvReactStickyRecyclerLayoutManager;
import com.dalveren.dalnezo.keyboard.bridge.SPPNumKeyboardModule;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

public final class ShopeeReactPackage implements ReactPackage {
   /**
    * Handed to SMSCodeListenerModule when native modules are built.
    */
   public NetworkEventBus appConfig;
   public SettingStore userStore;
   /**
    * Used to build the FileDownloadHandler that the PDF preview view manager downloads through.
    */
   public FileDownloadInteractor interactor;
   public AppSettingStore settingStore;
   /**
    * Given to LRUCacheModule. Unlike the other fields it is final, so it cannot be swapped after
    * construction.
    */
   public final FileStorage fileStorage;

   public ShopeeReactPackage(
         NetworkEventBus appConfig,
         SettingStore userStore,
         FileDownloadInteractor interactor,
         AppSettingStore settingStore,
         FileStorage fileStorage) {
      this.appConfig = appConfig;
      this.userStore = userStore;
      this.interactor = interactor;
      this.settingStore = settingStore;
      this.fileStorage = fileStorage;
   }

   /**
    * Every call constructs new instances of the modules listed here, and the returned list keeps
    * the order of the add calls below. A module added here is therefore a separate object for each
    * React context built from this package.
    */
   @NonNull
   @Override
   public final List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
      final ArrayList<NativeModule> module = new ArrayList<>();
      module.add(new NavigateModule(reactContext));
      module.add(new MaterialDialogModule(reactContext));
      module.add(new EmailModule(reactContext));
      module.add(new TrackerModule(reactContext));
      module.add(new NavbarModule(reactContext));

      // The cookie manager wraps whatever interceptor ReactCookieConfig's static field holds at
      // this moment. Every RNCookieModule built afterwards shares that interceptor object until
      // the field changes.
      final CompositeCookieInterceptor interceptor = ReactCookieConfig.cookieInterceptor;
      final CookieModuleContext cookieManagerContext = new CookieModuleContext(reactContext, interceptor);
      module.add(new RNCookieModule(reactContext, cookieManagerContext));

      module.add(new DatePickerModule(reactContext));
      module.add(new VideoPlayerModule(reactContext));
      module.add(new LoggingModule(reactContext));
      module.add(new NotiRegisterModule(reactContext));
      module.add(new TabModule2(reactContext));
      module.add(new BundleManagerModule(reactContext));
      module.add(new SMSCodeListenerModule(reactContext, appConfig));
      // A new DataPointApi is made on each call, and only UploadDeviceInfoModule uses it.
      DataPointApi dataPointApi = new DataPointApi(reactContext);
      module.add(new UploadDeviceInfoModule(reactContext, dataPointApi));
      module.add(new GooglePayModule(reactContext, AppConstants.GOOGLE_PAY_ENV, 33));
      module.add(new LRUCacheModule(reactContext, fileStorage));
      module.add(new BITrackerModule(reactContext));
      FacebookLogger fbLogger = new FacebookLogger(reactContext);
      module.add(new FacebookTrackerModule(reactContext, fbLogger));
      module.add(new MediaControllerModule(reactContext));
      module.add(new LunaRnModule(reactContext));
      // Reading the static field initializes the camera config holder class
      Lazy<?> cameraConfig = MultiFunCameraConfig.cameraConfig;
      // This scanner belongs to QRCodeModule only; createViewManagers makes its own QrCodeScanner
      // for the camera view.
      QrCodeScanner scanner = new QrCodeScanner(reactContext);
      module.add(new QRCodeModule(reactContext, scanner));
      module.add(new EncryptedAsyncStorageModule(reactContext));
      // The BaseContext from ReactCoreContext is given to the media store module here, and again
      // to the image loader module and the image view managers.
      BaseContext context = ReactCoreContext.get();
      module.add(new RNMediaStoreModule(reactContext, context, new androidx.core.provider.n()));
      module.add(new MMKVAsyncStorageModule(reactContext));
      module.add(new SecurityCaptchaModule(reactContext));
      module.add(new ReactPreloadModule(reactContext));
      module.add(new ReactLanguageModule(reactContext));
      module.add(new ReactNfcHceModule(reactContext));
      RegionApiHolder.getApi();
      module.addAll(kotlin.collections.CollectionsKt.listOf(new GAOAuthAgentModule(reactContext)));

      // Because the default is true, the image loader module is added unless the toggle is
      // explicitly set off.
      if(FeatureToggle2.isEnabledOrDefault("android_use_shopee_image_loader_module", true)) {
         BaseContext riderContext = ReactCoreContext.get();
         module.add(new ImageLoaderModule(reactContext, riderContext));
      }

      // Plugin modules come after the built-in modules above and before the two upload modules.
      module.addAll(PluginRegistry.INSTANCE.createNativeModules(reactContext));

      List<NativeModule> uploadModules = new ArrayList<>();
      uploadModules.add(new SZUploadSDKModule(reactContext));
      uploadModules.add(new MMCUploadSDKModule(reactContext));
      module.addAll(uploadModules);
      // The sz recycler view looks this module up through getNativeModule
      module.add(new SszLvReactRecyclerViewModule(reactContext));
      // The wallet's number keyboard for React inputs
      module.add(new SPPNumKeyboardModule(reactContext));
      return module;
   }

   /**
    * Also rebuilt on every call. Plugin view managers sit in the middle of the list, right after
    * ImageBoundBoxViewManager, and before the nested scroll manager.
    */
   @NonNull
   @Override
   public final List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
      final List<ViewManager> views = new ArrayList<>();
      views.add(new VideoViewManager());
      views.add(new RNViewPagerManager());
      views.add(new RNViewPagerItemViewManager());
      views.add(new RNGrayScaleViewManager());
      views.add(new QRViewManager());
      views.add(new SketchViewManager());
      views.add(new MediaBrowserViewManager());
      views.add(new ReactScrollCoordinatorViewManager());
      // The code scanner view takes its logger, timing listener and scan config from
      // QrScanCallbacks' static fields. Its work is given to MainThreadExecutor's CACHE executor.
      views.add(new SPPCodeScannerViewManager(QrScanCallbacks.logger,
            QrScanCallbacks.timingListener,
            MainThreadExecutor.getExecutor(MainThreadExecutor.ThreadType.CACHE), QrScanCallbacks.scanConfig));
      // Reading the static field initializes the camera config holder class
      Lazy<?> cameraConfig = MultiFunCameraConfig.cameraConfig;
      QrCodeScanner qrCodeScanner = new QrCodeScanner(reactContext);
      // Calling getValue forces both Kotlin Lazy values, so the camera config and scan monitor are
      // computed by the first call at the latest. The casts assume the lazies hold those exact
      // types.
      views.add(new MultiFunCameraViewManager(qrCodeScanner,
            (CameraFunctionConfig) MultiFunCameraConfig.cameraConfig.getValue(),
            (ScanMonitor) MultiFunCameraConfig.cameraMonitor.getValue()));
      // The application's moduleContext is also given to the scratch, gallery and album list view
      // managers below.
      views.add(new ImageBoundBoxViewManager(ShopeeApplication.getInstance().moduleContext));
      views.addAll(PluginRegistry.INSTANCE.createViewManagers(reactContext));
      views.add(new RNNestedScrollCoordinatorViewManager());
      views.add(new RNScratchViewManager(ShopeeApplication.getInstance().moduleContext));
      views.add(new ReactParallaxHeaderContainerViewManager());
      // Each call builds a new FilePreviewController, and a new handler around the injected
      // interactor.
      views.add(new PdfPreviewViewManager(new FilePreviewController(), new FileDownloadHandler(interactor)));
      // The second argument is a resize toggle, which counts as on unless it is set off.
      views.add(new RNGalleryViewManager(ShopeeApplication.getInstance().moduleContext,
            FeatureToggle2.isEnabledOrDefault("android_use_image_loader_resize_gallery_image", true)));
      views.add(new RNAlbumListViewManager(ShopeeApplication.getInstance().moduleContext));
      views.add(new SszLvReactRecyclerViewManager());
      views.add(new SszLvReactStickyRecyclerLayoutManager());

      views.add(new RNCountdownViewManager());
      // With this toggle on (the default), the newer image, effect-image and big-image managers
      // are registered. HostValidator's static background-loading flag is then set from a second
      // toggle. With it off, the older big-image and effect managers are registered instead, and
      // the flag is left as it was.
      if (FeatureToggle2.isEnabledOrDefault("android_use_shopee_rn_image_view", true)) {
         views.add(new RNImageViewManager(ReactCoreContext.get(), new ViewObserver(this, 4)));
         views.add(new RNNewEffectImageViewManager(ReactCoreContext.get()));
         views.add(new RNNewBigImageViewManager());
         HostValidator.rnImageLoadSourceInBackground = FeatureToggle2.isEnabledOrDefault("android_enable_rnimage_load_source_in_background", true);
      } else {
         views.add(new RNBigImageViewManager());
         views.add(new RNEffectImageViewManager());
      }
      // Inline images inside text get this manager only when the toggle is on; otherwise no inline
      // image manager is added here.
      if (FeatureToggle2.isEnabledOrDefault("android_use_shopee_rn_text_inline_image_view", true)) {
         views.add(new ShopeeBasedReactTextInlineImageViewManager(ReactCoreContext.get()));
      }
      return views;
   }
}
