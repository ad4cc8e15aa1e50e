package com.dalveren.app.sdk.modules;

import androidx.collection.ArrayMap;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.AbTestManager;
import com.dalveren.scanner.camera.ResolutionKey;
import com.dalveren.scanner.camera.Size;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A value handed to KeyValueStore.registerCallback to be stored under a key, or, built with an
 * ArrayMap, a map from aspect-ratio key to sorted sizes. Each size method casts the cache to the
 * type it needs. As the SDK modules' A/B test module, getString reads the signed-in user's
 * AbTestManager (appUtil()).
 */
public final class ResolutionCache implements ABTestingModule {
    public final Object cache;

    public ResolutionCache(Object obj) {
        this.cache = obj;
    }

    /**
     * An int value to store (IntPreference and other int writers land here, not on the Object
     * constructor). The size map is made by passing an ArrayMap to the Object constructor.
     */
    public ResolutionCache(int value) {
        this.cache = value;
    }

    /**
     * Stores a size under the key whose reduced ratio matches its own. Returns false only when
     * that exact size is already present.
     */
    public final boolean addSize(Size size) {
        SortedSet sortedSet;
        Iterator it = ((ArrayMap) this.cache).keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                sortedSet = null;
                break;
            }
            ResolutionKey resolutionKey = (ResolutionKey) it.next();
            Objects.requireNonNull(resolutionKey);
            // greatest common divisor of width and height, to reduce the size to its aspect ratio
            int gcd = size.width;
            int rest = size.height;
            // Euclid's algorithm. For 1920x1080 the pairs are 1920,1080 → 1080,840 → 840,240 →
            // 240,120 → 120,0, so gcd is 120 and the ratio is 16:9.
            while (rest != 0) {
                int remainder = gcd % rest;
                gcd = rest;
                rest = remainder;
            }
            // A 0x0 size leaves gcd at 0, and this division throws ArithmeticException. A zero
            // height alone reduces to 1:0.
            int ratioWidth = size.width / gcd;
            int ratioHeight = size.height / gcd;
            boolean matches = false;
            if (resolutionKey.width == ratioWidth && resolutionKey.height == ratioHeight) {
                matches = true;
            }
            if (matches) {
                sortedSet = (SortedSet) ((ArrayMap) this.cache).getOrDefault(resolutionKey, null);
                break;
            }
        }
        if (sortedSet != null) {
            if (sortedSet.contains(size)) {
                return false;
            }
            sortedSet.add(size);
            return true;
        }
        // No key matched, so a new TreeSet is started. Sizes under one key stay in Size's natural
        // order.
        TreeSet treeSet = new TreeSet();
        treeSet.add(size);
        ((ArrayMap) this.cache).put(ResolutionKey.of(size.width, size.height), treeSet);
        return true;
    }

    /**
     * Returns null for a key with no stored sizes.
     */
    public final SortedSet getSizes(ResolutionKey resolutionKey) {
        return (SortedSet) ((ArrayMap) this.cache).getOrDefault(resolutionKey, null);
    }

    @Override
    public final String getString(String key) {
        AbTestManager abTestManager = ShopeeApplication.getInstance().appComponent.appUtil();
        // Returns an empty string when there is no manager.
        return abTestManager != null ? abTestManager.getAbTestValue(key) : "";
    }

    public final Set getKeys() {
        return ((ArrayMap) this.cache).keySet();
    }
}
