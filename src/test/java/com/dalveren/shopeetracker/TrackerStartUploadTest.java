package com.dalveren.shopeetracker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.security.TestKeyStoreProvider;
import com.dalveren.app.ui.actionbox2.activity.BuyerNotificationActivity;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.core.context.FreshProcess;
import com.ixbevo.network.gateway.api.GatewayApi;
import com.ixbevo.network.gateway.environment.model.Environment;
import com.renreren.login.splash.SplashActivity;
import com.renreren.login.ui.activity.StandInLogIn;
import com.renreren.loginserver.LocalEnvironment;
import com.renreren.loginserver.LoginServer;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.ShadowMMKV;

import java.io.IOException;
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
    public void theRecordsAreUploadedTheFirstTimeTheSignedInUserLeavesTheApp() throws Exception {
        TestKeyStoreProvider.install();
        login = LoginServer.start(0);
        System.setProperty(LocalEnvironment.SETTING, login.url());
        environment = GatewayApi.getManager().getEnvironmentSwitcher().current;
        LaunchTasks.await();
        StandInLogIn.logIn();
        // The next start: the launch opens home signed in from the kept token, and home's start-up tasks start the
        // tracker after splash and home have started.
        ShopeeApplication app = FreshProcess.nextStart();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup();
        long until = System.currentTimeMillis() + 20_000;
        while (!ShopeeTracker.isInitialized() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        // The user leaves the app: home and splash stop.
        home.pause().stop();
        splash.pause().stop();
        assertTrue(String.join("", bodies), uploaded("action_leave_page", "shopee_pay_homepage"));

        // The user comes back to home, opens the notifications, then leaves the app again: the page views are sent
        // under the pages their code names (home's through its native view's tracking context).
        home.restart().resume();
        ActivityController<BuyerNotificationActivity> page = Robolectric.buildActivity(BuyerNotificationActivity.class,
                new Intent(app, BuyerNotificationActivity.class)).setup();
        home.pause().stop();
        page.pause().stop();
        assertTrue(String.join("", bodies), uploaded("view", "shopee_pay_notification"));
        assertTrue(String.join("", bodies), uploaded("view", "shopee_pay_homepage"));
    }

    /** Whether a record of the operation on the page is uploaded (within 10 s); the records go as escaped JSON. */
    private boolean uploaded(String operation, String page) throws InterruptedException {
        String record = ("\"operation\":\"" + operation + "\",\"pageType\":\"" + page + "\"").replace("\"", "\\\"");
        long until = System.currentTimeMillis() + 10_000;
        while (bodies.stream().noneMatch(b -> b.contains(record)) && System.currentTimeMillis() < until) {
            Thread.sleep(100);
        }
        return bodies.stream().anyMatch(b -> b.contains(record));
    }
}
