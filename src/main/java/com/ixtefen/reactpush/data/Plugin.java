package com.ixtefen.reactpush.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A bundle that is downloaded on demand: the zip that carries it, the bundle file inside and its
 * images and strings. plugin is its name; priority 0 marks the entry bundle of a plugin package.
 */
public class Plugin {
    public String plugin;
    public int priority;
    public String zipUrl;
    public String zipMd5;
    public String bundleUrl;
    public String bundleMd5;
    public List<ReactAsset> images = new ArrayList<>();
    public List<ReactAsset> strings = new ArrayList<>();

    public String getPlugin() {
        return plugin;
    }

    @Override
    public String toString() {
        return "{plugin: " + plugin + ", zipUrl: " + zipUrl + ", zipMd5: " + zipMd5 + "}";
    }
}
