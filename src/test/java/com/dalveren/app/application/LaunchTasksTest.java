package com.dalveren.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import com.dalveren.app.application.shopeetask.VersionReportCallback;
import com.dalveren.app.application.lifecycle.listeners.AppLifecycleListener;
import com.dalveren.app.errorhandler.IssueReportActivity;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dalveren.app.util.firebase.FirebaseHelper;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.lib.integrate.config.MmkvIdConfig;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.ShadowMMKV;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import javax.inject.Provider;

/** Launch workers the app's start hands to its thread pools, seen through what they leave behind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LaunchTasksTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void withPreloadOnTheStartDropsLegacyAndDeprecatedToggleStores() throws Exception {
        // The stores as a previous run left them, before this start.
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(Files.createTempDirectory("mmkv").toString(), name -> { });
        }
        File root = new File(MMKV.getRootDir());
        root.mkdirs();
        File legacy = new File(root, MmkvIdConfig.legacyIds.get(0));
        File unread = new File(root, "unread_0");
        legacy.createNewFile();
        unread.createNewFile();
        MMKV.mmkvWithID("launch_feature_toggles_v2_0").encode("home_v2", true);
        MMKV.mmkvWithID("alpha_launch_config").encode("launch_preload_sp", true);

        RuntimeEnvironment.getApplication();
        await(() -> !unread.exists());

        assertFalse(legacy.exists());
        assertFalse(unread.exists());
        assertEquals(0, MMKV.mmkvWithID("launch_feature_toggles_v2_0").count());
    }

    @Test
    public void theStartHandsTheWebViewVersionOnForWhenFirebaseIsUp() throws Exception {
        PackageInfo webView = new PackageInfo();
        webView.versionName = "121.0.6167.101";
        ShadowWebView.setCurrentWebViewPackage(webView);

        RuntimeEnvironment.getApplication();
        List<?> waiting = ReflectionHelpers.getField(FirebaseHelper.INSTANCE, "pendingListeners");
        await(() -> versionWaiting(waiting));

        assertFalse(FirebaseHelper.isFinished());
        assertTrue(versionWaiting(waiting));
    }

    private static boolean versionWaiting(List<?> waiting) {
        synchronized (waiting) {
            for (Object action : waiting) {
                if (action instanceof VersionReportCallback
                        && "121.0.6167.101".equals(((VersionReportCallback) action).version)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theLifecycleEventReachesJavaScriptAsJson() throws Exception {
        RuntimeEnvironment.getApplication();
        // The React runtime needs its JS engine, which the JVM lacks: a running context stands in
        // for it, whose device event emitter records what is sent to JavaScript.
        List<String> sent = Collections.synchronizedList(new ArrayList<>());
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = (name, data) -> sent.add(name + " " + data);
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication()) {
            @Override
            public <T extends JavaScriptModule> T getJSModule(Class<T> module) {
                return module.cast(emitter);
            }
        };
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        ReactInstanceManager running = (ReactInstanceManager) unsafe.getClass()
                .getMethod("allocateInstance", Class.class).invoke(unsafe, ReactInstanceManager.class);
        ReflectionHelpers.setField(running, "mReactContextLock", new Object());
        ReflectionHelpers.setField(running, "mCurrentReactContext", context);
        ReflectionHelpers.setField(running, "mHasStartedCreatingInitialContext", true);
        ReactAppComponent react = ReactManager.getInstance().appComponent;
        Provider<ReactInstanceManager> before = react.reactInstanceManagerProvider;
        react.reactInstanceManagerProvider = () -> running;
        try {
            IssueReportActivity activity = Robolectric.buildActivity(IssueReportActivity.class).create().get();
            new AppLifecycleListener().dispatchLifecycleEvent(activity, "onAppInForeground");
            await(() -> !sent.isEmpty());

            assertEquals("[onAppInForeground {\"isReactNativeActivity\":false}]", sent.toString());
        } finally {
            react.reactInstanceManagerProvider = before;
        }
    }
}
