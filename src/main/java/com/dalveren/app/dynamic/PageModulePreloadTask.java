/*
 * Background job that either preloads the default home pages or clears legacy tracker data,
 * depending on taskType. For type 0 it locks the DynamicPageManager singleton. Only while the
 * native home flag is set, it walks every default page id, preloading the stored page, its
 * template and its page data in that order, then logs the time elapsed since startTime. The
 * template step uses DynamoTemplateManager when that engine is enabled and TemplateManager
 * otherwise, and the non-Dynamo path also caches the CCMS home config first. Any other type passes
 * startTime to ClearDatabaseListener.clearLegacyData.
 */
package com.dalveren.app.dynamic;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.dynamic.core.TemplateManager;
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher;
import com.dalveren.app.util.ConfigManager;
import com.dalveren.ccms.CcmsManager;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.shopeetracker.callbacks.ClearDatabaseListener;
import com.ixbevo.dynamo.template.DynamoTemplateManager;

import java.util.Map;

public final class PageModulePreloadTask implements Runnable {
    public final int taskType;
    /**
     * For type 0 this is milliseconds from System.currentTimeMillis, used by the preload timing
     * log. For any other type it is the argument to clearLegacyData, whatever that method expects.
     */
    public final long startTime;

    public PageModulePreloadTask(long startTime, int taskType) {
        this.taskType = taskType;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0:
                long start = startTime;
                if (DynamoTemplateManager.isEnabled()) {
                    DynamicPageManager pageManager = DynamicPageManager.INSTANCE;
                    // Holding the manager's monitor for the whole loop means two type-0 tasks
                    // never preload at the same time. The flag is read inside the lock, so a task
                    // that finds it off does nothing.
                    synchronized (pageManager) {
                        if (NativeHomeDynamicRefresher.nativeHomeEnabled) {
                            SdkUtil.logInfoService("SppDynamicPageManager", "[preload]----> start in work thread.");
                            String[] targetPages = DynamicPageManager.defaultHomePageIds;
                            int count = targetPages.length;
                            int index = 0;

                            while (index < count) {
                                String pageId = targetPages[index];
                                DynamicPageManager.pageStore.preloadPage(pageId);
                                DynamoTemplateManager dynamoMgr = DynamoTemplateManager.INSTANCE;
                                DynamoTemplateManager.preloadPage(pageId);
                                pageManager.loadPageData(pageId);
                                ++index;
                            }

                            // Timing uses wall-clock time: with startTime 1000 and end 1350, the
                            // log reads total timecost=350.
                            long end = System.currentTimeMillis();
                            SdkUtil.logInfoService("SppDynamicPageManager", "[preload]<---- end. total timecost=" + (end - start));
                        }
                    }
                } else {
                    DynamicPageManager pageManager = DynamicPageManager.INSTANCE;
                    synchronized (pageManager) {
                        if (NativeHomeDynamicRefresher.nativeHomeEnabled) {
                            SdkUtil.logInfoService("SppDynamicPageManager", "[preload]----> start in work thread.");
                            // Cache the CCMS config of the dynamic home page before preloading
                            ConfigManager configManager = ShopeeApplication.getInstance().appComponent.miscUtil();
                            Map configs = configManager.configs;
                            CcmsManager ccmsManager = configManager.ccmsManager;
                            configs.put("spp_homepage_dynamic_android",
                                    ccmsManager != null ? ccmsManager.getModule("spp_homepage_dynamic_android") : null);
                            String[] targetPages = DynamicPageManager.defaultHomePageIds;
                            int count = targetPages.length;
                            int index = 0;

                            while (index < count) {
                                String pageId = targetPages[index];
                                DynamicPageManager.pageStore.preloadPage(pageId);
                                TemplateManager templateManager = TemplateManager.INSTANCE;
                                SdkUtil.logDebugService("SppDynamicTemplateManager", "[" + pageId + "][preloadPage].");
                                templateManager.preloadPage(pageId);
                                pageManager.loadPageData(pageId);
                                ++index;
                            }

                            long end = System.currentTimeMillis();
                            SdkUtil.logInfoService("SppDynamicPageManager", "[preload]<---- end. total timecost=" + (end - start));
                        }
                    }
                }
                break;
            // Every taskType other than 0, not just 1, lands here.
            default:
                ClearDatabaseListener.clearLegacyData(startTime);
        }
    }
}
