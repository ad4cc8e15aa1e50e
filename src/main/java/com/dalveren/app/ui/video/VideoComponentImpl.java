package com.dalveren.app.ui.video;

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
import com.dalveren.app.activity.UtilProvider;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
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
import com.dalveren.app.ui.video.trim.VideoTrimBaseActivity;
import com.dalveren.app.ui.video.trim.VideoTrimView;
import com.dalveren.app.util.AlbumInfoHolder;
import com.dalveren.app.util.Navigator;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

/**
 * Object graph of one video trim activity, built like the gallery's: activity-scoped parts are
 * made once (DoubleCheck), user-scoped parts are asked of the AppUserComponent each time.
 */
public final class VideoComponentImpl implements VideoComponent {
    private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

    public final AppUserComponent appUser;
    public final Provider<ShadowLayout> shadowProvider;
    public final Provider<Navigator> navigatorProvider;
    public final Provider<PermissionManager> permissionsProvider;
    public final Provider<AlbumInfoHolder> scopeProvider;
    public final Provider<ActionBar> actionBarProvider;
    public final Provider<Activity> activityProvider;
    public final Provider<LoadingController> loadingProvider;
    public final Provider<AlertBar> alertBarProvider;

    public VideoComponentImpl(ActivityModule module, final AppUserComponent appUserComponent) {
        this.appUser = appUserComponent;
        this.shadowProvider = DoubleCheck.provider((Provider) ShadowContainerFactory.forShadowContainer(module));
        this.navigatorProvider = DoubleCheck.provider(NetworkProvider.of(module));
        this.permissionsProvider = DoubleCheck.provider(new DialogPermissionsProvider(module,
                (Provider) () -> Objects.requireNonNull(appUser.settingStore(), NON_NULL),
                (Provider) () -> Objects.requireNonNull(appUser.permissionRequestStore(), NON_NULL),
                (Provider) () -> Objects.requireNonNull(appUser.permissionsAddon(), NON_NULL)));
        this.scopeProvider = DoubleCheck.provider(UtilProvider.of(module));
        this.actionBarProvider = DoubleCheck.provider(ActionBarProvider.of(module));
        this.activityProvider = DoubleCheck.provider((Provider) ActivityFactory.forActivity(module));
        this.loadingProvider = DoubleCheck.provider(CounterProvider.of(module));
        this.alertBarProvider = DoubleCheck.provider(PermissionsPresenterProvider.of(module,
                (Provider) () -> Objects.requireNonNull(appUser.networkEventBus(), NON_NULL)));
    }

    /** The page's own parts, as every activity component fills them. */
    public void inject(VideoTrimBaseActivity activity) {
        activity.networkEventBus = Objects.requireNonNull(appUser.networkEventBus(), NON_NULL);
        activity.uiEventBus = Objects.requireNonNull(appUser.uiEventBus(), NON_NULL);
        activity.loadingController = loadingProvider.get();
        activity.alertBar = alertBarProvider.get();
        activity.navigator = navigatorProvider.get();
        activity.trackingConfig = Objects.requireNonNull(appUser.trackingService(), NON_NULL);
        activity.settingStore = Objects.requireNonNull(appUser.settingStore(), NON_NULL);
        activity.host = new PageRenderer(activity.settingStore);
        activity.trackLogger = new TrackLogger(activity.settingStore);
    }

    @Override
    public void inject(VideoTrimView view) {
        view.loadingView = loadingProvider.get();
        view.activity = activityProvider.get();
    }

    @Override
    public void injectFilePreview(FilePreviewView view) {
        view.scope = scopeProvider.get();
        view.presenter = new FilePreviewPresenter(new FileDownloadInteractor(
                Objects.requireNonNull(appUser.networkEventBus(), NON_NULL),
                Objects.requireNonNull(appUser.okHttpClient(), NON_NULL)));
        view.actionBar = actionBarProvider.get();
        view.activity = activityProvider.get();
        view.progressIndicator = loadingProvider.get();
    }

    @Override
    public void injectActionBar(ActionBarView view) {
        view.uiEventBus = Objects.requireNonNull(appUser.uiEventBus(), NON_NULL);
    }

    @Override
    public void inject(MaterialTabView view) {
        view.shadowLayout = shadowProvider.get();
    }

    @Override
    public Navigator getFeedbackHelper() {
        return navigatorProvider.get();
    }

    @Override
    public PermissionManager getPermissions() {
        return permissionsProvider.get();
    }
}
