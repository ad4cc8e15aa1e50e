package com.ixtefen.reactpush.data;

import android.util.Pair;

/**
 * One bundle as the local manifest has it (first) and as the online manifest has it (second). The
 * JS has changed when the online bundle's MD5 differs from the local one, or there is no local one.
 */
public class BundleDiff {
    public final Pair<ReactBundle, ReactBundle> bundle;

    public BundleDiff(ReactBundle local, ReactBundle online) {
        this.bundle = new Pair<>(local, online);
    }

    public Pair<ReactBundle, ReactBundle> getBundle() {
        return bundle;
    }

    public boolean hasJSChanged() {
        ReactBundle local = bundle.first;
        ReactBundle online = bundle.second;
        if (online == null) {
            return false;
        }
        return local == null || local.md5 == null || !local.md5.equals(online.md5);
    }
}
