package com.dalveren.sz.endpoint.endpointservice.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.dalveren.luban.common.utils.context.AppContextHolder;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleCallbacksTest {
    private int foregrounds;

    @After
    public void tearDown() {
        AppContextHolder.appListener = null;
        EPAppUtil.isForeground = false;
        EPAppUtil.startedActivityCount.set(0);
    }

    @Test
    public void foregroundIsToldOnceAndClearedAfterTheLastStop() {
        AppContextHolder.appListener = new AppContextHolder.MMSEndpointAppListener() {
            @Override
            public void onAppForeground() {
                foregrounds++;
            }
        };
        AppLifecycleCallbacks callbacks = new AppLifecycleCallbacks();
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();

        callbacks.onActivityStarted(first);
        callbacks.onActivityStarted(second);
        assertTrue(EPAppUtil.isForeground);
        assertEquals(1, foregrounds);

        callbacks.onActivityStopped(first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(EPAppUtil.isForeground);

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = second.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) second.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        callbacks.onActivityStopped(second);
        assertTrue(EPAppUtil.isForeground);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(EPAppUtil.isForeground);
    }
}
