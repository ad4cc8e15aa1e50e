/*
 * Activity-scoped dependency graph built from an ActivityModule and the user-scoped
 * AppUserComponent. The constructor wires the providers once. Those wrapped in DoubleCheck each
 * create one instance on first get and return it for the life of this component. The five nested
 * providers instead read straight through to AppUserComponent on every get. The inject methods
 * assign fields on views and activities, taking cached objects from those providers and building
 * fresh interactors, presenters and helpers from component methods on each call. A null from any
 * component method stops injection with a NullPointerException carrying the non-@Nullable message.
 */
package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionManager;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.biometric.BiometricEnableInteractor;
import com.dalveren.app.domain.interactor.biometric.BiometricStatusInteractor;
import com.dalveren.app.domain.interactor.biometric.BiometricVerifyInteractor;
import com.dalveren.app.tracking.trackingv3.BaseTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.auth2.biometric.BiometricPromptActivity;
import com.dalveren.app.ui.auth2.biometric.BiometricPromptController;
import com.dalveren.app.ui.common.AlertBar;
import com.dalveren.app.ui.common.LoadingController;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.PageRenderer;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.filepreview.FilePreviewActivity;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.tracklog.TrackLogger;
import com.dalveren.app.util.AlbumInfoHolder;
import com.dalveren.app.util.Navigator;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class ActivityComponentImpl implements ActivityComponent {
    /**
     * User-scoped component that supplies stores, event buses, the HTTP client and the API
     * endpoint. Every inject method reads from it.
     */
    public final AppUserComponent appComponent;
    public Provider<ActionBar> actionBarProvider;
    public Provider<AlbumInfoHolder> albumInfoHolderProvider;
    public Provider<LoadingController> loadingControllerProvider;
    public Provider<Navigator> navigatorProvider;
    /**
     * Not cached: each get asks the component again. It feeds only the permission manager
     * provider.
     */
    public PermissionsProvider permissionsProvider;
    public Provider<PermissionManager> permissionManagerProvider;
    public Provider<AlertBar> alertBarProvider;
    public Provider<BaseTracker> trackerProvider;
    public Provider<Activity> activityProvider;
    public Provider<ShadowLayout> shadowLayoutProvider;
    public UserDataProvider userDataProvider;
    public CommonDataProvider commonDataProvider;
    public NetworkEventBusProvider networkEventBusProvider;
    public SettingsProvider settingsProvider;

    /**
     * Returns the component's settingStore on each get without caching. DialogPermissionsProvider
     * uses it as its SettingStore source.
     */
    public static final class UserDataProvider implements Provider {
        public final AppUserComponent appComponent;

        public UserDataProvider(AppUserComponent appUserComponent) {
            this.appComponent = appUserComponent;
        }

        @Override // javax.inject.Provider
        public final Object get() {
            return Objects.requireNonNull(this.appComponent.settingStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns permissionRequestStore on each get. It is the second input of
     * DialogPermissionsProvider.
     */
    public static final class CommonDataProvider implements Provider {
        public final AppUserComponent appComponent;

        public CommonDataProvider(AppUserComponent appUserComponent) {
            this.appComponent = appUserComponent;
        }

        @Override // javax.inject.Provider
        public final Object get() {
            return Objects.requireNonNull(this.appComponent.permissionRequestStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns networkEventBus on each get. The alert bar provider reads it to build its AlertBar.
     */
    public static final class NetworkEventBusProvider implements Provider {
        public final AppUserComponent appComponent;

        public NetworkEventBusProvider(AppUserComponent appUserComponent) {
            this.appComponent = appUserComponent;
        }

        @Override // javax.inject.Provider
        public final Object get() {
            return Objects.requireNonNull(this.appComponent.networkEventBus(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns the permissions addon on each get. It is the third input of
     * DialogPermissionsProvider.
     */
    public static final class PermissionsProvider implements Provider {
        public final AppUserComponent appComponent;

        public PermissionsProvider(AppUserComponent appUserComponent) {
            this.appComponent = appUserComponent;
        }

        @Override // javax.inject.Provider
        public final Object get() {
            return Objects.requireNonNull(this.appComponent.permissionsAddon(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns settingConfigStore on each get. TrackingProvider reads it to choose between a real
     * tracker and a no-op tracker.
     */
    public static final class SettingsProvider implements Provider {
        public final AppUserComponent appComponent;

        public SettingsProvider(AppUserComponent appUserComponent) {
            this.appComponent = appUserComponent;
        }

        @Override // javax.inject.Provider
        public final Object get() {
            return Objects.requireNonNull(this.appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Order matters because some providers take others. userData, commonData and permissions must
     * exist before the permission manager, networkEventBus before the alert bar, and settings
     * before the tracker. Otherwise those providers would capture null and fail on first get.
     */
    public ActivityComponentImpl(ActivityModule activityModule, AppUserComponent appUserComponent) {
        this.appComponent = appUserComponent;
        this.shadowLayoutProvider = DoubleCheck.provider((Provider) ShadowContainerFactory.forShadowContainer(activityModule));
        this.navigatorProvider = DoubleCheck.provider(NetworkProvider.of(activityModule));
        this.userDataProvider = new UserDataProvider(appUserComponent);
        this.commonDataProvider = new CommonDataProvider(appUserComponent);
        this.permissionsProvider = new PermissionsProvider(appUserComponent);
        // The permission manager is a PermissionHandler built once from the three store and addon
        // providers, on its first get.
        this.permissionManagerProvider = DoubleCheck.provider(new DialogPermissionsProvider(activityModule, this.userDataProvider, this.commonDataProvider, this.permissionsProvider));
        this.albumInfoHolderProvider = DoubleCheck.provider(UtilProvider.of(activityModule));
        this.actionBarProvider = DoubleCheck.provider(ActionBarProvider.of(activityModule));
        this.activityProvider = DoubleCheck.provider((Provider) ActivityFactory.forActivity(activityModule));
        this.loadingControllerProvider = DoubleCheck.provider(CounterProvider.of(activityModule));
        this.networkEventBusProvider = new NetworkEventBusProvider(appUserComponent);
        this.alertBarProvider = DoubleCheck.provider(PermissionsPresenterProvider.of(activityModule, this.networkEventBusProvider));
        this.settingsProvider = new SettingsProvider(appUserComponent);
        // The tracker is chosen on first get and then stays fixed for this component, even if the
        // BI setting changes later.
        this.trackerProvider = DoubleCheck.provider(new TrackingProvider(activityModule, this.settingsProvider));
    }

    @Override // com.dalveren.app.ui.actionbar.ActionBarView.Injector
    public final void injectActionBar(ActionBarView actionBarView) {
        // The UI event bus is read from the user component on each injection and is not cached
        // here.
        actionBarView.uiEventBus = Objects.requireNonNull(this.appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    }

    @Override // com.dalveren.app.activity.ActivityComponent
    public final void injectFilePreview(FilePreviewView filePreviewView) {
        // scope, actionBar, activity and progressIndicator come from cached providers, so every
        // file preview view injected by this component shares them.
        filePreviewView.scope = this.albumInfoHolderProvider.get();
        // Built fresh on each injection from the network event bus and the OkHttp client, together
        // with its presenter.
        FileDownloadInteractor fileDownloadInteractor = new FileDownloadInteractor(
                Objects.requireNonNull(this.appComponent.networkEventBus(), "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(this.appComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
        filePreviewView.presenter = new FilePreviewPresenter(fileDownloadInteractor);
        // Throws NullPointerException on first use if the module's activity is not a BaseActivity,
        // because ActionBarProvider refuses null.
        filePreviewView.actionBar = this.actionBarProvider.get();
        filePreviewView.activity = this.activityProvider.get();
        filePreviewView.progressIndicator = this.loadingControllerProvider.get();
    }

    @Override // com.dalveren.app.activity.ActivityComponent
    public final Navigator getFeedbackHelper() {
        // Returns the same Navigator on every call. It is created from the module's activity on
        // the first call.
        return this.navigatorProvider.get();
    }

    @Override // com.dalveren.app.activity.ActivityComponent
    public final PermissionManager getPermissions() {
        // Returns the single PermissionHandler held by this component.
        return this.permissionManagerProvider.get();
    }

    @Override // com.dalveren.app.ui.common.MaterialTabView.Injector
    public final void inject(MaterialTabView materialTabView) {
        // Every tab view injected here shares the one cached ShadowLayout.
        materialTabView.shadowLayout = this.shadowLayoutProvider.get();
    }

    public final void injectBiometricPrompt(BiometricPromptActivity biometricPromptActivity) {
        // Each of the three biometric interactors gets the network event bus and API endpoint,
        // read separately from the component. The controller also takes the user login store.
        BiometricStatusInteractor statusInteractor = new BiometricStatusInteractor(
                Objects.requireNonNull(this.appComponent.networkEventBus(), "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(this.appComponent.apiEndpoint(), "Cannot return null from a non-@Nullable component method"));
        BiometricEnableInteractor enableInteractor = new BiometricEnableInteractor(
                Objects.requireNonNull(this.appComponent.networkEventBus(), "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(this.appComponent.apiEndpoint(), "Cannot return null from a non-@Nullable component method"));
        BiometricVerifyInteractor verifyInteractor = new BiometricVerifyInteractor(
                Objects.requireNonNull(this.appComponent.networkEventBus(), "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(this.appComponent.apiEndpoint(), "Cannot return null from a non-@Nullable component method"));
        biometricPromptActivity.presenter = new BiometricPromptController(statusInteractor, enableInteractor, verifyInteractor,
                Objects.requireNonNull(this.appComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method"));
        // Shares the cached LoadingController with the file preview injections.
        biometricPromptActivity.progress = this.loadingControllerProvider.get();
        biometricPromptActivity.dataEventBus = Objects.requireNonNull(this.appComponent.networkEventBus(), "Cannot return null from a non-@Nullable component method");
    }

    public final void injectFilePreviewDeps(FilePreviewActivity filePreviewActivity) {
        // Both event buses are read from the component on each call, so a null from either stops
        // injection before any later field is set.
        filePreviewActivity.networkEventBus = Objects.requireNonNull(this.appComponent.networkEventBus(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.uiEventBus = Objects.requireNonNull(this.appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.loadingController = this.loadingControllerProvider.get();
        // Injection fails with NullPointerException if the component has no user info.
        Objects.requireNonNull(this.appComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.alertBar = this.alertBarProvider.get();
        filePreviewActivity.navigator = this.navigatorProvider.get();
        // The session manager is only null-checked. A null value stops injection here and leaves
        // the tracking fields unset.
        Objects.requireNonNull(this.appComponent.sessionManager(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.trackingConfig = Objects.requireNonNull(this.appComponent.trackingService(), "Cannot return null from a non-@Nullable component method");
        // This is the cached tracker: a BaseTracker for a BaseActivity2 with BI enabled, otherwise
        // NoOpTracker. An activity that is not a BaseActivity2 throws here.
        filePreviewActivity.tracker = this.trackerProvider.get();
        filePreviewActivity.settingStore = Objects.requireNonNull(this.appComponent.settingStore(), "Cannot return null from a non-@Nullable component method");
        AlertBar alertBar = this.alertBarProvider.get();
        // PageRenderer and TrackLogger are created anew on each injection, each built on the
        // setting store.
        filePreviewActivity.host = new PageRenderer(Objects.requireNonNull(this.appComponent.settingStore(), "Cannot return null from a non-@Nullable component method"));
        filePreviewActivity.trackLogger = new TrackLogger(Objects.requireNonNull(this.appComponent.settingStore(), "Cannot return null from a non-@Nullable component method"));
    }
}
