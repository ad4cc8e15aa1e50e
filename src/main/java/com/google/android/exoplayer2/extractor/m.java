package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Makes the extractors to try on a stream: d() the same ones for every stream, b() those for one
 * stream, which by default are d()'s whatever the uri and response headers.
 */
public interface m {
    h[] d();

    default h[] b(Uri uri, Map<String, List<String>> responseHeaders) {
        return d();
    }
}
