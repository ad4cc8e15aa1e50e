package com.dalveren.shopeetracker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.security.TestKeyStoreProvider;
import com.dalveren.app.ui.actionbox2.activity.BuyerNotificationActivity;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.core.context.FreshProcess;
import com.ixbevo.network.gateway.api.GatewayApi;
import com.ixbevo.network.gateway.environment.model.Environment;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
import com.ixbevo.network.gateway.token.TokenInfo;
import com.renreren.login.ui.activity.StandInLogIn;
import com.renreren.loginserver.LocalEnvironment;
import com.renreren.loginserver.LoginServer;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.ShadowMMKV;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The home's start-up tasks start the tracker, so the screens' page views (under the pages their code names) are uploaded (setting "shopeetracker.url") when the app goes to the background. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TrackerStartUploadTest {
    private HttpServer server;
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private LoginServer login;
    private Environment environment;

    @Before
    public void start() throws IOException {
        FreshProcess.reset();
        // The app starts first, as a phone starts its process before anything runs in it.
        RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/tr", exchange -> {
            bodies.add(new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/tr";
        System.setProperty("shopeetracker.url", url);
        // One JVM runs every test: a tracker made by an earlier one keeps the URL it read then, and its
        // start-up ran for that test's application; a fresh process starts it anew.
        ShopeeTracker.getInstance().setTrackingUrl(url);
        try {
            Field initialized = ShopeeTracker.class.getDeclaredField("initialized");
            initialized.setAccessible(true);
            initialized.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stop() {
        server.stop(0);
        if (login != null) {
            login.stop();
            System.clearProperty(LocalEnvironment.SETTING);
            GatewayApi.getManager().getEnvironmentSwitcher().current = environment;
        }
        System.clearProperty("shopeetracker.url");
        ShopeeTracker.getInstance().setTrackingUrl("");
        FreshProcess.reset();
    }

    @Test
    public void aScreensPageViewIsUploadedWhenTheAppGoesToTheBackground() throws Exception {
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        long inAnHour = System.currentTimeMillis() / 1000 + 3600;
        GatewayTokenManager.getInstance().saveToken(new TokenInfo("token", inAnHour, "refresh", "1", "7", "hash"));
        ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity_.class)).setup();
        long until = System.currentTimeMillis() + 20_000;
        while (!ShopeeTracker.isInitialized() && System.currentTimeMillis() < until) {
            Thread.sleep(100);
        }
        assertTrue(ShopeeTracker.isInitialized());

        // Home comes to the front again, the user opens the notifications, then leaves the app.
        home.pause().resume();
        ActivityController<BuyerNotificationActivity> page = Robolectric.buildActivity(BuyerNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyerNotificationActivity.class)).setup();
        home.pause().stop();
        page.pause().stop();
        until = System.currentTimeMillis() + 10_000;
        while (bodies.stream().noneMatch(b -> b.contains("shopee_pay_notification")) && System.currentTimeMillis() < until) {
            Thread.sleep(100);
        }
        String sent = String.join("", bodies);
        assertTrue(sent, sent.contains("shopee_pay_notification"));
        // Home names its page through its native view's tracking context.
        assertTrue(sent, sent.contains("shopee_pay_homepage"));
    }

    @Test
    public void theRecordsAreUploadedTheFirstTimeTheSignedInUserLeavesTheApp() throws Exception {
        TestKeyStoreProvider.install();
        login = LoginServer.start(0);
        System.setProperty(LocalEnvironment.SETTING, login.url());
        environment = GatewayApi.getManager().getEnvironmentSwitcher().current;
        // The signed-in home's start-up tasks start the tracker, after every page of the start and log-in has started.
        ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class, StandInLogIn.logIn()).setup();
        long until = System.currentTimeMillis() + 20_000;
        while (!ShopeeTracker.isInitialized() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        // The user leaves the app: home and the pages the log-in opened stop.
        home.pause().stop();
        StandInLogIn.pages.forEach(page -> page.pause().stop());
        until = System.currentTimeMillis() + 10_000;
        while (bodies.stream().noneMatch(b -> b.contains("shopee_pay_homepage")) && System.currentTimeMillis() < until) {
            Thread.sleep(100);
        }
        assertTrue(String.join("", bodies), String.join("", bodies).contains("shopee_pay_homepage"));
    }
}
