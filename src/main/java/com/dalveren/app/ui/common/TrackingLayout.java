package com.dalveren.app.ui.common;

import com.dalveren.app.tracking.TrackingConfig;

/** A layout that tracks what it shows: the tracking config and the screen's shared ShadowLayout. */
public class TrackingLayout {
    public TrackingConfig tracker;
    public ShadowLayout shadowLayout;
}
