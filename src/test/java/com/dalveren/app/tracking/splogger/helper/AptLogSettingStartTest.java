package com.dalveren.app.tracking.splogger.helper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.order.ItemAdapter;
import com.dalveren.app.ui.setting.ForbiddenZone.aptlog.AptLogActivity;
import com.dalveren.app.util.ConfigManager;
import com.dalveren.core.context.FreshProcess;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.ShadowMMKV;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The APT file log follows the setting config that the CCMS server (on this machine) serves in the toggle
 * module: once a start's sync has stored it, the next start turns the file log on and the share-log
 * screen lists the file its lines land in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AptLogSettingStartTest {
    private HttpServer server;

    private static boolean contains(Path file, String text) {
        try {
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8).contains(text);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    @Before
    public void fresh() {
        FreshProcess.reset();
    }

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("ccms.host");
        FreshProcess.reset();
    }

    @Test
    public void theSyncedLogSettingTurnsTheFileLogOnAtTheNextStart() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v2/config/sync", exchange -> {
            byte[] body = ("{\"code\":0,\"data\":{\"modules\":[{\"module_key\":\"spp_toggle-android\",\"module_id\":3,\"version\":\"1\","
                    + "\"nodes\":[{\"node_key\":\"apt_log_config\",\"value\":\"{\\\"enabled\\\":true}\"}]}]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("ccms.host", "http://127.0.0.1:" + server.getAddress().getPort());

        LaunchTasks.await();
        ConfigManager config = ShopeeApplication.getInstance().appComponent.miscUtil();
        for (int i = 0; i < 100 && config.getString("spp_toggle-android", "apt_log_config", null) == null; i++) {
            Thread.sleep(50);
        }
        // the next start: a fresh process on the data the first one stored
        ShopeeApplication app = FreshProcess.nextStart();

        // the file log's first line is the start's own ("Init Logger")
        File logged = null;
        for (int i = 0; i < 100 && logged == null; i++) {
            Thread.sleep(50);
            try (Stream<Path> files = Files.walk(app.getFilesDir().toPath())) {
                logged = files.filter(p -> Files.isRegularFile(p) && contains(p, "Init Logger"))
                        .map(Path::toFile).findFirst().orElse(null);
            }
        }

        AptLogActivity activity = Robolectric.buildActivity(AptLogActivity.class).setup().get();
        RecyclerView list = activity.findViewById(com.beeasy.renreren.R.id.recyclerView);
        boolean listed = false;
        for (int i = 0; i < 100 && !listed && logged != null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            listed = ((ItemAdapter<?>) list.getAdapter()).getItems().contains(logged.getPath());
        }
        assertTrue(listed);
    }
}
