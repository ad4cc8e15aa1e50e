package com.dalveren.app.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.apprl.routes.PayCodeScannerRoute;
import com.dalveren.app.dynamic.activity.DynamicScannerActivity;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher;
import com.dalveren.app.ui.home.native_home.model.home.HomeTemplateItem;
import com.dalveren.app.ui.home.native_home.page.HomePageAdapter;
import com.dalveren.app.ui.home.native_home.page.NativeHomeView;
import com.dalveren.core.context.FreshProcess;
import com.facebook.yoga.ShadowYogaNative;
import com.google.gson.JsonObject;
import com.ixbevo.dynamo.template.storage.TemplateLoader;
import com.ixbevo.dynamo.template.storage.TemplateStorageWriter;
import com.ixbevo.network.gateway.api.GatewayApi;
import com.ixbevo.network.gateway.environment.model.Environment;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
import com.ixbevo.network.gateway.token.TokenInfo;
import com.renreren.loginserver.LocalEnvironment;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.ShadowMMKV;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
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
 * The page module list a server answers fills the signed-in user's home list (a row per template that parses) and
 * binds the pay code scanner page's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class, ShadowYogaNative.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PageModuleCallbackTest {
    private static final String ROW = "{\"type\":\"root\",\"children\":[{\"type\":\"text\",\"src\":\"Row\"}]}";
    private HttpServer server;
    private Environment environmentBefore;

    @Before
    public void serve() throws Exception {
        FreshProcess.reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/spp/app/v2/page_module_list", exchange -> {
            byte[] body = ("{\"page_template_info\":{\"template_list\":[\"row_a\",\"row_bad\",\"row_b\"]},"
                    + "\"banner\":{\"title\":\"Hello\",\"cacheable\":true},\"promo\":{\"title\":\"Deal\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(LocalEnvironment.SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        System.clearProperty(LocalEnvironment.SETTING);
        if (environmentBefore != null) {
            GatewayApi.getManager().getEnvironmentSwitcher().current = environmentBefore;
        }
        FreshProcess.freshInstall(NativeHomeDynamicRefresher.getPageId(), DynamicScannerActivity.Companion.getPageId());
        server.stop(0);
        FreshProcess.reset();
    }

    private static NativeHomeView find(View view) {
        if (view instanceof NativeHomeView) {
            return (NativeHomeView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NativeHomeView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theServersPageDataFillsTheHomeListAndABadTemplateIsSkipped() throws Exception {
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        environmentBefore = GatewayApi.getManager().getEnvironmentSwitcher().current;
        LocalEnvironment.selectIfSet(GatewayApi.getManager().getEnvironmentSwitcher());
        String pageId = NativeHomeDynamicRefresher.getPageId();
        TemplateStorageWriter.INSTANCE.saveJsonString(pageId, "row_a", "", ROW);
        TemplateStorageWriter.INSTANCE.saveJsonString(pageId, "row_b", "", ROW);
        TemplateStorageWriter.INSTANCE.saveJsonString(pageId, "row_bad", "", "{\"type\":");
        TemplateLoader.INSTANCE.getPageMemory().remove(pageId);
        GatewayTokenManager.getInstance().saveToken(new TokenInfo("token", System.currentTimeMillis() / 1000 + 3600, "refresh", "1", "7", "hash"));
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity_.class)).setup().get();
        NativeHomeView page = find(home.getWindow().getDecorView());

        page.refresh();
        long end = System.currentTimeMillis() + 10_000;
        HomePageAdapter adapter = (HomePageAdapter) page.homeRecycler.getAdapter();
        while ((adapter.getItemCount() < 2 || page.homeRecycler.getVisibility() != View.VISIBLE) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            adapter = (HomePageAdapter) page.homeRecycler.getAdapter();
        }

        List<String> rows = new ArrayList<>();
        for (HomeTemplateItem item : adapter.getTemplates()) {
            rows.add(item.templateKey);
        }
        assertEquals("[row_a, row_b]", rows.toString());
        assertEquals(View.VISIBLE, page.homeRecycler.getVisibility());
        String data = DynamicPageManager.INSTANCE.getBizData(pageId).getKey();
        assertTrue(data, data.contains("\"title\":\"Hello\"") && data.contains("\"title\":\"Deal\""));

        // the pay code scanner page binds the data the server answers for it
        JsonObject props = new JsonObject();
        props.addProperty("redirect_ts", String.valueOf(System.currentTimeMillis()));
        DynamicScannerActivity scanner = Robolectric.buildActivity(DynamicScannerActivity.class,
                new PayCodeScannerRoute().createIntent(home, null, props, false)).setup().get();
        // the page first shows the data it stored (none here), then the server's answer
        end = System.currentTimeMillis() + 10_000;
        while (!scannerData(scanner).contains("\"promo\"") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(scannerData(scanner).contains("\"title\":\"Deal\""));
    }

    private static String scannerData(DynamicScannerActivity scanner) {
        return scanner.getViewModel().getViewState() == null ? "" : scanner.getViewModel().getViewState().getKey();
    }
}
