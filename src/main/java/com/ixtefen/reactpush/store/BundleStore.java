package com.ixtefen.reactpush.store;

import android.content.SharedPreferences;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.data.ManifestInfo;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.v3.data.ManifestData;
import com.ixtefen.reactpush.v4.config.BundleConfigHolder;
import com.ixtefen.reactpush.v6.diff.ManifestDiff;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the bundle push state in preferences, as JSON: the manifest in use, a downloaded manifest
 * waiting to replace it (pending), the manifest it replaced (fallback, whose asset files may still
 * be on disk), the state of the bundle files and the force-unpack flag.
 */
public class BundleStore {
    static final String KEY_STATE = "bundle_state";
    static final String KEY_MANIFEST = "manifest";
    static final String KEY_PENDING_MANIFEST = "pending_manifest";
    static final String KEY_FALLBACK_MANIFEST = "fallback_manifest";
    static final String KEY_FORCE_UNPACK = "force_unpack";
    static final String KEY_MANIFEST_DIFF = "manifest_diff";
    static final String KEY_MANIFEST_INFO = "manifest_info";

    public final SharedPreferences prefs;

    /** The bundle config of on-demand plugins that the server sent last. */
    public final BundleConfigHolder bundleHolder;

    /** The meta manifest the bundles in use came from. */
    public final MetaStore metaStore;

    public BundleStore(SharedPreferences prefs) {
        this.prefs = prefs;
        this.bundleHolder = new BundleConfigHolder(prefs);
        this.metaStore = new MetaStore(prefs);
    }

    public ManifestData getMetaManifest() {
        return metaStore.get();
    }

    /** A fresh copy of the saved state; a new state when none is saved. */
    public BundleState getState() {
        BundleState state = read(KEY_STATE, BundleState.class);
        return state != null ? state : new BundleState();
    }

    public void saveState(BundleState state) {
        write(KEY_STATE, state);
    }

    /** The manifest in use; an empty one when none is saved. */
    public Manifest getManifest() {
        return readManifest(KEY_MANIFEST);
    }

    /**
     * Puts manifest in use. The manifest it replaces is kept as the fallback, so assets that only
     * the older one names can still be found.
     */
    public void setManifest(Manifest manifest) {
        String old = prefs.getString(KEY_MANIFEST, null);
        SharedPreferences.Editor editor = prefs.edit();
        if (old != null) {
            editor.putString(KEY_FALLBACK_MANIFEST, old);
        }
        editor.putString(KEY_MANIFEST, ReactPush.gson.toJson(manifest)).apply();
    }

    public Manifest getFallbackManifest() {
        return readManifest(KEY_FALLBACK_MANIFEST);
    }

    /** A downloaded manifest that is put in use once its bundle files are in place; empty if none. */
    public Manifest getPendingManifest() {
        return readManifest(KEY_PENDING_MANIFEST);
    }

    public void setPendingManifest(Manifest manifest) {
        write(KEY_PENDING_MANIFEST, manifest);
    }

    public boolean shouldForceUnpack() {
        return prefs.getBoolean(KEY_FORCE_UNPACK, false);
    }

    public void setForceUnpack(boolean forceUnpack) {
        prefs.edit().putBoolean(KEY_FORCE_UNPACK, forceUnpack).apply();
    }

    /** The versions of the manifest in use and of a downloaded one; null when none is saved. */
    public ManifestDiff getManifestDiff() {
        return read(KEY_MANIFEST_DIFF, ManifestDiff.class);
    }

    public void setManifestDiff(ManifestDiff diff) {
        write(KEY_MANIFEST_DIFF, diff);
    }

    /** Which manifest is in use: its version and where it was fetched from; null when unknown. */
    public ManifestInfo getManifestInfo() {
        return read(KEY_MANIFEST_INFO, ManifestInfo.class);
    }

    public void setManifestInfo(ManifestInfo info) {
        write(KEY_MANIFEST_INFO, info);
    }

    /**
     * Forgets the manifest that the one in use replaced, once the bundle files of the new one are
     * in place.
     */
    public void cleanUp() {
        prefs.edit().remove(KEY_FALLBACK_MANIFEST).apply();
    }

    /** The file names (name.bundle) of the bundles and plugins that the pending manifest brings. */
    public Set<String> getBundleFiles() {
        Set<String> files = new HashSet<>();
        Manifest pending = getPendingManifest();
        if (pending.bundles != null) {
            for (ReactBundle bundle : pending.bundles) {
                files.add(bundle.name + ".bundle");
            }
        }
        if (pending.plugins != null) {
            for (Plugin plugin : pending.plugins) {
                files.add(plugin.plugin + ".bundle");
            }
        }
        return files;
    }

    private Manifest readManifest(String key) {
        Manifest manifest = read(key, Manifest.class);
        return manifest != null ? manifest : new Manifest();
    }

    private <T> T read(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return ReactPush.gson.fromJson(json, type);
        } catch (RuntimeException e) {
            ReactPush.logger.error(e);
            return null;
        }
    }

    private void write(String key, Object value) {
        prefs.edit().putString(key, ReactPush.gson.toJson(value)).apply();
    }
}
