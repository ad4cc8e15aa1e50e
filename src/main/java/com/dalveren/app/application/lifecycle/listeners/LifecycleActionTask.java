/*
 * Packs seven lifecycle chores into one Runnable type, picked by the integer id given at
 * construction and dispatched by a switch in run(). Ids 0 to 5 map to a daily device id refresh,
 * bottom tab config loading, a language-data reset, a cookie sync, one-time logger library loading
 * and the release of unused pre-started handler threads; any other id clears sensitive data in
 * MMKV async storage. Shared instances are kept as static constants, so callers submit those
 * rather than building new ones.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.webkit.CookieSyncManager;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.LastSyncStore;
import com.dalveren.app.data.store.NotiStore;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.OrmDao;
import com.dalveren.app.spp.bottomtab.SppBottomTabManager;
import com.dalveren.app.ui.setting.language.LanguageManager;
import com.dalveren.app.util.StoreHolder;
import com.dalveren.app.util.datastore.JsonPreference;
import com.dalveren.cookiesmanager.CookieFacade;
import com.dalveren.libdeviceinfo.app.DeviceIdProvider;
import com.dalveren.luban.base.basic.SoLoader;
import com.dalveren.luban.base.logger.LLog;
import com.dalveren.luban.threads.PreStartHandlerThread;
import com.dalveren.react.sdk.bridge.modules.app.storage.MMKVAsyncStorageModule;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class LifecycleActionTask implements Runnable {

    /**
     * Fixed at construction; selects the switch branch in run().
     */
    public final int taskId;

    public LifecycleActionTask(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                StoreHolder storeHolder = ShopeeApplication.getInstance().appComponent.getStoreHolder();
                long currentTimeMillis = System.currentTimeMillis();
                // refresh at most once a day
                if (currentTimeMillis - storeHolder.store.lastCheckTime.getValue() > 86400000L) {
                    DeviceIdProvider deviceIdProvider =
                            new DeviceIdProvider(new WeakReference<>(ShopeeApplication.instance));
                    // The check time is saved before the device id is read, so if getDeviceId
                    // throws, the next try waits another day; e.g. a check an hour ago gives
                    // 3600000 ms, under 86400000, and nothing runs.
                    storeHolder.store.lastCheckTime.setValue(currentTimeMillis);
                    LastSyncStore lastSyncStore = storeHolder.store;
                    long deviceId = deviceIdProvider.getDeviceId();
                    lastSyncStore.deviceId.setValue(deviceId);
                }
                break;
            }

            case 1: {
                SppBottomTabManager.INSTANCE.loadConfig();
                break;
            }

            case 2: {
                LanguageManager languageManager = LanguageManager.INSTANCE;
                BaseDao dao = (OrmDao) DatabaseManager.getInstance()
                        .getDaoMap()
                        .get("ACTION_CONTENT_DAO");
                // Throws NullPointerException when no DAO is registered under ACTION_CONTENT_DAO,
                // which also skips the preference removals below.
                Objects.requireNonNull(dao);
                try {
                    // A failed table delete is only logged, so the two preference keys are still
                    // removed.
                    dao.getDao().deleteBuilder().delete();
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
                NotiStore notiStore = (NotiStore) LanguageManager.notiStoreLazy.getValue();
                JsonPreference firstPreference = notiStore.getPageDataStore().preference;
                // Removes the stored page data key, then the category list key below, from their
                // preference stores.
                firstPreference.store.remove(firstPreference.key);
                JsonPreference secondPreference = notiStore.getCategoryListStore().preference;
                secondPreference.store.remove(secondPreference.key);
                break;
            }

            case 3: {
                CookieFacade cookieFacade = CookieFacade.INSTANCE;
                // Throws NullPointerException when the cookie handler is null, before any sync is
                // attempted.
                Objects.requireNonNull(CookieFacade.getHandler());
                CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
                if (cookieSyncManager != null) {
                    cookieSyncManager.sync();
                }
                break;
            }

            case 4: {
                // compareAndSet lets only the first caller load the logger library; hasInitLogger
                // is set only after that load returns.
                if (LLog.initialized.compareAndSet(false, true)) {
                    SoLoader.Companion.getInstance().loadLibraryNoContext("logger");
                    LLog.hasInitLogger.set(true);
                }
                break;
            }

            case 5: {
                // Example: threadCount 4, usedCount 2 quits indices 3 and 2, leaving 2 threads;
                // going downward keeps remove(index) from shifting entries not yet visited.
                int usedCount = PreStartHandlerThread.usedCount.get();
                if (usedCount < PreStartHandlerThread.threadCount) {
                    // quit the pre-started threads that were never taken, from the last one down
                    for (int index = PreStartHandlerThread.threadCount - 1; index >= usedCount; index--) {
                        PreStartHandlerThread.handlerThreads.get(index).quitSafely();
                        PreStartHandlerThread.handlerThreads.remove(index);
                        LLog.INSTANCE.log("PreStartHandlerThreadUt",
                                "release unused HandlerThread, index: " + index);
                    }
                }
                // Also set when usedCount is not below threadCount, where no thread is quit.
                PreStartHandlerThread.threadCount = usedCount;
                LLog.INSTANCE.log("PreStartHandlerThreadUt",
                        "has release unused HandlerThread, cur count: " + PreStartHandlerThread.threadCount);
                break;
            }

            // Reached by id 6 and by any id outside 0 to 5.
            default: {
                MMKVAsyncStorageModule.runClearSensitiveData();
                break;
            }
        }
    }

    /**
     * The instance ExecUtilListener submits after its deferred work.
     */
    public static final LifecycleActionTask cacheRefreshTask = new LifecycleActionTask(0);
    public static final LifecycleActionTask bottomTabTask = new LifecycleActionTask(1);
    public static final LifecycleActionTask languageResetTask = new LifecycleActionTask(2);
    public static final LifecycleActionTask cookieSyncTask = new LifecycleActionTask(3);
    public static final LifecycleActionTask loggerInitTask = new LifecycleActionTask(4);
    /**
     * Same id as delayedTask, so both run the thread release branch.
     */
    public static final LifecycleActionTask threadReleaseTask = new LifecycleActionTask(5);
    /** Quits the pre-started handler threads that no one took (posted a while after start). */
    public static final LifecycleActionTask delayedTask = new LifecycleActionTask(5);
    /**
     * Id 6 falls to the default branch, which clears sensitive data.
     */
    public static final LifecycleActionTask defaultStorageTask = new LifecycleActionTask(6);
}
