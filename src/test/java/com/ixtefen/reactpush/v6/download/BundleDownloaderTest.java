package com.ixtefen.reactpush.v6.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtefen.reactpush.data.BundleDiff;
import com.ixtefen.reactpush.data.ReactBundle;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BundleDownloaderTest {
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private File root;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("home.bundle"));
            out.write("js".getBytes("UTF-8"));
            out.closeEntry();
        }
        byte[] body = zip.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/home.zip", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        root = Files.createTempDirectory("bundles").toFile();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static ReactBundle bundle(String md5, String url) {
        ReactBundle bundle = new ReactBundle();
        bundle.name = "home";
        bundle.md5 = md5;
        bundle.url = url;
        return bundle;
    }

    private BundleDownloader downloader() {
        return new BundleDownloader(new OkHttpClient(), root.getPath(), new File(root, "new").getPath(),
                new File(root, "tmp").getPath(), Collections.emptySet(), Collections.emptyList(), null);
    }

    @Test
    public void changedBundleIsDownloadedAndUnpackedIntoTheBundleDir() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/home.zip";
        BundleDownloader downloader = downloader();
        assertTrue(new File(downloader.diffDir).isDirectory());
        CountDownLatch latch = new CountDownLatch(1);
        AtomicBoolean success = new AtomicBoolean(true);
        downloader.fallbackDownload(new BundleDiff(bundle("old", url), bundle("new", url)), latch, success);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        assertTrue(success.get());
        assertEquals("js", new String(Files.readAllBytes(new File(downloader.bundleDir, "home.bundle").toPath()), "UTF-8"));
        assertFalse(new File(downloader.bundleDir, "home.bundle.7z").exists());
    }

    @Test
    public void unchangedBundleReleasesTheLatchWithoutDownloading() {
        CountDownLatch latch = new CountDownLatch(1);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/home.zip";
        downloader().fallbackDownload(new BundleDiff(bundle("same", url), bundle("same", url)), latch, new AtomicBoolean(true));
        assertEquals(0, latch.getCount());
        assertEquals(0, requests.get());
    }
}
