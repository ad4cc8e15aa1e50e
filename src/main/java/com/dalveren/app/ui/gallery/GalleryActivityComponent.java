/*
 * Wires the gallery screens' fields from an ActivityModule and the user-level AppUserComponent.
 * The constructor builds every provider once: activity-scoped ones are wrapped in DoubleCheck so
 * repeated get() calls on this component return one shared instance, while the nested provider
 * classes query AppUserComponent again on every get(). Each inject method then assigns fields on
 * its target, building new presenters, interactors and helpers per call. Every value taken from
 * AppUserComponent is null-checked, and a null throws NullPointerException, possibly after some of
 * the target's fields are already set.
 */
package com.dalveren.app.ui.gallery;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionManager;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.ActivityFactory;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.CounterProvider;
import com.dalveren.app.activity.DialogPermissionsProvider;
import com.dalveren.app.activity.NetworkProvider;
import com.dalveren.app.activity.PermissionsPresenterProvider;
import com.dalveren.app.activity.ShadowContainerFactory;
import com.dalveren.app.activity.TrackingProvider;
import com.dalveren.app.activity.UtilProvider;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.GalleryAlbumInteractor;
import com.dalveren.app.domain.interactor.GalleryImageInteractor;
import com.dalveren.app.manager.image.gallery.GalleryImageManager;
import com.dalveren.app.tracking.TrackingConfig;
import com.dalveren.app.tracking.trackingv3.BaseTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.common.AlertBar;
import com.dalveren.app.ui.common.LoadingController;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.PageRenderer;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.gallery.video.VideoGalleryPresenter;
import com.dalveren.app.ui.gallery.video.VideoGalleryView;
import com.dalveren.app.ui.tracklog.TrackLogger;
import com.dalveren.app.util.AlbumInfoHolder;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.UiEventBus;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class GalleryActivityComponent implements GalleryComponent {
   /**
    * Source of all user-level dependencies. Every nested provider and direct lookup reads from it,
    * so it is assigned first in the constructor, before any provider is built.
    */
   public final AppUserComponent appUserComponent;
   public Provider<ShadowLayout> commonProvider;
   public Provider<Navigator> utilProvider;
   public SharedStoreProvider sharedStoreProvider;
   public UserStoreProvider userStoreProvider;
   public PermissionManagerProvider permissionManagerProvider;
   public Provider<PermissionManager> permissionsProvider;
   public Provider<AlbumInfoHolder> activityProvider;
   public Provider<ActionBar> actionBarProvider;
   public Provider<Activity> activityInstanceProvider;
   public Provider<LoadingController> dialogProvider;
   public AppCoreProvider appCoreProvider;
   public Provider<AlertBar> gallerySupportProvider;
   public Provider<BaseTracker> trackerProvider;
   public SettingConfigStoreProvider settingConfigProvider;

   /**
    * Construction order matters: a provider that takes another provider as an argument is created
    * after it, so each reference passed in is already non-null.
    */
   public GalleryActivityComponent(final ActivityModule activityModuleParam,
         final AppUserComponent appUserComponentParam) {
      this.appUserComponent = appUserComponentParam;
      // DoubleCheck.provider memoizes. The first get() creates the ShadowLayout, and later calls
      // return that same object, so GalleryTabView and MaterialTabView injected from one component
      // share it.
      this.commonProvider = DoubleCheck.provider((Provider) ShadowContainerFactory.forShadowContainer(activityModuleParam));
      this.utilProvider = DoubleCheck.provider(NetworkProvider.of(activityModuleParam));
      // These three plain providers must exist before permissionsProvider is built, because
      // DialogPermissionsProvider receives all of them as arguments. They supply the SettingStore,
      // PermissionRequestStore and permissions addon.
      this.sharedStoreProvider = new SharedStoreProvider(this.appUserComponent);
      this.userStoreProvider = new UserStoreProvider(this.appUserComponent);
      this.permissionManagerProvider = new PermissionManagerProvider(this.appUserComponent);
      this.permissionsProvider = DoubleCheck.provider(new DialogPermissionsProvider(activityModuleParam, this.sharedStoreProvider, this.userStoreProvider, this.permissionManagerProvider));
      this.activityProvider = DoubleCheck.provider(UtilProvider.of(activityModuleParam));
      this.actionBarProvider = DoubleCheck.provider(ActionBarProvider.of(activityModuleParam));
      this.activityInstanceProvider = DoubleCheck.provider((Provider) ActivityFactory.forActivity(activityModuleParam));
      this.dialogProvider = DoubleCheck.provider(CounterProvider.of(activityModuleParam));
      // appCoreProvider is created just before gallerySupportProvider, which takes it as an
      // argument. In the same way, settingConfigProvider precedes trackerProvider.
      this.appCoreProvider = new AppCoreProvider(this.appUserComponent);
      this.gallerySupportProvider = DoubleCheck.provider(PermissionsPresenterProvider.of(activityModuleParam, this.appCoreProvider));
      this.settingConfigProvider = new SettingConfigStoreProvider(this.appUserComponent);
      this.trackerProvider = DoubleCheck.provider(new TrackingProvider(activityModuleParam, this.settingConfigProvider));
   }

   @Override
   public final void injectDataSource(final GalleryTabView obj) {
      obj.shadowLayout = this.commonProvider.get();
      obj.actionBar = this.actionBarProvider.get();
      obj.activity = this.activityInstanceProvider.get();
   }

   @Override
   public final void injectScreen(final GalleryPickerView obj) {
      // A new GalleryImageInteractor and GalleryPresenter are built on every call. Two views
      // injected here therefore get separate presenters but share the memoized AlbumInfoHolder
      // stored as albumId.
      obj.albumId = this.activityProvider.get();
      NetworkEventBus networkEventBus = this.appUserComponent.networkEventBus();
      if (networkEventBus == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      } else {
         GalleryImageInteractor interactor = this.createAlbumInteractor();
         obj.state = new GalleryPresenter(interactor);
         Navigator navigator = this.utilProvider.get();
         ActionBar actionBar = this.actionBarProvider.get();
         obj.activity = this.activityInstanceProvider.get();
         // The user-level UiEventBus is stored as thumbnailLoader. A null stops injection here
         // with albumId, state and activity already set.
         UiEventBus thumbnailLoader = this.appUserComponent.uiEventBus();
         if (thumbnailLoader == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
         }
         obj.thumbnailLoader = thumbnailLoader;
         // The userInfo() result is only checked: a null throws, otherwise nothing is stored.
         if (this.appUserComponent.userInfo() == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
         }
      }
   }

   @Override
   public final void injectFilePreview(final FilePreviewView obj) {
      // scope is assigned before any lookup. If the network event bus or the OkHttpClient turns
      // out null, the exception leaves scope set and the presenter unset.
      obj.scope = this.activityProvider.get();
      NetworkEventBus networkEventBus = this.appUserComponent.networkEventBus();
      if (networkEventBus == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      } else {
         OkHttpClient client = this.appUserComponent.okHttpClient();
         if (client == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
         } else {
            // The download interactor pairs the user-level network event bus with the shared
            // OkHttpClient, and its presenter is new for each injected view.
            FileDownloadInteractor interactor = new FileDownloadInteractor(networkEventBus, client);
            obj.presenter = new FilePreviewPresenter(interactor);
            obj.actionBar = this.actionBarProvider.get();
            obj.activity = this.activityInstanceProvider.get();
            // The memoized LoadingController, so the preview shares one progress indicator with
            // the browser view, fragment and activity injected from this component.
            obj.progressIndicator = this.dialogProvider.get();
         }
      }
   }

   @Override
   public final void injectGalleryView(final GalleryBrowserView obj) {
      // Builds a GalleryAlbumPresenter over the same kind of interactor injectScreen uses,
      // obtained fresh from createAlbumInteractor.
      obj.activity = this.activityInstanceProvider.get();
      GalleryImageInteractor interactor = this.createAlbumInteractor();
      obj.albumPresenter = new GalleryAlbumPresenter(interactor);
      obj.helper = this.activityProvider.get();
      obj.loadingDialog = this.dialogProvider.get();
      if (this.appUserComponent.userInfo() == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
   }

   @Override
   public final void injectActionBar(final ActionBarView obj) {
      // The only dependency is the user-level UiEventBus. It is fetched per call, not memoized
      // here.
      UiEventBus uiEventBus = this.appUserComponent.uiEventBus();
      if (uiEventBus == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      } else {
         obj.uiEventBus = uiEventBus;
      }
   }

   @Override
   public final void inject(final MaterialTabView obj) {
      // Same memoized ShadowLayout as injectDataSource assigns to GalleryTabView.
      obj.shadowLayout = this.commonProvider.get();
   }

   /**
    * Looks up the network event bus first and the application object second. It builds a new
    * GalleryImageManager from the application and wraps both in a new interactor, so no image
    * manager is shared between calls.
    */
   public final GalleryImageInteractor createAlbumInteractor() {
      NetworkEventBus networkEventBus = this.appUserComponent.networkEventBus();
      if (networkEventBus == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      } else {
         ShopeeApplication application = this.appUserComponent.application();
         if (application == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
         } else {
            GalleryImageManager imageManager = new GalleryImageManager(application);
            return new GalleryImageInteractor(networkEventBus, imageManager);
         }
      }
   }

   /**
    * Returns a new PageRenderer over the user's SettingStore on every call. Fragment and activity
    * injection each store one as host.
    */
   public final PageRenderer createFilterHelper() {
      SettingStore settingStore = this.appUserComponent.settingStore();
      if (settingStore == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      } else {
         return new PageRenderer(settingStore);
      }
   }

   /**
    * Same pattern as createFilterHelper, producing a new TrackLogger per call.
    */
   public final TrackLogger createTrackLogHelper() {
      SettingStore settingStore = this.appUserComponent.settingStore();
      if (settingStore == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      } else {
         return new TrackLogger(settingStore);
      }
   }

   /**
    * Fields are assigned in a fixed order: the two event buses, the loading controller, the alert
    * bar, the navigator, the tracking config, the tracker, the setting store, and then the two
    * helpers. A null from any lookup throws partway and leaves the earlier fields set.
    */
   public final void injectGalleryFragment(final GalleryFragment obj) {
      NetworkEventBus networkEventBus = this.appUserComponent.networkEventBus();
      if (networkEventBus == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      } else {
         obj.networkEventBus = networkEventBus;
         UiEventBus uiEventBus = this.appUserComponent.uiEventBus();
         if (uiEventBus == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
         } else {
            obj.uiEventBus = uiEventBus;
            obj.loadingController = this.dialogProvider.get();
            if (this.appUserComponent.userInfo() == null) {
               throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            } else {
               // Memoized AlertBar, built on first use from the ActivityModule and
               // appCoreProvider.
               obj.alertBar = this.gallerySupportProvider.get();
               // The same Navigator instance that getFeedbackHelper returns.
               obj.navigator = this.utilProvider.get();
               // trackingService() is checked to be non-null first; the stored config comes from a
               // second call.
               if (this.appUserComponent.trackingService() == null) {
                  throw new NullPointerException("Cannot return null from a non-@Nullable component method");
               } else {
                  TrackingConfig trackingConfig = this.appUserComponent.trackingService();
                  if (trackingConfig == null) {
                     throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                  } else {
                     obj.trackingConfig = trackingConfig;
                     // The first get() runs TrackingProvider, which is given settingConfigProvider
                     // and so reads SettingConfigStore through it.
                     obj.tracker = this.trackerProvider.get();
                     SettingStore settingStore = this.appUserComponent.settingStore();
                     if (settingStore == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                     } else {
                        obj.settingStore = settingStore;
                        AlertBar alertBar = this.gallerySupportProvider.get();
                        // Both helpers are new objects, each built over a fresh settingStore
                        // lookup rather than the one just stored.
                        obj.host = this.createFilterHelper();
                        obj.trackLogger = this.createTrackLogHelper();
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Follows the same sequence of lookups, checks and assignments as injectGalleryFragment,
    * applied to GalleryActivity's fields.
    */
   public final void injectGalleryActivity(final GalleryActivity obj) {
      NetworkEventBus networkEventBus = this.appUserComponent.networkEventBus();
      if (networkEventBus == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      } else {
         obj.networkEventBus = networkEventBus;
         UiEventBus uiEventBus = this.appUserComponent.uiEventBus();
         if (uiEventBus == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
         } else {
            obj.uiEventBus = uiEventBus;
            obj.loadingController = this.dialogProvider.get();
            if (this.appUserComponent.userInfo() == null) {
               throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            } else {
               obj.alertBar = this.gallerySupportProvider.get();
               obj.navigator = this.utilProvider.get();
               if (this.appUserComponent.trackingService() == null) {
                  throw new NullPointerException("Cannot return null from a non-@Nullable component method");
               } else {
                  TrackingConfig trackingConfig = this.appUserComponent.trackingService();
                  if (trackingConfig == null) {
                     throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                  } else {
                     obj.trackingConfig = trackingConfig;
                     obj.tracker = this.trackerProvider.get();
                     SettingStore settingStore = this.appUserComponent.settingStore();
                     if (settingStore == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                     } else {
                        obj.settingStore = settingStore;
                        AlertBar alertBar = this.gallerySupportProvider.get();
                        obj.host = this.createFilterHelper();
                        obj.trackLogger = this.createTrackLogHelper();
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public final void injectVideoPreview(final VideoGalleryView obj) {
      // lifecycle is assigned first. The network event bus is then requested and checked twice,
      // and only the second result is handed to the GalleryAlbumInteractor.
      obj.lifecycle = this.activityProvider.get();
      NetworkEventBus checkedEventBus = this.appUserComponent.networkEventBus();
      if (checkedEventBus == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      } else {
         NetworkEventBus networkEventBus = this.appUserComponent.networkEventBus();
         if (networkEventBus == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
         } else {
            GalleryAlbumInteractor interactor = new GalleryAlbumInteractor(networkEventBus);
            // The video presenter is new per call, unlike the memoized objects from the
            // constructor.
            obj.presenter = new VideoGalleryPresenter(interactor);
            Navigator navigator = this.utilProvider.get();
            ActionBar actionBar = this.actionBarProvider.get();
            Activity activity = this.activityInstanceProvider.get();
            UiEventBus uiEventBus = this.appUserComponent.uiEventBus();
            if (uiEventBus == null) {
               throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            } else {
               // The user-level UiEventBus is stored as stateHolder, and userInfo() is then only
               // checked for null.
               obj.stateHolder = uiEventBus;
               if (this.appUserComponent.userInfo() == null) {
                  throw new NullPointerException("Cannot return null from a non-@Nullable component method");
               }
            }
         }
      }
   }

   @Override
   public final Navigator getFeedbackHelper() {
      // Returns the memoized Navigator, the same instance injected as navigator into the fragment
      // and activity.
      return this.utilProvider.get();
   }

   @Override
   public final PermissionManager getPermissions() {
      // Memoized. The first get() runs DialogPermissionsProvider with the setting store,
      // permission request store and permissions addon providers, and later calls reuse that
      // result.
      return this.permissionsProvider.get();
   }

   /**
    * Raw Provider that returns the user-level NetworkEventBus, looked up again on each get(). In
    * this component only gallerySupportProvider consumes it.
    */
   public static final class AppCoreProvider implements Provider {
      public final AppUserComponent appUserComponent;

      public AppCoreProvider(final AppUserComponent appUserComponentParam) {
         this.appUserComponent = appUserComponentParam;
      }

      @Override
      public final Object get() {
         NetworkEventBus networkEventBus = this.appUserComponent.networkEventBus();
         if (networkEventBus == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
         } else {
            return networkEventBus;
         }
      }
   }

   /**
    * Supplies the user component's com.dalveren.addon.permissions.impl.PermissionManager on each get(), and never returns null.
    */
   public static final class PermissionManagerProvider implements Provider {
      public final AppUserComponent appUserComponent;

      public PermissionManagerProvider(final AppUserComponent appUserComponentParam) {
         this.appUserComponent = appUserComponentParam;
      }

      @Override
      public final Object get() {
         com.dalveren.addon.permissions.impl.PermissionManager permissionManager = this.appUserComponent.permissionsAddon();
         if (permissionManager == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
         } else {
            return permissionManager;
         }
      }
   }

   /**
    * Returns the user component's PermissionRequestStore on each get(), throwing on null. It is
    * passed to DialogPermissionsProvider.
    */
   public static final class UserStoreProvider implements Provider {
      public final AppUserComponent appUserComponent;

      public UserStoreProvider(final AppUserComponent appUserComponentParam) {
         this.appUserComponent = appUserComponentParam;
      }

      @Override
      public final Object get() {
         PermissionRequestStore store = this.appUserComponent.permissionRequestStore();
         if (store == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
         } else {
            return store;
         }
      }
   }

   /**
    * Returns the user component's SettingStore on each get(), throwing on null. It is passed to
    * DialogPermissionsProvider.
    */
   public static final class SharedStoreProvider implements Provider {
      public final AppUserComponent appUserComponent;

      public SharedStoreProvider(final AppUserComponent appUserComponentParam) {
         this.appUserComponent = appUserComponentParam;
      }

      @Override
      public final Object get() {
         SettingStore store = this.appUserComponent.settingStore();
         if (store == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
         } else {
            return store;
         }
      }
   }

   /**
    * Returns the user component's SettingConfigStore on each get(), throwing on null. It is
    * consumed only by TrackingProvider.
    */
   public static final class SettingConfigStoreProvider implements Provider {
      public final AppUserComponent appUserComponent;

      public SettingConfigStoreProvider(final AppUserComponent appUserComponentParam) {
         this.appUserComponent = appUserComponentParam;
      }

      @Override
      public final Object get() {
         SettingConfigStore store = this.appUserComponent.settingConfigStore();
         if (store == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
         } else {
            return store;
         }
      }
   }
}
