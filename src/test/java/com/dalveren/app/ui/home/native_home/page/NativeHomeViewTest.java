package com.dalveren.app.ui.home.native_home.page;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.dynamic.DynamicPageManager;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher;
import com.dalveren.core.context.FreshProcess;
import com.facebook.yoga.ShadowYogaNative;
import com.ixbevo.dynamo.template.DynamoTemplateManager;
import com.ixbevo.dynamo.template.storage.TemplateStorageWriter;
import com.ixbevo.network.gateway.api.GatewayApi;
import com.ixbevo.network.gateway.environment.EnvironmentRegistry;
import com.ixbevo.network.gateway.environment.model.Environment;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
import com.ixbevo.network.gateway.token.TokenInfo;
import com.renreren.loginserver.LocalEnvironment;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.ShadowMMKV;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The native home page asks for its page data once its list is first laid out and shows the rows of the answer; it
 * shows its skeleton while its data loads, and its list again once the load ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class, ShadowYogaNative.class})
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
            DynamoTemplateManager.clearTemplate(page, null);
            DynamoTemplateManager.clearTemplate("SPP_HOMEPAGE_SKELETON", null);
            DynamicPageManager.INSTANCE.loadPageData("SPP_HOMEPAGE_SKELETON");
            gateway.current = before;
            System.clearProperty(LocalEnvironment.SETTING);
            server.stop(0);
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
            DynamoTemplateManager.clearTemplate("SPP_HOMEPAGE_SKELETON", null);
            // nor does a next process hold it in memory
            DynamicPageManager.INSTANCE.loadPageData("SPP_HOMEPAGE_SKELETON");
        }
    }
}
