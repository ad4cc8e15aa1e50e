package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.addon.pfbmanager.PfbDownloadListener;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.core.context.FreshProcess;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.ShadowMMKV;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The PFB page's reload from the app's start, as the PFB manager opens it: the bundle config is
 * fetched from the selected PFB's url, and the page (and the waiting PFB listener) learns how the
 * sync ended: a config that can't be had is an error; with the selection cleared nothing is fetched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PfbReloadTest {
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<String> outcomes = new CopyOnWriteArrayList<>();
    private HttpServer pfb;

    @Before
    public void start() throws Exception {
        FreshProcess.reset();
        pfb = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pfb.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            byte[] body = "{\"configs\":[]}".getBytes(StandardCharsets.UTF_8);
            // the broken PFB has no config
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/broken") ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        pfb.start();
    }

    @After
    public void stop() {
        pfb.stop(0);
        PfbCallbackHolder.callback = null;
        FreshProcess.reset();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private void reload(String path) {
        String url = path.isEmpty() ? "" : "http://127.0.0.1:" + pfb.getAddress().getPort() + path;
        PfbCallbackHolder.INSTANCE.setPfb("pfb", url);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PfbCallbackHolder.INSTANCE.download(host, true, new PfbDownloadListener() {
            @Override public void onSuccess() { outcomes.add("success"); }
            @Override public void onError(Exception error) { outcomes.add(error.getMessage()); }
        });
        Intent page = shadowOf(host).getNextStartedActivity();
        Robolectric.buildActivity(PfbStatusActivity.class, page).setup();
    }

    @Test
    public void reloadFetchesThePfbsConfigAndThePageLearnsTheEnd() throws Exception {
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();

        reload("/pfb-cart/");
        assertTrue(waitFor(() -> outcomes.size() == 1));
        assertEquals("success", outcomes.get(0));
        assertEquals(List.of("/pfb-cart/"), requests);

        reload("/broken/");
        assertTrue(waitFor(() -> outcomes.size() == 2));
        assertTrue(outcomes.get(1).startsWith("Bundle config downloaded unsuccessfully"));

        // the selection cleared: nothing is fetched
        reload("");
        assertTrue(waitFor(() -> outcomes.size() == 3));
        assertEquals("success", outcomes.get(2));
        assertEquals(List.of("/pfb-cart/", "/broken/"), requests);
    }
}
