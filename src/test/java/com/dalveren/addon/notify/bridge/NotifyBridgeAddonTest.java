package com.dalveren.addon.notify.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.addon.notify.bridge.NotifyBridgeAddon.RNNotifyModule;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.security.TestKeyStoreProvider;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.webview.BridgeWebView;
import com.dalveren.app.ui.webview.WebPageActivityTest;
import com.dalveren.core.context.FreshProcess;
import com.facebook.react.bridge.ReactApplicationContext;
import com.ixbevo.network.gateway.api.GatewayApi;
import com.ixbevo.network.gateway.environment.model.Environment;
import com.ixbevo.notification.UnreadCountFromStartTest;
import com.renreren.login.ui.activity.StandInLogIn;
import com.renreren.loginserver.LocalEnvironment;
import com.renreren.loginserver.LoginServer;
import com.tencent.mmkv.ShadowMMKV;

import java.util.Collections;
import java.util.HashSet;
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
 * A user signed in from the app's start at the log-in stand-in: the web and React pages notify the app through the
 * notify add-on: a changed profile makes the app ask the stand-in's TCP (renreren.tcp) for the user's info again,
 * and an unread count reaches the launcher badge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NotifyBridgeAddonTest {
    private LoginServer login;
    private Environment environment;

    @Before
    public void startApp() throws Exception {
        FreshProcess.reset();
        login = LoginServer.start(0);
        System.setProperty(LocalEnvironment.SETTING, login.url());
        System.setProperty("renreren.tcp", login.tcpAddress());
        environment = GatewayApi.getManager().getEnvironmentSwitcher().current;
        TestKeyStoreProvider.install();
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
    }

    @After
    public void stop() {
        login.stop();
        System.clearProperty(LocalEnvironment.SETTING);
        System.clearProperty("renreren.tcp");
        GatewayApi.getManager().getEnvironmentSwitcher().current = environment;
        FreshProcess.reset();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void webAndReactPagesNotifyTheApp() throws Exception {
        StandInLogIn.logIn();
        Robolectric.buildContentProvider(UnreadCountFromStartTest.Launcher.class).create("com.android.badge");
        UnreadCountFromStartTest.Companion.getBadges().clear();

        login.commands.clear();
        BridgeWebView web = (BridgeWebView) WebPageActivityTest.open("https://help.example/profile", "Profile").pageView;
        WebPageActivityTest.post(web, "{\"handlerName\":\"notifyDidUpdateUserInfo\",\"data\":{}}");
        assertTrue(login.commands.toString(), waitFor(() -> login.commands.contains(63L)));

        // the package ReactInstanceManagerFactory registers (the manager itself needs React's native libraries)
        login.commands.clear();
        RNNotifyModule react = (RNNotifyModule) ShopeeApplication.getInstance().appComponent.notifyBridgeAddon().createReactPackage()
                .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(0);
        react.notify("notifyDidUpdateUserInfo", "{}");
        assertTrue(login.commands.toString(), waitFor(() -> login.commands.contains(63L)));

        // a count that is no number changes nothing; a number reaches the badge
        react.notify("UNREAD_MESSAGE_EVENT", "{\"unread\":{}}");
        react.notify("UNREAD_MESSAGE_EVENT", "{\"unread\":7}");
        assertTrue(waitFor(() -> UnreadCountFromStartTest.Companion.getBadges().contains(7)));
        assertEquals(Collections.singleton(7), new HashSet<>(UnreadCountFromStartTest.Companion.getBadges()));
    }
}
