package com.dalveren.luban.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.apm.nonfatal.NonFatalRecorder;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.application.shopeetask.ApmUiConfigInitTask;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.util.ConfigManager;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.api.NonFatalRecorderApi;
import com.dalveren.luban.api.StorageApi;
import com.dalveren.luban.api.javacrash.JavaCrashModuleApi;
import com.dalveren.luban.api.network.okhttp.data.NetInfo;
import com.dalveren.luban.api.storage.data.StorageSummaryInfo;
import com.dalveren.luban.common.spear.SpearLoader;
import com.dalveren.luban.common.utils.tracker.TrackerClient;
import com.dalveren.luban.module.javacrash.business.JavaCrashModule;
import com.dalveren.luban.module.launch2.data.LaunchInfo;
import com.dalveren.luban.module.manager.ModuleManager;
import com.dalveren.luban.module.manager.TaskManager;
import com.dalveren.luban.module.pageexit.business.PageExitTask;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.ShadowMMKV;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The monitor's modules that its fetchers name by class, found and started by the app's start with the
 * served config: Java crashes and non-fatal errors are recorded (and sent to the report host, here this
 * machine by the setting "luban.report.url"), a page left is noted, the disk usage reaches its listener,
 * network records are uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MonitorModulesStartTest {
    private HttpServer server;
    private final List<String> reports = new CopyOnWriteArrayList<>();

    private static String node(String key, String value) {
        return "{\"node_key\":\"" + key + "\",\"value\":\"" + value.replace("\"", "\\\"") + "\"}";
    }

    @Before
    public void start() throws Exception {
        FreshProcess.reset();
        TaskManager.getRunningTask().clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] config = ("{\"code\":0,\"data\":{\"modules\":["
                + "{\"module_key\":\"spp_apm-android-toggle\",\"module_id\":5,\"version\":\"1\",\"nodes\":["
                + node("apm_storage_monitoring", "true") + "]},"
                + "{\"module_key\":\"spp_apm-android\",\"module_id\":6,\"version\":\"1\",\"nodes\":["
                + node("image_monitor", "{\"sampleRate\":100}") + ","
                + node("launch2_monitor", "{\"sampleRate\":100}") + "]}]}}").getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean sync = exchange.getRequestURI().getPath().equals("/api/v2/config/sync");
            if (!sync) {
                reports.add(exchange.getRequestURI().getPath() + " " + body);
            }
            byte[] answer = sync ? config : "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("ccms.host", host);
        System.setProperty("luban.report.url", host);
        LaunchTasks.await();
        ShopeeApplication app = ShopeeApplication.getInstance();
        ConfigManager stored = app.appComponent.miscUtil();
        for (int i = 0; i < 100 && !stored.getBoolean("spp_apm-android-toggle", "apm_storage_monitoring", false); i++) {
            Thread.sleep(50);
        }
        new ApmUiConfigInitTask(app).execute("main");
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("ccms.host");
        System.clearProperty("luban.report.url");
        FreshProcess.reset();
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

    private boolean reported(String path, String marker) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (reports.stream().anyMatch(r -> r.contains(path) && r.contains(marker))) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void javaCrashesAndNonFatalErrorsAreRecorded() throws Exception {
        JavaCrashModule crashes = (JavaCrashModule) SpearLoader.load(JavaCrashModuleApi.class);
        Thread crashing = new Thread(() -> {
            throw new Error("uncaughtMarker");
        });
        crashing.start();
        crashing.join();
        assertTrue(recorded(crashes.cacheDir().getCacheDir(), "uncaughtMarker"));

        new NonFatalRecorderApi().reportProtectedException(new IllegalStateException("protectedMarker"));
        assertTrue(reports.toString(), reported("java_crash-receiver/", "protectedMarker"));
        NonFatalRecorder nonFatal = LuBanMgr.getNonFatalTracker();
        assertThrows(IllegalArgumentException.class,
                () -> nonFatal.reportCriticalIssue(new IllegalStateException("badMarker"), "", Map.of()));
        nonFatal.reportCriticalIssue(new IllegalStateException("nonFatalMarker"), "issue-7", Map.of("screen", "home"));
        assertTrue(reports.toString(), reported("non_fatal-receiver/", "issue-7"));
        assertFalse(reports.stream().anyMatch(r -> r.contains("badMarker")));
    }

    @Test
    public void theLaunchIsSentOnceWithTheAppsExtraInfo() throws Exception {
        LaunchInfo.INSTANCE.setSent(false);
        LuBanSDK.launch().setLaunch2ExtraInfo1(Map.of("d0", "launchMarker"));
        LuBanSDK.launch().reportNow(null, 100);
        LuBanSDK.launch().reportNow(null, 100);
        assertTrue(reports.toString(), reported("launch-receiver/", "launchMarker"));
        Thread.sleep(200);
        List<String> launches = reports.stream().filter(r -> r.contains("launch-receiver/")).collect(Collectors.toList());
        assertEquals(1, launches.size());
        assertFalse(launches.get(0), launches.get(0).contains("\"attach\":0,"));
    }

    @Test
    public void aPageLeftIsNoted() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        page.get().finish();
        page.pause();
        assertEquals(Activity.class.getName(), ((PageExitTask) ModuleManager.getTask("PAGE_EXIT")).getLastExitPage());
    }

    @Test
    public void theDiskUsageReachesItsListener() throws Exception {
        File big = new File(ShopeeApplication.getInstance().getFilesDir(), "big.bin");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            file.setLength(11L * 1024 * 1024);
        }
        assertNotNull(ModuleManager.getTask("STORAGE"));
        AtomicReference<StorageSummaryInfo> summary = new AtomicReference<>();
        StorageApi storage = new StorageApi();
        storage.setStorageInfoListener(summary::set);
        storage.forceCollect();
        assertTrue(summary.get().getAppInternalSize() >= big.length());
        assertTrue(summary.get().getFileList().stream().anyMatch(item -> item.getPath().equals("files/big.bin")));
        assertEquals(-1L, storage.getFolderDiskSize(new File(big.getParentFile(), "absent").getPath()));
    }

    @Test
    public void networkRecordsAndImageLoadsAreUploaded() throws Exception {
        List<String> uploads = new CopyOnWriteArrayList<>();
        TrackerClient started = androidx.recyclerview.a_2.e_3;
        androidx.recyclerview.a_2.e_3 = new TrackerClient() {
            public void init() {
            }

            public void configureClient(OkHttpClient.Builder builder) {
            }

            public void upload(byte[] data) {
                uploads.add(new String(data, StandardCharsets.ISO_8859_1));
            }

            public boolean validate(byte[] data) {
                upload(data);
                return true;
            }
        };
        try {
            NetInfo http = new NetInfo();
            http.setRequestUrl("http://127.0.0.1/netMarker");
            LuBanMgr.getHttpTracker().getNetworkModuleApi().reportNetworkData(http, true);
            com.dalveren.luban.api.image.ImageReportData image = new com.dalveren.luban.api.image.ImageReportData();
            image.originUrl = "http://127.0.0.1/imageMarker";
            new com.dalveren.luban.api.ImageApi().report(image);
            for (int i = 0; i < 100 && uploads.size() < 2; i++) {
                Thread.sleep(50);
            }
            assertTrue(uploads.stream().anyMatch(u -> u.contains("netMarker")));
            assertTrue(uploads.stream().anyMatch(u -> u.contains("imageMarker")));
        } finally {
            androidx.recyclerview.a_2.e_3 = started;
        }
    }
}
