package com.bumptech.glide;

import android.net.Uri;

/** Image ids of image urls. */
public final class ImageIds {
    private ImageIds() {
    }

    /**
     * The id of the image at url: its path on the image host (image urls are
     * "https://domain/" + id + suffix), without the leading slash; "" when the url has no path.
     */
    public static String fromUrl(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        return path.startsWith("/") ? path.substring(1) : path;
    }
}
