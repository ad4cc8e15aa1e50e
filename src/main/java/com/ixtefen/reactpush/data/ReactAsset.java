package com.ixtefen.reactpush.data;

/**
 * One asset file of a bundle: its path relative to the bundle folder and the MD5 of its content,
 * which also names it under the manifest's assets base URL.
 */
public class ReactAsset {
    public String path;
    public String md5;

    public String getPath() {
        return path;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public String toString() {
        return "{path: " + path + ", md5: " + md5 + "}";
    }
}
