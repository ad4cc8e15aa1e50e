package com.ixtefen.reactpush.store;

import android.content.SharedPreferences;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.v3.data.ManifestData;

/** Keeps the meta manifest of the bundles in use, as JSON in preferences. */
public class MetaStore {
    static final String KEY_META_MANIFEST = "meta_manifest";

    private final SharedPreferences prefs;

    public MetaStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void save(ManifestData metaManifest) {
        prefs.edit().putString(KEY_META_MANIFEST, ReactPush.gson.toJson(metaManifest)).apply();
    }

    /** The saved meta manifest; an empty one when none is saved or it cannot be read. */
    public ManifestData get() {
        String json = prefs.getString(KEY_META_MANIFEST, null);
        if (json != null) {
            try {
                ManifestData data = ReactPush.gson.fromJson(json, ManifestData.class);
                if (data != null) {
                    return data;
                }
            } catch (RuntimeException e) {
                ReactPush.logger.error(e);
            }
        }
        return new ManifestData(null, null, null);
    }
}
