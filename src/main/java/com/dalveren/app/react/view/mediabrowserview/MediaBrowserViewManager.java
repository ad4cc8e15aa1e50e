package com.dalveren.app.react.view.mediabrowserview;

import androidx.annotation.NonNull;

import com.dalveren.app.react.view.pager.RNViewPagerManager;

/**
 * The "MediaBrowserView" React view: browses media one page at a time by swiping, its pages being
 * the view's React children.
 */
public final class MediaBrowserViewManager extends RNViewPagerManager {

    @NonNull
    @Override
    public String getName() {
        return "MediaBrowserView";
    }
}
