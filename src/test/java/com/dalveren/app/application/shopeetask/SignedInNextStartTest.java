package com.dalveren.app.application.shopeetask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.security.TestKeyStoreProvider;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.auth2.spp.SppAuthManager;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.core.context.FreshProcess;
import com.ixbevo.network.gateway.api.GatewayApi;
import com.ixbevo.network.gateway.environment.model.Environment;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
import com.renreren.login.splash.SplashActivity;
import com.renreren.login.ui.activity.LoginActivity;
import com.renreren.login.ui.activity.StandInLogIn;
import com.renreren.loginserver.LocalEnvironment;
import com.renreren.loginserver.LoginServer;
import com.tencent.mmkv.ShadowMMKV;

import java.io.IOException;
import java.util.Arrays;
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

/**
 * The next start of a user who signed in: the launch opens home with that user's session, renewed at the log-in
 * stand-in with the refresh token the sign-in gave; a refresh token the server refuses ends on the log-in screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SignedInNextStartTest {
    private LoginServer login;
    private Environment environment;

    @Before
    public void start() throws IOException {
        FreshProcess.reset();
        TestKeyStoreProvider.install();
        login = LoginServer.start(0);
        System.setProperty(LocalEnvironment.SETTING, login.url());
        environment = GatewayApi.getManager().getEnvironmentSwitcher().current;
    }

    @After
    public void stop() {
        login.stop();
        System.clearProperty(LocalEnvironment.SETTING);
        GatewayApi.getManager().getEnvironmentSwitcher().current = environment;
        FreshProcess.reset();
    }

    /** A new process on what the last one stored, at the stand-in of the setting. */
    private static void nextStart() {
        FreshProcess.nextStart();
        LocalEnvironment.selectIfSet(GatewayApi.getManager().getEnvironmentSwitcher());
    }

    /** The launch: home as it opens (finishing, with the log-in screen started, when nobody is signed in). */
    private static HomeActivity_ launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Intent home = shadowOf(Robolectric.buildActivity(SplashActivity.class, launch).setup().get()).getNextStartedActivity();
        return Robolectric.buildActivity(HomeActivity_.class, home).setup().get();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    private static String token() {
        return GatewayTokenManager.getInstance().getToken();
    }

    /**
     * The refusal's logouts have ended: the app clears loggingOut as a logout ends, and as two can run at once on the
     * background pool, neither is still in logout.
     */
    private static boolean loggedOut() {
        return !ShopeeApplication.getInstance().getLoggingOut() && Thread.getAllStackTraces().values().stream()
                .flatMap(Arrays::stream).noneMatch(frame -> frame.getClassName().equals(ShopeeApplication.class.getName())
                        && frame.getMethodName().equals("logout"));
    }

    @Test
    public void aUserWhoSignedInIsOnHomeAtTheNextStartWithARenewedToken() throws Exception {
        LaunchTasks.await();
        StandInLogIn.logIn();
        String signedIn = token();

        nextStart();
        HomeActivity_ home = launch();

        assertFalse(home.isFinishing());
        // the start renewed the session at the stand-in with the sign-in's refresh token
        assertTrue(waitFor(() -> !signedIn.equals(token())));
        assertEquals(66812345678L, SppAuthManager.get().getUserId());
    }

    @Test
    public void aRefreshTokenTheServerRefusesEndsOnTheLogInScreenWhereTheNextUserSignsIn() throws Exception {
        LaunchTasks.await();
        StandInLogIn.logIn();
        // a new stand-in: it never gave that refresh token
        login.stop();
        login = LoginServer.start(0);
        System.setProperty(LocalEnvironment.SETTING, login.url());

        nextStart();
        // the start's refresh is refused: the session ends
        assertTrue(waitFor(() -> token() == null && loggedOut()));
        HomeActivity_ home = launch();
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        StandInLogIn.logIn("812345679");
        String signedIn = token();
        nextStart();
        assertFalse(launch().isFinishing());
        assertTrue(waitFor(() -> !signedIn.equals(token())));
        assertEquals(66812345679L, SppAuthManager.get().getUserId());
    }
}
