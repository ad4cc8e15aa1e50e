package com.dalveren.app.react.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.core.context.FreshProcess;
import com.google.common.util.concurrent.ListenableFuture;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The bundle sync work from the app's start: a sync whose manifest can't be had (the build's sync
 * endpoint on this machine answers no manifest) ends the work as a retry, not a success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BundleSyncServiceTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void aFailedSyncEndsTheWorkAsARetry() throws Exception {
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        ListenableFuture<Object> result = CallbackToFutureAdapter.getFuture(completer -> {
            new Thread(() -> new BundleSyncService.SyncTask(completer).doInBackground()).start();
            return "sync";
        });
        long end = System.currentTimeMillis() + 20_000;
        while (!result.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(result.isDone());
        assertEquals(ListenableWorker.Result.retry(), result.get());
    }
}
