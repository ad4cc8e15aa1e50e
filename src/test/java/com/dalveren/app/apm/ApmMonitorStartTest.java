package com.dalveren.app.apm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.application.shopeetask.ApmUiConfigInitTask;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.util.ConfigManager2;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.luban.api.block.BlockModuleApi;
import com.dalveren.luban.common.spear.SpearLoader;
import com.dalveren.luban.module.block.business.BlockModule;
import com.dalveren.luban.module.manager.ModuleManager;
import com.ixbevo.cybereye.CyberEyeManager;
import com.ixbevo.cybereye.utils.MetricFactory;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.ShadowMMKV;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The performance monitor and the flow reporter follow the remote config that the CCMS server (on this
 * machine) serves: once it is stored, the start's APM task starts the monitors under their switches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApmMonitorStartTest {
    private HttpServer server;
    private final List<String> reports = new CopyOnWriteArrayList<>();
    /**
     * The start's APM task reads the monitor config and then the toggles from CCMS; a sync landing between
     * the two reads would start the block monitor with the toggles on and the config's sample rates at 0,
     * and that task stays the running one. The sync is answered once the start's tasks have run.
     */
    private final CountDownLatch started = new CountDownLatch(1);

    private static String node(String key, String value) {
        return "{\"node_key\":\"" + key + "\",\"value\":\"" + value.replace("\"", "\\\"") + "\"}";
    }

    private void serve(String modules) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v2/config/sync", exchange -> {
            try {
                started.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            String port = String.valueOf(server.getAddress().getPort());
            byte[] body = ("{\"code\":0,\"data\":{\"modules\":[" + modules.replace("PORT", port) + "]}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/report", exchange -> {
            reports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("ccms.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Before
    public void fresh() {
        FreshProcess.reset();
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("ccms.host");
        FreshProcess.reset();
    }

    /** Waits for the start's first sync to be stored, then runs the start's APM task as the next start does. */
    private ShopeeApplication startWithStoredConfig(String namespace, String key) throws InterruptedException {
        LaunchTasks.await();
        started.countDown();
        ShopeeApplication app = ShopeeApplication.getInstance();
        ConfigManager2 config = app.appComponent.miscUtil();
        for (int i = 0; i < 100 && !config.getBoolean(namespace, key, false); i++) {
            Thread.sleep(50);
        }
        new ApmUiConfigInitTask(app).execute("main");
        return app;
    }

    static void sleepShort() throws InterruptedException {
        Thread.sleep(20);
    }

    static void sleepLong() throws InterruptedException {
        Thread.sleep(3000);
    }

    private static boolean recorded(File dir, String marker) throws IOException {
        try (Stream<java.nio.file.Path> files = Files.list(dir.toPath())) {
            return files.anyMatch(p -> {
                try {
                    return new String(Files.readAllBytes(p), StandardCharsets.UTF_8).contains(marker);
                } catch (IOException e) {
                    return false;
                }
            });
        }
    }

    @Test
    public void aLongMainThreadBlockIsRecordedAndAShortOneIsNot() throws Exception {
        serve("{\"module_key\":\"spp_apm-android-toggle\",\"module_id\":5,\"version\":\"1\",\"nodes\":["
                + node("apm_block_monitoring", "true") + "," + node("apm_block_report_input", "true") + ","
                + node("apm_looper_monitor_on", "true") + "," + node("apm_ui_monitoring", "true") + "]},"
                + "{\"module_key\":\"spp_apm-android\",\"module_id\":6,\"version\":\"1\",\"nodes\":["
                + node("block_monitor", "{\"sampleRate\":100,\"inputSampleRate\":100}") + ","
                + node("looper_monitor", "{\"sampleRate\":100}") + "]}");
        startWithStoredConfig("spp_apm-android-toggle", "apm_block_monitoring");

        assertNotNull(ModuleManager.getTask("BLOCK"));
        assertNotNull(ModuleManager.getTask("LOOPER"));
        assertNotNull(ModuleManager.getTask("FPS"));

        File data = ((BlockModule) SpearLoader.load(BlockModuleApi.class)).cacheDir().getCacheDir();
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            try {
                sleepShort();
            } catch (InterruptedException ignored) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        main.post(() -> {
            try {
                sleepLong();
            } catch (InterruptedException ignored) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        boolean longRecorded = false;
        for (int i = 0; i < 150 && !longRecorded; i++) {
            Thread.sleep(100);
            longRecorded = recorded(data, "sleepLong");
        }
        assertTrue(longRecorded);
        assertFalse(recorded(data, "sleepShort"));
    }

    @Test
    public void theFlowReporterSendsItsMetricsToTheServedReportUrl() throws Exception {
        serve("{\"module_key\":\"spp_e2e_config_android\",\"module_id\":7,\"version\":\"1\",\"nodes\":["
                + node("cybereye_init_enable", "true") + "," + node("metric_export_time_interval", "1") + ","
                + node("report_url", "http://127.0.0.1:PORT/report") + "]}");
        CyberEyeManager.INSTANCE.reportMetric(MetricFactory.pageViewTotalMetric("apm_test_page", null, null, new com.ixbevo.cybereye.record.Labels()));
        startWithStoredConfig("spp_e2e_config_android", "cybereye_init_enable");

        assertTrue(CyberEyeManager.INSTANCE.isInit());
        for (int i = 0; i < 100 && reports.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(reports.stream().anyMatch(r -> r.contains("apm_test_page")));
    }
}
