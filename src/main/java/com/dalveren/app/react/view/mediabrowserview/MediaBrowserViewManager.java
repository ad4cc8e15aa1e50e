package com.dalveren.app.react.view.mediabrowserview;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * The "MediaBrowserView" React view: a MediaBrowserView whose pages are the view's React children.
 */
public final class MediaBrowserViewManager extends ViewGroupManager<MediaBrowserView> {

    @NonNull
    @Override
    public String getName() {
        return "MediaBrowserView";
    }

    @NonNull
    @Override
    protected MediaBrowserView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new MediaBrowserView(reactContext);
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        return true;
    }

    @Override
    public void addView(MediaBrowserView parent, View child, int index) {
        parent.addPage(child, index);
    }

    @Override
    public int getChildCount(MediaBrowserView parent) {
        return parent.pages.size();
    }

    @Override
    public View getChildAt(MediaBrowserView parent, int index) {
        return parent.pages.get(index);
    }

    @Override
    public void removeViewAt(MediaBrowserView parent, int index) {
        parent.removePage(index);
    }
}
