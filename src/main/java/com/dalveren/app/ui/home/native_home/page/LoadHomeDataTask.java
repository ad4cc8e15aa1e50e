/*
 * Reads the templates for the current page id from DynamicPageManager on whichever thread runs it.
 * It then posts a RefreshTask through the thread pool, carrying those templates and the unchanged
 * forceRefresh and ignoreCache flags.
 */
package com.dalveren.app.ui.home.native_home.page;

import com.renreren.common.thread.RenrerenThreadPool;
import com.dalveren.app.dynamic.DynamicPageManager;
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher;
import com.dalveren.app.ui.home.native_home.model.home.HomeTemplateItem;

import java.util.List;

/**
 * Runnable task that loads the home page templates and posts them,
 * together with its flags, to a RefreshTask on the main thread.
 */
public final class LoadHomeDataTask implements Runnable {
    public final NativeHomeView homeView;
    public final boolean forceRefresh;
    public final boolean ignoreCache;

    public LoadHomeDataTask(NativeHomeView homeView, boolean forceRefresh, boolean ignoreCache) {
        this.homeView = homeView;
        this.forceRefresh = forceRefresh;
        this.ignoreCache = ignoreCache;
    }

    @Override
    public final void run() {
        NativeHomeView homeView = this.homeView;
        boolean forceRefresh = this.forceRefresh;
        boolean ignoreCache = this.ignoreCache;
        // The page id is looked up when the task runs, not when it is built, so the templates
        // belong to the page that is current at run time.
        List<HomeTemplateItem> templates = DynamicPageManager.INSTANCE.getTemplates(NativeHomeDynamicRefresher.getPageId());
        RenrerenThreadPool.getInstance().post(new RefreshTask(homeView, forceRefresh, ignoreCache, templates));
    }
}
