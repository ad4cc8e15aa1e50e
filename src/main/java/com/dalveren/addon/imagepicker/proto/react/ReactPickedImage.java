package com.dalveren.addon.imagepicker.proto.react;

import com.dalveren.addon.common.BaseResponse2;

/**
 * One image as the React side receives it: its uri or path and its size in pixels.
 */
public class ReactPickedImage extends BaseResponse2 {
    private final String uri;
    private final int width;
    private final int height;

    public ReactPickedImage(String uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    public String getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
