package com.bumptech.glide.load.model;

/** This program's name for a Glide url model: a {@link GlideUrl} with optional headers. */
public class g extends GlideUrl {
    public g(String url) {
        super(url);
    }

    public g(String url, Headers headers) {
        super(url, headers);
    }
}
