/*
 * Wires dependencies for the image crop and file preview screens. Activity-scoped objects come
 * from ActivityModule factories wrapped in DoubleCheck, and app-wide objects are fetched from
 * AppUserComponent when needed. The constructor builds every provider once. The inject methods
 * then copy instances into the fields of a FilePreviewView, ActionBarView, ImageCropView,
 * MaterialTabView or ImageCropPresenter. Because the DoubleCheck providers memoize, all targets
 * injected by one component share the same action bar, activity, loading controller, navigator and
 * alert bar. Every value taken from AppUserComponent is null-checked, so a null result stops
 * injection with a NullPointerException.
 */
package com.dalveren.app.ui.image.crop;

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
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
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
import com.dalveren.app.ui.tracklog.TrackLogger;
import com.dalveren.app.util.AlbumInfoHolder;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.core.filestorage.FileStorage;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;

public final class ImageCropComponent implements ImageCropInjector {
   /**
    * Fields typed Provider<...> hold DoubleCheck wrappers. The first get creates the instance, and
    * each later get on this component returns that same instance, so these objects live as long as
    * this component.
    */
   public Provider<ShadowLayout> tabViewProvider;
   /**
    * The adapter fields cache nothing, and each get asks appUser again. They feed the module
    * factories that are built in the constructor.
    */
   public ImageCropComponent.UserProvider userProvider;
   public ImageCropComponent.UserStoreProvider userStoreFactory;
   public ImageCropComponent.PermissionManagerProvider permissionManagerFactory;
   public Provider<Navigator> userStoreProvider;
   public Provider<AlbumInfoHolder> appStateProvider;
   public Provider<ActionBar> actionBarProvider;
   public Provider<Activity> activityProvider;
   public Provider<LoadingController> trackingProvider;
   public Provider<PermissionManager> permissionManagerProvider;
   public Provider<AlertBar> toastProvider;
   public Provider<BaseTracker> trackerProvider;
   /**
    * Source of every app-wide dependency, shared by the component and by each adapter it creates.
    */
   public final AppUserComponent appUser;
   public ImageCropComponent.ApiProvider apiProviderFactory;
   public ImageCropComponent.SettingConfigStoreProvider settingConfigProviderFactory;

   /**
    * Order matters: each adapter must be assigned before the DoubleCheck provider whose factory
    * receives it. The factory takes the field's current value as its argument, so a field that is
    * still null would be passed as null.
    */
   public ImageCropComponent(ActivityModule module, AppUserComponent appUserComponent) {
      this.appUser = appUserComponent;
      this.tabViewProvider = DoubleCheck.provider((Provider) ShadowContainerFactory.forShadowContainer(module));
      this.userStoreProvider = DoubleCheck.provider(NetworkProvider.of(module));
      this.userProvider = new ImageCropComponent.UserProvider(appUserComponent);
      this.userStoreFactory = new ImageCropComponent.UserStoreProvider(appUserComponent);
      this.permissionManagerFactory = new ImageCropComponent.PermissionManagerProvider(appUserComponent);
      // Built from the three appUser adapters assigned just above. The permission manager itself
      // is created only on the first get.
      this.permissionManagerProvider = DoubleCheck.provider(new DialogPermissionsProvider(module, this.userProvider, this.userStoreFactory, this.permissionManagerFactory));
      this.appStateProvider = DoubleCheck.provider(UtilProvider.of(module));
      this.actionBarProvider = DoubleCheck.provider(ActionBarProvider.of(module));
      this.activityProvider = DoubleCheck.provider((Provider) ActivityFactory.forActivity(module));
      this.trackingProvider = DoubleCheck.provider(CounterProvider.of(module));
      this.apiProviderFactory = new ImageCropComponent.ApiProvider(appUserComponent);
      // Depends on apiProviderFactory from the previous line, so these two assignments cannot
      // swap.
      this.toastProvider = DoubleCheck.provider(PermissionsPresenterProvider.of(module, this.apiProviderFactory));
      this.settingConfigProviderFactory = new ImageCropComponent.SettingConfigStoreProvider(appUserComponent);
      // The same rule applies here: settingConfigProviderFactory must already be set when
      // TrackingProvider is constructed.
      this.trackerProvider = DoubleCheck.provider(new TrackingProvider(module, this.settingConfigProviderFactory));
   }

   @Override
   public final void injectFilePreview(FilePreviewView view) {
      view.scope = this.appStateProvider.get();
      NetworkEventBus networkEventBus = this.appUser.networkEventBus();
      Objects.requireNonNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
      OkHttpClient client = this.appUser.okHttpClient();
      Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
      FileDownloadInteractor interactor = new FileDownloadInteractor(networkEventBus, client);
      view.presenter = new FilePreviewPresenter(interactor);
      view.actionBar = this.actionBarProvider.get();
      view.activity = this.activityProvider.get();
      view.progressIndicator = this.trackingProvider.get();
   }

   @Override
   public final void injectActionBar(ActionBarView view) {
      // Only the UI event bus is injected. It comes straight from appUser on each call, not from a
      // memoized provider.
      UiEventBus uiEventBus = this.appUser.uiEventBus();
      Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
      view.uiEventBus = uiEventBus;
   }

   @Override
   public final void injectCropView(ImageCropView view) {
      view.appState = this.appStateProvider.get();
      Objects.requireNonNull(this.appUser.networkEventBus(), "Cannot return null from a non-@Nullable component method");
      view.viewDelegate = new ImageCropViewDelegate();
      Navigator navigator = this.userStoreProvider.get();
      view.actionBar = this.actionBarProvider.get();
      view.activity = this.activityProvider.get();
      view.tracking = this.trackingProvider.get();
      FileStorage fileStorage = this.appUser.fileStorage();
      // fileStorage is set last, so a null from appUser throws after every other field is already
      // assigned.
      Objects.requireNonNull(fileStorage, "Cannot return null from a non-@Nullable component method");
      view.fileStorage = fileStorage;
   }

   @Override
   public final void inject(MaterialTabView view) {
      view.shadowLayout = this.tabViewProvider.get();
   }

   /**
    * Fields are filled in order from appUser and the memoized providers. A null from appUser
    * throws NullPointerException partway through and leaves the earlier fields set. alertBar and
    * navigator are the same instances that toastProvider and getFeedbackHelper return elsewhere.
    */
   public final void injectCropPresenter(ImageCropPresenter presenter) {
      NetworkEventBus networkEventBus = this.appUser.networkEventBus();
      Objects.requireNonNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
      presenter.networkEventBus = networkEventBus;
      UiEventBus uiEventBus = this.appUser.uiEventBus();
      Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
      presenter.uiEventBus = uiEventBus;
      presenter.tracking = this.trackingProvider.get();
      Objects.requireNonNull(this.appUser.userInfo(), "Cannot return null from a non-@Nullable component method");
      presenter.alertBar = this.toastProvider.get();
      presenter.navigator = this.userStoreProvider.get();
      Objects.requireNonNull(this.appUser.trackingService(), "Cannot return null from a non-@Nullable component method");
      TrackingConfig trackingConfig = this.appUser.trackingService();
      Objects.requireNonNull(trackingConfig, "Cannot return null from a non-@Nullable component method");
      presenter.trackingConfig = trackingConfig;
      presenter.tracker = this.trackerProvider.get();
      SettingStore settingStore = this.appUser.settingStore();
      Objects.requireNonNull(settingStore, "Cannot return null from a non-@Nullable component method");
      presenter.settingStore = settingStore;
      AlertBar alertBar = this.toastProvider.get();
      settingStore = this.appUser.settingStore();
      Objects.requireNonNull(settingStore, "Cannot return null from a non-@Nullable component method");
      // PageRenderer and TrackLogger are new on each call, and each wraps the SettingStore that
      // appUser returns at that moment.
      presenter.pageRenderer = new PageRenderer(settingStore);
      settingStore = this.appUser.settingStore();
      Objects.requireNonNull(settingStore, "Cannot return null from a non-@Nullable component method");
      presenter.trackLogger = new TrackLogger(settingStore);
   }

   @Override
   public final Navigator getFeedbackHelper() {
      return this.userStoreProvider.get();
   }

   @Override
   public final PermissionManager getPermissions() {
      return this.permissionManagerProvider.get();
   }

   /**
    * Supplies the NetworkEventBus to PermissionsPresenterProvider; get throws NullPointerException
    * if appUser returns null.
    */
   public static final class ApiProvider implements Provider<NetworkEventBus> {
      public final AppUserComponent appUser;

      public ApiProvider(AppUserComponent appUserComponent) {
         this.appUser = appUserComponent;
      }

      @Override
      public final NetworkEventBus get() {
         NetworkEventBus networkEventBus = this.appUser.networkEventBus();
         Objects.requireNonNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
         return networkEventBus;
      }
   }

   /**
    * Supplies appUser's SettingStore to DialogPermissionsProvider, fetched again and null-checked
    * on each get.
    */
   public static final class UserProvider implements Provider<SettingStore> {
      public final AppUserComponent appUser;

      public UserProvider(AppUserComponent appUserComponent) {
         this.appUser = appUserComponent;
      }

      @Override
      public final SettingStore get() {
         SettingStore settingStore = this.appUser.settingStore();
         Objects.requireNonNull(settingStore, "Cannot return null from a non-@Nullable component method");
         return settingStore;
      }
   }

   /**
    * Supplies appUser's PermissionRequestStore to DialogPermissionsProvider, fetched again and
    * null-checked on each get.
    */
   public static final class UserStoreProvider implements Provider<PermissionRequestStore> {
      public final AppUserComponent appUser;

      public UserStoreProvider(AppUserComponent appUserComponent) {
         this.appUser = appUserComponent;
      }

      @Override
      public final PermissionRequestStore get() {
         PermissionRequestStore store = this.appUser.permissionRequestStore();
         Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
         return store;
      }
   }

   /**
    * Adapts the com.dalveren.addon.permissions.impl.PermissionManager for DialogPermissionsProvider. The result is not cached.
    */
   public static final class PermissionManagerProvider implements Provider<com.dalveren.addon.permissions.impl.PermissionManager> {
      public final AppUserComponent appUser;

      public PermissionManagerProvider(AppUserComponent appUserComponent) {
         this.appUser = appUserComponent;
      }

      @Override
      public final com.dalveren.addon.permissions.impl.PermissionManager get() {
         // A null addon throws only when get is called, not when the component is built.
         com.dalveren.addon.permissions.impl.PermissionManager permissionsAddon = this.appUser.permissionsAddon();
         Objects.requireNonNull(permissionsAddon, "Cannot return null from a non-@Nullable component method");
         return permissionsAddon;
      }
   }

   /**
    * Supplies appUser's SettingConfigStore to TrackingProvider, fetched again and null-checked on
    * each get.
    */
   public static final class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
      public final AppUserComponent appUser;

      public SettingConfigStoreProvider(AppUserComponent appUserComponent) {
         this.appUser = appUserComponent;
      }

      @Override
      public final SettingConfigStore get() {
         SettingConfigStore store = this.appUser.settingConfigStore();
         Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
         return store;
      }
   }
}
