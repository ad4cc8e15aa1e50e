package com.bumptech.glide;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the image monitor keeps per image url between the steps of a load: the page it was requested
 * on, when a default-image cache entry was retrieved for it, when its resize started and ended; and
 * the hosts images were loaded from. The monitor removes an url's times once
 * it has reported them.
 */
public final class ImageMonitorRecords {
    public static final HashSet<String> hosts = new HashSet<>();
    public static final ConcurrentHashMap<String, String> pageNames = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Long> defaultImageRetrieveTimes = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Long> resizeStartTimes = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Long> resizeEndTimes = new ConcurrentHashMap<>();

    private ImageMonitorRecords() {
    }
}
