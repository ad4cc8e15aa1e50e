package com.dalveren.app.ui.home.handler;

import com.dalveren.app.react.modules.base.ReactHelper;
import com.ixtefen.android.uikit.tab.cell.BaseTabCell;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeView_;
import com.dalveren.app.ui.home.LazyTabCell;
import com.dalveren.app.ui.home.native_home.page.NativeHomeView;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.react.sdk.bridge.modules.base.BridgeModule;
import com.facebook.react.ReactInstanceManager;

import java.util.HashMap;

import dagger.Lazy;

/**
 * The home screen's React side: the helpers and bridge modules registered on it by name, and the
 * refreshes its pages ask for. A refresh reaches the current tab only when it is of the asked
 * kind; otherwise it does nothing.
 */
public final class ReactHandler extends BaseHomeHandler {
    public final HomeActivity activity;
    public final Lazy<ReactInstanceManager> instanceManager;
    public final HashMap<String, ReactHelper> modules = new HashMap<>();
    public final HashMap<String, BridgeModule> bridgeModules = new HashMap<>();

    public final Runnable reactRefreshTask = new Runnable() {
        @Override
        public void run() {
            Object tab = currentTab();
            if (tab instanceof ReactTabView) {
                ((ReactTabView) tab).reload();
            }
        }
    };

    public final Runnable nativeRefreshTask = new Runnable() {
        @Override
        public void run() {
            Object tab = currentTab();
            if (tab instanceof NativeHomeView) {
                ((NativeHomeView) tab).refresh();
            }
        }
    };

    public ReactHandler(HomeActivity activity, Lazy<ReactInstanceManager> instanceManager) {
        this.activity = activity;
        this.instanceManager = instanceManager;
    }

    /** The current tab's view, looking inside a lazy tab once it is inflated. */
    private Object currentTab() {
        HomeView_ view = activity.homeView;
        if (view == null) {
            return null;
        }
        BaseTabCell cell = view.getCurrentTabView();
        if (cell instanceof LazyTabCell && ((LazyTabCell) cell).isInflated()) {
            return ((LazyTabCell) cell).getInnerView();
        }
        return cell;
    }

    @Override
    public void onDestroy() {
        modules.clear();
        bridgeModules.clear();
    }
}
