package com.dalveren.app.util;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.core.context.FreshProcess;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.ShadowMMKV;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The app's own config reader answers what the CCMS server synced after the start, not only its defaults. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ConfigManagerSyncTest {
    private HttpServer server;

    @Before
    public void start() throws IOException {
        FreshProcess.reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v2/config/sync", exchange -> {
            byte[] body = ("{\"code\":0,\"data\":{\"modules\":[{\"module_key\":\"spp_app_config\",\"module_id\":4,\"version\":\"1\","
                    + "\"nodes\":[{\"node_key\":\"active_report_interval\",\"value\":\"42\"}]}]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("ccms.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("ccms.host");
        FreshProcess.reset();
    }

    @Test
    public void theReaderAnswersTheSyncedValue() throws Exception {
        LaunchTasks.await();
        ConfigManager config = ShopeeApplication.getInstance().appComponent.miscUtil();
        int value = 0;
        for (int i = 0; i < 100 && value != 42; i++) {
            Thread.sleep(50);
            value = config.getInt("spp_app_config", "active_report_interval", 300);
        }
        assertEquals(42, value);
        // A key the server did not send keeps the caller's default.
        assertEquals(7, config.getInt("spp_app_config", "missing", 7));
    }
}
