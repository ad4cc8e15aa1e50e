package com.dalveren.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renreren.login.ui.activity.LoginActivity;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.domain.interactor.base.InteractorExecutor;
import com.dalveren.app.domain.interactor.util.PostLaunchTasksInteractor.PostLaunchTasksContextHolder;
import com.dalveren.app.manager.LaunchFlagManager;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.core.context.FreshProcess;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
import com.ixbevo.network.gateway.token.TokenInfo;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** Home with no session hands over to the log-in screen it routes to ("/n/LOGIN") and closes; with one it builds its view and runs its start-up tasks once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeActivityTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void withoutASessionHomeOpensLogInAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity_.class);
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class, intent).setup().get();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(home.isFinishing());
        assertNull(home.homeView);
    }

    private static long postLaunchQueuedBy(HomeActivity home) {
        return InteractorExecutor.runningJobs.values().stream().filter(job -> job.getRequest() instanceof PostLaunchTasksContextHolder
                && ((PostLaunchTasksContextHolder) job.getRequest()).getContextRef().get() == home).count();
    }

    private static boolean postLaunchQueued() {
        return InteractorExecutor.runningJobs.values().stream()
                .anyMatch(job -> job.getRequest().getTag().equals("PostLaunchTasksInteractor"));
    }

    @Test
    public void withASessionHomeBuildsItsViewAndRunsThePostLaunchTasksOnce() throws InterruptedException {
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        long inAnHour = System.currentTimeMillis() / 1000 + 3600;
        GatewayTokenManager.getInstance().saveToken(new TokenInfo("token", inAnHour, "refresh", "1", "7", "hash"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity_.class);
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class, intent).setup().get();

        assertFalse(home.isFinishing());
        assertTrue(home.homeView.isAttachedToWindow());
        // The home view's presenter starts the post-launch tasks once (they wait 3 s, then run off the main thread).
        assertEquals(1, postLaunchQueuedBy(home));
        LaunchFlagManager.setPostLaunchDone(false);
        long until = System.currentTimeMillis() + 20_000;
        while (postLaunchQueued() && System.currentTimeMillis() < until) {
            Thread.sleep(100);
        }
        assertTrue(LaunchFlagManager.isPostLaunchDone());
    }
}
