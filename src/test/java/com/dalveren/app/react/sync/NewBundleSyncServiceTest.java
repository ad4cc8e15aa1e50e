package com.dalveren.app.react.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.dalveren.app.IRNMainService;
import com.dalveren.app.react.config.ReactRuntimeConfig;
import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.track.EventTracker;
import com.ixtefen.reactpush.track.ReactPushTrackerHelper;
import com.ixtefen.reactpush.track.UpdateTracker;
import com.ixtefen.reactpush.util.Logger;
import com.ixtefen.reactpush.util.PluginTrackListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewBundleSyncServiceTest {
    private Logger logger;
    private EventTracker eventTracker;
    private UpdateTracker updateTracker;
    private ReactPushTrackerHelper tracker;
    private PluginTrackListener settings;

    @Before
    public void keepReactPush() {
        logger = ReactPush.logger;
        eventTracker = ReactPush.eventTracker;
        updateTracker = ReactPush.nativeHomePage;
        tracker = ReactPush.tracker;
        settings = ReactPush.settings;
    }

    @After
    public void restoreReactPush() {
        ReactPush.logger = logger;
        ReactPush.eventTracker = eventTracker;
        ReactPush.nativeHomePage = updateTracker;
        ReactPush.tracker = tracker;
        ReactPush.settings = settings;
    }

    private final List<double[]> reported = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();

    /** The main process's service, as the sync process binds it. */
    @Before
    public void mainService() {
        IRNMainService.Stub main = new IRNMainService.Stub() {
            @Override public String getAppVersion() { return ""; }
            @Override public String getBundleVersion() { return ""; }
            @Override public String getDebugInfo() { return ""; }
            @Override public boolean isReactReady() { return true; }
            @Override public void reportMetrics(int metricType, double[] values, List<String> tags) {
                types.add(metricType);
                reported.add(values);
            }
            @Override public String resolveModulePath(String moduleName) { return ""; }
        };
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RNMainService.class), main);
    }

    @Test
    public void pluginMetricsOfTheSyncProcessReachTheBoundMainService() {
        NewBundleSyncService service = Robolectric.buildService(NewBundleSyncService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(service.isReady());
        ReactPush.settings.onPluginInstall("plugin-a", true, 1000L, 1250L);
        assertEquals(Integer.valueOf(9003), types.get(0));
        assertEquals(250.0, reported.get(0)[5], 0.0);
    }

    @Test
    public void aFailedSyncIsRetriedButAFinishedOneOnlyWithResumeDownload() {
        NewBundleSyncService service = Robolectric.buildService(NewBundleSyncService.class).create().get();
        ReactRuntimeConfig.getInstance().resumeDownload = false;

        new BundleSyncRetryListenerA(service).onFinish(true);
        assertFalse(service.handler.hasCallbacks(service.retry));

        new BundleSyncRetryListenerA(service).onError(new Exception("offline"));
        assertTrue(service.handler.hasCallbacks(service.retry));
    }
}
