package com.dalveren.app.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.security.TestKeyStoreProvider;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.util.ConfigManager;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.luban.module.manager.ModuleManager;
import com.dalveren.luban.module.manager.TaskManager;
import com.ixbevo.cybereye.CyberEyeManager;
import com.ixbevo.cybereye.utils.MetricFactory;
import com.ixbevo.network.gateway.api.GatewayApi;
import com.ixbevo.network.gateway.environment.model.Environment;
import com.renreren.login.ui.activity.StandInLogIn;
import com.renreren.loginserver.LocalEnvironment;
import com.renreren.loginserver.LoginServer;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.ShadowMMKV;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    private LoginServer login;
    private Environment environment;
    /** Each report the server got: its path, a space, its body. */
    private final List<String> reports = new CopyOnWriteArrayList<>();
    /**
     * The start's APM task reads the monitor config and then the toggles from CCMS; a sync landing between
     * the two reads would start the block monitor with the toggles on and the config's sample rates at 0,
     * and that task stays the running one. The sync is answered once the start's tasks have run.
     */
    private final CountDownLatch started = new CountDownLatch(1);

    /** The report server's answer: keeps each report. */
    private final HttpHandler record = exchange -> {
        reports.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    };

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
        server.createContext("/", record);
        server.start();
        System.setProperty("ccms.host", "http://127.0.0.1:" + server.getAddress().getPort());
        System.setProperty("luban.report.url", "http://127.0.0.1:" + server.getAddress().getPort());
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
        System.clearProperty("luban.report.url");
        if (login != null) {
            login.stop();
            System.clearProperty(LocalEnvironment.SETTING);
            GatewayApi.getManager().getEnvironmentSwitcher().current = environment;
        }
        FreshProcess.reset();
    }

    /** Waits for the start's first sync to be stored, then starts the app again: a fresh process on the stored data. */
    private void startWithStoredConfig(String namespace, String key) throws InterruptedException {
        LaunchTasks.await();
        started.countDown();
        ConfigManager config = ShopeeApplication.getInstance().appComponent.miscUtil();
        for (int i = 0; i < 100 && !config.getBoolean(namespace, key, false); i++) {
            Thread.sleep(50);
        }
        startAgain();
    }

    /** Starts the app again: a fresh process (no monitor task running) on the stored data. */
    private static void startAgain() throws InterruptedException {
        TaskManager.getRunningTask().clear();
        FreshProcess.nextStart();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return false;
    }

    interface Block {
        void run() throws InterruptedException;
    }

    /**
     * Runs [block] on the main thread, as one of its messages; the main thread then waits for its next message past
     * one of the watches' looks (the ANR watch's every 1.25 s), so that they end the block with the block's stack
     * (the test's own code that runs on after it is not waiting for a message).
     */
    private static void onMain(Block block) throws InterruptedException {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                block.run();
            } catch (InterruptedException ignored) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1300);
    }

    static void sleepShort() throws InterruptedException {
        Thread.sleep(20);
    }

    static void sleepLong() throws InterruptedException {
        Thread.sleep(3000);
    }

    static void sleepASecond() throws InterruptedException {
        Thread.sleep(1000);
    }

    /** Past the ANR time (5 s) by more than one of the ANR watch's looks at the main thread (every 1.25 s). */
    static void sleepPastAnr() throws InterruptedException {
        Thread.sleep(6500);
    }

    @Test
    public void aLongMainThreadBlockIsReportedAndAShortOneIsNot() throws Exception {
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

        onMain(ApmMonitorStartTest::sleepShort);
        onMain(ApmMonitorStartTest::sleepLong);
        assertTrue(waitFor(() -> reports.stream().anyMatch(r -> r.contains("sleepLong"))));
        assertFalse(reports.stream().anyMatch(r -> r.contains("sleepShort")));
    }

    @Test
    public void aMainThreadBlockPastTheAnrTimeIsReportedOnceToTheAppsReceiverWithTheSignedInUser() throws Exception {
        TestKeyStoreProvider.install();
        login = LoginServer.start(0);
        System.setProperty(LocalEnvironment.SETTING, login.url());
        environment = GatewayApi.getManager().getEnvironmentSwitcher().current;
        serve("{\"module_key\":\"spp_apm-android-toggle\",\"module_id\":5,\"version\":\"1\",\"nodes\":["
                + node("apm_bugsnag_anr", "true") + "]}");
        startWithStoredConfig("spp_apm-android-toggle", "apm_bugsnag_anr");
        assertNotNull(ModuleManager.getTask("ANR"));
        StandInLogIn.logIn();

        // before the first block the main thread idles past one of the ANR watch's looks (every 1.25 s)
        Thread.sleep(1300);
        onMain(ApmMonitorStartTest::sleepASecond);
        onMain(ApmMonitorStartTest::sleepPastAnr);
        // the app's own receiver (app id 0)
        String receiver = "/anr-receiver/api/v1/receiver/android/0/signature ";
        assertTrue(waitFor(() -> reports.stream().anyMatch(r -> r.startsWith(receiver) && r.contains("sleepPastAnr"))));
        List<String> anrs = reports.stream().filter(r -> r.startsWith(receiver) && r.contains("sleepPastAnr")).collect(Collectors.toList());
        assertEquals(1, anrs.size());
        assertTrue(anrs.get(0), anrs.get(0).contains("\"userId\":\"66812345678\""));
        assertFalse(reports.stream().anyMatch(r -> r.startsWith(receiver) && r.contains("sleepASecond")));
    }

    /** Whether a report file kept in the monitor's cache dir [dir] holds [marker]. */
    private static boolean kept(String dir, String marker) {
        File[] files = new File(RuntimeEnvironment.getApplication().getCacheDir(), "luban/" + dir).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            try {
                if (new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.UTF_8).contains(marker)) {
                    return true;
                }
            } catch (IOException ignored) {
            }
        }
        return false;
    }

    @Test
    public void anrAndNonFatalReportsKeptWhileTheReportServerWasDownAreSentAtTheNextStart() throws Exception {
        int down;
        try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            down = free.getLocalPort();
        }
        serve("{\"module_key\":\"spp_apm-android-toggle\",\"module_id\":5,\"version\":\"1\",\"nodes\":["
                + node("apm_bugsnag_anr", "true") + "]}");
        System.setProperty("luban.report.url", "http://127.0.0.1:" + down);
        startWithStoredConfig("spp_apm-android-toggle", "apm_bugsnag_anr");
        Thread.sleep(1300);
        onMain(ApmMonitorStartTest::sleepPastAnr);
        LuBanMgr.getNonFatalTracker().reportException(new IllegalStateException("keptMarker"));
        assertTrue(waitFor(() -> kept("anr", "sleepPastAnr") && kept("non_fatal", "keptMarker")));
        // their sends to the server that is down fail
        Thread.sleep(1000);

        HttpServer up = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), down), 0);
        up.createContext("/", record);
        up.start();
        try {
            startAgain();
            assertTrue(reports.toString(), waitFor(() -> reports.stream().anyMatch(r -> r.startsWith("/anr-receiver/") && r.contains("sleepPastAnr"))
                    && reports.stream().anyMatch(r -> r.startsWith("/non_fatal-receiver/") && r.contains("keptMarker"))));
            assertTrue(waitFor(() -> !kept("anr", "sleepPastAnr") && !kept("non_fatal", "keptMarker")));
        } finally {
            up.stop(0);
        }
    }

    @Test
    public void theFlowReporterSendsItsMetricsToTheServedReportUrl() throws Exception {
        serve("{\"module_key\":\"spp_e2e_config_android\",\"module_id\":7,\"version\":\"1\",\"nodes\":["
                + node("cybereye_init_enable", "true") + "," + node("metric_export_time_interval", "1") + ","
                + node("report_url", "http://127.0.0.1:PORT/report") + "]}");
        CyberEyeManager.INSTANCE.reportMetric(MetricFactory.pageViewTotalMetric("apm_test_page", null, null, new com.ixbevo.cybereye.record.Labels()));
        startWithStoredConfig("spp_e2e_config_android", "cybereye_init_enable");

        assertTrue(CyberEyeManager.INSTANCE.isInit());
        assertTrue(waitFor(() -> reports.stream().anyMatch(r -> r.contains("apm_test_page"))));
    }
}
