package com.dalveren.app.ui.image;

import java.io.Serializable;

/** One item the image browser shows: its kind and where it is (a file path, content or web uri). */
public final class MediaData implements Serializable {
    public static final int TYPE_IMAGE = 0;

    public final int type;
    public final String path;

    public MediaData(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public static MediaData newImageData(String path) {
        return new MediaData(TYPE_IMAGE, path);
    }
}
