package com.dalveren.app.react;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.react.dagger2.ReactModuleHolder;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.ixtefen.reactpush.data.Manifest;
import com.dalveren.app.data.store.SessionPrefStore;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.util.ExecutorHelper;
import com.ixtefen.reactpush.util.MainThreadUtil;
import com.ixtefen.reactpush.v3.data.ManifestData;
import com.ixtefen.reactpush.v0.EventPayload;
import com.ixtefen.reactpush.v4.sync.SyncBundleTask;

/**
 * Process-wide owner of the React runtime: the React component graph, the instance manager behind
 * it and the routes and sync listeners that wait on React.
 */
public final class ReactManager {
    private static volatile ReactManager instance;

    /**
     * Route to open on home once login completes; read and cleared by the login flow.
     */
    public static String pendingUrl;
    public static int authRequestId;
    /**
     * Listener of the bundle sync started from settings, while it runs.
     */
    public static EventPayload pendingSync;
    public static Object nativeHomePage;

    public ReactAppComponent appComponent;
    /**
     * Set once by the instance manager factory when the first instance manager is built.
     */
    public boolean initialized;
    /**
     * True once the React component graph is built.
     */
    public boolean ready;
    public final Host host = new Host();

    /**
     * Builds the React component on first use, on top of the application's component.
     */
    public static ReactManager getInstance() {
        if (instance == null) {
            synchronized (ReactManager.class) {
                if (instance == null) {
                    ReactManager manager = new ReactManager();
                    manager.appComponent = new ReactAppComponent(new ReactModuleHolder(manager),
                            ShopeeApplication.getInstance().appComponent);
                    manager.ready = true;
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public ReactAppComponent getAppComponent() {
        return appComponent;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public com.dalveren.app.react.config.ReactConfig getConfig() {
        return appComponent.getReactConfig();
    }

    /**
     * The version of the loaded bundle manifest; before one is loaded, the prepackaged manifest's.
     */
    public String getRnVersion() {
        Manifest manifest = appComponent.bundleLoader().getManifest();
        if (manifest != null && manifest.version != null) {
            return manifest.version;
        }
        return ShopeeApplication.getInstance().getString(com.beeasy.renreren.R.string.rn_prepackaged_manifest_version);
    }

    /**
     * The version of the templates the pages render, which are the bundle's: its manifest version.
     */
    public String getTemplateVersion() {
        return getRnVersion();
    }

    /**
     * The device's tracking id (what the tracking cookie carries as SPC_T_ID); empty before one is
     * kept.
     */
    public String getTrackingId() {
        return (String) com.dalveren.app.data.store.PrefStores.getInstance().trackingIdPref().get("");
    }

    /**
     * The bundle version as a number, or null when it is not one.
     */
    public Integer getVersion() {
        try {
            return Integer.valueOf(getRnVersion());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The id of the latest bundle: its version number, or 0 when the version is not a number.
     */
    public long getLatestId() {
        Integer version = getVersion();
        return version != null ? version.longValue() : 0L;
    }

    /**
     * Runs a bundle sync now, with listener as the waiting listener until the sync reports back.
     */
    public void startSync(EventPayload listener) {
        synchronized (this) {
            pendingSync = listener;
        }
        // The bundle config is fetched from the selected PFB's url; none once the selection is cleared.
        String pfbUrl = ((SessionPrefStore) ShopeeApplication.getInstance().appComponent.settingStore()).pfbUrlPref.get();
        BundleStore store = appComponent.bundleStore();
        ManifestData meta = store.getMetaManifest();
        store.metaStore.save(new ManifestData(meta.version, meta.manifests, pfbUrl));
        SyncBundleTask task = new SyncBundleTask(appComponent.syncContextProvider.get());
        MainThreadUtil.INSTANCE.runOnMain(listener::onStart);
        ExecutorHelper.execute(() -> {
            task.run();
            endSync(listener, Boolean.FALSE.equals(task.configFetched)
                    ? new Exception("Bundle config downloaded unsuccessfully: " + pfbUrl) : null, task.configFetched != null);
        });
    }

    /** Tells the listener still waiting for this sync how it ended: its error, or its finish. */
    void endSync(EventPayload listener, Exception error, boolean fetched) {
        synchronized (this) {
            if (pendingSync != listener) {
                return;
            }
            pendingSync = null;
        }
        MainThreadUtil.INSTANCE.runOnMain(() -> {
            if (error != null) {
                listener.onError(error);
            } else {
                listener.onFinish(fetched);
            }
        });
    }

    /**
     * Picks up an updated bundle: a React context already made is made again from it.
     */
    public void update(Manifest manifest) {
        ReactInstanceManager manager = host.getReactInstanceManager();
        if (manager.hasStartedCreatingInitialContext()) {
            UiThreadUtil.runOnUiThread(manager::recreateReactContextInBackground);
        }
    }

    /**
     * Makes the React context again and runs onReloaded once the new context is up.
     */
    public void reload(Runnable onReloaded) {
        ReactInstanceManager manager = host.getReactInstanceManager();
        manager.addReactInstanceEventListener(new ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                manager.removeReactInstanceEventListener(this);
                onReloaded.run();
            }
        });
        UiThreadUtil.runOnUiThread(manager::recreateReactContextInBackground);
    }

    /**
     * The React host of the process: its instance manager and the warm-up of its first context.
     */
    public final class Host {
        public ReactInstanceManager getReactInstanceManager() {
            return appComponent.reactInstanceManager();
        }

        /**
         * Starts making the first React context in the background, unless that has begun.
         */
        public void preload() {
            ReactInstanceManager manager = getReactInstanceManager();
            if (!manager.hasStartedCreatingInitialContext()) {
                UiThreadUtil.runOnUiThread(manager::createReactContextInBackground);
            }
        }
    }
}
