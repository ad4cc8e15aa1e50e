package com.ixtefen.reactpush.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ReactBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BundleStoreTest {
    private static Manifest manifest(String version, String bundle) {
        Manifest manifest = new Manifest();
        manifest.version = version;
        ReactBundle reactBundle = new ReactBundle();
        reactBundle.name = bundle;
        manifest.bundles.add(reactBundle);
        return manifest;
    }

    @Test
    public void replacedManifestBecomesTheFallbackAndStateSurvivesARestart() {
        Context context = RuntimeEnvironment.getApplication();
        BundleStore store = new BundleStore(context.getSharedPreferences("react_store_test", 0));
        assertTrue(store.getManifest().isEmpty());

        store.setManifest(manifest("1", "main"));
        store.setManifest(manifest("2", "main"));
        store.setPendingManifest(manifest("3", "feature"));
        BundleState state = store.getState();
        state.setAppVersion(52808);
        state.setBundleModifiedTime("main", 7L);
        store.saveState(state);

        BundleStore reopened = new BundleStore(context.getSharedPreferences("react_store_test", 0));
        assertEquals("2", reopened.getManifest().getVersion());
        assertEquals("1", reopened.getFallbackManifest().getVersion());
        assertEquals(Collections.singleton("feature.bundle"), reopened.getBundleFiles());
        assertEquals(52808, reopened.getState().getAppVersion());
        assertEquals(Long.valueOf(7L), reopened.getState().bundleModifiedTimes.get("main"));
    }

    @Test
    public void bundleConfigSurvivesARestartAndAnUnreadableOneReadsAsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences prefs = context.getSharedPreferences("react_store_config_test", 0);
        new BundleStore(prefs).bundleHolder.update(com.ixtefen.reactpush.ReactPush.gson.fromJson(
                "{\"configs\":[{\"bundle_name\":\"cart\",\"download_type\":1}]}",
                com.ixtefen.reactpush.v4.config.BundleConfigResponse.class));

        assertTrue(new BundleStore(prefs).bundleHolder.current().needsDownload(Collections.singletonList("cart")));

        prefs.edit().putString("bundle_config", "{not json").apply();
        assertEquals(null, new BundleStore(prefs).bundleHolder.current().configs());
    }
}
