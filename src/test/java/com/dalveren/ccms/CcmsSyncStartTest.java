package com.dalveren.ccms;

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
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The remote config the app's start sets up syncs from a server on this machine (setting "ccms.host"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CcmsSyncStartTest {
    private HttpServer server;

    @Before
    public void start() throws IOException {
        FreshProcess.reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v2/config/sync", exchange -> {
            byte[] body = ("{\"code\":0,\"data\":{\"modules\":[{\"module_key\":\"home\",\"module_id\":3,\"version\":\"2\","
                    + "\"nodes\":[{\"node_key\":\"banner\",\"value\":\"summer\"}]}]}}").getBytes(StandardCharsets.UTF_8);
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
    public void theRunningManagerAnswersWhatItsFirstSyncBrought() throws Exception {
        LaunchTasks.await();
        CcmsManager manager = ShopeeApplication.getInstance().appComponent.miscUtil().ccmsManager;

        Map<String, String> config = Collections.emptyMap();
        for (int i = 0; i < 100 && config.isEmpty(); i++) {
            Thread.sleep(50);
            config = manager.getApi().getModuleConfig("home");
        }

        assertEquals(Collections.singletonMap("banner", "summer"), config);
    }
}
