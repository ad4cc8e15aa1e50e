package com.ixtefen.reactpush.v5.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.android.play.core.assetpacks.b1;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.util.ReactPushException;
import com.ixtefen.reactpush.v3.data.BundleConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private HttpServer server;
    private String base;
    private File root;
    private BundleStore store;
    private String rangeAsked;

    private void serve(String path, byte[] body) {
        server.createContext(path, exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            rangeAsked = range;
            byte[] out = body;
            int status = 200;
            if (range != null) {
                int from = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
                out = java.util.Arrays.copyOfRange(body, from, body.length);
                status = 206;
            }
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        serve("/api/rn/manifest", ("{\"version\":\"2\",\"assetsBaseURL\":\"\",\"bundles\":["
                + "{\"name\":\"index\",\"url\":\"\",\"md5\":\"" + b1.k("new-js".getBytes("UTF-8")) + "\"},"
                + "{\"name\":\"home\",\"url\":\"\",\"md5\":\"" + b1.k("home-js".getBytes("UTF-8")) + "\"}]}").getBytes("UTF-8"));
        serve("/index.bundle", "new-js".getBytes("UTF-8"));
        server.start();
        base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        root = Files.createTempDirectory("sync").toFile();
        Context context = RuntimeEnvironment.getApplication();
        store = new BundleStore(context.getSharedPreferences("sync_test", Context.MODE_PRIVATE));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private DownloadManager manager() {
        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(base).client(client).build();
        return new DownloadManager(store, retrofit, new BundleConfig(() -> true, 2f), new DownloadHelper(client));
    }

    @Test
    public void syncDownloadsChangedBundlesAndReusesUnchangedOnes() throws Exception {
        DownloadManager manager = manager();
        Manifest manifest = manager.fetchManifest("api/rn/manifest");
        manifest.bundles.get(0).url = base + "index.bundle";
        manifest.bundles.get(1).url = base + "missing.bundle";
        File bundleDir = new File(root, "bundles");
        assertTrue(bundleDir.mkdirs());
        Files.write(new File(bundleDir, "home.bundle").toPath(), "home-js".getBytes("UTF-8"));
        File downloadDir = new File(bundleDir, "download");

        manager.downloadBundles(manifest, bundleDir.getPath(), downloadDir.getPath(), false);

        assertEquals("new-js", new String(Files.readAllBytes(new File(downloadDir, "index.bundle").toPath()), "UTF-8"));
        assertEquals("home-js", new String(Files.readAllBytes(new File(downloadDir, "home.bundle").toPath()), "UTF-8"));
        assertFalse(store.prefs.getBoolean("in_sync_process", true));
    }

    @Test
    public void aBundleWithTheWrongMd5IsDeletedAndFailsTheSync() throws Exception {
        DownloadManager manager = manager();
        Manifest manifest = manager.fetchManifest(base + "api/rn/manifest");
        manifest.bundles.get(0).url = base + "index.bundle";
        manifest.bundles.get(0).md5 = "0123";
        File downloadDir = new File(root, "download");
        try {
            manager.downloadBundles(manifest, root.getPath(), downloadDir.getPath(), false);
            fail();
        } catch (ReactPushException e) {
            assertEquals(-42, e.getErrorCode());
        }
        assertFalse(new File(downloadDir, "index.bundle").exists());
    }

    @Test
    public void aManifestWithoutTheMainBundleIsRefused() throws Exception {
        serve("/other", "{\"version\":\"3\",\"bundles\":[{\"name\":\"home\"}]}".getBytes("UTF-8"));
        try {
            manager().fetchManifest("other");
            fail();
        } catch (ReactPushException e) {
            assertEquals(-20, e.getErrorCode());
        }
    }

    @Test
    public void resumeContinuesAPartLeftByAnEarlierTry() throws Exception {
        File target = new File(root, "index.bundle");
        Files.write(new File(root, "index.bundle.part").toPath(), "new-".getBytes("UTF-8"));
        new DownloadHelper(new OkHttpClient()).download(base + "index.bundle", target, true);
        assertEquals("bytes=4-", rangeAsked);
        assertEquals("new-js", new String(Files.readAllBytes(target.toPath()), "UTF-8"));
    }
}
