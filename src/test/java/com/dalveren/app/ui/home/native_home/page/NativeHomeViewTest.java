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
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.dynamic.DynamicPageManager;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher;
import com.dalveren.core.context.FreshProcess;
import com.facebook.soloader.ShadowSoLoader;
import com.facebook.yoga.ShadowYogaNative;
import com.ixbevo.dynamo.template.storage.TemplateStorageWriter;
import com.ixbevo.loginservice.core.LoginController;
import com.ixbevo.merge_common.services.user.LoginStatus;
import com.ixbevo.network.gateway.api.GatewayApi;
import com.ixbevo.network.gateway.environment.EnvironmentRegistry;
import com.ixbevo.network.gateway.environment.model.Environment;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
import com.ixbevo.network.gateway.token.TokenInfo;
import com.ixbevo.tcp.TcpManager;
import com.ixbevo.tcp.model.TcpPacket;
import com.renreren.loginserver.LocalEnvironment;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.ShadowMMKV;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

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
 * return to home keeps its rows, and its stored templates and page data, which serve the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class, ShadowYogaNative.class, ShadowSoLoader.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NativeHomeViewTest {

    @Before
    @After
    public void freshProcess() {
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

    private static NativeHomeView startHome() throws InterruptedException {
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity_.class)).setup().get();
        return find(home.getWindow().getDecorView());
    }

    private static void waitFor(NativeHomeView view, String rows) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!texts(view.homeRecycler).equals(rows) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void eachStartShowsTheRowsOfItsFirstPageDataAnswerWithoutAPull() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String[] row = {"row_a"};
        server.createContext("/spp/app/v2/page_module_list", exchange -> {
            byte[] answer = ("{\"page_template_info\":{\"template_list\":[\"" + row[0] + "\"]},\"info\":{}}").getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.setProperty(LocalEnvironment.SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        EnvironmentRegistry gateway = GatewayApi.getManager().getEnvironmentSwitcher();
        Environment before = gateway.current;
        LocalEnvironment.selectIfSet(gateway);
        // the page's templates as an earlier start's download left them
        String page = NativeHomeDynamicRefresher.getPageId();
        TemplateStorageWriter.INSTANCE.saveJsonString(page, "row_a", "", "{\"type\":\"root\",\"children\":[{\"type\":\"text\",\"src\":\"Apples\"}]}");
        TemplateStorageWriter.INSTANCE.saveJsonString(page, "row_b", "", "{\"type\":\"root\",\"children\":[{\"type\":\"text\",\"src\":\"Pears\"}]}");
        GatewayTokenManager.getInstance().saveToken(new TokenInfo("token", System.currentTimeMillis() / 1000 + 3600, "refresh", "1", "7", "hash"));
        try {
            NativeHomeView first = startHome();
            waitFor(first, "Apples");
            assertEquals("Apples", texts(first.homeRecycler));

            // the next start has the skeleton's template too, and nothing cached of the page
            TemplateStorageWriter.INSTANCE.saveJsonString("SPP_HOMEPAGE_SKELETON", "home_skeleton_config", "",
                    "{\"type\":\"root\",\"children\":[{\"type\":\"text\",\"src\":\"Home\"}]}");
            row[0] = "row_b";
            // a next process holds none of the skeleton's templates in memory
            DynamicPageManager.INSTANCE.loadPageData("SPP_HOMEPAGE_SKELETON");
            NativeHomeView next = startHome();
            waitFor(next, "Pears");

            assertEquals("Pears", texts(next.homeRecycler));
            assertEquals(View.VISIBLE, next.homeRecycler.getVisibility());
            assertEquals(View.GONE, next.skeletonScrollView.getVisibility());
        } finally {
            FreshProcess.freshInstall(page, "SPP_HOMEPAGE_SKELETON");
            DynamicPageManager.INSTANCE.loadPageData("SPP_HOMEPAGE_SKELETON");
            gateway.current = before;
            System.clearProperty(LocalEnvironment.SETTING);
            server.stop(0);
        }
    }

    @Test
    public void aHomeKeepsItsRowsOverReturnsAndItsStoredTemplatesAndDataServeTheNextStart() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        String[] rowAndTitle = {"row_a", "Apples"};
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/spp/app/v2/page_module_list", exchange -> {
            asked.incrementAndGet();
            byte[] answer = ("{\"page_template_info\":{\"template_list\":[\"" + rowAndTitle[0] + "\"]},\"info\":{\"title\":\""
                    + rowAndTitle[1] + "\",\"cacheable\":true}}").getBytes();
            exchange.sendResponseHeaders(rowAndTitle[1] == null ? 500 : 200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.setProperty(LocalEnvironment.SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        EnvironmentRegistry gateway = GatewayApi.getManager().getEnvironmentSwitcher();
        Environment before = gateway.current;
        LocalEnvironment.selectIfSet(gateway);
        // the page's templates and manifest as an earlier download left them
        String page = NativeHomeDynamicRefresher.getPageId();
        for (String row : new String[] {"row_a", "row_b"}) {
            TemplateStorageWriter.INSTANCE.saveJsonString(page, row, "", "{\"type\":\"root\",\"children\":[{\"type\":\"text\",\"src\":\"${info.title}\"}]}");
        }
        TemplateStorageWriter.INSTANCE.saveJsonString(page, "manifest", "", "{\"page_id\":\"" + page + "\",\"template_version\":\"1\"}");
        TokenInfo token = new TokenInfo("token", System.currentTimeMillis() / 1000 + 3600, "refresh", "1", "7", "hash");
        GatewayTokenManager.getInstance().saveToken(token);
        try {
            ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class,
                    new Intent(RuntimeEnvironment.getApplication(), HomeActivity_.class)).setup();
            NativeHomeView view = find(home.get().getWindow().getDecorView());
            waitFor(view, "Apples");
            for (int answers = 2; answers <= 4; answers++) {
                // the user leaves home and comes back; the shown home asks for its page data again
                home.pause().stop().restart().resume();
                int expected = answers;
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
            FreshProcess.reset();
            ShopeeApplication app = new ShopeeApplication_();
            shadowOf(app).callAttach(RuntimeEnvironment.getApplication().getBaseContext());
            app.onCreate();
            LaunchTasks.await();
            GatewayTokenManager.getInstance().saveToken(token);
            NativeHomeView next = startHome();
            waitFor(next, "Pears");
            assertEquals("Pears", texts(next.homeRecycler));
        } finally {
            FreshProcess.freshInstall(page);
            gateway.current = before;
            System.clearProperty(LocalEnvironment.SETTING);
            server.stop(0);
        }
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
        AtomicInteger asked = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String[] row = {"row_a"};
        server.createContext("/spp/app/v2/page_module_list", exchange -> {
            asked.incrementAndGet();
            byte[] answer = ("{\"page_template_info\":{\"template_list\":[\"" + row[0] + "\"]},\"info\":{\"cacheable\":true}}").getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        ServerSocket pushes = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        System.setProperty(LocalEnvironment.SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        System.setProperty("renreren.push.tcp", "127.0.0.1:" + pushes.getLocalPort());
        TcpManager.Companion.getInstance().connected.set(false);
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        EnvironmentRegistry gateway = GatewayApi.getManager().getEnvironmentSwitcher();
        Environment before = gateway.current;
        LocalEnvironment.selectIfSet(gateway);
        String page = NativeHomeDynamicRefresher.getPageId();
        TemplateStorageWriter.INSTANCE.saveJsonString(page, "row_a", "", "{\"type\":\"root\",\"children\":[{\"type\":\"text\",\"src\":\"Apples\"}]}");
        TemplateStorageWriter.INSTANCE.saveJsonString(page, "row_b", "", "{\"type\":\"root\",\"children\":[{\"type\":\"text\",\"src\":\"Pears\"}]}");
        GatewayTokenManager.getInstance().saveToken(new TokenInfo("token", System.currentTimeMillis() / 1000 + 3600, "refresh", "1", "7", "hash"));
        try {
            ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class,
                    new Intent(RuntimeEnvironment.getApplication(), HomeActivity_.class)).setup();
            NativeHomeView view = find(home.get().getWindow().getDecorView());
            waitFor(view, "Apples");
            // the user leaves home and comes back
            home.pause().stop().restart().resume();
            assertTrue(waitFor(() -> asked.get() == 2));
            // the server's page changes and it pushes a refresh
            row[0] = "row_b";
            Future<Socket> accepted = Executors.newSingleThreadExecutor().submit(() -> pushes.accept());
            // what the OTP log-in does once the user is in: the push channel connects
            LoginController.getInstance().updateStatus(LoginStatus.LOGIN, null);
            assertTrue(waitFor(accepted::isDone));
            MessageTcpV2.PushMessage refresh = MessageTcpV2.PushMessage.newBuilder().setNotiCode(84).setTaskName("dynamic_ui_refresh_message")
                    .setBody("{\"page_id\":\"" + NativeHomeDynamicRefresher.getPageId() + "\"}").build();
            accepted.get().getOutputStream().write(new TcpPacket(2, refresh.toByteArray()).toBytes());

            waitFor(view, "Pears");
            assertEquals("Pears", texts(view.homeRecycler));
        } finally {
            FreshProcess.freshInstall(page);
            LoginController.getInstance().updateStatus(LoginStatus.LOGOUT, null);
            TcpManager.Companion.getInstance().dispatcher.connection.disconnectTcp();
            gateway.current = before;
            System.clearProperty(LocalEnvironment.SETTING);
            System.clearProperty("renreren.push.tcp");
            server.stop(0);
            pushes.close();
        }
    }

    @Test
    public void theListReplacesTheSkeletonWhenThePageDataRequestFails() throws InterruptedException {
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        // the skeleton's template as a download leaves it; the page itself has none yet
        TemplateStorageWriter.INSTANCE.saveJsonString("SPP_HOMEPAGE_SKELETON", "home_skeleton_config", "",
                "{\"type\":\"root\",\"children\":[{\"type\":\"text\",\"src\":\"Home\"}]}");
        long inAnHour = System.currentTimeMillis() / 1000 + 3600;
        GatewayTokenManager.getInstance().saveToken(new TokenInfo("token", inAnHour, "refresh", "1", "7", "hash"));
        try {
            // the start asks for the page data; with no server the request fails
            NativeHomeView page = startHome();
            long end = System.currentTimeMillis() + 5000;
            while (page.homeRecycler.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }

            assertEquals(View.VISIBLE, page.homeRecycler.getVisibility());
            assertEquals(View.GONE, page.skeletonScrollView.getVisibility());
        } finally {
            FreshProcess.freshInstall("SPP_HOMEPAGE_SKELETON");
            // nor does a next process hold it in memory
            DynamicPageManager.INSTANCE.loadPageData("SPP_HOMEPAGE_SKELETON");
        }
    }
}
