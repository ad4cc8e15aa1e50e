/*
 * Runs one of four startup jobs on whatever thread executes it, picked by the int id given at
 * construction: initialising the Maps SDK with the latest renderer, handling two HTTP cache
 * folders under the app cache directory, starting contact sync, or registering the APT log module.
 * The four shared constants cover ids 0 to 3. The map and cache jobs catch their own failures,
 * while contact sync and log setup let exceptions propagate to the caller of run().
 */
package com.dalveren.app.domain.interactor.util;

import com.dalveren.luban.module.aptlog.AptLogModule;
import com.dalveren.friends.phonecontact.service.GetContactService;
import com.google.android.gms.maps.MapsInitializer;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.application.ShopeeApplication;

import java.io.File;

/**
 * One runnable per startup job, chosen by taskId. CONTACT_SYNC starts the phone contact sync and
 * APT_LOG_INIT (and any other id) registers the APT log module.
 */
public final class BackgroundInitTask implements Runnable {

    public static final BackgroundInitTask MAP_INIT = new BackgroundInitTask(0);
    public static final BackgroundInitTask CACHE_CLEANUP = new BackgroundInitTask(1);
    public static final BackgroundInitTask CONTACT_SYNC = new BackgroundInitTask(2);
    public static final BackgroundInitTask APT_LOG_INIT = new BackgroundInitTask(3);

    /**
     * Selects the branch in run(): ids 0, 1 and 2 each have their own case, and every other value,
     * including 3, reaches the default branch.
     */
    public final int taskId;

    public BackgroundInitTask(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public void run() {
        switch (taskId) {
            case 0:
                // Reading this field makes sure PostLaunchTasksInteractor is initialised
                int defaultValue = PostLaunchTasksInteractor.DEFAULT_VALUE;
                try {
                    MapsInitializer.initialize(
                            ShopeeApplication.instance,
                            MapsInitializer.Renderer.LATEST,
                            null);
                } catch (Throwable e) {
                    // Catching Throwable also covers Errors thrown by the Maps SDK, which are
                    // reported as non-fatal instead of crashing startup.
                    LuBanMgr.getNonFatalTracker().reportExceptionWithMessage(e, "MapsInitializer.initialize");
                }
                break;
            case 1:
                // Each cache folder has its own try block, so a failure on HTTP_CACHE still lets
                // REACT_HTTP_CACHE_NETWORKING be processed. Exceptions in either block are dropped
                // without logging.
                try {
                    File httpCacheDir =
                            new File(
                                    ShopeeApplication.getInstance().getCacheDir(),
                                    "HTTP_CACHE");
                    if (httpCacheDir.exists()) {
                        org.apache.commons.io.a_2.a(httpCacheDir);
                    }
                } catch (Exception ignored) {
                }
                try {
                    File reactHttpCacheDir =
                            new File(
                                    ShopeeApplication.getInstance().getCacheDir(),
                                    "REACT_HTTP_CACHE_NETWORKING");
                    if (reactHttpCacheDir.exists()) {
                        org.apache.commons.io.a_2.a(reactHttpCacheDir);
                    }
                } catch (Exception ignored) {
                }
                break;
            case 2:
                GetContactService.start();
                break;
            default:
                AptLogModule.initialize();
                break;
        }
    }
}
