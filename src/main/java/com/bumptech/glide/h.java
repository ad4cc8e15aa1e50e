package com.bumptech.glide;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the image monitor keeps per image url between the steps of a load: the page it was requested
 * on (h), when a default-image cache entry was retrieved for it (i), when its resize started (f)
 * and ended (g); and the hosts images were loaded from (a). The monitor removes an url's times once
 * it has reported them.
 */
public final class h {
    public static final HashSet<String> a = new HashSet<>();
    public static final ConcurrentHashMap<String, String> h = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Long> i = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Long> f = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Long> g = new ConcurrentHashMap<>();

    private h() {
    }
}
