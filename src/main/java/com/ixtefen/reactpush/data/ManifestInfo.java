package com.ixtefen.reactpush.data;

/** Which manifest a side of a manifest comparison is: its version and where it was fetched from. */
public class ManifestInfo {
    public String version;
    public String url;

    public ManifestInfo(String version, String url) {
        this.version = version;
        this.url = url;
    }

    @Override
    public String toString() {
        return "{version: " + version + ", url: " + url + "}";
    }
}
