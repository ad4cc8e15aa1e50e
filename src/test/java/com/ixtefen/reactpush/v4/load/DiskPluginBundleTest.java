package com.ixtefen.reactpush.v4.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReactContext;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

public class DiskPluginBundleTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static Plugin plugin(String name, int priority) {
        Plugin plugin = new Plugin();
        plugin.plugin = name;
        plugin.priority = priority;
        return plugin;
    }

    @Test
    public void entryPluginNamesTheStartBundleAndMissingFilesAreReported() throws Exception {
        DiskPluginBundle loader = new DiskPluginBundle(dir.getRoot().getPath());
        assertEquals("", loader.getBundlePath());

        Manifest manifest = new Manifest();
        manifest.plugins.add(plugin("feature", 1));
        manifest.plugins.add(plugin("main", 0));
        loader.setManifest(manifest);
        assertEquals(new File(dir.getRoot(), "main.bundle").getPath(), loader.getBundlePath());
        assertEquals(Collections.singletonList("main"), loader.getBundleNames());

        new File(dir.getRoot(), "main.bundle").createNewFile();
        assertEquals(Collections.singletonList("feature"), loader.getMissingBundleNames(Arrays.asList("main", "feature")));
        assertEquals(Collections.singletonList("main"), loader.filterInstalled(Arrays.asList("main", "feature")));
        assertEquals(Arrays.asList("feature"), loader.collectBundles(false, "feature"));
    }

    @Test
    public void loadRequestWithoutARunningInstanceStillTellsTheWaiter() {
        DiskPluginBundle loader = new DiskPluginBundle(dir.getRoot().getPath());
        AtomicInteger calls = new AtomicInteger();
        loader.setCallback(new InvokeCallback(() -> {
            calls.incrementAndGet();
            return Unit.INSTANCE;
        }));

        loader.startLoading(Collections.singletonList("feature"));

        assertEquals(1, calls.get());
        assertTrue(!loader.isCached(Collections.singletonList("feature")));
    }

    @Test
    public void readyInstanceLoadsOnlyTheSubBundlesStillWaiting() {
        DiskPluginBundle loader = new DiskPluginBundle(dir.getRoot().getPath());
        AtomicInteger calls = new AtomicInteger();
        loader.setCallback(new InvokeCallback(() -> {
            calls.incrementAndGet();
            return Unit.INSTANCE;
        }));
        loader.getLoadedBundles().put("home", true);

        loader.onReactContextInitialized(new ReactContext(null));
        assertEquals(0, calls.get());

        loader.getLoadedBundles().put("feature", false);
        loader.onReactContextInitialized(new ReactContext(null));
        assertEquals(1, calls.get());
    }
}
