package com.dalveren.app.ui.home.native_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.core.context.FreshProcess;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.ShadowMMKV;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** An image loaded through the home's image loader is fetched by the app's OkHttp loader. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeImageLoaderHolderTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void anImageIsFetchedByTheAppsHttpClient() throws Exception {
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
        List<String> agents = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/a.png", exchange -> {
            agents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
        Object[] loaded = new Object[1];
        try {
            Thread load = new Thread(() -> {
                try {
                    loaded[0] = HomeImageLoaderHolder.getImageLoader().with(RuntimeEnvironment.getApplication()).load(url).get();
                } catch (Exception e) {
                    loaded[0] = e;
                }
            });
            load.start();
            load.join(10_000);
        } finally {
            server.stop(0);
        }

        assertEquals(1, agents.size());
        assertTrue(agents.get(0), agents.get(0).startsWith("okhttp/"));
        assertTrue(String.valueOf(loaded[0]), loaded[0] instanceof Drawable);
    }
}
