package com.dalveren.app.ui.home;

import android.app.Activity;

import com.dalveren.app.ui.base.BaseActivity;
import com.dalveren.app.ui.home.tabcontroller.TabComponentList;
import com.dalveren.app.ui.home.tabcontroller.TabController;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

/**
 * Builds the home screen's TabController over the screen's activity (held weakly) and its tab
 * list.
 */
public final class TabControllerFactory implements Provider<TabController> {
    public final Object homeModule;
    public final Provider<Activity> activityProvider;
    public final Provider<TabComponentList> tabListProvider;

    public TabControllerFactory(Object homeModule, Provider<Activity> activityProvider,
            Provider<TabComponentList> tabListProvider) {
        this.homeModule = homeModule;
        this.activityProvider = activityProvider;
        this.tabListProvider = tabListProvider;
    }

    @Override
    public TabController get() {
        return new TabController(new WeakReference<>((BaseActivity) activityProvider.get()), tabListProvider.get());
    }
}
