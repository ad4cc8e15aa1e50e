package com.dalveren.app.startup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.dalveren.app.util.CrashReportHandler;
import com.dalveren.app.util.ShopeeUncaughtExceptionHandlerContentProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The facade's holder starts a start-up provider as the app does: its base hides the split APKs
 * from the provider's application info while it is created and puts them back a second later.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseStartupProviderTest {

    @Test
    public void splitApksAreHiddenWhileTheProviderStartsAndComeBackAfterASecond() {
        String[] splits = {"/data/app/base/split_home.apk"};
        ProviderInfo info = new ProviderInfo();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.splitSourceDirs = splits;
        info.applicationInfo.splitPublicSourceDirs = splits;
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        ProviderHolder holder = new ProviderHolder(ShopeeUncaughtExceptionHandlerContentProvider.class.getName(),
                RuntimeEnvironment.getApplication(), info, false);
        try {
            holder.initialize();

            BaseStartupProvider provider = (BaseStartupProvider) holder.getProvider();
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler);
            assertArrayEquals(splits, provider.splitSourceDirs);
            assertEquals(0, info.applicationInfo.splitSourceDirs.length);
            assertEquals(0, info.applicationInfo.splitPublicSourceDirs.length);

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertArrayEquals(splits, info.applicationInfo.splitSourceDirs);
            assertArrayEquals(splits, info.applicationInfo.splitPublicSourceDirs);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
