package com.ixtefen.reactpush.v0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.store.BundleStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LegacyBundleLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static byte[] zip(String... names) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(("// " + name).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static Manifest manifest(String version, String... bundles) {
        Manifest manifest = new Manifest();
        manifest.version = version;
        for (String name : bundles) {
            ReactBundle bundle = new ReactBundle();
            bundle.name = name;
            manifest.bundles.add(bundle);
        }
        return manifest;
    }

    @Test
    public void packagedZipIsUnpackedAndItsManifestPutInUse() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        BundleStore store = new BundleStore(context.getSharedPreferences("legacy_loader_ok", 0));
        String dir = folder.newFolder("bundles").getPath();

        boolean unpacked = new LegacyBundleLoader(store, "index.bundle", dir)
                .unpack(context, new ByteArrayInputStream(zip("index.bundle", "home.bundle")), manifest("5", "index", "home"));

        assertTrue(unpacked);
        assertTrue(new File(dir, "home.bundle").isFile());
        assertEquals("5", store.getManifest().getVersion());
    }

    @Test
    public void aBundleTheManifestNamesButTheZipLacksFailsAndKeepsTheOldManifest() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        BundleStore store = new BundleStore(context.getSharedPreferences("legacy_loader_missing", 0));
        store.setManifest(manifest("1", "index"));
        String dir = folder.newFolder("bundles").getPath();

        boolean unpacked = new LegacyBundleLoader(store, "index.bundle", dir)
                .unpack(context, new ByteArrayInputStream(zip("index.bundle")), manifest("5", "index", "home"));

        assertFalse(unpacked);
        assertEquals("1", store.getManifest().getVersion());
    }
}
