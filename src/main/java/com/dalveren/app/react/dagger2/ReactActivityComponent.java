/*
 * Per-activity dependency graph for React screens: the constructor turns an ActivityModule and the
 * parent ReactComponent into providers, and the inject and show methods then copy values from
 * those providers, or straight from the parent, into fields of views, helpers and native modules.
 * Providers built from the module are memoized once per instance by DoubleCheck, so every target
 * injected by one activity shares the same object, while the nested adapters call the parent on
 * each get and throw NullPointerException on a null result. The constructor must finish before any
 * injection method runs, and its statement order matters because later providers take earlier
 * ones.
 */
package com.dalveren.app.react.dagger2;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.reactpush.v0.ReactPushManager;
import com.dalveren.addon.permissions.PermissionManager;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.activity.ActivityFactory;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.CounterProvider;
import com.dalveren.app.activity.DialogPermissionsProvider;
import com.dalveren.app.activity.NetworkProvider;
import com.dalveren.app.activity.PermissionsPresenterProvider;
import com.dalveren.app.activity.ShadowContainerFactory;
import com.dalveren.app.activity.UtilProvider;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.MediaInteractor;
import com.dalveren.app.domain.interactor.SaveImageInteractor;
import com.dalveren.app.helper.MediaEventHelper;
import com.dalveren.app.helper.MediaHelper;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.modules.base.ReactUiCallbacks;
import com.dalveren.app.react.modules.ui.email.EmailComposerModule;
import com.dalveren.app.react.modules.ui.navigator.NavigatorModule;
import com.dalveren.app.react.modules.ui.progress.ProgressModule;
import com.dalveren.app.react.modules.ui.video.VideoModule;
import com.dalveren.app.tracking.TrackingConfig;
import com.dalveren.app.tracking.firebase.ReactStartupTracer;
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
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.tracklog.TrackLogger;
import com.dalveren.app.util.AlbumInfoHolder;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.redirect.AppRedirectorFactory;
import com.dalveren.core.filestorage.FileStorage;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ReactActivityComponent implements ActivityComponent, ReactUiCallbacks, ReactTabView.Injector {
    /**
     * Parent graph; every adapter and every direct lookup in the inject methods reads from it.
     */
    public final ReactComponent component;
    /**
     * Memoized AlbumInfoHolder, handed to both FilePreviewView.scope and
     * MediaHelper.albumInfoHolder.
     */
    public Provider<AlbumInfoHolder> filePreviewProvider;
    /**
     * Memoized ShadowLayout, read only by inject(MaterialTabView).
     */
    public Provider<ShadowLayout> commonViewProvider;
    public UserStoreProvider userStoreProvider;
    /**
     * Adapter over permissionRequestStore(); only DialogPermissionsProvider receives it.
     */
    public DataStoreProvider reactModuleProvider;
    /**
     * Adapter returning the impl PermissionManager, passed into the DialogPermissionsProvider that
     * backs permissionManagerProvider.
     */
    public PermissionsProvider permissionsProvider;
    public Provider<PermissionManager> permissionManagerProvider;
    /**
     * Memoized Activity from the module, handed to FilePreviewView.
     */
    public Provider<Activity> activityProvider;
    /**
     * Memoized LoadingController read by injectReactTabView, injectFilePreview and showProgress,
     * so all of them see one instance.
     */
    public Provider<LoadingController> progressProvider;
    /**
     * Adapter over the parent's networkEventBus(), used here to build dialogProvider.
     */
    public ContextProvider2 viewProvider;
    /**
     * Memoized AlertBar built from viewProvider.
     */
    public Provider<AlertBar> dialogProvider;
    public SettingConfigStoreProvider settingsProvider;
    public TrackingConfigProvider trackerProvider;
    /**
     * Memoized ActionBar, given to FilePreviewView.
     */
    public Provider<ActionBar> actionBarProvider;
    /**
     * Adapter over the parent's navigator-package Navigator, passed to both factories built in the
     * constructor.
     */
    public NavigatorProvider routerProvider;
    /**
     * Memoized BaseTracker built from settingsProvider.
     */
    public Provider<BaseTracker> trackingProvider;
    /**
     * Memoized util Navigator from the module; VideoModule, getFeedbackHelper and both
     * NavigatorModule navigator fields receive this same instance, and both factories take this
     * provider.
     */
    public Provider<Navigator> navigatorProvider;
    /**
     * Stored without DoubleCheck, so caching per NavigatorModule comes only from the Lazy built in
     * navigate.
     */
    public UnpackOrTrackingFactory navigationManager;
    /**
     * Built over navigatorProvider and routerProvider; navigate gives each NavigatorModule its own
     * Lazy around it.
     */
    public AppRedirectorFactory redirectHelper;

    /**
     * Adapter that calls networkEventBus() on the parent at every get, with no caching, and throws
     * NullPointerException with a fixed message if that returns null.
     */
    public static final class ContextProvider2 implements Provider {
        public final ReactComponent component;

        @Override
        public final Object get() {
            NetworkEventBus provideEventBus = this.component.networkEventBus();
            Objects.requireNonNull(provideEventBus, "Cannot return null from a non-@Nullable component method");
            return provideEventBus;
        }

        public ContextProvider2(ReactComponent reactComponent) {
            this.component = reactComponent;
        }
    }

    /**
     * Adapter returning the parent's PermissionRequestStore on each get.
     */
    public static final class DataStoreProvider implements Provider {
        public final ReactComponent component;

        @Override
        public final Object get() {
            PermissionRequestStore requestStore = this.component.permissionRequestStore();
            Objects.requireNonNull(requestStore, "Cannot return null from a non-@Nullable component method");
            return requestStore;
        }

        public DataStoreProvider(ReactComponent reactComponent) {
            this.component = reactComponent;
        }
    }

    /**
     * Supplies com.dalveren.navigator.Navigator. This is a different type from the
     * com.dalveren.app.util.Navigator given by navigatorProvider.
     */
    public static final class NavigatorProvider implements Provider {
        public final ReactComponent component;

        @Override
        public final Object get() {
            // Fully qualified so it stays apart from the imported util Navigator.
            com.dalveren.navigator.Navigator navigator = this.component.navigator();
            Objects.requireNonNull(navigator, "Cannot return null from a non-@Nullable component method");
            return navigator;
        }

        public NavigatorProvider(ReactComponent reactComponent) {
            this.component = reactComponent;
        }
    }

    /**
     * Supplies the com.dalveren.addon.permissions.impl.PermissionManager.
     */
    public static final class PermissionsProvider implements Provider {
        public final ReactComponent component;

        @Override
        public final Object get() {
            // Fully qualified because the simple name PermissionManager already refers to the
            // imported addon permissions type.
            com.dalveren.addon.permissions.impl.PermissionManager permissionProvider = this.component.permissionsAddon();
            Objects.requireNonNull(permissionProvider, "Cannot return null from a non-@Nullable component method");
            return permissionProvider;
        }

        public PermissionsProvider(ReactComponent reactComponent) {
            this.component = reactComponent;
        }
    }

    /**
     * Adapter over settingConfigStore(); TrackingProvider takes it as its settings source.
     */
    public static final class SettingConfigStoreProvider implements Provider {
        public final ReactComponent component;

        @Override
        public final Object get() {
            SettingConfigStore provideSettingConfigStore = this.component.settingConfigStore();
            Objects.requireNonNull(provideSettingConfigStore, "Cannot return null from a non-@Nullable component method");
            return provideSettingConfigStore;
        }

        public SettingConfigStoreProvider(ReactComponent reactComponent) {
            this.component = reactComponent;
        }
    }

    /**
     * Adapter over trackingService(); only UnpackOrTrackingFactory receives it.
     */
    public static final class TrackingConfigProvider implements Provider {
        public final ReactComponent component;

        @Override
        public final Object get() {
            TrackingConfig trackingService = this.component.trackingService();
            Objects.requireNonNull(trackingService, "Cannot return null from a non-@Nullable component method");
            return trackingService;
        }

        public TrackingConfigProvider(ReactComponent reactComponent) {
            this.component = reactComponent;
        }
    }

    /**
     * Adapter over settingStore(); shared by DialogPermissionsProvider and
     * UnpackOrTrackingFactory.
     */
    public static final class UserStoreProvider implements Provider {
        public final ReactComponent component;

        @Override
        public final Object get() {
            SettingStore settingStore = this.component.settingStore();
            Objects.requireNonNull(settingStore, "Cannot return null from a non-@Nullable component method");
            return settingStore;
        }

        public UserStoreProvider(ReactComponent reactComponent) {
            this.component = reactComponent;
        }
    }

    /**
     * Builds a new PageRenderer on each call from the parent's SettingStore; injectReactTabView
     * calls it once per view.
     */
    public final PageRenderer createCommonViewHelper() {
        SettingStore settingStore = this.component.settingStore();
        Objects.requireNonNull(settingStore, "Cannot return null from a non-@Nullable component method");
        return new PageRenderer(settingStore);
    }

    /**
     * Builds a new TrackLogger per call over the parent's SettingStore, which must not be null.
     */
    public final TrackLogger createTrackLogHelper() {
        SettingStore settingStore = this.component.settingStore();
        Objects.requireNonNull(settingStore, "Cannot return null from a non-@Nullable component method");
        return new TrackLogger(settingStore);
    }

    /**
     * activityModule is read only here; afterwards the component keeps just the providers derived
     * from it.
     */
    public ReactActivityComponent(ActivityModule activityModule, ReactComponent reactComponent) {
        this.component = reactComponent;
        // Module-backed providers pass through DoubleCheck.provider. The component adapters are
        // stored as they are.
        this.commonViewProvider = dagger.internal.DoubleCheck.provider((Provider) ShadowContainerFactory.forShadowContainer(activityModule));
        // Assigned early because AppRedirectorFactory and UnpackOrTrackingFactory later take this
        // provider.
        this.navigatorProvider = dagger.internal.DoubleCheck.provider(NetworkProvider.of(activityModule));
        this.userStoreProvider = new UserStoreProvider(reactComponent);
        this.reactModuleProvider = new DataStoreProvider(reactComponent);
        this.permissionsProvider = new PermissionsProvider(reactComponent);
        // Needs the three adapters assigned just above; moving this line up would pass null
        // providers.
        this.permissionManagerProvider = dagger.internal.DoubleCheck.provider(new DialogPermissionsProvider(activityModule, this.userStoreProvider, this.reactModuleProvider, this.permissionsProvider));
        this.filePreviewProvider = dagger.internal.DoubleCheck.provider(UtilProvider.of(activityModule));
        this.actionBarProvider = dagger.internal.DoubleCheck.provider(ActionBarProvider.of(activityModule));
        // The ActivityFactory result is cast to Provider for DoubleCheck, so each get returns the
        // one memoized Activity.
        this.activityProvider = dagger.internal.DoubleCheck.provider((Provider) ActivityFactory.forActivity(activityModule));
        this.progressProvider = dagger.internal.DoubleCheck.provider(CounterProvider.of(activityModule));
        this.viewProvider = new ContextProvider2(reactComponent);
        // Depends on viewProvider from the previous line, so the AlertBar source reads the
        // parent's NetworkEventBus.
        this.dialogProvider = dagger.internal.DoubleCheck.provider(PermissionsPresenterProvider.of(activityModule, this.viewProvider));
        this.settingsProvider = new SettingConfigStoreProvider(reactComponent);
        // TrackingProvider reads settings through settingsProvider, which must be set on the line
        // before.
        this.trackingProvider = dagger.internal.DoubleCheck.provider(new com.dalveren.app.activity.TrackingProvider(activityModule, this.settingsProvider));
        this.routerProvider = new NavigatorProvider(reactComponent);
        // Receives both navigator types: the module's util Navigator and the parent's
        // navigator-package Navigator.
        this.redirectHelper = new AppRedirectorFactory(this.navigatorProvider, this.routerProvider);
        this.trackerProvider = new TrackingConfigProvider(reactComponent);
        // Last step; it needs navigatorProvider, routerProvider, trackerProvider and
        // userStoreProvider, all assigned earlier.
        this.navigationManager = new UnpackOrTrackingFactory(this.navigatorProvider, this.routerProvider, this.trackerProvider, this.userStoreProvider);
    }

    @Override
    public final void injectReactTabView(ReactTabView reactTabView) {
        // Fields come straight from the parent except permissionManager and pageRenderer; each
        // parent value is null-checked before assignment, so a null aborts injection with the view
        // half-filled.
        ReactManager reactHelper = this.component.getReactHelper();
        Objects.requireNonNull(reactHelper, "Cannot return null from a non-@Nullable component method");
        reactTabView.reactManager = reactHelper;
        // The first get builds the PermissionManager through DialogPermissionsProvider; later
        // injections reuse it.
        reactTabView.permissionManager = this.permissionManagerProvider.get();
        ReactInstanceManager reactInstanceManager = this.component.getReactInstanceManager();
        Objects.requireNonNull(reactInstanceManager, "Cannot return null from a non-@Nullable component method");
        reactTabView.instanceManager = reactInstanceManager;
        ReactConfig reactConfig = this.component.getReactConfig();
        Objects.requireNonNull(reactConfig, "Cannot return null from a non-@Nullable component method");
        reactTabView.reactConfig = reactConfig;
        // The result is discarded; the call only makes sure the memoized LoadingController exists
        // before the rest of injection.
        this.progressProvider.get();
        ReactPushManager reactPushManager = this.component.getReactPushManager();
        Objects.requireNonNull(reactPushManager, "Cannot return null from a non-@Nullable component method");
        reactTabView.bundleLoader = reactPushManager;
        ReactStartupTracer startupTracer = this.component.getFirebaseTracker();
        Objects.requireNonNull(startupTracer, "Cannot return null from a non-@Nullable component method");
        reactTabView.startupTracer = startupTracer;
        // A fresh PageRenderer per injected view, unlike the memoized fields.
        reactTabView.pageRenderer = createCommonViewHelper();
    }

    @Override
    public final void injectFilePreview(FilePreviewView filePreviewView) {
        filePreviewView.scope = this.filePreviewProvider.get();
        NetworkEventBus networkEventBus = this.component.networkEventBus();
        Objects.requireNonNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
        OkHttpClient okHttpClient = this.component.okHttpClient();
        Objects.requireNonNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
        // A new interactor and presenter per view, both over the parent's NetworkEventBus and
        // OkHttpClient.
        FileDownloadInteractor fileDownloadInteractor = new FileDownloadInteractor(networkEventBus, okHttpClient);
        filePreviewView.presenter = new FilePreviewPresenter(fileDownloadInteractor);
        filePreviewView.actionBar = this.actionBarProvider.get();
        // The memoized Activity from the module, the same for every view this component injects.
        filePreviewView.activity = this.activityProvider.get();
        filePreviewView.progressIndicator = this.progressProvider.get();
    }

    @Override
    public final void injectActionBar(ActionBarView actionBarView) {
        // Only the UiEventBus is set; ActionBarView takes nothing from this component's own
        // providers.
        UiEventBus uiEventBus = this.component.uiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        actionBarView.uiEventBus = uiEventBus;
    }

    @Override
    public final PermissionManager getPermissions() {
        // Memoized, so this returns the same PermissionManager that injectReactTabView handed out.
        return this.permissionManagerProvider.get();
    }

    @Override
    public final void navigate(NavigatorModule navigatorModule) {
        // Each Lazy resolves its provider on first get and then keeps the value, so a module built
        // here but never used never calls the factories.
        navigatorModule.redirectHelper = dagger.internal.DoubleCheck.lazy(this.redirectHelper);
        navigatorModule.navigationManager = dagger.internal.DoubleCheck.lazy(this.navigationManager);
        navigatorModule.navigator = dagger.internal.DoubleCheck.lazy(this.navigatorProvider);
        // Two distinct Lazy wrappers over one memoized provider, so navigator and
        // activityNavigator end up holding the same Navigator.
        navigatorModule.activityNavigator = dagger.internal.DoubleCheck.lazy(this.navigatorProvider);
    }

    @Override
    public final Navigator getFeedbackHelper() {
        // Returns the com.dalveren.app.util.Navigator from navigatorProvider.
        return this.navigatorProvider.get();
    }

    @Override
    public final void injectMediaHelper(MediaHelper mediaHelper) {
        UiEventBus uiEventBus = this.component.uiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        NetworkEventBus networkEventBus = this.component.networkEventBus();
        Objects.requireNonNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
        // MediaEventHelper gets a new MediaInteractor over the parent's NetworkEventBus, alongside
        // the UiEventBus.
        MediaInteractor mediaInteractor = new MediaInteractor(networkEventBus);
        mediaHelper.eventHelper = new MediaEventHelper(uiEventBus, mediaInteractor);
        mediaHelper.albumInfoHolder = this.filePreviewProvider.get();
        // MediaHelper's settingStore field takes a SettingConfigStore, not the SettingStore used
        // by the other helpers.
        SettingConfigStore settingConfigStore = this.component.settingConfigStore();
        Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
        mediaHelper.settingStore = settingConfigStore;
        // The value is dropped; only non-null is required, and a null throws before fileStorage is
        // set.
        Objects.requireNonNull(this.component.deviceStore(), "Cannot return null from a non-@Nullable component method");
        FileStorage fileStorage = this.component.fileStorage();
        Objects.requireNonNull(fileStorage, "Cannot return null from a non-@Nullable component method");
        mediaHelper.fileStorage = fileStorage;
    }

    @Override
    public final void inject(MaterialTabView materialTabView) {
        // Memoized, so every MaterialTabView in this activity gets one shared ShadowLayout.
        materialTabView.shadowLayout = this.commonViewProvider.get();
    }

    @Override
    public final void showProgress(ProgressModule progressModule) {
        // The same LoadingController that FilePreviewView and the ReactTabView pre-fetch obtain.
        progressModule.loadingController = this.progressProvider.get();
    }

    @Override
    public final void showEmail(EmailComposerModule emailComposerModule) {
        NetworkEventBus networkEventBus = this.component.networkEventBus();
        Objects.requireNonNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
        // A new SaveImageInteractor is built per module over the parent's event bus.
        emailComposerModule.interactor = new SaveImageInteractor(networkEventBus);
    }

    @Override
    public final void showVideo(VideoModule videoModule) {
        // This is the module's util Navigator, not the parent's navigator-package one.
        videoModule.navigator = this.navigatorProvider.get();
        SettingConfigStore settingConfigStore = this.component.settingConfigStore();
        Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
        videoModule.settingsStore = settingConfigStore;
    }

}
