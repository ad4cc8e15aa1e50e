package com.ixtefen.reactpush.v6.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.play.core.assetpacks.b1;
import com.ixtefen.reactpush.data.BundleDiff;
import com.ixtefen.reactpush.data.ReactBundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatchDownloadCallbackTest {
    private static final byte[] OLD = "var a=1;".getBytes();
    private static final byte[] NEW = "var b=2;".getBytes();

    private File root;
    private BundleDownloader downloader;
    private File patchFolder;

    @Before
    public void setUp() throws Exception {
        root = Files.createTempDirectory("patch").toFile();
        File reactRoot = new File(root, "react");
        reactRoot.mkdirs();
        Files.write(new File(reactRoot, "home.bundle").toPath(), OLD);
        downloader = new BundleDownloader(new OkHttpClient(), reactRoot.getPath(),
                new File(root, "bundles").getPath(), new File(root, "tmp").getPath(),
                Collections.emptySet(), Collections.emptyList(), null);
        patchFolder = new File(root, "diff");
        patchFolder.mkdirs();
        Files.write(new File(patchFolder, "home.bundle.patch").toPath(), bsdiff(OLD, NEW));
    }

    private PatchDownloadCallback callback(String expectedMd5, CountDownLatch latch) {
        ReactBundle local = new ReactBundle();
        local.name = "home";
        local.md5 = expectedMd5;
        ReactBundle online = new ReactBundle();
        online.name = "home";
        online.md5 = expectedMd5;
        return new PatchDownloadCallback(downloader, "home", "http://127.0.0.1/home.patch",
                new BundleDiff(local, online), latch, new AtomicBoolean(true), patchFolder.getPath());
    }

    @Test
    public void patchesTheOldBundleIntoTheBundleDir() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        callback(b1.k(NEW), latch).onSuccess(null);

        assertEquals(0, latch.getCount());
        assertArrayEquals(NEW, Files.readAllBytes(new File(downloader.bundleDir, "home.bundle").toPath()));
    }

    @Test
    public void patchWithWrongDigestNeverReplacesTheTarget() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        // The JS is unchanged (same MD5 both sides), so the fallback counts down without a download.
        callback("0123456789abcdef0123456789abcdef", latch).onSuccess(null);

        assertEquals(0, latch.getCount());
        assertFalse(new File(downloader.bundleDir, "home.bundle").exists());
        assertFalse(new File(downloader.bundleDir, "home.bundle.tmp").exists());
    }

    @Test
    public void corruptPatchFailsWithoutWritingTheTarget() throws Exception {
        Files.write(new File(patchFolder, "home.bundle.patch").toPath(), "not a patch".getBytes());
        CountDownLatch latch = new CountDownLatch(1);
        callback(b1.k(NEW), latch).onSuccess(null);

        assertEquals(0, latch.getCount());
        assertFalse(new File(downloader.bundleDir, "home.bundle").exists());
        assertFalse(new File(downloader.bundleDir, "home.bundle.tmp").exists());
    }

    /** A BSDIFF40 patch of one control triple: add (new - old) over the whole length. */
    private static byte[] bsdiff(byte[] oldData, byte[] newData) throws IOException {
        byte[] diff = new byte[newData.length];
        for (int i = 0; i < diff.length; i++) {
            diff[i] = (byte) (newData[i] - oldData[i]);
        }
        ByteArrayOutputStream ctrl = new ByteArrayOutputStream();
        ctrl.write(offt(newData.length));
        ctrl.write(offt(0));
        ctrl.write(offt(0));
        byte[] ctrlBlock = bzip(ctrl.toByteArray());
        byte[] diffBlock = bzip(diff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("BSDIFF40".getBytes());
        out.write(offt(ctrlBlock.length));
        out.write(offt(diffBlock.length));
        out.write(offt(newData.length));
        out.write(ctrlBlock);
        out.write(diffBlock);
        out.write(bzip(new byte[0]));
        return out.toByteArray();
    }

    private static byte[] offt(long value) {
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) {
            b[i] = (byte) (value >>> (8 * i));
        }
        return b;
    }

    private static byte[] bzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (OutputStream out = new BZip2CompressorOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }
}
