package com.dalveren.app.ui.home.native_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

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
import java.util.concurrent.CountDownLatch;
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
import org.robolectric.android.controller.ActivityController;

/** An image loaded through the home's image loader is fetched by the app's OkHttp loader, for its screen only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeImageLoaderHolderTest {
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    /** A local server that answers /a.png with an image, after {@code first} has seen the request. */
    private static HttpServer servePng(java.util.function.Consumer<com.sun.net.httpserver.HttpExchange> first) throws java.io.IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/a.png", exchange -> {
            first.accept(exchange);
            exchange.sendResponseHeaders(200, PNG.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PNG);
            }
        });
        server.start();
        return server;
    }

    @Test
    public void anImageIsFetchedByTheAppsHttpClient() throws Exception {
        List<String> agents = new CopyOnWriteArrayList<>();
        HttpServer server = servePng(exchange -> agents.add(exchange.getRequestHeaders().getFirst("User-Agent")));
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

    /** An image whose screen closed while it loaded is not set into that screen's view. */
    @Test
    public void anImageForAClosedScreenIsNotSet() throws Exception {
        CountDownLatch closed = new CountDownLatch(1);
        List<String> served = new CopyOnWriteArrayList<>();
        HttpServer server = servePng(exchange -> {
            served.add("a.png");
            try {
                closed.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        ImageView view = new ImageView(screen.get());
        screen.get().setContentView(view);
        try {
            HomeImageLoaderHolder.getImageLoader().with(screen.get()).load("http://127.0.0.1:" + server.getAddress().getPort() + "/a.png").into(view);
            for (int i = 0; i < 200 && served.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // the screen closes while its image loads
            screen.pause().stop().destroy();
            closed.countDown();
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            server.stop(0);
        }

        assertEquals("[a.png]", served.toString());
        assertNull(view.getDrawable());
    }
}
