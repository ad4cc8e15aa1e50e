package com.ixtefen.reactpush.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A JS bundle of the manifest: its name, download url, the MD5 of the bundle file, and the assets
 * and string files that go with it.
 */
public class ReactBundle {
    public String name;
    public String url;
    public String md5;
    public List<ReactAsset> assets = new ArrayList<>();
    public List<ReactAsset> strings = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public List<ReactAsset> getAssets() {
        return assets;
    }

    public List<ReactAsset> getStrings() {
        return strings;
    }

    @Override
    public String toString() {
        return "{name: " + name + ", url: " + url + ", md5: " + md5 + "}";
    }
}
