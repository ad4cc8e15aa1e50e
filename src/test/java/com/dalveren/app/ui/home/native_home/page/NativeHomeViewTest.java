package com.dalveren.app.ui.home.native_home.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.MessageTcpV2;
import com.dalveren.app.apm.anr.AnrOptConfig;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.dynamic.DynamicPageManager;
import com.dalveren.app.security.TestKeyStoreProvider;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.core.context.FreshProcess;
import com.facebook.soloader.ShadowSoLoader;
import com.facebook.yoga.ShadowYogaNative;
import com.ixbevo.dynamo.template.storage.DynamoDiskStorage;
import com.ixbevo.network.gateway.api.GatewayApi;
import com.ixbevo.network.gateway.environment.model.Environment;
import com.ixbevo.tcp.TcpManager;
import com.ixbevo.tcp.model.TcpPacket;
import com.renreren.login.splash.SplashActivity;
import com.renreren.login.ui.activity.StandInLogIn;
import com.renreren.loginserver.LocalEnvironment;
import com.renreren.loginserver.LoginServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.ShadowMMKV;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The native home page asks for its page data once its list is first laid out and shows the rows of the answer; it
 * shows its skeleton while its data loads, and its list again once the load ends; a refresh push for it asks again. A
 * return to home keeps its rows, and its stored templates and page data, which serve the next start; templates stored
 * after the page data was shown give their rows at its next answer, under the default config and with the template loading
 * the remote config turns on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class, ShadowYogaNative.class, ShadowSoLoader.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NativeHomeViewTest {

    // the home's page (dynamic_home_page_id)
    private final String page = "SPP_HOMEPAGE";
    // the skeleton's page and template; the template server names its package while [skeletonListed]
    private final String skeletonPage = "SPP_HOMEPAGE_SKELETON";
    private final String skeleton = "{\"type\":\"root\",\"children\":[{\"type\":\"text\",\"src\":\"Home\"}]}";
    private volatile boolean skeletonListed;
    private final String[] rowAndTitle = {"row_a", "Apples"};
    private final AtomicInteger asked = new AtomicInteger();
    private final CountDownLatch packageHeld = new CountDownLatch(1);
    private LoginServer login;
    private HttpServer server;
    private HttpServer config;
    private Environment environment;

    @Before
    public void freshProcess() {
        FreshProcess.reset();
    }

    @After
    public void stop() {
        if (login != null) {
            // a package still held is never served: stored after the fresh install, it would reach later tests
            server.stop(0);
            packageHeld.countDown();
            FreshProcess.freshInstall(page);
            GatewayApi.getManager().getEnvironmentSwitcher().current = environment;
            System.clearProperty(LocalEnvironment.SETTING);
            login.stop();
        }
        if (config != null) {
            config.stop(0);
            System.clearProperty("ccms.host");
        }
        FreshProcess.reset();
    }

    private static NativeHomeView find(View view) {
        if (view instanceof NativeHomeView) {
            return (NativeHomeView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NativeHomeView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static void waitFor(NativeHomeView view, String rows) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!texts(view.homeRecycler).equals(rows) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void theNextStartShowsTheRowsOfItsFirstPageDataAnswerWithoutAPull() throws Exception {
        packageHeld.countDown();
        ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class, signIn()).setup();
        NativeHomeView view = find(home.get().getWindow().getDecorView());
        // the template package is stored and the first page data is in
        assertTrue(waitFor(() -> DynamoDiskStorage.INSTANCE.getPageManifests().containsKey(page)
                && !DynamicPageManager.INSTANCE.getBizData(page).getKey().isEmpty() && !view.isRequestingPageData));
        // the server's page changes before the next start
        rowAndTitle[0] = "row_b";
        rowAndTitle[1] = "Pears";
        home.pause().stop().destroy();

        NativeHomeView next = nextStart();
        waitFor(next, "Pears");
        assertEquals("Pears", texts(next.homeRecycler));
        assertEquals(View.VISIBLE, next.homeRecycler.getVisibility());
    }

    /** The next start, a fresh process on what this one stored: launcher, splash, the home it opens. */
    private static NativeHomeView nextStart() throws InterruptedException {
        ShopeeApplication app = FreshProcess.nextStart();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class, launch).setup().get()).getNextStartedActivity();
        return find(Robolectric.buildActivity(HomeActivity_.class, next).setup().get().getWindow().getDecorView());
    }

    /**
     * The gateway on this machine: this test's page data (its row and title; a null title fails the request) and
     * template servers (a package of row_a and row_b, served once [packageHeld] lets it; the skeleton's), the rest to the log-in
     * stand-in. The user then signs in from the app's start; returns the home the log-in opens.
     */
    private Intent signIn() throws Exception {
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        environment = GatewayApi.getManager().getEnvironmentSwitcher().current;
        login = LoginServer.start(0);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        byte[] zip = pack(page, "{\"type\":\"root\",\"children\":[{\"type\":\"text\",\"src\":\"${info.title}\"}]}", "row_a", "row_b");
        byte[] skeletonZip = pack(skeletonPage, skeleton, "home_skeleton_config");
        String home = module(page, url + "/home.zip", zip);
        String both = home + "," + module(skeletonPage, url + "/skeleton.zip", skeletonZip);
        server.createContext("/spp/app/page_template_list", exchange -> answer(exchange, 200, "{\"page_template_list\":["
                + (skeletonListed ? both : home) + "]}"));
        server.createContext("/skeleton.zip", exchange -> answer(exchange, 200, skeletonZip));
        server.createContext("/home.zip", exchange -> {
            try {
                packageHeld.await();
            } catch (InterruptedException e) {
                return;
            }
            answer(exchange, 200, zip);
        });
        server.createContext("/spp/app/v2/page_module_list", exchange -> {
            // the skeleton's download asks for its page's data too: its template, no rows
            if (new String(exchange.getRequestBody().readAllBytes()).contains(skeletonPage)) {
                answer(exchange, 200, "{\"page_template_info\":{\"template_list\":[\"home_skeleton_config\"]}}");
                return;
            }
            asked.incrementAndGet();
            answer(exchange, rowAndTitle[1] == null ? 500 : 200, "{\"page_template_info\":{\"template_list\":[\"" + rowAndTitle[0]
                    + "\"]},\"info\":{\"title\":\"" + rowAndTitle[1] + "\",\"cacheable\":true}}");
        });
        server.createContext("/", exchange -> {
            HttpURLConnection call = (HttpURLConnection) new URL(login.url() + exchange.getRequestURI()).openConnection();
            call.setDoOutput(true);
            call.getOutputStream().write(exchange.getRequestBody().readAllBytes());
            answer(exchange, call.getResponseCode(), (call.getResponseCode() < 400 ? call.getInputStream() : call.getErrorStream()).readAllBytes());
        });
        server.start();
        System.setProperty(LocalEnvironment.SETTING, url);
        TestKeyStoreProvider.install();
        return StandInLogIn.logIn();
    }

    /** A template package of the page: its manifest, and the template under each name. */
    private static byte[] pack(String pageId, String template, String... names) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream entries = new ZipOutputStream(zip)) {
            entries.putNextEntry(new ZipEntry("manifest.json"));
            entries.write(("{\"page_id\":\"" + pageId + "\",\"template_version\":\"1\",\"template_version_code\":1}").getBytes());
            for (String name : names) {
                entries.putNextEntry(new ZipEntry(name + ".json"));
                entries.write(template.getBytes());
            }
        }
        return zip.toByteArray();
    }

    /** The template list's entry for the page's package at this address. */
    private static String module(String pageId, String url, byte[] zip) throws NoSuchAlgorithmException {
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip)));
        return "{\"page_id\":\"" + pageId + "\",\"download_url\":\"" + url + "\",\"file_hash\":\"" + md5
                + "\",\"template_version\":\"1\",\"template_version_code\":1}";
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        answer(exchange, status, body.getBytes());
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    @Test
    public void aFreshInstallsHomeShowsItsRowsOnceItsTemplatesComeAfterItsFirstPageDataAndKeepsThemOverReturnsAndTheNextStart() throws Exception {
        freshInstallsHome(false);
    }

    @Test
    public void aFreshInstallsHomeShowsItsRowsOnceItsTemplatesComeAfterItsFirstPageDataWithTheTemplateLoadingTheRemoteConfigTurnsOn() throws Exception {
        freshInstallsHome(true);
    }

    /**
     * A fresh install's home, its template package held until its first page data is in: under the default config, or,
     * [served], with the remote config server turning on its template loading on the high-priority handler.
     */
    private void freshInstallsHome(boolean served) throws Exception {
        if (served) {
            // the remote config server turns on the home's template loading on its high-priority handler
            config = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            config.createContext("/api/v2/config/sync", exchange -> answer(exchange, 200, "{\"code\":0,\"data\":{\"modules\":[{\"module_key\":"
                    + "\"spp_apm-android-toggle\",\"module_id\":5,\"version\":\"1\",\"nodes\":[{\"node_key\":\"anr_opt_spp_dynamic_page_manager_get_templates\","
                    + "\"value\":\"true\"},{\"node_key\":\"anr_opt_get_templates_device_whitelist\",\"value\":\"[\\\"all\\\"]\"}]}]}}"));
            config.start();
            System.setProperty("ccms.host", "http://127.0.0.1:" + config.getAddress().getPort());
        }
        ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class, signIn()).setup();
        NativeHomeView view = find(home.get().getWindow().getDecorView());
        // the toggles are as served (off under the default config), and the first page data comes before the template package
        assertTrue(waitFor(() -> (AnrOptConfig.INSTANCE.getBoolean("anr_opt_spp_dynamic_page_manager_get_templates", false)
                && AnrOptConfig.INSTANCE.isEnabledForModel("anr_opt_get_templates_device_whitelist")) == served
                && !DynamicPageManager.INSTANCE.getBizData(page).getKey().isEmpty() && !view.isRequestingPageData));
        packageHeld.countDown();
        // the package is stored (its manifest last)
        assertTrue(waitFor(() -> DynamoDiskStorage.INSTANCE.getPageManifests().containsKey(page)));
        // the user pulls the list: the same page data, now with its row
        view.onRefresh();
        waitFor(view, "Apples");
        assertEquals("Apples", texts(view.homeRecycler));
        for (int i = 0; i < 3; i++) {
            // the user leaves home and comes back; the shown home asks for its page data again
            int expected = asked.get() + 1;
            home.pause().stop().restart().resume();
            assertTrue(waitFor(() -> asked.get() == expected && !view.isRequestingPageData));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Apples", texts(view.homeRecycler));
        }
        // the server's page changes; the user pulls the list
        rowAndTitle[0] = "row_b";
        rowAndTitle[1] = "Pears";
        view.onRefresh();
        waitFor(view, "Pears");
        assertEquals("Pears", texts(view.homeRecycler));

        // the next start, a fresh process on what this one stored; its page data request fails
        rowAndTitle[1] = null;
        home.pause().stop().destroy();
        NativeHomeView nextView = nextStart();
        waitFor(nextView, "Pears");
        assertEquals("Pears", texts(nextView.homeRecycler));
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void aRefreshPushForTheShownHomePageAfterAReturnAsksForItsPageDataAgainAndShowsItsRows() throws Exception {
        ServerSocket pushes = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        System.setProperty("renreren.push.tcp", "127.0.0.1:" + pushes.getLocalPort());
        TcpManager.Companion.getInstance().connected.set(false);
        packageHeld.countDown();
        // the push channel connects once the user is in
        Future<Socket> accepted = Executors.newSingleThreadExecutor().submit(() -> pushes.accept());
        try {
            ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class, signIn()).setup();
            NativeHomeView view = find(home.get().getWindow().getDecorView());
            // the template package is stored and the first page data is in
            assertTrue(waitFor(() -> DynamoDiskStorage.INSTANCE.getPageManifests().containsKey(page)
                    && !DynamicPageManager.INSTANCE.getBizData(page).getKey().isEmpty() && !view.isRequestingPageData));
            // the user leaves home and comes back
            int expected = asked.get() + 1;
            home.pause().stop().restart().resume();
            assertTrue(waitFor(() -> asked.get() == expected && !view.isRequestingPageData));
            // the server's page changes and it pushes a refresh
            rowAndTitle[0] = "row_b";
            rowAndTitle[1] = "Pears";
            assertTrue(waitFor(accepted::isDone));
            MessageTcpV2.PushMessage refresh = MessageTcpV2.PushMessage.newBuilder().setNotiCode(84).setTaskName("dynamic_ui_refresh_message")
                    .setBody("{\"page_id\":\"" + page + "\"}").build();
            accepted.get().getOutputStream().write(new TcpPacket(2, refresh.toByteArray()).toBytes());

            waitFor(view, "Pears");
            assertEquals("Pears", texts(view.homeRecycler));
        } finally {
            TcpManager.Companion.getInstance().dispatcher.connection.disconnectTcp();
            System.clearProperty("renreren.push.tcp");
            pushes.close();
        }
    }

    @Test
    public void theListReplacesTheSkeletonWhenThePageDataRequestFails() throws Exception {
        // the page data request fails; the template server serves the skeleton's package too
        rowAndTitle[1] = null;
        skeletonListed = true;
        ActivityController<HomeActivity_> first = Robolectric.buildActivity(HomeActivity_.class, signIn()).setup();
        try {
            // the shown home's template download stores the skeleton's package
            assertTrue(waitFor(() -> DynamoDiskStorage.INSTANCE.getPageManifests().containsKey(skeletonPage)));
            // the server names it no more: the next start's download stores it nowhere past this test's end
            skeletonListed = false;
            first.pause().stop().destroy();
            // the next start has no page data stored: it shows the skeleton and asks for the page data
            NativeHomeView page = nextStart();
            long end = System.currentTimeMillis() + 5000;
            while (page.homeRecycler.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }

            assertEquals("Home", texts(page.skeletonScrollView));
            assertEquals(View.VISIBLE, page.homeRecycler.getVisibility());
            assertEquals(View.GONE, page.skeletonScrollView.getVisibility());
        } finally {
            FreshProcess.freshInstall(skeletonPage);
            // nor does a next process hold it in memory
            DynamicPageManager.INSTANCE.loadPageData(skeletonPage);
        }
    }
}
