package com.dalveren.app.ui.webview;

import android.Manifest;
import android.os.Build;

import com.dalveren.addon.firebase_perf.FirebasePerfProvider;
import com.dalveren.app.application.lifecycle.AppLifeCycleManager;
import com.dalveren.app.data.store.AppStatusStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.domain.interactor.SaveImageInteractor;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.util.LocaleHelper;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.web.bridge.BridgeManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * Presenter of a web page view: it holds what the page's bridge calls work with, and tells the
 * page when it comes to the front or leaves it.
 */
public class WebPagePresenter extends BasePresenter<BridgeWebView> {
    public final UiEventBus uiEventBus;
    public final NetworkEventBus networkEventBus;
    public final com.dalveren.app.util.Navigator navigator;
    public final UserInfo userInfo;
    public final SettingConfigStore settingConfigStore;
    public final SettingStore settingStore;
    public final LocaleHelper localeHelper;
    /** Saves the page's images into the gallery. */
    public final SaveImageInteractor imageSaver;
    public final AppLifeCycleManager appLifeCycleManager;
    public final AppStatusStore appStatusStore;
    public final BridgeManager bridgeManager;
    public final FirebasePerfProvider perfTracker;
    public final com.dalveren.navigator.Navigator navigationRouter;

    public WebPagePresenter(UiEventBus uiEventBus, NetworkEventBus networkEventBus,
            com.dalveren.app.util.Navigator navigator, UserInfo userInfo,
            SettingConfigStore settingConfigStore, SettingStore settingStore, LocaleHelper localeHelper,
            SaveImageInteractor imageSaver, AppLifeCycleManager appLifeCycleManager,
            AppStatusStore appStatusStore, BridgeManager bridgeManager, FirebasePerfProvider perfTracker,
            com.dalveren.navigator.Navigator navigationRouter) {
        this.uiEventBus = uiEventBus;
        this.networkEventBus = networkEventBus;
        this.navigator = navigator;
        this.userInfo = userInfo;
        this.settingConfigStore = settingConfigStore;
        this.settingStore = settingStore;
        this.localeHelper = localeHelper;
        this.imageSaver = imageSaver;
        this.appLifeCycleManager = appLifeCycleManager;
        this.appStatusStore = appStatusStore;
        this.bridgeManager = bridgeManager;
        this.perfTracker = perfTracker;
        this.navigationRouter = navigationRouter;
    }

    /**
     * The permissions that saving an image to the gallery needs: none from Android 10 on (the
     * media store takes the file), external storage write access before.
     */
    public static String[] getImagePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[0];
        }
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /** The page came to the front. */
    public void onPageShow() {
        if (mView != null) {
            mView.sendEvent(BridgeWebView.EVENT_REAPPEAR, null);
        }
    }

    /** The page left the front. */
    public void onPageHide() {
        if (mView != null) {
            mView.sendEvent(BridgeWebView.EVENT_DISAPPEAR, null);
        }
    }
}
