package com.dalveren.core.context;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;

import com.dalveren.addon.dynamicfeatures.DynamicFeatureHolder;
import com.dalveren.addon.dynamicfeatures.DynamicFeatureProvider;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.apprl.routes.hometab.MainPageRoute;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.domain.interactor.base.InteractorExecutor;
import com.dalveren.app.network.NetworkSender;
import com.dalveren.app.plugin.PluginInitHelper;
import com.dalveren.app.plugin.PluginManager;
import com.dalveren.app.react.modules.app.dynamicfeatures.DynamicFeaturesProviderV2;
import com.dalveren.app.safemode.SafeModeController;
import com.dalveren.app.safemode.data.dao.SafeModeDao;
import com.dalveren.app.sdk.SDKManager;
import com.dalveren.app.tracking.splogger.helper.LoggerInitializer;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.home.handler.RedirectHandler;
import com.dalveren.app.util.sharedpref.SharedPrefHook;
import com.dalveren.dalnezo.ShopeePayManager;
import com.dalveren.dalnezo.livenesscheck.LivenessCheckSdk;
import com.dalveren.logger.factory.DefaultLoggerFactory;
import com.dalveren.logger.manager.LoggerManager;
import com.dalveren.shopeetracker.ShopeeTracker;
import com.dalveren.shopeetracker.eventhandler.EventStore;
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager;
import com.dalveren.sz.endpoint.endpointservice.utils.EPAppUtil;
import com.google.android.gms.common.wrappers.Wrappers;
import com.ixbevo.dynamo.template.DynamoTemplateManager;
import com.ixbevo.dynamo.template.interv.KeyValueStore;
import com.ixbevo.dynamo.template.storage.DynamoDiskStorage;
import com.ixbevo.dynamo.template.storage.TemplateLoader;
import com.ixbevo.loginservice.core.LoginController;
import com.ixbevo.merge_common.services.user.LoginStatus;
import com.ixbevo.merge_common.services.user.UserState;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
import com.renreren.common.thread.MainThreadExecutor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import flowstate.FlowRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityThread;
import org.robolectric.util.ReflectionHelpers;

import kotlin.jvm.functions.Function0;

/**
 * Tests that run the app's own Application share one JVM; a real start has a fresh process. This clears
 * what a process keeps: the one-application flag, the crash handler the Application chains onto the
 * default one, the app's handler threads with their queued tasks and its use-case jobs, the safe-mode crash state held in statics, the TCP channel with its waiting packets, and the
 * setting config with the file log's set-up (LoggerInitializer's first use: its logger factory and context,
 * then its setting, read once a process), Play services' package manager of the first application with the
 * gms.version meta-data it read once, the preferences that the first application opened (kept by SharedPrefHook),
 * a log-in's gateway token as held in memory (its preferences stay, as on a phone) and the login core's status,
 * the home tabs a hidden home
 * screen hands to its route, the auth flow in progress with its listeners on the process-wide event bus, and the
 * pay SDK's start (the SDK manager, the pay manager's init, the liveness service's context), the endpoint service's
 * count of started pages, the plugins' start (home starts them once a process), the tracker with its start and
 * strategies, and the dynamic-feature provider PluginManager makes on its first use for the application then up.
 */
public final class FreshProcess {
    private static final String ENDED_JOBS = "ended by a fresh process";

    private FreshProcess() {
    }

    public static void reset() {
        ContextState.ready.set(false);
        Thread.setDefaultUncaughtExceptionHandler(null);
        SafeModeDao.INSTANCE.setPreferences(null);
        SafeModeController.INSTANCE.setCachedCrashCount(Integer.MIN_VALUE);
        NetworkSender.getInstance().reset();
        NetworkSender.getInstance().attach(null);
        NetworkSender.getInstance().getPending().clear();
        // a new process has none of the app's handler threads, nor the tasks an earlier start left on them
        for (Handler thread : MainThreadExecutor.handlerCache.values()) {
            thread.getLooper().quit();
        }
        MainThreadExecutor.handlerCache.clear();
        // nor the dynamic pages' templates an earlier start read into memory
        TemplateLoader.INSTANCE.getManifestCache().clear();
        TemplateLoader.INSTANCE.getPageMemory().clear();
        endUseCaseJobs();
        SettingConfigStore.getInstance().saveConfig(null);
        MainPageRoute.defaultTabId = "";
        MainPageRoute.pendingTabId = "";
        RedirectHandler.pendingRedirect = "";
        RedirectHandler.pendingHttpUrl = "";
        if (FlowRegistry.getController() != null) {
            FlowRegistry.getController().detach();
        }
        FlowRegistry.setController(null);
        LivenessCheckSdk.INSTANCE.initialized = false;
        EPAppUtil.startedActivityCount.set(0);
        EPAppUtil.isForeground = false;
        EventTypeStrategyManager.reset();
        forgetFirstApplication();
        // LoggerInitializer's first use, the login core and PluginManager need the application
        if (ShopeeApplication.instance != null) {
            LoginController.getInstance().userState = new UserState(LoginStatus.INIT);
            LoginController.getInstance().listeners.clear();
            freshFileLog();
            freshPlugins();
        }
        DynamicFeatureHolder.provider = (DynamicFeatureProvider) Proxy.newProxyInstance(FreshProcess.class.getClassLoader(),
                new Class<?>[]{DynamicFeatureProvider.class}, (proxy, method, args) -> {
                    Context app = ShopeeApplication.getInstance();
                    DynamicFeatureHolder.provider = new DynamicFeaturesProviderV2(app,
                            app.getPackageManager().getInstallerPackageName(app.getPackageName()));
                    return method.invoke(DynamicFeatureHolder.provider, args);
                });
    }

    /** The next start: a fresh process ([reset]) on what the last one stored, its application made and launched. */
    public static ShopeeApplication nextStart() {
        reset();
        ShopeeApplication app = new ShopeeApplication_();
        shadowOf(app).callAttach(RuntimeEnvironment.getApplication().getBaseContext());
        // the process's application: its screens start in it, and the framework answers it as the current one
        RuntimeEnvironment.application = app;
        ReflectionHelpers.setField(ShadowActivityThread.currentActivityThread(), "mInitialApplication", app);
        app.onCreate();
        LaunchTasks.await();
        return app;
    }

    /**
     * A fresh install of these dynamic pages: no templates, manifest or page data stored for them, nor held in memory.
     * Needs the started application.
     */
    public static void freshInstall(String... pageIds) {
        for (String pageId : pageIds) {
            KeyValueStore stored = DynamoDiskStorage.INSTANCE.getDataStore(pageId);
            String[] keys = stored.getKeys();
            for (int i = 0; keys != null && i < keys.length; i++) {
                stored.remove(keys[i]);
            }
            DynamoDiskStorage.INSTANCE.updateManifest(pageId, null);
            DynamoTemplateManager.clearTemplate(pageId, null);
        }
    }

    /**
     * A new process has none of an earlier start's use-case jobs (InteractorExecutor): a waiting one goes, when its delay
     * is up, to a queue that takes nothing, and the running ones end first (a post-launch job that ran on into the next
     * test made that test's application on its thread).
     */
    @SuppressWarnings("unchecked")
    private static void endUseCaseJobs() {
        try {
            Field serials = InteractorExecutor.class.getDeclaredField("serialExecutors");
            Field serial = InteractorExecutor.Request.class.getDeclaredField("serial");
            serials.setAccessible(true);
            serial.setAccessible(true);
            Map<String, ExecutorService> executors = (Map<String, ExecutorService>) serials.get(null);
            ExecutorService ended = Executors.newSingleThreadExecutor();
            ended.shutdown();
            executors.put(ENDED_JOBS, ended);
            for (InteractorExecutor.Job job : InteractorExecutor.runningJobs.values()) {
                serial.set(job.getRequest(), ENDED_JOBS);
            }
            InteractorExecutor.runningJobs.clear();
            for (Map.Entry<String, ExecutorService> executor : executors.entrySet()) {
                if (!executor.getKey().equals(ENDED_JOBS)) {
                    executor.getValue().shutdownNow();
                    executor.getValue().awaitTermination(10, TimeUnit.SECONDS);
                    executors.remove(executor.getKey());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void forgetFirstApplication() {
        try {
            Field instance = Wrappers.class.getDeclaredField("zza");
            Field packageManager = Wrappers.class.getDeclaredField("zzb");
            Field metaDataRead = Class.forName("com.google.android.gms.common.internal.zzah").getDeclaredField("zzb");
            instance.setAccessible(true);
            packageManager.setAccessible(true);
            metaDataRead.setAccessible(true);
            packageManager.set(instance.get(null), null);
            metaDataRead.set(null, false);
            Field preferences = SharedPrefHook.class.getDeclaredField("instance");
            preferences.setAccessible(true);
            preferences.set(null, null);
            Field sdkManager = SDKManager.class.getDeclaredField("instance");
            Field payInit = ShopeePayManager.class.getDeclaredField("mInit");
            sdkManager.setAccessible(true);
            payInit.setAccessible(true);
            sdkManager.set(null, null);
            ((AtomicBoolean) payInit.get(ShopeePayManager.get())).set(false);
            Field token = GatewayTokenManager.class.getDeclaredField("tokenInfo");
            Field tokenPrefs = GatewayTokenManager.class.getDeclaredField("prefs");
            token.setAccessible(true);
            tokenPrefs.setAccessible(true);
            token.set(GatewayTokenManager.getInstance(), null);
            tokenPrefs.set(GatewayTokenManager.getInstance(), null);
            Field tracker = ShopeeTracker.class.getDeclaredField("instance");
            Field trackerStarted = ShopeeTracker.class.getDeclaredField("initialized");
            tracker.setAccessible(true);
            trackerStarted.setAccessible(true);
            tracker.set(null, null);
            trackerStarted.set(null, false);
            EventStore.clear();
            UserActionV3.sinks.clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void freshPlugins() {
        try {
            Field started = PluginManager.class.getDeclaredField("initStarted");
            started.setAccessible(true);
            ((AtomicBoolean) started.get(null)).set(false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        PluginInitHelper.INSTANCE.getInitializedPlugins().clear();
    }

    private static void freshFileLog() {
        try {
            Object enabled = LoggerInitializer.INSTANCE.getEnabled();
            Method read = LoggerInitializer.class.getDeclaredMethod("enabled$lambda$0");
            Field initializer = enabled.getClass().getDeclaredField("initializer");
            Field value = enabled.getClass().getDeclaredField("_value");
            read.setAccessible(true);
            initializer.setAccessible(true);
            value.setAccessible(true);
            initializer.set(enabled, (Function0<Object>) () -> {
                LoggerManager.setLoggerFactory(new DefaultLoggerFactory());
                LoggerManager.getInstance().setContext(ShopeeApplication.getInstance().moduleContext);
                try {
                    return read.invoke(null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            value.set(enabled, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
