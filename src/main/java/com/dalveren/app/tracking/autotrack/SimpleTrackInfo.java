/*
 * Wraps a fixed tag name and props string for the tracker, returns each unchanged, and never asks
 * for a retry.
 */
package com.dalveren.app.tracking.autotrack;

import com.dalveren.autotracker.interfaces.TagProvider;

public final class SimpleTrackInfo implements TagProvider {
    public final String tagName;
    public final String props;

    /**
     * Stores both values as given, with no null or empty checks.
     */
    public SimpleTrackInfo(String tagName, String props) {
        this.tagName = tagName;
        this.props = props;
    }

    @Override
    public String tag() {
        return tagName;
    }

    @Override
    public String getProps() {
        return props;
    }

    @Override
    public boolean needsRetry() {
        return false;
    }
}
