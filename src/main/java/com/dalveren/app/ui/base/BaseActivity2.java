package com.dalveren.app.ui.base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.application.ShopeeApplication;

/**
 * The base of the app's own activities. On create it hands the signed-in user's component to
 * injectComponent, then builds the content (initContent) unless the activity sets its own content
 * view, and tracks the page view. Pages name themselves for tracking through getPageType and
 * getPageName.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    /** The status texts the pages show, by status; none is set yet. */
    public static final android.util.SparseArray<String> STATUS_MESSAGES = new android.util.SparseArray<>();

    /** The page's tracker; pages that track their events set it when they are built. */
    public com.dalveren.app.tracking.trackingv3.BaseTracker tracker;

    /** Set by the page's component when it injects the page (see injectComponent). */
    public com.dalveren.app.util.NetworkEventBus networkEventBus;
    public com.dalveren.app.util.UiEventBus uiEventBus;
    public com.dalveren.app.tracking.TrackingConfig trackingConfig;
    public com.dalveren.app.data.store.SettingStore settingStore;

    /** Signs the user out (the relogin of an expired session). */
    public com.dalveren.app.manager.LoginManager loginManager = new com.dalveren.app.manager.LoginManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullscreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ShopeeApplication application = ShopeeApplication.instance;
        AppUserComponent component = application == null ? null : application.appComponent;
        injectComponent(component);
        if (!useCustomContentView()) {
            initContent(savedInstanceState);
        }
        trackView();
    }

    /** Hides the page's loading indicator; pages that show one override this. */
    public void dismissLoading() {
    }

    /** The session token expired: the user is signed out and the app starts over. */
    public void handleTokenExpired() {
        dismissLoading();
        loginManager.logout();
        ShopeeApplication.restartApp(false, null, null);
    }

    /** Builds the activity's dependency component from the user's component and injects itself. */
    public void injectComponent(AppUserComponent component) {
    }

    /** Builds the content view; subclasses that lay out their page do it here. */
    public void initContent(Bundle savedInstanceState) {
    }

    /** True when the page sits in a PageContainer with an action bar. */
    public boolean usesPageContainer() {
        return false;
    }

    /** True when the activity sets its own content view in onCreate, so initContent is skipped. */
    public boolean useCustomContentView() {
        return false;
    }

    /** True when the page is see-through, leaving the screen below it visible. */
    public boolean isTransparentActivity() {
        return false;
    }

    /** True when the activity hides the status bar. */
    public boolean isFullscreen() {
        return false;
    }

    /** Whether a swipe from the edge may close the page. */
    public boolean canSwipeBack() {
        return true;
    }

    /** The home component of pages that run inside the home flow, or null. */
    public Object getHomeComponent() {
        return null;
    }

    /** The page type reported with this page's tracking events. */
    public String getPageType() {
        return "";
    }

    /** The page's name, by default its class's simple name. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** The page's address for reports: "n/" and its name. */
    public String getPageUrl() {
        return "n/" + getPageName();
    }

    /** The page's title, empty unless the page shows one. */
    public String getPageTitle() {
        return "";
    }

    /** The tracking session of the page: its page type. */
    public String getTrackingSession() {
        return getPageType();
    }

    /** Tracks the view of the page; pages with a view event override it. */
    public void trackView() {
    }

    /** Tracks that the user leaves the page (it is closing); pages with a leave event override it. */
    public void trackLeavePage() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            trackLeavePage();
        }
    }
}
